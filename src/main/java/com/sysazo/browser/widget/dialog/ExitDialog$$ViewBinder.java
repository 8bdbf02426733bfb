/*
 * Connects ExitDialog to its layout. bind finds the required ad container and casts it into
 * fl_ad_container, then routes clicks on the R.id.m3 view to ExitDialog.onClick through
 * ButterKnife's debouncing listener, which ignores rapid repeat clicks. unbind clears only the
 * field; the click listener stays attached to the view.
 */
package com.sysazo.browser.widget.dialog;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fb.facebook.video.downloader.R;

public class ExitDialog$$ViewBinder<T extends ExitDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.fl_ad_container = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.dt, "field 'fl_ad_container'"), R.id.dt, "field 'fl_ad_container'");
        View view = (View) finder.findRequiredView(source, R.id.m3, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.fl_ad_container = null;
    }
}
