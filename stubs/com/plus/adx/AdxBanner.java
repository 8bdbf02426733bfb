// Stand-in for the in-house adx banner (the real library is not available): shows the first
// app.market.AdRegistry entry that is not installed, as plain text. It loads and shows no ads.
package com.plus.adx;

import android.content.Context;
import android.widget.FrameLayout;

import app.file.CommonUtils;
import app.market.AdItem;
import app.market.AdRegistry;

public class AdxBanner extends FrameLayout {

    public AdxBanner(Context context) {
        super(context);
    }

    public void loadAd() {
        for (AdItem ad : AdRegistry.ads) {
            if (!CommonUtils.isAppInstalled(ad.packageName)) {
                addView(AdxListView.itemView(getContext(), ad));
                return;
            }
        }
    }
}
