/*
 * Builds a horizontal row of equal-width text tabs and keeps the highlighted tab in step with a
 * ViewPager in both directions. setTabTitles replaces all tabs. A tap calls setCurrentIndex and
 * then moves the pager, and the pager's page-selected callback calls setCurrentIndex too.
 * currentIndex is kept across rebuilds, and colors are applied again whenever the tabs or the
 * select color change.
 */
package com.sysazo.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * A row of text tabs linked to a ViewPager: a tap selects that page, and a page change moves the
 * selection. The selected tab is drawn in the select color.
 */
public class CommonTabLayout extends LinearLayout {

    public ViewPager viewPager;
    public int textSize;
    public int selectColor;
    public int normalColor;
    /**
     * Not checked against the tab count; an index past the last tab leaves every tab in the normal
     * color.
     */
    public int currentIndex;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Only listens to the pager: it may get its adapter later.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Each call adds another listener to the pager it receives.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentIndex(position);
            }
        });
    }

    public void setTextSize(int px) {
        textSize = px;
    }

    public void setTabTitles(List<String> titles) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            // A size of zero or less keeps the TextView's default; setTextSize must come before
            // setTabTitles to take effect.
            if (textSize > 0) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            if (i == 0) {
                // The normal color is the first tab's default text color, taken before any color
                // is set on it.
                normalColor = tab.getCurrentTextColor();
            }
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The highlight changes at once; if the page changes, onPageSelected then sets
                    // the same index again.
                    setCurrentIndex(index);
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Colors the new tabs using the index kept from before the rebuild.
        setCurrentIndex(currentIndex);
    }

    public void setSelectColor(int color) {
        selectColor = color;
        setCurrentIndex(currentIndex);
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        // Every tab gets either the select color or the normal color, so an earlier highlight is
        // cleared.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? selectColor : normalColor);
        }
    }
}
