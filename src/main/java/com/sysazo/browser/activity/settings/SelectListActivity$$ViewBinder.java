/*
 * Binds SelectListActivity's views: bind finds the back image, title text and list by id in
 * source, casts each to its field's type and stores it on the activity. No click handler is
 * attached here; the activity sets its own in initView.
 */
package com.sysazo.browser.activity.settings;

import android.view.View;

import butterknife.ButterKnife;

import fb.facebook.video.downloader.R;

public class SelectListActivity$$ViewBinder<T extends com.sysazo.browser.activity.settings.SelectListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.f6, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.f6, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.mq, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.mq, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.hb, "field 'lv_select'");
    target.lv_select = finder.castView(view, R.id.hb, "field 'lv_select'");
  }

  /**
   * After this the activity no longer holds the views, so its code must not touch these fields
   * until bound again.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.tv_title = null;
    target.lv_select = null;
  }
}
