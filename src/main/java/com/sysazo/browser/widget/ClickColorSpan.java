/*
 * Span for clickable text that draws in a fixed color without underline and passes clicks to an
 * optional listener.
 */
package com.sysazo.browser.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable text in the given color, without underline; clicks go to the listener.
 */
public class ClickColorSpan extends ClickableSpan {

    public interface OnClickListener {
        void onClick(View v);
    }

    public final int color;
    public final OnClickListener listener;

    public ClickColorSpan(int color, OnClickListener listener) {
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // With a null listener the span still takes the click, but nothing happens.
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces the link color and the underline that the base ClickableSpan would apply.
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
