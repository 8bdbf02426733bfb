/*
 * Shows a two-page help dialog made of a tab bar and a view pager. initView sets the tab titles in
 * an order chosen by CommonUtils.isLinkTabFirst, gives the pager two inflated page layouts, and
 * opens both on the index stored through setPosition. onStart sizes and centers the window and
 * dims the screen, and the R.id.c_ view closes the dialog.
 */
package com.sysazo.browser.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewpager.widget.PagerAdapter;

import app.file.CommonUtils;
import app.common.util.DensityUtils;
import app.common.util.ResourceUtil;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.browser.base.BaseDialog;
import com.sysazo.browser.widget.CommonTabLayout;
import com.sysazo.browser.widget.CustomViewPager;

import fb.facebook.video.downloader.R;

import java.util.ArrayList;
import java.util.List;

public class HowToUseDialog extends BaseDialog {
    @Bind(R.id.kk)
    public CommonTabLayout tab_layout;
    @Bind(R.id.nm)
    public CustomViewPager viewpager;

    /**
     * The starting page index, 0 by default. It must be set through setPosition before initView
     * runs, and the method returns this so it can be chained.
     */
    public int position = 0;


    @Override
    public int getLayoutId() {
        return R.layout.av;
    }

    @Override
    public float getDimAmount() {
        return 0.2f;
    }

    @Override
    public void initView(View view) {
        List<String> tabStrings = new ArrayList<>();
        // Only the order of the tab titles depends on this flag; the pages are always added in the
        // same order below.
        if (CommonUtils.isLinkTabFirst()) {
            tabStrings.add(getResources().getString(R.string.tab_link));
            tabStrings.add(getResources().getString(R.string.tab_browse));
        } else {
            tabStrings.add(getResources().getString(R.string.tab_browse));
            tabStrings.add(getResources().getString(R.string.tab_link));
        }
        // The pager is attached before the titles are set, and the tab index and the pager item
        // are both set to position so they start in step.
        tab_layout.setViewPager(viewpager);
        tab_layout.setTextSize(getResources().getDimensionPixelSize(R.dimen.bh));
        tab_layout.setTabTitles(tabStrings);
        tab_layout.setSelectColor(ResourceUtil.getColor(R.color.base_theme_color));
        tab_layout.setVisibility(View.VISIBLE);

        List<View> views = new ArrayList<>();
        views.add(ResourceUtil.inflate(R.layout.aw));
        views.add(ResourceUtil.inflate(R.layout.ax));
        HowToUseAdapter adapter = new HowToUseAdapter(views);
        viewpager.setAdapter(adapter);

        tab_layout.setCurrentIndex(position);
        viewpager.setCurrentItem(position);
    }

    public HowToUseDialog setPosition(int position) {
        this.position = position;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        // Example: on a 1080x2000 screen where 60dp is 180 pixels, the window is 900 pixels wide
        // and 1600 pixels tall. The height is computed in float and then truncated.
        wl.width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(60.0f);
        wl.height = (int) (DensityUtils.getScreenHeight() * 4 / 5f);
        // getDimAmount returns 0.2, so the dim actually applied is 0.8.
        wl.dimAmount = 1 - getDimAmount();
        window.setAttributes(wl); // 设置属性到 Window
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    @OnClick({R.id.c_})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.c_:
                dismiss();
                break;
        }
    }

    /**
     * Serves a fixed list of ready-made views, using each view itself as its page key.
     */
    public class HowToUseAdapter extends PagerAdapter {
        public List<View> views;

        public HowToUseAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page is removed on destroy so the same view instance can be added back later,
            // since a view can only have one parent.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page's view is added at full size. No new view is created, so the stored view is
            // reused every time the page comes back.
            View itemView = views.get(position);
            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the view itself as its
            // key.
            return view == object;
        }
    }

}
