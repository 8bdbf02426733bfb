/*
 * Binds and releases the single date TextView of a MyFileFragment.HeaderHolder: bind requires that
 * view in the header row, and unbind nulls it.
 */
package com.sysazo.browser.activity.fb;

import android.view.View;

import butterknife.ButterKnife;

import fb.facebook.video.downloader.R;

public class MyFileFragment$HeaderHolder$$ViewBinder<T extends MyFileFragment.HeaderHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ln, "field 'tv_date'");
        target.tv_date = finder.castView(view, R.id.ln, "field 'tv_date'");
    }

    @Override public void unbind(T target) {
        target.tv_date = null;
    }
}
