/*
 * Mutable value object for one download; only the URL is fixed at construction, and every other
 * field stays null or false until its setter runs, so readers must handle the unset case.
 */
package com.sysazo.downloader;

import java.io.File;

import base.core.download.DownloadListener;

/**
 * A file to download: the source URL, where to save it (a bare name is resolved against the
 * download folder) and the listener that confirms it and follows its progress.
 */
public class DownloadRequest {
    /**
     * Final, so a request can never be pointed at another URL; a different source needs a new
     * request.
     */
    private final String url;
    private String filePath;
    private String fileName;
    private String mimeType;
    private String cookie;
    private String extra;
    /**
     * False unless set, so by default a request does not ask for an existing file to be
     * overwritten.
     */
    private boolean overwrite;
    private DownloadListener downloadListener;

    public DownloadRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** Falls back to the last segment of the file path until a name is set. */
    public String getFileName() {
        // An explicit name always wins; otherwise the path's last segment is used, so a path of
        // "/dl/video/a.mp4" yields "a.mp4", and with neither set the result is null. Setting a
        // name never changes the path.
        return fileName != null ? fileName : filePath == null ? null : new File(filePath).getName();
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isOverwrite() {
        return overwrite;
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }
}
