/*
 * Holds the data for one detected video download: the page URLs, the media URL with its SD, HD and
 * audio sources, and display fields such as title, image, duration and author. equals and hashCode
 * both compare only url and ignore case, so items whose urls differ only in case fall together in
 * hash sets.
 */
package com.sysazo.browser.bean;

import java.io.Serializable;
import java.util.Locale;

public class DownloadVideoItem implements Serializable {

    public String webUrl;
    public String videoWebUrl;
    public boolean showLowQuality = false;
    public String audio;

    public String url;
    public String type = "video/mp4";
    public String sd_src;
    public String hd_src;
    public String title;
    public String imageUrl;
    public String duration;
    public String author = "";

    @Override
    public boolean equals(Object o) {
        if (o instanceof DownloadVideoItem) {
            DownloadVideoItem item = (DownloadVideoItem) o;
            // An item whose url is null is never equal to another item.
            if (this.url != null) {
                return this.url.equalsIgnoreCase(item.url);
            }
        } else {
            return super.equals(o);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.toLowerCase(Locale.ROOT).hashCode();
    }
}
