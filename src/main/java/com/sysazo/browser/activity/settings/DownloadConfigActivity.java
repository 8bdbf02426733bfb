/*
 * Settings screen with two rows: the maximum number of parallel downloads, edited through a list
 * dialog, and the download folder, shown read-only. Counts are stored zero-based in
 * BrowserSettings and shown one-based, so option 0 shows "1" and option 4 shows "5"; TaskCountItem
 * converts between the two and marks the stored row selected.
 */
package com.sysazo.browser.activity.settings;

import android.view.View;
import android.widget.TextView;

import app.config.BrowserSettings;

import com.sysazo.browser.base.BaseActivity;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.widget.dialog.CustomDialog;
import com.sysazo.browser.widget.dialog.InDialogListItem;
import com.sysazo.browser.widget.settings.SettingsItemView;

import fb.facebook.video.downloader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Download settings: how many downloads run at once (applied by the download engine at the next
 * start) and the download folder.
 */
public class DownloadConfigActivity extends BaseActivity {

    public SettingsItemView siv_max_task;
    public SettingsItemView siv_download_path;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_config;
    }

    @Override
    public void initView(View view) {
        ((TextView) findViewById(R.id.mq)).setText(R.string.settings_download_config);
        findViewById(R.id.f6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        siv_max_task = findViewById(R.id.siv_max_task);
        // A stored option of 2 shows "3".
        siv_max_task.setDescTxt(String.valueOf(BrowserSettings.getMaxTaskOption() + 1));
        siv_max_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMaxTaskDialog();
            }
        });
        siv_download_path = findViewById(R.id.siv_download_path);
        // Only displayed; no click listener is set, so the path isn't changed from this screen.
        siv_download_path.setDescTxt(BrowserSettings.getDownloadPath());
    }

    /**
     * Lists 1 to 5 tasks; the option stored is the zero-based row.
     */
    public void showMaxTaskDialog() {
        List<InDialogListItem> items = new ArrayList<>();
        // Rows 0 to 4, each carrying its own option.
        for (int i = 0; i < 5; i++) {
            items.add(new TaskCountItem(i));
        }
        new CustomDialog.Builder(this)
                .setTitle(R.string.settings_download_max_tasks)
                .setRecyclerData(items, new CustomDialog.OnItemClick() {
                    @Override
                    public void onItemClick(InDialogListItem item) {
                        // The cast holds because every item in this list is a TaskCountItem; the
                        // label is refreshed from the item's one-based text so the row matches the
                        // saved value.
                        BrowserSettings.setMaxTaskOption(((TaskCountItem) item).option);
                        siv_max_task.setDescTxt(item.getDisplayStr());
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onEvent(EventInfo event) {

    }

    public static class TaskCountItem implements InDialogListItem {
        public int option;

        public TaskCountItem(int option) {
            this.option = option;
        }

        /**
         * Equals the row position only for the stored option, which marks that row selected.
         */
        @Override
        public int getSelectId() {
            // With stored option 2, the third row returns 2 and the others -1; the setting is read
            // at each call, so a change made after the item was built is reflected.
            return BrowserSettings.getMaxTaskOption() == option ? option : -1;
        }

        @Override
        public String getDisplayStr() {
            return String.valueOf(option + 1);
        }
    }
}
