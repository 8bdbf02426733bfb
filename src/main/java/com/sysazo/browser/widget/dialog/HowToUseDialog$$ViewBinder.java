/*
 * Connects HowToUseDialog to its layout. bind finds and casts the required tab layout and view
 * pager into their fields, then forwards clicks on the R.id.c_ view to HowToUseDialog.onClick
 * through ButterKnife's debouncing listener, which ignores rapid repeat clicks. unbind clears both
 * fields; the click listener remains on the view.
 */
package com.sysazo.browser.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysazo.browser.widget.CommonTabLayout;
import com.sysazo.browser.widget.CustomViewPager;

import fb.facebook.video.downloader.R;

public class HowToUseDialog$$ViewBinder<T extends HowToUseDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is missing from the inflated view, and the message
        // names the field so the failure is easy to trace.
        target.tab_layout = (CommonTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.kk, "field 'tab_layout'"), R.id.kk, "field 'tab_layout'");
        target.viewpager = (CustomViewPager) finder.castView((View) finder.findRequiredView(source, R.id.nm, "field 'viewpager'"), R.id.nm, "field 'viewpager'");
        View view = (View) finder.findRequiredView(source, R.id.c_, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tab_layout = null;
        target.viewpager = null;
    }
}
