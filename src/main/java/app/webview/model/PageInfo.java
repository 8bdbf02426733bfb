package app.webview.model;

import android.graphics.Bitmap;

public class PageInfo {
    public String title;
    public String url;

    public boolean enabled = true;

    /**
     * Title and url are stored as given, without null checks.
     */
    public PageInfo(String str, String str2, String str3, Bitmap bitmap) {
        this.title = str;
        this.url = str2;
    }

}
