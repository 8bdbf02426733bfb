/*
 * Base for the home page fragments: onCreateView inflates and binds the layout, runs initView,
 * then registers for events, and onDestroyView unregisters before the view is torn down. onEvent
 * therefore only runs while the bound views exist; the other hooks default to doing nothing.
 */
package com.sysazo.browser.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.sysazo.browser.bean.EventInfo;

import core.event.bus.EventDispatcher;

/**
 * Template for the home pages: onCreateView inflates getLayoutId(), binds the views and runs
 * initView; the fragment receives events while its view exists.
 */
public abstract class BaseFragment extends Fragment implements EventDispatcher.Receiver {

    /**
     * When true the page stays shown whatever its visibility hint says.
     */
    public boolean alwaysShow;

    public abstract int getLayoutId();

    public abstract void initView(View rootView);

    @Override
    public abstract void onEvent(EventInfo event);

    public void onNightMode() {
    }

    /**
     * Back press passed on by the activity while this page shows.
     */
    public void onBackPressed() {
    }

    public void setAlwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, root);
        initView(root);
        // After initView, so events find the views already set up.
        EventDispatcher.getInstance().register(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        // Before super and unbinding, so no event reaches views being released.
        EventDispatcher.getInstance().unregister(this);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
