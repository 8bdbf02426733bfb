/*
 * Lets the user pick one entry from a list whose meaning comes from the "status" intent extra: 1
 * for the default search engine, 2 for the app language. initView reads the mode, sets the title
 * and builds a ListAdapter, which in language mode fills its item array and sets selectedIndex.
 * onItemClick either stores the search engine choice at once or asks through a dialog before
 * switching language, then redraws the list so the marked row follows selectedIndex.
 */
package com.sysazo.browser.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.config.BrowserSettings;
import app.settings.dialogs.DismissDialogListener;
import app.settings.dialogs.LanguageDialogListener;
import app.common.util.ResourceUtil;

import butterknife.Bind;

import com.sysazo.browser.base.BaseActivity;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.bean.LanguageItem;
import com.sysazo.browser.utils.ChangeLanguageUtil;
import com.sysazo.browser.widget.dialog.CustomDialog;

import fb.facebook.video.downloader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表选择的activity，通过参数传入的状态确定正在选择的是什么
 */
public class SelectListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.f6)
    public ImageView iv_back;
    @Bind(R.id.mq)
    public TextView tv_title;
    @Bind(R.id.hb)
    public ListView lv_select;
    /**
     * Created in initView; onItemClick reads its items to get the tapped language name.
     */
    public ListAdapter adapter;

    /**
     * 表示现在选择的是哪一项
     */
    public int mode = 1; //默认设置为1
    /**
     * Row position that getView marks; in search engine mode it starts as the stored engine index,
     * in language mode the adapter constructor sets it to 0 or 1.
     */
    public int selectedIndex;//indicate which item is selected by user

    @Override
    public int getLayoutId() {
        return R.layout.br;
    }

    @Override
    public void initView(View view) {
        Intent intent = getIntent();
        // A missing extra falls back to 1, so the screen opens in search engine mode.
        mode = intent.getIntExtra("status", 1);
        if (mode == 1) { //说明是搜索引擎
            tv_title.setText(R.string.settings_item_default_search_engine);
            selectedIndex = BrowserSettings.getSearchEngine();
        } else if (mode == 2) {
            //语言
            tv_title.setText(R.string.settings_language);
        }

        // Built after mode and selectedIndex are set, because the constructor reads mode and may
        // overwrite selectedIndex.
        adapter = new ListAdapter(this, mode);
        lv_select.setAdapter(adapter);
        lv_select.setOnItemClickListener(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectListActivity.this.finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onEvent(EventInfo event) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Search engine mode moves the check mark and stores the choice; the redraw below shows it.
        if (mode == 1) {
            //如果是设置搜索引擎模式。
            selectedIndex = position;
            BrowserSettings.setSearchEngineIndex(position);
        } else if (mode == 2) {
            //跳出重启对话
            String lang = adapter.items[position];
            // Tapping the language already in use shows nothing; any other choice asks for a
            // restart and hands the chosen name to LanguageDialogListener.
            if (!TextUtils.equals(lang, BrowserSettings.getLanguage())) {
                new CustomDialog
                        .Builder(this)
                        .setTitle(R.string.settings_language_restart_effect)
                        .setPositiveButton(R.string.settings_language_restart,
                                new LanguageDialogListener(this, lang))
                        .setNegativeButton(R.string.base_cancel,
                                new DismissDialogListener(this))
                        .create()
                        .show();
            }
        }
        // Redrawn in both modes; in language mode selectedIndex is not changed here, so the marker
        // stays where it was.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Inner class so it can read and write the activity's mode and selectedIndex; getView chooses
     * each row's icons from those fields.
     */
    public class ListAdapter extends BaseAdapter {

        public String[] items;//用于控制个数等等
        public LayoutInflater inflater;


        public ListAdapter(Context context, int mode) {
            // The list is filled only when both the passed mode and the activity's mode mean
            // language selection; otherwise items stays null, which getCount treats as zero rows.
            if (mode != 1 && SelectListActivity.this.mode == 2) {
                String deviceLang = ResourceUtil.getString(R.string.settings_language_device_language);
                String currentLang = BrowserSettings.getLanguage();
                List<LanguageItem> languageItems = ChangeLanguageUtil.getSupportLanguages();
                List<Object> names = new ArrayList<>();
                names.add(deviceLang);
                selectedIndex = 0;
                // The device language label comes first; the current language is added second only
                // when it differs from that label, and selectedIndex then points at it.
                if (!TextUtils.equals(deviceLang, currentLang)) {
                    names.add(currentLang);
                    selectedIndex = 1;
                }
                // Supported languages follow, skipping the current one so it is not listed twice.
                // Example: supported A, B, C with current B gives items [label, B, A, C] and
                // selectedIndex 1; if current equals the label, items are [label, A, B, C] and
                // selectedIndex 0.
                for (int i = 0; i < languageItems.size(); i++) {
                    // currentLang is dereferenced here, so BrowserSettings.getLanguage must return
                    // a non-null value when the language list is built.
                    if (!currentLang.equals(languageItems.get(i).name)) {
                        names.add(languageItems.get(i).name);
                    }
                }
                items = new String[names.size()];
                names.toArray(items);
            }
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.length;
        }

        @Override
        public Object getItem(int position) {
            // No bounds check; position must be below getCount.
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each row
            // starts from the layout's default visibilities.
            View view = inflater.inflate(R.layout.af, parent, false);
            ImageView iv_header = view.findViewById(R.id.fx);
            TextView tv_item = view.findViewById(R.id.mg);
            ImageView iv_reserved = view.findViewById(R.id.f8);
            ImageView iv_correct = view.findViewById(R.id.fu);
            tv_item.setText(items[position]);// 都需要的
            // Search engine rows show a header icon and a check mark only at selectedIndex;
            // language rows instead show the reserved icon, using its selected state to mark the
            // current choice.
            if (mode == 1) {
                //需要显示对号和header
                iv_header.setVisibility(View.VISIBLE);
                if (position == selectedIndex) {
                    iv_correct.setVisibility(View.VISIBLE);
                } else {
                    iv_correct.setVisibility(View.GONE);
                }
            } else if (mode == 2) {
                //只需要显示预留图标
                iv_reserved.setVisibility(View.VISIBLE);
                if (position == selectedIndex) {
                    iv_reserved.setSelected(true);
                } else {
                    iv_reserved.setSelected(false);
                }
            }
            return view;
        }
    }
}
