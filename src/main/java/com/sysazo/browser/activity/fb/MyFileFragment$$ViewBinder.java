/*
 * Binds MyFileFragment's view fields to views found in a layout, wires two click handlers, and
 * later clears those fields again. bind looks up each required id through the Finder, casts the
 * view to the field's type and assigns it. unbind nulls every field that bind assigned, so it is
 * meant to follow a bind.
 */
package com.sysazo.browser.activity.fb;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fb.facebook.video.downloader.R;

public class MyFileFragment$$ViewBinder<T extends MyFileFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.h_, "field 'lv_download_list'");
        target.lv_download_list = finder.castView(view, R.id.h_, "field 'lv_download_list'");
        view = finder.findRequiredView(source, R.id.nb, "field 'v_download_empty'");
        target.v_download_empty = view;
        view = finder.findRequiredView(source, R.id.fs, "field 'iv_more' and method 'onClick'");
        target.iv_more = finder.castView(view, R.id.fs, "field 'iv_more'");
        // Both iv_more and iv_delete forward to the same target.onClick, which tells the two apart
        // by view id; DebouncingOnClickListener wraps each call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.fb, "field 'iv_delete' and method 'onClick'");
        target.iv_delete = finder.castView(view, R.id.fb, "field 'iv_delete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.dt, "field 'fl_ad_container'");
        target.fl_ad_container = finder.castView(view, R.id.dt, "field 'fl_ad_container'");
    }

    /**
     * Drops only the view references; the click listeners set in bind stay on the views
     * themselves.
     */
    @Override public void unbind(T target) {
        target.lv_download_list = null;
        target.v_download_empty = null;
        target.iv_more = null;
        target.iv_delete = null;
        target.fl_ad_container = null;
    }
}
