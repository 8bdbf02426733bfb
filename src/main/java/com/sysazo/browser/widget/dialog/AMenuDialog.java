/*
 * Popup window holding a white ListView 160dp wide and as tall as its content. Both show methods
 * install the items and click handler through setItems before displaying. Being focusable and
 * outside-touchable, the popup closes on an outside tap or a back press.
 */
package com.sysazo.browser.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.common.util.DensityUtils;

import java.util.List;

/**
 * Drop-down list menu. A tap on an item dismisses the menu and passes the item's position in the
 * given list to the listener.
 */
public class AMenuDialog extends PopupWindow {

    public final Context context;
    public final ListView listView;

    public AMenuDialog(Context context) {
        super(context);
        this.context = context;
        listView = new ListView(context);
        setContentView(listView);
        setWidth(DensityUtils.dp2px(160));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is needed for an outside touch to dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * Shows the menu at the point (x, y) of the anchor's window.
     */
    public void showAsDropDown(View anchor, int x, int y, List<String> items, AdapterView.OnItemClickListener listener) {
        setItems(items, listener);
        // x and y are offsets from the top-start corner of the anchor's window, not of the anchor.
        showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y);
    }

    /**
     * Shows the menu below the anchor view.
     */
    public void showAsDropDown(View anchor, List<String> items, AdapterView.OnItemClickListener listener) {
        setItems(items, listener);
        // PopupWindow's own one-argument showAsDropDown places the popup just below the anchor,
        // aligned to its start edge.
        showAsDropDown(anchor);
    }

    public final void setItems(List<String> items, final AdapterView.OnItemClickListener listener) {
        // Replaces the adapter on each call, so the list shows only the latest items.
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses before the listener runs, so the listener may open this or another
                // popup.
                dismiss();
                // listener must be non-null; it gets the position and id that the ListView
                // reports.
                listener.onItemClick(parent, view, position, id);
            }
        });
    }
}
