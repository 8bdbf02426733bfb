/*
 * Base for dialog fragments: onAttach stores the context, onCreateView inflates and binds the
 * layout before initView, and onDestroyView unbinds it. show(Context, String) and dismiss() wrap
 * the fragment-manager calls, so callers pass only a context and closing doesn't fail on saved
 * state.
 */
package com.sysazo.browser.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * Template for the app's dialogs: onCreateView inflates getLayoutId() into rootView, binds the
 * views and runs initView.
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * The context the dialog is attached to; both names hold the same value.
     */
    public Context context;
    public Context attachedContext;
    public View rootView;

    public abstract int getLayoutId();

    public abstract void initView(View view);

    /**
     * How much of the content behind stays visible; subclasses that size their window use it.
     */
    public float getDimAmount() {
        return 0.6f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.attachedContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Shows the dialog on the given activity.
     */
    public void show(Context context, String tag) {
        // Precondition: context must be a FragmentActivity, otherwise the cast throws
        // ClassCastException.
        show(((FragmentActivity) context).getSupportFragmentManager(), tag);
    }

    /**
     * Also works after the host has saved its state (e.g. from onStop).
     */
    @Override
    public void dismiss() {
        // Every dismiss() on these dialogs, including calls from subclasses, goes through this.
        dismissAllowingStateLoss();
    }
}
