// Stand-in for the in-house adx list view (the real library is not available): a plain vertical
// list of the app.market.AdRegistry entries (title and description text), leaving out apps that
// are already installed. It loads and shows no ads.
package com.plus.adx;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.file.CommonUtils;
import app.market.AdItem;
import app.market.AdRegistry;

public class AdxListView extends LinearLayout {

    public AdxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Fills the list.
     */
    public void a() {
        removeAllViews();
        for (AdItem ad : AdRegistry.ads) {
            if (!CommonUtils.isAppInstalled(ad.packageName)) {
                addView(itemView(getContext(), ad));
            }
        }
    }

    public static TextView itemView(Context context, AdItem ad) {
        TextView textView = new TextView(context);
        textView.setPadding(16, 16, 16, 16);
        textView.setText(context.getString(ad.title) + "\n" + context.getString(ad.dec));
        return textView;
    }
}
