/*
 * Shows the activities that can handle a given intent in a paged grid, four columns and up to
 * eight apps per page, with well-known share apps listed first. The caller must set the intent
 * with setIntent before initView runs, because initView queries the package manager with that
 * intent. Tapping an app sends the same shared intent to that activity, closes the dialog and logs
 * an analytics event. If building the grid throws, the dialog closes and the intent is started
 * directly instead.
 */
package com.sysazo.browser.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.log.ErrorLogger;
import app.common.util.ResourceUtil;

import butterknife.Bind;

import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.base.BaseDialog;
import com.sysazo.browser.widget.home.CirclePageIndicator;

import fb.facebook.video.downloader.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuShareDialog extends BaseDialog {
    /**
     * Shared by the whole dialog. The item click handler writes the chosen package and class name
     * into this same object before starting it.
     */
    public Intent intent;
    @Bind(R.id.e3)
    public LinearLayout rootLayout;

    @Override
    public int getLayoutId() {
        return R.layout.az;
    }

    /**
     * Returns this, so the call can be chained.
     */
    public MenuShareDialog setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    @Override
    public void initView(View view) {
        try {
            final PackageManager pm = context.getPackageManager();

            // MATCH_ALL keeps matches that default-only filtering would drop. The result drives
            // both the page count and the height of the pager.
            List<ResolveInfo> resolvedInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
            // Reorders resolvedInfoList in place, so the return value can be ignored.
            prioritizeShareApps(resolvedInfoList);

            List<View> pages = new ArrayList<>();

            // With no matching app, no pager or indicator is added, and the root layout stays
            // empty.
            if (resolvedInfoList.size() == 0) {
                return;
            }

            // 8 apps per page
            final int pageCount = (resolvedInfoList.size() - 1) / 8 + 1;

            // Worked example with 17 apps: pageCount is (17-1)/8+1 = 3. Pages 0 and 1 take
            // subList(0,8) and subList(8,16), and the last page takes subList(16,17). Exactly 8
            // apps gives (7)/8+1 = 1 page.
            for (int i = 0; i < pageCount; i++) {
                GridView gridView = new GridView(context);
                gridView.setVerticalSpacing(ResourceUtil.getDimensionPixelSize(R.dimen.d7));
                gridView.setPadding(ResourceUtil.getDimensionPixelSize(R.dimen.cj), 0, ResourceUtil.getDimensionPixelSize(R.dimen.cj), 0);
                gridView.setNumColumns(4);

                // Copies the slice, so each page's adapter does not depend on a view into the full
                // list.
                List<ResolveInfo> resolvedSubInfoList = new ArrayList<>();
                // Only the last page may be short, so it slices up to size() rather than (i+1)*8,
                // which would overflow the list.
                if (i == pageCount - 1) {
                    resolvedSubInfoList.addAll(resolvedInfoList.subList(i * 8, resolvedInfoList.size()));
                } else {
                    resolvedSubInfoList.addAll(resolvedInfoList.subList(i * 8, (i + 1) * 8));
                }

                gridView.setAdapter(new ShareAdapter(resolvedSubInfoList, context));
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            // The item comes from the page's own adapter. Position is relative to
                            // that page, not to the full list.
                            ResolveInfo resolveInfo = (ResolveInfo) parent.getAdapter().getItem(position);
                            // Targets the chosen activity explicitly, so startActivity opens that
                            // app and not a system chooser.
                            intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                            context.startActivity(intent);
                            // The dialog closes before logging. A failure in the logging below
                            // therefore no longer affects the share, and it is only logged.
                            dismiss();
                            HashMap<String, String> map = new HashMap<>();
                            map.put("share_category", intent.getType());
                            map.put("share_package_name", resolveInfo.activityInfo.packageName);
                            // getExtras() returns null when the intent has no extras. The toString
                            // call then throws into the catch below.
                            map.put("share_content", intent.getExtras().toString());
                            AnalyticsUtil.logEventMap("share_module", map);
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                    }
                });

                pages.add(gridView);
            }

            final ViewPager viewPager = new ViewPager(context);
            // Every page view is built up front. The adapter only adds a stored view to the
            // container or removes it, and uses the view itself as the page key.
            viewPager.setAdapter(new PagerAdapter() {

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView(pages.get(position));
                }

                @Override
                public int getCount() {
                    return pages.size();
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    View view = pages.get(position);
                    container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    return view;
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {

                    // The object returned by instantiateItem is the page view itself, so identity
                    // is the match test.
                    return view == object;
                }
            });
            int height = ResourceUtil.getDimensionPixelSize(R.dimen.gf);
            // Fewer than 5 apps fit in one row of the 4 columns, so the pager gets half the
            // dimension height. With 5 or more apps it gets the full height.
            rootLayout.addView(viewPager, ViewGroup.LayoutParams.MATCH_PARENT, resolvedInfoList.size() < 5 ? height / 2 : height);
            // The page indicator is added only when there are at least 2 pages. A single page
            // shows none.
            if (pageCount >= 2) {

                CirclePageIndicator circlePageIndicator = new CirclePageIndicator(context);
                circlePageIndicator.setViewPager(viewPager);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = ResourceUtil.getDimensionPixelSize(R.dimen.dj);
                params.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.d7);
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                rootLayout.addView(circlePageIndicator, params);


                circlePageIndicator.setPageColor(ResourceUtil.getColor(R.color.circle_page_indicator_page_color));
                circlePageIndicator.setStrokeColor(ResourceUtil.getColor(R.color.base_background));

            }

        } catch (Exception e) {
            // Fallback when building the chooser fails: the dialog closes and the stored intent is
            // started through startActivity without the grid.
            e.printStackTrace();
            dismiss();
            startActivity(intent);
        }
    }

    // Moves the known share apps to the front of the list, in the order given here
    public static List<ResolveInfo> prioritizeShareApps(List<ResolveInfo> appList) {
        // Priority order. Packages earlier in this array come first in the result.
        String[] knownApps = new String[]{
                "com.whatsapp",
                "com.whatsapp.w4b",
                "com.facebook.orca",
                "com.facebook.katana",
                "com.facebook.lite",
                "com.viber.voip",
                "org.telegram.messenger",
                "com.vkontakte.android",
                "com.google.android.gm",
                "com.google.android.apps.docs",
                "com.google.android.apps.photos",
                "com.android.bluetooth",
                "com.socialnmobile.dictapps.notepad.color.note",
                "com.lenovo.anyshare.gps"
        };

        // The outer loop over knownApps fixes the order. All entries of a known package keep their
        // relative list order. Example: [Gmail, X, WhatsApp] yields sortedappList [WhatsApp,
        // Gmail].
        List<ResolveInfo> sortedappList = new ArrayList<>();
        for (String packageName : knownApps) {
            for (ResolveInfo resolveInfo : appList) {
                if (packageName.equals(resolveInfo.activityInfo.packageName)) {
                    sortedappList.add(resolveInfo);
                }
            }
        }

        // Removes the matched entries from their old positions and inserts them at the front. For
        // the example this gives [WhatsApp, Gmail, X], and unknown apps keep their original order.
        if (sortedappList.size() > 0) {
            appList.removeAll(sortedappList);
            appList.addAll(0, sortedappList);
        }

        return appList;
    }

    /**
     * Grid adapter for one page's slice of resolved activities. It exposes each ResolveInfo as its
     * item, so the click handler can read the package and activity name.
     */
    public class ShareAdapter extends BaseAdapter {
        public List<ResolveInfo> list;
        public Context context;

        public ShareAdapter(List<ResolveInfo> list, Context context) {
            this.list = list;
            this.context = context;

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are never used. The click handler works from position through getItem.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new item on every call and loads the icon and label through the package
            // manager each time.
            View gridItem = LayoutInflater.from(context).inflate(R.layout.cc, parent, false);
            ImageView imageView = gridItem.findViewById(R.id.j_);
            TextView textView = gridItem.findViewById(R.id.ja);
            final PackageManager pm = context.getPackageManager();
            Drawable icon = list.get(position).loadIcon(pm);
            imageView.setImageDrawable(icon);
            textView.setText(list.get(position).activityInfo.loadLabel(pm));
            return gridItem;
        }
    }
}
