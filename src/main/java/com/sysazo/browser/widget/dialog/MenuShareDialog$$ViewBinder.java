/*
 * Binds and unbinds the share dialog's root layout. bind finds the required view by its id and
 * casts it to LinearLayout. unbind clears that reference again.
 */
package com.sysazo.browser.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import fb.facebook.video.downloader.R;

public class MenuShareDialog$$ViewBinder<T extends MenuShareDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.rootLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.e3, "field 'rootLayout'"), R.id.e3, "field 'rootLayout'");
  }

  @Override
  public void unbind(T target) {
    target.rootLayout = null;
  }
}
