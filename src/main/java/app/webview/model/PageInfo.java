/*
 * Holds a page's title and URL plus an enabled flag that starts as true.
 */
package app.webview.model;

import android.graphics.Bitmap;

public class PageInfo {
    public String title;
    public String url;

    public boolean enabled = true;

    public PageInfo(String title, String url, String originalUrl, Bitmap favicon) {
        this.title = title;
        this.url = url;
    }

}
