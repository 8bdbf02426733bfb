/*
 * Shows caller-supplied views as swipeable pages with a row of indicator dots that follows the
 * selected page. The constructor inflates the layout into this view and finds the pager and the
 * dot container. setPagerViews then wraps the views in the inner adapter, adds one dot per view,
 * and registers a listener that re-colours the dots on each page change. Pages are narrower than
 * the pager, so part of the next page stays visible.
 */
package com.sysazo.browser.activity.fb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.common.util.DensityUtils;
import app.common.util.ResourceUtil;

import fb.facebook.video.downloader.R;

import java.util.ArrayList;
import java.util.List;

public class TipsView extends LinearLayout {
    public ViewPager viewPager;
    public LinearLayout dotContainer;
    public TipsPagerAdapter pagerAdapter;

    /**
     * Dots are matched to pages by index, so dot i must stay the i-th child of the container for
     * the highlight to follow the right page.
     */
    public void setPagerViews(ArrayList<View> pagerViews) {
        pagerAdapter = new TipsPagerAdapter(pagerViews);
        viewPager.setAdapter(pagerAdapter);
        // One indicator dot per page, the first one selected
        for (int i = 0; i < pagerViews.size(); i++) {
            View view = new View(getContext());
            if (i == 0) {
                view.setBackground(ResourceUtil.getDrawable(R.drawable.home_dial_guide_select_dot));
            } else {
                view.setBackground(ResourceUtil.getDrawable(R.drawable.home_dial_guide_unselect_dot));
            }
            // Each dot is 8 dp wide and 4 dp tall, with a 14 dp start margin separating it from
            // the previous dot.
            LayoutParams layoutParams = new LayoutParams(DensityUtils.dp2px(8), DensityUtils.dp2px(4));
            layoutParams.setMarginStart(DensityUtils.dp2px(14));
            dotContainer.addView(view, layoutParams);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Walks every dot and marks only the one at the selected index. For example, with
                // three pages, selecting position 1 gives dot 1 the selected drawable and dots 0
                // and 2 the unselected one.
                for (int i = 0; i < dotContainer.getChildCount(); i++) {
                    View view = dotContainer.getChildAt(i);
                    if (i == position) {
                        view.setBackgroundResource(R.drawable.home_dial_guide_select_dot);
                    } else {
                        view.setBackgroundResource(R.drawable.home_dial_guide_unselect_dot);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public TipsView(Context context) {
        this(context, null);
    }

    public TipsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // inflate attaches the layout as children of this view, so the two lookups below search
        // inside it. Both fields are assigned only here.
        inflate(context, R.layout.bx, this);
        viewPager = findViewById(R.id.eb);
        dotContainer = findViewById(R.id.ea);
    }

    /**
     * Uses the page views themselves as the page keys, which is why isViewFromObject is a plain
     * identity check.
     */
    public class TipsPagerAdapter extends PagerAdapter {
        public List<View> views;

        public TipsPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public float getPageWidth(int position) {
            // Each page takes 0.8 of the pager's width, leaving the remaining fifth for the
            // neighbouring page.
            return 0.8f;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the stored view rather than building a new one, so the view must have no
            // parent when it is added. destroyItem detaches it again so it can be added back
            // later.
            View view = views.get(position);
            container.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
