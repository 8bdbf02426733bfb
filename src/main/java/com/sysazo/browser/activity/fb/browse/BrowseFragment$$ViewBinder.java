/*
 * Wires a BrowseFragment to its layout the way ButterKnife expects. bind looks up each required
 * view by resource id in source and casts it into the matching public field of the target. It also
 * sends clicks on four views to target.onClick, and unbind clears the nine field references again.
 * A missing view or a view of the wrong type makes the finder fail with the quoted description, so
 * layout ids and field types must stay in step with the @Bind and @OnClick annotations in
 * BrowseFragment.
 */
package com.sysazo.browser.activity.fb.browse;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysazo.browser.activity.fb.view.TipsView;
import com.sysazo.browser.widget.WebViewProgressBar;

import fb.facebook.video.downloader.R;

public class BrowseFragment$$ViewBinder<T extends BrowseFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The string given with each id is used only in the finder's error message, naming the
        // field or method that needed the view.
        target.tips_view = (TipsView) finder.castView((View) finder.findRequiredView(source, R.id.l4, "field 'tips_view'"), R.id.l4, "field 'tips_view'");
        // iv_more needs both a field and a click handler, so the view is looked up once and used
        // for both the cast and the listener.
        View view = (View) finder.findRequiredView(source, R.id.fs, "field 'iv_more' and method 'onClick'");
        target.iv_more = (ImageView) finder.castView(view, R.id.fs, "field 'iv_more'");
        // ButterKnife's debouncing listener drops repeat clicks that follow too closely after an
        // earlier one and calls doClick for the rest.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every bound click goes to the same onClick, which tells the views apart by
                // getId().
                target.onClick(v);
            }
        });
        target.swiperefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.ke, "field 'swiperefreshLayout'"), R.id.ke, "field 'swiperefreshLayout'");
        target.fl_web_container = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.e4, "field 'fl_web_container'"), R.id.e4, "field 'fl_web_container'");
        target.ll_web_view = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.h6, "field 'll_web_view'"), R.id.h6, "field 'll_web_view'");
        target.ll_start_view = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.h0, "field 'll_start_view'"), R.id.h0, "field 'll_start_view'");
        target.pb_progress = (WebViewProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.hu, "field 'pb_progress'"), R.id.hu, "field 'pb_progress'");
        target.drawer_layout = (DrawerLayout) finder.castView((View) finder.findRequiredView(source, R.id.df, "field 'drawer_layout'"), R.id.df, "field 'drawer_layout'");
        // Only the stub itself is bound; BrowseFragment inflates it later and finds the views
        // inside it on its own.
        target.vs_download_video = (ViewStub) finder.castView((View) finder.findRequiredView(source, R.id.no, "field 'vs_download_video'"), R.id.no, "field 'vs_download_video'");
        ((View) finder.findRequiredView(source, R.id.c9, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.e1, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.dv, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared and the views keep their listeners, so the
        // fragment's code that reads these fields must not run again until bind does.
        target.tips_view = null;
        target.iv_more = null;
        target.swiperefreshLayout = null;
        target.fl_web_container = null;
        target.ll_web_view = null;
        target.ll_start_view = null;
        target.pb_progress = null;
        target.drawer_layout = null;
        target.vs_download_video = null;
    }
}
