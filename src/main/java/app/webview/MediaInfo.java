/*
 * Plain holder for one media item's title, URL, thumbnail, duration and quality as strings, all
 * set through the constructor and publicly mutable.
 */
package app.webview;

public class MediaInfo {
    public String title;
    public String url;
    public String thumbnail;
    public String duration;
    public String quality;

    public MediaInfo(String title, String url, String thumbnail, String duration, String quality) {
        this.title = title;
        this.url = url;
        this.thumbnail = thumbnail;
        this.duration = duration;
        this.quality = quality;
    }
}
