/*
 * Wires the settings screen's views to the fields and click handlers of a SettingsActivity, as
 * ButterKnife's generated binder. bind runs once against the inflated layout: each id is looked
 * up, cast and stored on the target, and clickable ones get a debounced listener. Every clickable
 * item except the back icon routes to the single onItemClick handler, which branches on the
 * clicked view's id. unbind clears the stored references, so it must come after bind and the
 * activity must not touch these fields afterwards.
 */
package com.sysazo.browser.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysazo.browser.widget.settings.SettingsItemView;
import com.plus.adx.AdxListView;

import fb.facebook.video.downloader.R;

/**
 * Generic over subclasses so one binder also serves any activity that extends SettingsActivity and
 * keeps its bound fields.
 */
public class SettingsActivity$$ViewBinder<T extends SettingsActivity>
        implements ButterKnife.ViewBinder<T>
{
    public SettingsActivity$$ViewBinder() {}

    /**
     * Fills the target's fields in layout order. findRequiredView fails with the given description
     * string when an id is absent, so a layout missing any of these ids stops binding at that
     * point rather than leaving a field null.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // The same view is both stored and given a listener, which is why the description names
        // the field and the method together.
        View view = (View)finder.findRequiredView(source, R.id.jh, "field 'siv_clear_history' and method 'onItemClick'");
        // castView checks that the found view really is a SettingsItemView before the assignment,
        // again reporting the quoted field name on mismatch.
        target.siv_clear_history = ((SettingsItemView)finder.castView(view, R.id.jh, "field 'siv_clear_history'"));
        // ButterKnife's debouncing listener ignores a second click arriving before the first has
        // been handled, so a quick double tap fires onItemClick once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.onItemClick(v);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.jv, "field 'siv_sync' and method 'onItemClick'");
        target.siv_sync = ((SettingsItemView)finder.castView(view, R.id.jv, "field 'siv_sync'"));
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.onItemClick(v);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.jw, "field 'siv_update' and method 'onItemClick'");
        target.siv_update = ((SettingsItemView)finder.castView(view, R.id.jw, "field 'siv_update'"));
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.onItemClick(v);
            }
        });
        // Views with no click handler are fetched and cast in one expression; the local view
        // variable is not reused for them.
        target.ll_settings = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.gx, "field 'll_settings'"), R.id.gx, "field 'll_settings'"));
        // The back icon alone routes to onBack, which takes no arguments, so the clicked view is
        // not forwarded.
        view = (View)finder.findRequiredView(source, R.id.f6, "field 'iv_back_settings' and method 'onBack'");
        target.iv_back_settings = ((ImageView)finder.castView(view, R.id.f6, "field 'iv_back_settings'"));
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.onBack();
            }
        });
        target.layout_title_bar = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.gc, "field 'layout_title_bar'"), R.id.gc, "field 'layout_title_bar'"));
        target.tv_title_settings = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.mq, "field 'tv_title_settings'"), R.id.mq, "field 'tv_title_settings'"));
        target.ll_settings_item_child = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.gy, "field 'll_settings_item_child'"), R.id.gy, "field 'll_settings_item_child'"));
        view = (View)finder.findRequiredView(source, R.id.jk, "field 'siv_font_size' and method 'onItemClick'");
        target.siv_font_size = ((SettingsItemView)finder.castView(view, R.id.jk, "field 'siv_font_size'"));
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.onItemClick(v);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.js, "field 'siv_set_language' and method 'onItemClick'");
        target.siv_set_language = ((SettingsItemView)finder.castView(view, R.id.js, "field 'siv_set_language'"));
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.onItemClick(v);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.jo, "field 'siv_privacy_safety' and method 'onItemClick'");
        target.siv_privacy_safety = ((SettingsItemView)finder.castView(view, R.id.jo, "field 'siv_privacy_safety'"));
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.onItemClick(v);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.jf, "field 'siv_about' and method 'onItemClick'");
        target.siv_about = ((SettingsItemView)finder.castView(view, R.id.jf, "field 'siv_about'"));
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.onItemClick(v);
            }
        });
        // The banner is only bound here; any setup on it happens later in the activity's initView.
        target.adxBanner = ((AdxListView)finder.castView((View)finder.findRequiredView(source, R.id.br, "field 'adxBanner'"), R.id.br, "field 'adxBanner'"));
        ((View)finder.findRequiredView(source, R.id.jg, "method 'onItemClick'")).setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.onItemClick(v);
            }
        });
        ((View)finder.findRequiredView(source, R.id.jl, "method 'onItemClick'")).setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.onItemClick(v);
            }
        });
        ((View)finder.findRequiredView(source, R.id.jp, "method 'onItemClick'")).setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.onItemClick(v);
            }
        });
        ((View)finder.findRequiredView(source, R.id.ji, "method 'onItemClick'")).setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.onItemClick(v);
            }
        });
        ((View)finder.findRequiredView(source, R.id.jj, "method 'onItemClick'")).setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.onItemClick(v);
            }
        });
        ((View)finder.findRequiredView(source, R.id.jq, "method 'onItemClick'")).setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.onItemClick(v);
            }
        });
        ((View)finder.findRequiredView(source, R.id.jr, "method 'onItemClick'")).setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.onItemClick(v);
            }
        });
        ((View)finder.findRequiredView(source, R.id.ju, "method 'onItemClick'")).setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.onItemClick(v);
            }
        });
        ((View)finder.findRequiredView(source, R.id.jm, "method 'onItemClick'")).setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.onItemClick(v);
            }
        });
    }

    /**
     * Nulls exactly the thirteen fields set in bind. The click listeners stay attached to the
     * views, which still hold the target through their anonymous classes.
     */
    public void unbind(T target)
    {
        target.siv_clear_history = null;
        target.siv_sync = null;
        target.siv_update = null;
        target.ll_settings = null;
        target.iv_back_settings = null;
        target.layout_title_bar = null;
        target.tv_title_settings = null;
        target.ll_settings_item_child = null;
        target.siv_font_size = null;
        target.siv_set_language = null;
        target.siv_privacy_safety = null;
        target.siv_about = null;
        target.adxBanner = null;
    }
}
