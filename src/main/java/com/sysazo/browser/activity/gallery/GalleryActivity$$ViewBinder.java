/*
 * Fills the gallery activity's view fields and clears them again. bind asks the finder for each
 * required view by id in the source and casts it to the field's type. The description string
 * passed with each lookup names the field when a view is missing. unbind sets all eight fields
 * back to null.
 */
package com.sysazo.browser.activity.gallery;

import android.view.View;

import butterknife.ButterKnife;

import fb.facebook.video.downloader.R;

public class GalleryActivity$$ViewBinder<T extends GalleryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mGalleryViewPager = finder.castView((View) finder.findRequiredView(source, R.id.nn, "field 'mGalleryViewPager'"), R.id.nn, "field 'mGalleryViewPager'");
    target.mToolBarLeft = finder.castView((View) finder.findRequiredView(source, R.id.fq, "field 'mToolBarLeft'"), R.id.fq, "field 'mToolBarLeft'");
    target.mTitle = finder.castView((View) finder.findRequiredView(source, R.id.m7, "field 'mTitle'"), R.id.m7, "field 'mTitle'");
    target.mToolBar = finder.castView((View) finder.findRequiredView(source, R.id.dx, "field 'mToolBar'"), R.id.dx, "field 'mToolBar'");
    target.mBottomBarLeft = finder.castView((View) finder.findRequiredView(source, R.id.fn, "field 'mBottomBarLeft'"), R.id.fn, "field 'mBottomBarLeft'");
    target.mBottomBarRight = finder.castView((View) finder.findRequiredView(source, R.id.fo, "field 'mBottomBarRight'"), R.id.fo, "field 'mBottomBarRight'");
    // mBottomBar is declared as a plain View, so no cast call is needed.
    target.mBottomBar = (View) finder.findRequiredView(source, R.id.dw, "field 'mBottomBar'");
    target.mCling = finder.castView((View) finder.findRequiredView(source, R.id.fp, "field 'mCling'"), R.id.fp, "field 'mCling'");
  }

  @Override
  public void unbind(T target) {
    target.mGalleryViewPager = null;
    target.mToolBarLeft = null;
    target.mTitle = null;
    target.mToolBar = null;
    target.mBottomBarLeft = null;
    target.mBottomBarRight = null;
    target.mBottomBar = null;
    target.mCling = null;
  }
}
