/*
 * Parcelable record of one download: its source, file location, progress and flags. writeToParcel
 * and CREATOR must keep the same field order and types. selected and deleted are not parceled, so
 * they are false after a round trip.
 */
package com.sysazo.downloader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One download record. The public fields are what the download list stores; status uses the
 * values MyFileFragment reads (190-196, 200, and 400 for every failure).
 */
public class DownloadBean implements Parcelable {
    public int id;
    public String url;
    public String title;
    /** Absolute file: URI of the downloaded file. */
    public String fileUri;
    public String mimeType;
    public String extra;
    /** The page the download came from (the request's "cookie" argument); "" when none. */
    public String key = "";
    public int status;
    public long totalSize;
    public long downloadedSize;
    public long createTime;
    public boolean silent;
    /**
     * Selection state for a list; kept out of the parcel.
     */
    private boolean selected;
    /**
     * Only written by setDeleted; it has no getter and is kept out of the parcel.
     */
    private boolean deleted;

    public DownloadBean() {
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Returns the same value as getTotalSize.
     */
    public long getContentLength() {
        return totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getFileUri() {
        return fileUri;
    }

    /** The gallery reads and writes the file location under this name; it is the same value. */
    public String getUri() {
        return fileUri;
    }

    /**
     * Writes the same field that getFileUri returns.
     */
    public void setUri(String uri) {
        this.fileUri = uri;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getExtra() {
        return extra;
    }

    public String getKey() {
        return key;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order defines the parcel layout: int id, six strings, int status, three longs, then
        // silent as an int.
        out.writeInt(id);
        out.writeString(url);
        out.writeString(title);
        out.writeString(fileUri);
        out.writeString(mimeType);
        out.writeString(extra);
        out.writeString(key);
        out.writeInt(status);
        out.writeLong(totalSize);
        out.writeLong(downloadedSize);
        out.writeLong(createTime);
        // Parcel has no boolean writer before API 29, so silent is written as 1 or 0.
        out.writeInt(silent ? 1 : 0);
    }

    public static final Creator<DownloadBean> CREATOR = new Creator<DownloadBean>() {
        @Override
        public DownloadBean createFromParcel(Parcel in) {
            // Fields are read in exactly the write order; any mismatch would shift every later
            // value.
            DownloadBean bean = new DownloadBean();
            bean.id = in.readInt();
            bean.url = in.readString();
            bean.title = in.readString();
            bean.fileUri = in.readString();
            bean.mimeType = in.readString();
            bean.extra = in.readString();
            // If key was null when written, it comes back null and replaces the "" default.
            bean.key = in.readString();
            bean.status = in.readInt();
            bean.totalSize = in.readLong();
            bean.downloadedSize = in.readLong();
            bean.createTime = in.readLong();
            // Any value other than 1 reads as false.
            bean.silent = in.readInt() == 1;
            return bean;
        }

        @Override
        public DownloadBean[] newArray(int size) {
            return new DownloadBean[size];
        }
    };
}
