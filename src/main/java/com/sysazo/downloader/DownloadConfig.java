/*
 * Public mutable settings with no logic; each field keeps its Java default (null, false or 0)
 * until assigned.
 */
package com.sysazo.downloader;

/**
 * Engine settings, filled in by AppApplication before DownloadManager.init.
 */
public class DownloadConfig {
    /** Folder for requests that give a bare file name. */
    public String downloadDir;
    public boolean notificationEnabled;
    public boolean debugMode;
    /** Downloads that run at the same time. */
    public int maxTaskCount;
    public int threadCount;
}
