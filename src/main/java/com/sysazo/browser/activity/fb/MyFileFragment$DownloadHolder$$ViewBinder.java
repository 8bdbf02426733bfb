/*
 * Fills the thirteen view fields of a MyFileFragment.DownloadHolder from one inflated list row,
 * and releases them again. Each field is looked up by id through the Finder with findRequiredView,
 * so a row layout missing any of these ids fails the bind instead of leaving a null field.
 * castView converts the found View to the field's declared type. No listeners are attached here;
 * the fragment's adapter sets the row's click behaviour.
 */
package com.sysazo.browser.activity.fb;

import android.view.View;

import butterknife.ButterKnife;

import fb.facebook.video.downloader.R;

/**
 * The generic bound lets the same binder serve DownloadHolder or any subclass of it.
 */
public class MyFileFragment$DownloadHolder$$ViewBinder<T extends MyFileFragment.DownloadHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The string argument only names the field, for the error raised when the id is absent
        // from the row.
        view = finder.findRequiredView(source, R.id.gu, "field 'll_download_list'");
        target.ll_download_list = finder.castView(view, R.id.gu, "field 'll_download_list'");
        view = finder.findRequiredView(source, R.id.fi, "field 'iv_download_list_item'");
        target.iv_download_list_item = finder.castView(view, R.id.fi, "field 'iv_download_list_item'");
        view = finder.findRequiredView(source, R.id.gs, "field 'll_download_click'");
        target.ll_download_click = finder.castView(view, R.id.gs, "field 'll_download_click'");
        view = finder.findRequiredView(source, R.id.ht, "field 'pb_download'");
        target.pb_download = finder.castView(view, R.id.ht, "field 'pb_download'");
        view = finder.findRequiredView(source, R.id.lv, "field 'tv_download_bytes'");
        target.tv_download_bytes = finder.castView(view, R.id.lv, "field 'tv_download_bytes'");
        view = finder.findRequiredView(source, R.id.m2, "field 'tv_download_progress'");
        target.tv_download_progress = finder.castView(view, R.id.m2, "field 'tv_download_progress'");
        view = finder.findRequiredView(source, R.id.lx, "field 'tv_download_file'");
        target.tv_download_file = finder.castView(view, R.id.lx, "field 'tv_download_file'");
        view = finder.findRequiredView(source, R.id.fl, "field 'iv_download_type'");
        target.iv_download_type = finder.castView(view, R.id.fl, "field 'iv_download_type'");
        view = finder.findRequiredView(source, R.id.fe, "field 'iv_download_btn'");
        target.iv_download_btn = finder.castView(view, R.id.fe, "field 'iv_download_btn'");
        view = finder.findRequiredView(source, R.id.ff, "field 'iv_download_category'");
        target.iv_download_category = finder.castView(view, R.id.ff, "field 'iv_download_category'");
        view = finder.findRequiredView(source, R.id.fj, "field 'iv_download_more'");
        target.iv_download_more = finder.castView(view, R.id.fj, "field 'iv_download_more'");
        view = finder.findRequiredView(source, R.id.lw, "field 'tv_download_dec'");
        target.tv_download_dec = finder.castView(view, R.id.lw, "field 'tv_download_dec'");
        view = finder.findRequiredView(source, R.id.gt, "field 'll_download_data'");
        target.ll_download_data = finder.castView(view, R.id.gt, "field 'll_download_data'");
    }

    /**
     * Nulls the same thirteen fields that bind assigned, in the same order. The holder then needs
     * a new bind before getView or updateItemView can use it again.
     */
    @Override public void unbind(T target) {
        target.ll_download_list = null;
        target.iv_download_list_item = null;
        target.ll_download_click = null;
        target.pb_download = null;
        target.tv_download_bytes = null;
        target.tv_download_progress = null;
        target.tv_download_file = null;
        target.iv_download_type = null;
        target.iv_download_btn = null;
        target.iv_download_category = null;
        target.iv_download_more = null;
        target.tv_download_dec = null;
        target.ll_download_data = null;
    }
}
