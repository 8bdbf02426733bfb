/*
 * Fills the eight view fields of a CheckVideoDialog from a view hierarchy and sends clicks on two
 * more views to its onClick handler. bind looks up each view by id in source, casts it to the
 * field's type and assigns it. It then gives each of the two click views a debouncing listener
 * that forwards to target.onClick. unbind clears the same eight fields.
 */
package com.sysazo.browser.widget.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fb.facebook.video.downloader.R;

public class CheckVideoDialog$$ViewBinder<T extends CheckVideoDialog> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each description string names the field or method the id serves, so a missing view
        // raises an error that names it.
        target.tv_video_author = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.mu, "field 'tv_video_author'"), R.id.mu, "field 'tv_video_author'");
        target.tv_check_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.lj, "field 'tv_check_name'"), R.id.lj, "field 'tv_check_name'");
        target.tv_video_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.mw, "field 'tv_video_name'"), R.id.mw, "field 'tv_video_name'");
        target.iv_video_icon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.g8, "field 'iv_video_icon'"), R.id.g8, "field 'iv_video_icon'");
        target.tv_video_duration = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.mv, "field 'tv_video_duration'"), R.id.mv, "field 'tv_video_duration'");
        // The three quality rows are bound as plain ViewGroup because the dialog later finds their
        // child views by id itself.
        target.ll_video_hd = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.h2, "field 'll_video_hd'"), R.id.h2, "field 'll_video_hd'");
        target.ll_video_sd = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.h4, "field 'll_video_sd'"), R.id.h4, "field 'll_video_sd'");
        target.ll_video_watch = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.h5, "field 'll_video_watch'"), R.id.h5, "field 'll_video_watch'");

        // The two click views share one handler; the debouncing listener ignores repeat taps that
        // come in quick succession.
        View view = (View) finder.findRequiredView(source, R.id.lg, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.h3, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the fields are cleared here; the click listeners set in bind stay on their views.
     */
    public void unbind(T target) {
        target.tv_video_author = null;
        target.tv_check_name = null;
        target.tv_video_name = null;
        target.iv_video_icon = null;
        target.tv_video_duration = null;
        target.ll_video_hd = null;
        target.ll_video_sd = null;
        target.ll_video_watch = null;
    }
}
