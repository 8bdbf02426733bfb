/*
 * Binds HomeActivity's three tab views and its view pager by id, and routes clicks on each tab to
 * HomeActivity.onClick; unbind sets the same four fields back to null.
 */
package com.sysazo.browser.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysazo.browser.widget.CustomViewPager;

import fb.facebook.video.downloader.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the layout, and its message names the
        // field and method being bound; castView then converts the view to the field's type.
        view = finder.findRequiredView(source, R.id.ij, "field 'll_tab_1' and method 'onClick'");
        target.ll_tab_1 = finder.castView(view, R.id.ij, "field 'll_tab_1'");
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so rapid taps switch tabs only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ik, "field 'll_tab_2' and method 'onClick'");
        target.ll_tab_2 = finder.castView(view, R.id.ik, "field 'll_tab_2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.il, "field 'll_tab_3' and method 'onClick'");
        target.ll_tab_3 = finder.castView(view, R.id.il, "field 'll_tab_3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The pager is bound without any click listener.
        target.viewpager = finder.castView(finder.findRequiredView(source, R.id.nm, "field 'viewpager'"), R.id.nm, "field 'viewpager'");
    }

    @Override
    public void unbind(T target) {
        target.ll_tab_1 = null;
        target.ll_tab_2 = null;
        target.ll_tab_3 = null;
        target.viewpager = null;
    }
}
