/*
 * Fragment that lists the font size names from a string array and shows a check icon on the row
 * whose position equals BrowserSettings.getFontSizeIndex(). A tap stores that position and redraws
 * the list.
 */
package com.sysazo.browser.widget.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.config.BrowserSettings;

import fb.facebook.video.downloader.R;

/**
 * Font size picker: lists the size names and checks the stored one; a tap stores the new index.
 */
public class FontSettingFragment extends Fragment implements AdapterView.OnItemClickListener {

    public ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        adapter = new ArrayAdapter<String>(getContext(), R.layout.af, getResources().getStringArray(R.array.settings_font_size_names)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each row is inflated from layout af; view mg shows the name and view fu is the
                // check icon.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.af, parent, false);
                ((TextView) view.findViewById(R.id.mg)).setText(getItem(position));
                ImageView iv_correct = view.findViewById(R.id.fu);
                // The stored index is read for every row, so the check follows the setting even if
                // it changed elsewhere.
                iv_correct.setVisibility(position == BrowserSettings.getFontSizeIndex() ? View.VISIBLE : View.GONE);
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is stored as the index itself, so the order of
        // settings_font_size_names defines the index values.
        BrowserSettings.setFontSizeIndex(position);
        // The redraw makes getView read the stored index again and move the check.
        adapter.notifyDataSetChanged();
    }
}
