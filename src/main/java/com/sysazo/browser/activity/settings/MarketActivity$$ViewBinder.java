/*
 * Wires MarketActivity to its layout. bind looks up the title and back views by id in source and
 * stores the title on the activity, and clicks on the back view call onBack. unbind clears the
 * stored title field.
 */
package com.sysazo.browser.activity.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fb.facebook.video.downloader.R;

public class MarketActivity$$ViewBinder<T extends com.sysazo.browser.activity.settings.MarketActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mq, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.mq, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.f6, "method 'onBack'");
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // calls onBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
  }
}
