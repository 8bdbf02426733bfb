package app.webview;

public class MediaInfo {
    public String title;
    public String url;
    public String thumbnail;
    public String duration;
    public String quality;

    /**
     * Arguments map in order to title, url, thumbnail, duration and quality, with no null checks.
     */
    public MediaInfo(String str, String str2, String str3, String str4, String str5) {
        this.title = str;
        this.url = str2;
        this.thumbnail = str3;
        this.duration = str4;
        this.quality = str5;
    }
}
