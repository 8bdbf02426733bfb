/*
 * open makes a folder current: it records its path, rebuilds the list and sets the title to the
 * folder's name, and each tap on a row calls it again. The OK button is a list footer, so it
 * scrolls with the rows. choose stores the current folder under "download_path" and calls
 * DownloadUtil when the app can write there; otherwise it offers the app's own folder on the same
 * storage through a dialog.
 */
package com.sysazo.browser.activity.download;

import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.config.BrowserSettings;
import app.home.filepick.DownloadDirSelectListener;

import com.sysazo.browser.base.BaseActivity;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.utils.DownloadUtil;
import com.sysazo.browser.widget.dialog.CustomDialog;
import com.sysazo.utils.SPUtils;

import fb.facebook.video.downloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Folder picker for downloads: the list holds the parent folder ("..") and the subfolders; a tap
 * opens a folder and OK makes the open folder the download folder.
 */
public class SelectFileActivity extends BaseActivity {
    public TextView tv_title_settings;
    public String downloadPath;
    public List<File> fileList;
    public FileAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.br;
    }

    @Override
    public void initView(View view) {
        tv_title_settings = findViewById(R.id.mq);
        ListView listView = findViewById(R.id.hb);
        adapter = new FileAdapter();
        // Sets adapter.items before the adapter is attached, since getCount reads items.size().
        open(new File(BrowserSettings.getDownloadPath()));
        Button ok = new Button(this);
        ok.setText(R.string.base_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose();
            }
        });
        // The footer is added before setAdapter, which older Android versions require.
        listView.addFooterView(ok);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer's position is items.size(), so tapping OK never reaches open here.
                if (position < adapter.items.size()) {
                    open(adapter.items.get(position));
                }
            }
        });
        findViewById(R.id.f6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onEvent(EventInfo event) {
    }

    public List<File> listFiles(String path) {
        List<File> files = new ArrayList<>();
        File dir = new File(path);
        // A path with no parent, such as "/", gets no ".." row.
        if (dir.getParentFile() != null) {
            files.add(dir.getParentFile());
        }
        // listFiles gives null for an unreadable folder or a non-folder; then the list holds only
        // the parent.
        File[] children = dir.listFiles();
        if (children != null) {
            // Files sort by path name, which is case-sensitive on Android.
            Arrays.sort(children);
            for (File child : children) {
                if (child.isDirectory()) {
                    files.add(child);
                }
            }
        }
        return files;
    }

    public void open(File dir) {
        downloadPath = dir.getAbsolutePath();
        fileList = listFiles(downloadPath);
        adapter.items = fileList;
        adapter.notifyDataSetChanged();
        tv_title_settings.setText(dir.getName());
    }

    /**
     * A folder the app cannot write to is offered to be replaced by the app's folder on the same
     * storage.
     */
    public void choose() {
        // canWrite is the only test; the path is saved exactly as the user chose it.
        if (new File(downloadPath).canWrite()) {
            SPUtils.put("download_path", downloadPath);
            DownloadUtil.updateDownloadPath();
            finish();
            return;
        }
        String basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // getExternalFilesDirs can hold null for a volume that is unavailable, hence the null
        // check.
        for (File dir : getExternalFilesDirs(null)) {
            // The part before "/Android/" is the volume root, e.g.
            // /storage/emulated/0/Android/data/x/files gives /storage/emulated/0; the last root
            // that prefixes the chosen path wins, else primary external storage is kept.
            String root = dir == null ? null : dir.getAbsolutePath().split("/Android/")[0];
            if (root != null && downloadPath.startsWith(root)) {
                basePath = root;
            }
        }
        // Shows the app's download folder under basePath; only basePath is handed to
        // DownloadDirSelectListener.
        new CustomDialog.Builder(this)
                .setTitle(R.string.settings_download_path)
                .setMessage(basePath + "/Android/data/" + getPackageName() + "/files/download")
                .setPositiveButton(R.string.base_ok, new DownloadDirSelectListener(this, basePath))
                .create()
                .show();
    }

    /**
     * Rows come from items, which open replaces on each folder change; getCount assumes items is
     * set.
     */
    public class FileAdapter extends BaseAdapter {
        public List<File> items;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated anew for every position.
            View view = LayoutInflater.from(SelectFileActivity.this).inflate(R.layout.af, parent, false);
            File file = items.get(position);
            ((TextView) view.findViewById(R.id.mg)).setText(
                    file.equals(new File(downloadPath).getParentFile()) ? ".." : file.getName());
            return view;
        }
    }
}
