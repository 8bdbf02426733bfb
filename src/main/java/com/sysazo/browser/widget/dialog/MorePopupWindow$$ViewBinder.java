/*
 * Connects the four menu items of the popup's content view to the target's single onClick method,
 * found by required id lookup. Each click goes through a DebouncingOnClickListener, so repeated
 * taps in quick succession are ignored. The target then tells the items apart by view id.
 */
package com.sysazo.browser.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fb.facebook.video.downloader.R;

public class MorePopupWindow$$ViewBinder<T extends MorePopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same local view variable is reused for each of the four ids in turn. Every lookup fails
    // if its id is absent from the source.
    view = (View) finder.findRequiredView(source, R.id.ma, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.mc, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.mb, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.m_, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nothing is cleared here, because bind assigns no field on the target. Only the listeners are
   * set, and they stay on the views.
   */
  @Override
  public void unbind(T target) {
  }
}
