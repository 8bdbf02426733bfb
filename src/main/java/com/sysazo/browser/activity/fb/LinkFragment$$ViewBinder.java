/*
 * Binds LinkFragment's view fields and click handlers to a root view. bind looks up each required
 * view by id through the Finder and stores it in the target's field, casting it where the field's
 * type needs that. For the ids cc, cd, dz, e1 and dv it also installs a DebouncingOnClickListener
 * that forwards the click to target.onClick, where the view id picks the action. unbind nulls the
 * eight view fields so the fragment no longer holds the old view tree; the listeners stay on the
 * views.
 */
package com.sysazo.browser.activity.fb;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fb.facebook.video.downloader.R;

public class LinkFragment$$ViewBinder<T extends LinkFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is absent from the source, and its message quotes this
        // description string.
        target.iv_more = finder.castView((View) finder.findRequiredView(source, R.id.fs, "field 'iv_more'"), R.id.fs, "field 'iv_more'");
        View view;
        // One lookup serves both the btn_download field and its click listener, so the same view
        // gets both.
        view = (View) finder.findRequiredView(source, R.id.cc, "field 'btn_download' and method 'onClick'");
        target.btn_download = finder.castView(view, R.id.cc, "field 'btn_download'");
        // The debouncing listener suppresses a repeated tap that arrives before the previous click
        // was handled, so a double tap starts only one download attempt.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }

        });
        view = (View) finder.findRequiredView(source, R.id.cd, "field 'btn_parse' and method 'onClick'");
        target.btn_parse = finder.castView(view, R.id.cd, "field 'btn_parse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }

        });
        target.ll_download = finder.castView((View) finder.findRequiredView(source, R.id.gq, "field 'll_download'"), R.id.gq, "field 'll_download'");
        target.spin_kit = finder.castView((View) finder.findRequiredView(source, R.id.jz, "field 'spin_kit'"), R.id.jz, "field 'spin_kit'");
        target.et_facebook_url = finder.castView((View) finder.findRequiredView(source, R.id.dn, "field 'et_facebook_url'"), R.id.dn, "field 'et_facebook_url'");
        // view_disable is declared as a plain View, so no castView step is needed.
        target.view_disable = (View) finder.findRequiredView(source, R.id.nh, "field 'view_disable'");
        // The three views after this have click listeners but no fields, because the fragment only
        // reacts to their clicks.
        target.fl_ad_container = finder.castView((View) finder.findRequiredView(source, R.id.dt, "field 'fl_ad_container'"), R.id.dt, "field 'fl_ad_container'");
        ((View) finder.findRequiredView(source, R.id.dz, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.e1, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.dv, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared; after this, any fragment method that dereferences them without
        // a null check would fail until bind runs again.
        target.iv_more = null;
        target.btn_download = null;
        target.btn_parse = null;
        target.ll_download = null;
        target.spin_kit = null;
        target.et_facebook_url = null;
        target.view_disable = null;
        target.fl_ad_container = null;
    }
}
