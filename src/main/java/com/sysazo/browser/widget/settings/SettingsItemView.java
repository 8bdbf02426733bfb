/*
 * Builds a settings row in code: a title, a hidden red dot and a description, in one horizontal
 * line with 16dp padding. The title comes from android:title, and the option names for
 * getSelectName come from android:entries.
 */
package com.sysazo.browser.widget.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.util.DensityUtils;

/**
 * A settings row: the label from android:title on the left, a description text on the right and
 * an optional red dot. getSelectName maps an option index to the names given by android:entries.
 */
public class SettingsItemView extends LinearLayout {

    public TextView titleView;
    public View redPoint;
    public TextView descView;
    public CharSequence[] selectNames;

    public SettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        int padding = DensityUtils.dp2px(16);
        setPadding(padding, padding, padding, padding);

        // Reads both attributes in one call, title at position 0 and entries at 1; the TypedArray
        // is recycled right after.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title, android.R.attr.entries});
        CharSequence title = a.getText(0);
        // Null when android:entries is absent; getSelectName checks for that case.
        selectNames = a.getTextArray(1);
        a.recycle();

        titleView = new TextView(context);
        titleView.setText(title);
        // Weight 1 lets the title take the free width and pushes the dot and description to the
        // end.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        redPoint = new View(context);
        redPoint.setBackground(dot);
        redPoint.setVisibility(GONE);
        int dotSize = DensityUtils.dp2px(6);
        // A 6dp square with an oval shape draws a round dot; it is hidden until
        // setShowRedPoint(true).
        addView(redPoint, new LayoutParams(dotSize, dotSize));

        descView = new TextView(context);
        // Half the padding (8dp) separates the description from the dot.
        descView.setPadding(padding / 2, 0, 0, 0);
        addView(descView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDescTxt(String desc) {
        descView.setText(desc);
    }

    /**
     * Returns "" when the row has no options or the index is out of range.
     */
    public String getSelectName(int index) {
        if (selectNames == null || index < 0 || index >= selectNames.length) {
            return "";
        }
        return selectNames[index].toString();
    }

    public void setShowRedPoint(boolean show) {
        redPoint.setVisibility(show ? VISIBLE : GONE);
    }
}
