/*
 * Shows download tasks as a list with sticky date headers and lets the user pause, resume, open,
 * delete, share, rename and repost them. A DownloadListener registered in initView receives the
 * full list and later progress and status changes from DownloadManager. It keeps them in the
 * shared downloadList, reorders the list with sortDownloads, and refreshes MyFileAdapter, which
 * draws each row through DownloadHolder and updateItemView. Progress redraws are throttled and
 * sent through refreshHandler on the main looper. Item clicks act by task status, while the delete
 * button toggles an edit mode whose selection flags live on the DownloadBean objects;
 * onDestroyView unregisters the listener.
 */
package com.sysazo.browser.activity.fb;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.home.linkfile.CloseClickListener;
import app.home.linkfile.DelayedClickRunnable;
import app.home.linkfile.DeleteConfirmListener;
import app.home.linkfile.FragmentClickListener;
import app.home.linkfile.MyFileAdListener;
import app.home.linkfile.RenameFileListener;
import app.home.linkfile.RenameSelectListener;
import app.home.linkfile.SelectAllClickListener;
import app.home.linkfile.ShowMenuClickListener;
import app.config.ConfigManager;
import base.core.download.DownloadListener;
import base.core.download.DownloadManager;
import app.core.download.DownloadTask;
import app.core.download.DownloadFileUtil;
import app.log.ErrorLogger;
import app.common.util.ResourceUtil;

import core.ads.loader.NativeAdLoader;
import app.file.CommonUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.sysazo.browser.AppApplication;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.base.BaseFragment;
import com.sysazo.browser.bean.DownloadVideoItem;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.constant.EEventConstants;
import com.sysazo.browser.utils.DateUtil;
import com.sysazo.browser.utils.DownloadUtil;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.utils.ImageUtil;
import com.sysazo.browser.widget.XToast;
import com.sysazo.browser.widget.dialog.AMenuDialog;
import com.sysazo.browser.widget.dialog.CustomDialog;
import com.sysazo.browser.widget.dialog.MorePopupWindow;
import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.DownloadQuery;
import com.sysazo.downloader.DownloadSpeedTextView;
import com.plus.admedia.AdContainerView;

import fb.facebook.video.downloader.R;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MyFileFragment extends BaseFragment {


    @Bind(R.id.h_)
    public StickyListHeadersListView lv_download_list;
    @Bind(R.id.nb)
    public View v_download_empty;
    @Bind(R.id.fs)
    public ImageView iv_more;
    @Bind(R.id.fb)
    public ImageView iv_delete;

    /**
     * Empty header added in initView at list position 0; the item click handlers subtract one from
     * the position to index downloadList because of it.
     */
    public RelativeLayout headerView;
    public MyFileAdapter adapter;
    /**
     * Shared by the listener, the adapter and the menus. It is null until the first
     * onDownloadListLoaded, after which it is the list the manager delivered, changed in place by
     * status callbacks and sortDownloads.
     */
    public ArrayList<DownloadBean> downloadList;
    /**
     * Last touch point on the list, recorded by the touch listener and used to place the
     * long-press menu.
     */
    public int touchX, touchY;
    public int listOffsetY;
    /**
     * True while the select bar is shown. Item taps then toggle selection instead of acting on the
     * task, and the delete confirm's dismiss handler keeps selections only while this is true.
     */
    public boolean editMode = false;
    /**
     * Time of the last progress-driven refresh, shared by all tasks, so at most one refresh
     * message per second goes out however many tasks report progress.
     */
    public long lastRefreshTime = 0;
    /**
     * Looked up from the activity when edit mode is entered in onClick; onBackPressed hides these
     * bars and relies on that lookup having happened.
     */
    public RelativeLayout selectBar;
    public LinearLayout bottomBar;
    /**
     * Time of the last accepted tap on the delete button, used for its 500 ms debounce.
     */
    public long lastClickTime = 0;


    @Bind(R.id.dt)
    public AdContainerView fl_ad_container;


    /**
     * Created at most once, in setUserVisibleHint, and destroyed in onDestroyView.
     */
    public NativeAdLoader adLoader = null;


    /**
     * Receives list, progress and status updates from DownloadManager while registered, from
     * initView until onDestroyView.
     */
    public DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadListLoaded(final DownloadQuery query, final List<DownloadBean> list) {
            super.onDownloadListLoaded(query, list);
            Log.i("DownloadListActivity", "list loaded, size=" + list.size());
            // The empty view shows only when the loaded list has no items.
            if (list.size() > 0) {
                v_download_empty.setVisibility(View.GONE);
            } else {
                v_download_empty.setVisibility(View.VISIBLE);
            }

            // The delivered list replaces the old one by reference, so selection flags on the
            // previous beans are dropped with them.
            downloadList = (ArrayList<DownloadBean>) list;
            EventUtil.post(EEventConstants.EVT_GET_DOWNLOAD_LIST);
            // Reordered before the notify, so the adapter and its header ids see unfinished tasks
            // first.
            sortDownloads(MyFileFragment.this);
            adapter.notifyDataSetChanged();

            if (downloadList != null) {
                for (DownloadBean bean : downloadList) {
                    // Every task not in status 193, 400 or 200 gets the global listener, so tasks
                    // still active when the list loads report to it. updateItemView draws those
                    // three statuses as paused, failed and finished.
                    if (bean.getStatus() != 193
                            && bean.getStatus() != 400
                            && bean.getStatus() != 200) {

                        DownloadManager.getInstance().setDownloadListener(bean.getId(),
                                DownloadUtil.getGlobalDownloadListener(getActivity()));
                    }
                }
            }
        }


        @Override
        public void onDownloadProgressChanged(DownloadBean download) {

            super.onDownloadProgressChanged(download);
            // Copies the sizes into the matching bean, so row redraws read fresh numbers without a
            // full reload.
            if (downloadList != null) {
                for (DownloadBean downloadBean : downloadList) {
                    if (download.getId() == downloadBean.getId()) {
                        downloadBean.setDownloadedSize(download.getDownloadedSize());
                        downloadBean.setTotalSize(download.getTotalSize());
                        downloadBean.setSilent(download.isSilent());

                        long currentTime = System.currentTimeMillis();
                        // Throttled to one message per 1000 ms across all tasks. If two tasks
                        // report at 0 ms and at 400 ms, only the first sends a message, but both
                        // beans still get their new sizes.
                        if (currentTime - lastRefreshTime > 1000) {
                            // The message's what is the task id only so that
                            // onDownloadStatusChanged can cancel it; handleMessage redraws the
                            // whole list either way.
                            refreshHandler.sendEmptyMessage(downloadBean.getId());
                            lastRefreshTime = System.currentTimeMillis();
                        }
                    }
                }
            }
        }

        @Override
        public void onDownloadStatusChanged(DownloadBean download) {
            super.onDownloadStatusChanged(download);
            if (downloadList != null) {

                // 如果列表中不存在此下载项，则添加到列表中
                boolean found = false;
                for (DownloadBean downloadBean : downloadList) {
                    if (download.getId() == downloadBean.getId()) {
                        found = true;
                        break;
                    }
                }
                // Only status 191, which updateItemView draws as downloading, adds a row for an
                // unknown id. Any other status for an unknown id falls to the loop below, which
                // finds no match and changes nothing.
                if (!found && download.getStatus() == 191) {
                    Log.i("DownloadListActivity", "not exist in list, add bean");
                    v_download_empty.setVisibility(View.GONE);
                    downloadList.add(download);

                } else {
                    for (DownloadBean downloadBean : downloadList) {
                        if (download.getId() == downloadBean.getId()) {
                            // The total size is first taken from the content length; the branches
                            // below may replace it.
                            downloadBean.setTotalSize(download.getContentLength());
                            downloadBean.setStatus(download.getStatus());
                            downloadBean.setSilent(download.isSilent());

                            // For status 200 with no positive content length, the total size
                            // reported with the status change is used instead.
                            if (download.getStatus() == 200
                                    && downloadBean.getTotalSize() <= 0) {
                                downloadBean.setTotalSize(download.getTotalSize());
                            } else if (download.getStatus() == 191
                                    && download.getTotalSize() == 0 && download.getDownloadedSize() == 0) {
                                // A 191 with both sizes at zero is treated as a fresh start. The
                                // sizes reset and the create time moves to now, which changes
                                // where sortDownloads places the task by time.
                                downloadBean.setTotalSize(0);
                                downloadBean.setDownloadedSize(0);
                                downloadBean.setCreateTime(System.currentTimeMillis());
                            }
                        }
                    }
                }
                sortDownloads(MyFileFragment.this);
                adapter.notifyDataSetChanged();

                // Cancels pending progress redraws for this task, since the notify above has
                // already redrawn the list.
                refreshHandler.removeMessages(download.getId());
            }
        }
    };

    /**
     * Bound to the main looper, so a redraw requested from any thread runs on the UI thread.
     */
    public Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.b5;
    }

    @Override
    public void initView(View root) {
        // Read once here; the touch listener adds it to each event's Y.
        listOffsetY = (int) (ResourceUtil.getDimension(R.dimen.bj));

        setAlwaysShow(true);

        // The listener is tagged with the activity base context's hash code, as a decimal string,
        // before it is registered.
        downloadListener.setTag(String.valueOf(getActivity().getBaseContext().hashCode()));
        DownloadManager.getInstance().registerListener(downloadListener);
        // The listener is registered first, then an empty DownloadQuery is issued; its result
        // arrives in onDownloadListLoaded, which fills downloadList.
        DownloadManager.getInstance().query(new DownloadQuery());

        adapter = new MyFileAdapter();

        headerView = new RelativeLayout(getContext());
        // With this header at position 0, list positions run one ahead of downloadList indexes.
        lv_download_list.addHeaderView(headerView);
        lv_download_list.setAdapter(adapter);
        lv_download_list.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                touchX = (int) event.getX();
                // y from the touch event is relative to the list view,
                // so the list offset y is added to get the y on screen
                touchY = (int) event.getY() + listOffsetY;
                // Returning false leaves the event to the list, so clicks and long presses still
                // fire after the point is recorded.
                return false;
            }
        });

        lv_download_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Position 0 is the empty header view, which has no task.
                if (position == 0) {
                    return;
                }
                final DownloadHolder holder = (DownloadHolder) view.getTag();
                // Shifted by one for the header: position 3 reads downloadList index 2.
                final DownloadBean item = downloadList.get(position - 1);


                if (item == null || holder == null) {
                    return;
                }
                // In edit mode a tap only flips the bean's selection and the row's checkbox view;
                // no download action runs.
                if (editMode) {
                    ImageView iv_download_list_item = holder.iv_download_list_item;
                    item.setSelected(item.isSelected() ? false : true);

                    if (iv_download_list_item == null) {
                        return;
                    }
                    iv_download_list_item.setSelected(item.isSelected());
                    return;
                }

                // Rebinds the global listener for this id before any pause, resume or open, so the
                // manager's later callbacks for it reach that listener.
                DownloadManager.getInstance().setDownloadListener(item.getId(),
                        DownloadUtil.getGlobalDownloadListener(getActivity()));
                // Cases follow the status groups in updateItemView. Pause-icon statuses pause,
                // paused or failed statuses resume, and 200 opens the file; any other status only
                // redraws the row.
                switch (item.getStatus()) {
                    case 190:
                    case 191:
                    case 192:
                    case 194:
                    case 196: {
                        // Non-silent tasks ask for confirmation first and return before the row
                        // redraw at the end; silent ones pause at once.
                        if (!item.isSilent()) {
                            new CustomDialog.Builder(getContext())
                                    .setMessage(R.string.download_pause_confirm)
                                    .setPositiveButton(R.string.base_ok, new CustomDialog.OnDialogClickListener() {
                                        @Override
                                        public void onClick(CustomDialog dialog) {
                                            Log.i("DownloadListActivity", "status running, pause download");
                                            DownloadManager.getInstance().pause(new int[]{item.getId()});
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButton(R.string.base_cancel, new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(CustomDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                            return;
                        } else {
                            Log.i("DownloadListActivity", "status running, pause download");
                            DownloadManager.getInstance().pause(new int[]{item.getId()});
                        }
                        break;
                    }
                    case 193:
                    case 195:
                    case 400: {
                        Log.i("DownloadListActivity", "status paused or failed, resume download");

                        DownloadManager manager = DownloadManager.getInstance();
                        // Single-element id array; both the Bundle path and DownloadTask take ids
                        // as an array.
                        int[] ids = {item.getId()};
                        // 服务未启动时通过 Bundle 发送恢复命令
                        if (manager.service == null) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("action", 3);
                            bundle.putIntArray("download_ids", ids);
                            manager.sendAction(bundle);
                        } else {
                            manager.executor.execute(new DownloadTask(manager, ids));
                        }

                        break;
                    }
                    case 200: {
                        // Images go to the gallery activity with the whole downloadList and this
                        // item's index in it.
                        if (item.getMimeType() != null && item.getMimeType().contains("image")) {
                            Intent intent = new Intent("fb.facebook.video.downloader.gallery");
                            intent.putParcelableArrayListExtra("info", downloadList);
                            intent.putExtra("position", downloadList.indexOf(item));
                            startActivity(intent);
                        } else {
                            try {
                                // The stored file URI is parsed as a java.net.URI for the
                                // existence check; a malformed URI is only printed, and nothing
                                // opens.
                                if (new File(new URI(item.getFileUri())).exists()) {
                                    DownloadFileUtil.openFile(view.getContext(), item);
                                } else {
                                    XToast.showToast(R.string.file_no_exist);
                                }
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                        }


                        break;
                    }
                }

                // Redraws only the tapped row from its holder, without a full
                // notifyDataSetChanged.
                updateItemView(holder, item);
            }
        });

        lv_download_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, final View view, int position, long id) {
                // Returning false for the header leaves the press unhandled.
                if (position == 0) {
                    return false;
                }

                final DownloadBean bean = downloadList.get(position - 1);
                if (bean == null) {
                    return false;
                }

                // Consumed without a menu, so in edit mode a long press neither opens a menu nor
                // counts as a click.
                if (editMode) {
                    return true;
                }

                AMenuDialog dialog = new AMenuDialog(getContext());
                final List<String> items = new ArrayList<>();

                // The menu texts depend on status: redownload for 193, 400 or 200, delete always,
                // and rename only for 200.
                if (bean.getStatus() == 193
                        || bean.getStatus() == 400
                        || bean.getStatus() == 200) {
                    items.add(getString(R.string.download_redownload));
                }
                items.add(getString(R.string.base_delete));
                if (bean.getStatus() == 200) {
                    items.add(getString(R.string.base_rename));
                }

                // Placed at the touch point recorded by the touch listener, relative to the
                // window's decor view.
                dialog.showAsDropDown(getActivity().getWindow().getDecorView(), touchX,
                        touchY, items, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The choice is matched by its displayed text against the same
                                // string resources used to build the list.
                                if (items.get(position).equals(getString(R.string.download_redownload))) {
                                    DownloadManager.getInstance().setDownloadListener(bean.getId(),
                                            DownloadUtil.getGlobalDownloadListener(getActivity()));
                                    // The global listener is rebound before the restart, as on the
                                    // item-click path.
                                    DownloadManager.getInstance().restart(bean.getId());
                                } else if (items.get(position).equals(getString(R.string.web_menu_copy_link))) {
                                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(getContext().CLIPBOARD_SERVICE);
                                    ClipData clip = ClipData.newPlainText("copy_link", bean.getUrl());
                                    cmb.setPrimaryClip(clip);
                                    XToast.showToast(R.string.download_copy_success);
                                } else if (items.get(position).equals(getString(R.string.base_delete))) {
                                    // Marks this bean before the confirm dialog;
                                    // confirmDeleteSelected's dismiss handler clears all flags
                                    // again outside edit mode.
                                    bean.setSelected(true);
                                    confirmDeleteSelected(MyFileFragment.this);
                                } else if (items.get(position).equals(getString(R.string.base_rename))) {
                                    showRenameDialog(MyFileFragment.this, bean);
                                } else if (items.get(position).equals(getString(R.string.base_details))) {
                                    showDetails(MyFileFragment.this, bean);
                                } else if (items.get(position).equals(getString(R.string.base_share))) {
                                    List<DownloadBean> beans = new ArrayList<>();
                                    beans.add(bean);
                                    shareFiles(getContext(), beans);
                                }
                            }
                        });

                return true;
            }
        });
    }


    /**
     * Redraws the status-dependent parts of one row: the progress bars, the size text, the speed
     * view and the action button. getView calls it on every bind, and the item-click handler calls
     * it for the tapped row. The primary bar shows three quarters of the downloaded share and the
     * secondary bar shows the downloaded share less 10 bytes, so 800 of 1000 bytes gives a
     * progress of 60 and a secondary of 79.
     */
    public final void updateItemView(DownloadHolder holder, DownloadBean item) {
        //更新进度条
        if (item.getTotalSize() <= 0) {
            holder.pb_download.setProgress(0);
            holder.pb_download.setSecondaryProgress(0);
        } else {
            int secondaryLag = 10;
            long secondaryBytes = item.getDownloadedSize() - secondaryLag;
            long progressBytes = (long) (item.getDownloadedSize() * (6f / 8f));
            // Multiplication by 100 happens in long before the int cast, so large byte counts do
            // not overflow.
            holder.pb_download.setProgress((int) (progressBytes * 100 / item.getTotalSize()));
            holder.pb_download.setSecondaryProgress((int) (secondaryBytes * 100 / item.getTotalSize()));
        }

        //更新下载状态
        int status = item.getStatus();
        String text;
        // Unknown total: the missing-title text when nothing has been downloaded yet, otherwise
        // just the downloaded size.
        if (item.getTotalSize() <= 0) {
            if (item.getDownloadedSize() == 0) {
                text = ResourceUtil.getString(R.string.download_missing_title);
            } else {
                text = DownloadFileUtil.formatSize(item.getDownloadedSize());
            }
        } else {
            //文件已经下载完成，就显示文件大小，否则显示已下载 ｜ 文件大小
            if (item.getStatus() == 200) {
                text = DownloadFileUtil.formatSize(item.getTotalSize());
            } else {
                // In progress with a known total: the downloaded size and the total size joined by
                // " | ".
                text = DownloadFileUtil.formatSize(item.getDownloadedSize())
                        + " | " + DownloadFileUtil.formatSize(item.getTotalSize());
            }
        }
        holder.tv_download_bytes.setText(text);
        // The speed view reads the bean itself; getView sets it to the waiting text first.
        holder.tv_download_progress.update(item);

        //更新按钮状态
        switch (status) {
            //错误
            case 400: {
                holder.iv_download_btn.setVisibility(View.VISIBLE);
                holder.iv_download_btn.setImageResource(R.drawable.download_reload_icon);
                holder.iv_download_more.setVisibility(View.GONE);
                break;
            }
            //暂停
            case 193:
            case 195: {
                holder.iv_download_btn.setVisibility(View.VISIBLE);
                holder.iv_download_btn.setImageResource(R.drawable.download_start_icon);
                holder.iv_download_more.setVisibility(View.GONE);
                break;
            }
            //下载中
            case 190:
            case 192:
            case 194: {
                holder.iv_download_btn.setVisibility(View.VISIBLE);
                holder.iv_download_btn.setImageResource(R.drawable.download_pause_icon);
                holder.iv_download_more.setVisibility(View.GONE);
                break;
            }
            //下载中
            case 191:
            case 196: {
                holder.iv_download_btn.setVisibility(View.VISIBLE);
                holder.iv_download_btn.setImageResource(R.drawable.download_pause_icon);
                holder.iv_download_more.setVisibility(View.GONE);
                break;
            }
            //下载完成
            case 200: {
                // Finished rows keep the button's space but hide it, and hide the progress bar;
                // getView shows the bar again when the view is reused for another task.
                holder.iv_download_btn.setVisibility(View.INVISIBLE);
                holder.pb_download.setVisibility(View.GONE);
                holder.iv_download_more.setVisibility(View.VISIBLE);
                break;
            }
            // A status outside these cases is logged and only makes the button visible.
            default: {
                ErrorLogger.log("unknown type");
                holder.iv_download_btn.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Handles the more button, which opens a popup, and the delete button, which enters or leaves
     * edit mode.
     */
    @OnClick({R.id.fs, R.id.fb})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fs:
                new MorePopupWindow(getContext()).show(iv_more);
                break;
            case R.id.fb:
                // With no list loaded, or an empty one, the delete button does nothing.
                if (getDownloadList() == null || getDownloadList().size() <= 0) {
                    break;
                }


                // Toggles at most once per 500 ms; a second tap within that window does not
                // toggle, and outside edit mode it leaves the bars hidden.
                if (System.currentTimeMillis() - lastClickTime >= 500) {
                    lastClickTime = System.currentTimeMillis();

                    // An accepted tap while in edit mode leaves it through onBackPressed, which
                    // clears selections and hides the bars.
                    if (editMode) {
                        this.onBackPressed();
                        break;
                    } else {
                        // Entering edit mode starts with nothing selected.
                        for (DownloadBean bean : this.downloadList) {
                            bean.setSelected(false);
                        }
                        editMode = true;
                        adapter.notifyDataSetChanged();
                    }
                } else if (!editMode) {
                    break;
                }

                // Reached on entering edit mode, and on a debounced tap while already in it. The
                // bars are looked up in the activity's layout each time, and their listeners are
                // replaced.
                selectBar = getActivity().findViewById(R.id.ie);
                TextView tvCancel = getActivity().findViewById(R.id.lh);
                TextView tvSelectAll = getActivity().findViewById(R.id.mh);
                bottomBar = getActivity().findViewById(R.id.gr);
                LinearLayout llDelete = getActivity().findViewById(R.id.hb);
                LinearLayout llShare = getActivity().findViewById(R.id.ig);
                selectBar.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                // The delete, share and cancel actions get listeners that hold this fragment; they
                // are created anew on every pass.
                llDelete.setOnClickListener(new FragmentClickListener(this));
                llShare.setOnClickListener(new ShowMenuClickListener(this));
                tvCancel.setOnClickListener(new CloseClickListener(this));


                // The select-all view's tag is reset to false whenever the bars are set up, before
                // its listener is attached.
                tvSelectAll.setTag(false);
                tvSelectAll.setOnClickListener(new SelectAllClickListener(this, tvSelectAll));
                break;
        }
    }

    /**
     * Feeds StickyListHeadersListView from downloadList. Rows are drawn through DownloadHolder,
     * and headers group finished tasks by their formatted create date.
     */
    public class MyFileAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        @Override
        public int getCount() {
            // Zero rows until the first list arrives.
            if (downloadList == null || downloadList.size() == 0) {
                return 0;
            }
            return downloadList.size();
        }

        @Override
        public Object getItem(int position) {
            return downloadList == null ? null : downloadList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so it does not follow a task when the list is
            // reordered.
            return position;
        }

        @Override
        public View getView(final int pos, View view, final ViewGroup parent) {
            final DownloadHolder holder;
            // Row views are reused: a new view gets a bound DownloadHolder in its tag, and a
            // reused view brings its old holder.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.b_, parent, false);
                holder = new DownloadHolder(view);
                view.setTag(holder);
            } else {
                holder = (DownloadHolder) view.getTag();
            }

            // pos indexes downloadList directly; the header added in initView is not counted here.
            final DownloadBean bean = downloadList.get(pos);
            //设置文件名称，为空时显示默认标题
            holder.tv_download_file.setText(TextUtils.isEmpty(bean.getTitle())
                    ? ResourceUtil.getString(R.string.download_missing_title) : bean.getTitle());
            //设置图片或文件类型

            ImageView iv_download_category = holder.iv_download_category;
            final ImageView iv_download_type = holder.iv_download_type;
            // The mime type picks the row icon. Images and videos load the file itself as a
            // thumbnail and also set the category badge; other listed types, and anything
            // unmatched, get fixed icons.
            if (!TextUtils.isEmpty(bean.getMimeType())) {

                // 如果是一张图片
                if (bean.getMimeType().startsWith("image/")) {
                    ImageUtil.loadUrl(iv_download_type, bean.getFileUri(), R.drawable.image_default, true);
                    iv_download_category.setImageResource(R.drawable.image);
                }
                // apk
                else if (bean.getMimeType().startsWith("application/vnd.android")) {
                    ImageUtil.loadResource(iv_download_type, R.drawable.download_apk_icon);
                }
                // txt
                else if (bean.getMimeType().startsWith("text/")) {
                    ImageUtil.loadResource(iv_download_type, R.drawable.download_txt_icon);
                }

                // 视频缩略图
                else if (bean.getMimeType().startsWith("video/")) {
                    iv_download_category.setImageResource(R.drawable.video);



                    // Glide loads the video URI into the view, showing the same default drawable
                    // while loading and on error.
                    com.bumptech.glide.Glide.with(iv_download_type.getContext()).load(Uri.parse(bean.getFileUri()))
                            .placeholder(R.drawable.video_default)
                            .error(R.drawable.video_default)
                            .into(iv_download_type);
                }

                else if (bean.getMimeType().startsWith("audio/")) {
                    ImageUtil.loadResource(iv_download_type, R.drawable.download_mp3_icon);
                }
                // 各种zip  和各种压缩包格式
                else if (bean.getMimeType().equals("application/x-compressed")
                        || bean.getMimeType().equals("application/x-gzip")
                        || bean.getMimeType().equals("multipart/x-gzip")
                        || bean.getMimeType().equals("application/zip")) {
                    ImageUtil.loadResource(iv_download_type, R.drawable.download_zip_icon);
                }
                // pdf
                else if (bean.getMimeType().equals("application/pdf")) {
                    ImageUtil.loadResource(iv_download_type, R.drawable.download_pdf_icon);
                }
                // doc
                else if (bean.getMimeType().equals("application/msword")) {
                    ImageUtil.loadResource(iv_download_type, R.drawable.download_word_icon);
                }
                // 其他
                else {
                    ImageUtil.loadResource(iv_download_type, R.drawable.download_unknow_icon);
                }
            } else {
                ImageUtil.loadResource(iv_download_type, R.drawable.download_unknow_icon);
            }

            //显示下载按钮、进度条和下载速度
            holder.iv_download_btn.setVisibility(View.VISIBLE);
            // Reset on every bind, because updateItemView hides the bar for status 200 and this
            // view may have shown a finished task before.
            holder.pb_download.setVisibility(View.VISIBLE);
            holder.tv_download_progress.setVisibility(View.VISIBLE);
            holder.tv_download_progress.setText(R.string.download_status_waiting);

            // The bean is attached as a tag to the click area and to the checkbox view.
            holder.ll_download_click.setTag(bean);
            holder.iv_download_list_item.setTag(bean);

            //添加作者描述
            DownloadVideoItem downloadVideoItem = JSON.parseObject(bean.getExtra(), DownloadVideoItem.class);
            // When the extra JSON parses to an item, a non-empty author replaces the file name. A
            // non-empty title shows as the description in place of the data row.
            if (downloadVideoItem != null) {
                if (!TextUtils.isEmpty(downloadVideoItem.author)) {
                    holder.tv_download_file.setText(downloadVideoItem.author);
                }
                if (!TextUtils.isEmpty(downloadVideoItem.title)) {
                    holder.tv_download_dec.setVisibility(View.VISIBLE);
                    holder.tv_download_dec.setText(downloadVideoItem.title);
                    holder.ll_download_data.setVisibility(View.GONE);
                } else {
                    holder.tv_download_dec.setVisibility(View.GONE);
                    holder.ll_download_data.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tv_download_dec.setVisibility(View.GONE);
                holder.ll_download_data.setVisibility(View.VISIBLE);
            }

            // Selection is applied before updateItemView, and again below only in edit mode, where
            // the checkbox is visible.
            if (bean.isSelected()) {
                holder.iv_download_list_item.setSelected(true);
            } else {
                holder.iv_download_list_item.setSelected(false);
            }

            updateItemView(holder, bean);

            if (editMode) {
                holder.iv_download_list_item.setVisibility(View.VISIBLE);
                holder.iv_download_list_item.setSelected(bean.isSelected());
            } else {
                holder.iv_download_list_item.setVisibility(View.GONE);
            }

            // A new listener on each bind, so the more menu always acts on the bean now shown in
            // this row.
            holder.iv_download_more.setOnClickListener(new MoreMenuClickListener(bean, holder));
            return view;
        }

        /**
         * Opens the per-row more menu next to the row's more button and runs the chosen action on
         * the captured bean.
         */
        public class MoreMenuClickListener implements View.OnClickListener {
            private final DownloadBean bean;
            private final DownloadHolder holder;

            public MoreMenuClickListener(DownloadBean bean, DownloadHolder holder) {
                this.bean = bean;
                this.holder = holder;
            }

            @Override
            public void onClick(View v) {
                AMenuDialog dialog = new AMenuDialog(getContext());
                final List<String> items = new ArrayList<>();

                if (bean.getStatus() == 193
                        || bean.getStatus() == 400
                        || bean.getStatus() == 200) {
                }
                // Repost and delete are always offered; share is offered only for status 200, and
                // play only for status 200 with a video mime type.
                items.add(getString(R.string.my_file_items_repost));
                items.add(getString(R.string.base_delete));
                if (bean.getStatus() == 200) {
                    items.add(getString(R.string.base_share));
                    if (bean.getMimeType().contains("video")) {
                        items.add(getString(R.string.my_file_item_play));
                    }
                }

                dialog.showAsDropDown(holder.iv_download_more, items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The choice is matched by its displayed text, so a branch runs only if
                        // its string is in items.
                        if (items.get(position).equals(getString(R.string.download_redownload))) {
                            DownloadManager.getInstance().setDownloadListener(bean.getId(),
                                    DownloadUtil.getGlobalDownloadListener(getActivity()));
                            DownloadManager.getInstance().restart(bean.getId());
                        } else if (items.get(position).equals(getString(R.string.web_menu_copy_link))) {
                            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(getContext().CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("copy_link", bean.getUrl());
                            cmb.setPrimaryClip(clip);
                            XToast.showToast(R.string.download_copy_success);
                        } else if (items.get(position).equals(getString(R.string.base_delete))) {
                            // Marks this bean and opens the shared delete confirmation; the event
                            // is logged when the item is chosen, before any confirmation.
                            bean.setSelected(true);
                            confirmDeleteSelected(MyFileFragment.this);
                            AnalyticsUtil.logEvent("file_menu_delete");
                        } else if (items.get(position).equals(getString(R.string.base_rename))) {
                            showRenameDialog(MyFileFragment.this, bean);
                        } else if (items.get(position).equals(getString(R.string.base_details))) {
                            showDetails(MyFileFragment.this, bean);
                        } else if (items.get(position).equals(getString(R.string.base_share))) {
                            List<DownloadBean> beans = new ArrayList<>();
                            beans.add(bean);
                            shareFiles(getContext(), beans);
                            AnalyticsUtil.logEvent("file_menu_share");
                        } else if (items.get(position).equals(getString(R.string.my_file_items_repost))) {
                            // Goes through repost to repostToFacebook, which sends a share intent
                            // aimed at an installed app chosen by package name.
                            repost(MyFileFragment.this, bean);
                            AnalyticsUtil.logEvent("file_menu_repost");
                        } else if (items.get(position).equals(getString(R.string.my_file_item_play))) {
                            // Opens the file using the context of the tapped menu item view.
                            DownloadFileUtil.openFile(view.getContext(), bean);
                            AnalyticsUtil.logEvent("file_menu_play");
                        }
                    }
                });


            }
        }

        /**
         * Inflates or reuses a header row and labels it. Group 0, tasks not in status 200, reads
         * as downloading; other groups show the task's formatted create date.
         */
        @Override
        public View getHeaderView(int position, View view, ViewGroup parent) {
            // Null before the first list load.
            if (downloadList == null) {
                return null;
            }

            HeaderHolder holder;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.b9, parent, false);
                holder = new HeaderHolder(view);
                view.setTag(holder);
            } else {
                holder = (HeaderHolder) view.getTag();
            }

            DownloadBean bean = downloadList.get(position);
            if (getHeaderId(position) == 0) {
                holder.tv_date.setText(R.string.download_status_downloading);
            } else {
                holder.tv_date.setText(DateUtil.formatDate(bean.getCreateTime()));
            }
            return view;
        }

        @Override
        public long getHeaderId(int position) {
            // Finished tasks share a header id when their formatted create dates are equal, so two
            // tasks with the same date string get one header. Any other status, or a position past
            // the end, maps to 0, and sortDownloads puts that group at the top.
            if (downloadList != null && position < downloadList.size()
                    && downloadList.get(position).getStatus() == 200) {
                return DateUtil.formatDate(downloadList.get(position).getCreateTime()).hashCode();
            } else {
                //0表示无HeaderId
                return 0;
            }
        }
    }

    /**
     * Holds the header's date view, filled through ButterKnife.bind by
     * MyFileFragment$HeaderHolder$$ViewBinder.
     */
    public static class HeaderHolder {
        @Bind(R.id.ln)
        public TextView tv_date;

        public HeaderHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Caches one row's views; created once per inflated row and kept in its tag.
     */
    public static class DownloadHolder {
        @Bind(R.id.gu)
        public LinearLayout ll_download_list;
        @Bind(R.id.fi)
        public ImageView iv_download_list_item;
        @Bind(R.id.gs)
        public LinearLayout ll_download_click;
        @Bind(R.id.ht)
        public ProgressBar pb_download;
        @Bind(R.id.lx)
        public TextView tv_download_file;
        @Bind(R.id.m2)
        public DownloadSpeedTextView tv_download_progress;
        @Bind(R.id.lv)
        public TextView tv_download_bytes;
        @Bind(R.id.fl)
        public ImageView iv_download_type;
        @Bind(R.id.fe)
        public ImageView iv_download_btn;
        @Bind(R.id.ff)
        public ImageView iv_download_category;
        @Bind(R.id.fj)
        public ImageView iv_download_more;
        @Bind(R.id.lw)
        public TextView tv_download_dec;
        @Bind(R.id.gt)
        public LinearLayout ll_download_data;

        public DownloadHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Linear scan comparing each bean's key with equals; expects downloadList to be loaded.
     */
    public boolean hasItemWithKey(String key) {
        for (DownloadBean item : downloadList) {
            if (item.getKey().equals(key)) {
                return true;
            }
        }
        return false;
    }

    public List<DownloadBean> getDownloadList() {
        return downloadList;
    }

    /**
     * Builds a new list of the beans flagged as selected, in the current list order; expects
     * downloadList to be loaded.
     */
    public List<DownloadBean> getSelectedItems() {
        List<DownloadBean> items = new ArrayList<>();
        for (DownloadBean bean : downloadList) {
            if (bean.isSelected()) {
                items.add(bean);
            }
        }
        return items;
    }

    /**
     * Rename and global-delete events re-query all downloads; the result comes back through
     * onDownloadListLoaded and replaces downloadList.
     */
    @Override
    public void onEvent(EventInfo info) {


        switch (info.getId()) {
            case EEventConstants.EVT_PAGE_DOWNLOAD_RENAME:
                DownloadManager.getInstance().query(new DownloadQuery());
                break;
            case EEventConstants.EVT_GLOBAL_DOWNLOAD_LIST_DELETE:
                DownloadManager.getInstance().query(new DownloadQuery());
                break;
            default:
                break;
        }
    }

    // 恢复列表滚动位置
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the first visible position saved in onSaveInstanceState, shifted by one: a
        // saved 4 selects 5.
        if (savedInstanceState != null && lv_download_list != null) {
            final int position = savedInstanceState.getInt("current_position", 0);
            // Posted to the list's message queue so it runs on a later pass; any exception from
            // setSelection is ignored.
            lv_download_list.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        lv_download_list.setSelection(position + 1);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the list's first visible position, which onActivityCreated restores.
        int currentPosition = lv_download_list.getFirstVisiblePosition();
        outState.putInt("current_position", currentPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, it logs a page view. With the myfile_ad_switch
        // config on and a non-empty list, it also schedules ad loading 500 ms later.
        if (isVisibleToUser) {
            AnalyticsUtil.logEvent("file_pv");
            if (ConfigManager.getInstance().getBoolean("myfile_ad_switch")) {
                if (downloadList != null && downloadList.size() > 0) {
                    AppApplication.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Only the first run builds a loader; later visibility changes find
                            // adLoader set and do nothing.
                            if (adLoader == null) {
                                // Once 5 minutes (300000 ms) have passed since the time stored
                                // under this key, the show count is reset. A loader is then built
                                // only when isAdLimitReached, given a limit of 2, returns false,
                                // and a show is recorded first.
                                if ((System.currentTimeMillis() - CommonUtils.getAdShowTime("myfile_list_show_time")) > 5 * 60 * 1000) {
                                    CommonUtils.resetAdShowCount("myfile_list_show_time");
                                }
                                if (!CommonUtils.isAdLimitReached("myfile_list_show_time", 2L)) {
                                    CommonUtils.recordAdShow("myfile_list_show_time");
                                    ErrorLogger.log("load loadAdView...");
                                    // Empties the container before the loader is given it.
                                    fl_ad_container.removeAllViews();
                                    adLoader = new NativeAdLoader();
                                    adLoader.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                                    adLoader.setAdContainer(fl_ad_container);
                                    // MyFileAdListener receives this fragment for the loader's
                                    // callbacks.
                                    adLoader.listener = new MyFileAdListener(MyFileFragment.this);
                                }
                            }

                        }
                    }, 500);

                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Without a list, or outside edit mode, back shows the exit dialog; in edit mode it only
        // leaves edit mode.
        if (downloadList == null) {
            AppApplication.showExitDialog(getActivity());
        } else if (editMode) {
            for (DownloadBean bean : downloadList) {
                bean.setSelected(false);
            }
            editMode = false;
            adapter.notifyDataSetChanged();
            // selectBar and bottomBar were set when edit mode was entered in onClick, the only
            // place editMode becomes true.
            selectBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        } else {
            AppApplication.showExitDialog(getActivity());
        }
    }

    @Override
    public void onNightMode() {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerListener in initView, so manager callbacks stop reaching this
        // fragment's views.
        DownloadManager.getInstance().unregisterListener(downloadListener);
        if (adLoader != null) {
            adLoader.destroy();
        }
    }


    /**
     * Sends the file through ACTION_SEND, restricted to com.facebook.katana if installed,
     * otherwise to com.facebook.lite. With neither installed, setPackage(null) leaves the chooser
     * unrestricted.
     */
    public final void repostToFacebook(DownloadBean downloadBean) {

        try {

            // The stored file URI's path becomes a File, then a content URI from the FileProvider
            // whose authority is the package name. A path outside the provider's configured roots
            // throws, and the exception is only printed.
            String path = Uri.parse(downloadBean.getFileUri()).getPath();
            final File file = new File(path);
            final Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), file);

            String packageName = null;
            if (CommonUtils.isAppInstalled("com.facebook.katana")) {
                packageName = "com.facebook.katana";
            } else if (CommonUtils.isAppInstalled("com.facebook.lite")) {
                packageName = "com.facebook.lite";
            }

            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType(downloadBean.getMimeType());
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setPackage(packageName);
            startActivity(Intent.createChooser(intent, "Repost to"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the rename dialog around the current title, with the cursor at its end;
     * RenameFileListener receives the edit box and the bean for the OK button.
     */
    public static void showRenameDialog(final MyFileFragment fragment, final DownloadBean bean) {
        View view = View.inflate(fragment.getContext(), R.layout.aq, null);
        final TextView tvSelAll = view.findViewById(R.id.lx);
        final EditText editText = view.findViewById(R.id.dm);
        editText.setText(bean.getTitle());
        tvSelAll.setText(bean.getTitle());
        editText.setSelection(bean.getTitle().length());
        tvSelAll.setOnClickListener(new RenameSelectListener(fragment, editText, tvSelAll));

        new CustomDialog.Builder(fragment.getContext())
                .setTitle(R.string.base_rename)
                .setView(view)
                .setPositiveButton(R.string.base_ok, new RenameFileListener(fragment, editText, bean))
                .setNegativeButton(R.string.base_cancel, null).create().show();
        // Posted after show, so DelayedClickRunnable runs on a later pass of the view's message
        // queue.
        tvSelAll.post(new DelayedClickRunnable(fragment, tvSelAll));
    }

    public static void showDetails(MyFileFragment fragment, DownloadBean bean) {
        fragment.showFileInfo(bean);
    }

    /**
     * Asks for confirmation before DeleteConfirmListener acts on the fragment; both the long-press
     * menu and the more menu mark their bean as selected just before calling this.
     */
    public static void confirmDeleteSelected(MyFileFragment fragment) {
        new CustomDialog.Builder(fragment.getContext())
                .setTitle(R.string.download_list_delete_selected_tasks)
                .setView(ResourceUtil.inflate(R.layout.ao))
                .setPositiveButton(R.string.base_ok, new DeleteConfirmListener(fragment))
                .setNegativeButton(R.string.base_cancel, null)
                .setDismissListener(new CustomDialog.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Outside edit mode the selection is only this one confirm's target, so a
                        // cancelled confirm must not leave it for the next delete.
                        if (!fragment.editMode) {
                            for (DownloadBean bean : fragment.downloadList) {
                                bean.setSelected(false);
                            }
                        }
                    }
                }).create().show();
    }

    public static void repost(MyFileFragment fragment, DownloadBean bean) {
        fragment.repostToFacebook(bean);
    }

    /**
     * Reorders downloadList in place. Unfinished tasks (any status but 200) go in front of
     * unselected finished ones, then the unfinished part is ordered by create time, oldest first;
     * selected finished items are not moved by the first pass.
     */
    public static void sortDownloads(MyFileFragment fragment) {
        //未完成的任务排在前面，再按时间排序
        boolean isSort;
        int firstFinishPos = 0;
        for (int i = 0; i < fragment.downloadList.size(); i++) {
            DownloadBean currBean = fragment.downloadList.get(i);
            // Each unselected finished item at i pulls the next non-200 item after it to position
            // i. When no such item remains, every later item is finished and the pass stops.
            // Example: statuses [200, 193, 200, 190] become [193, 200, 200, 190], then [193, 190,
            // 200, 200].
            if (currBean.getStatus() == 200 && !currBean.isSelected()) {
                isSort = false;
                for (int j = i + 1; j < fragment.downloadList.size(); j++) {
                    DownloadBean otherBean = fragment.downloadList.get(j);
                    if (otherBean.getStatus() != 200) {
                        fragment.downloadList.remove(otherBean);
                        fragment.downloadList.add(i, otherBean);
                        isSort = true;
                        break;
                    }
                }
                if (!isSort) {
                    break;
                }
            }
        }
        int unfinishedCount = 0;
        // unfinishedCount ends as the index of the first unselected finished item, which is the length
        // of the unfinished part. It stays 0 when there is no such item or it sits at index 0, and
        // then no time ordering is done.
        for (int i = 0; i < fragment.downloadList.size(); i++) {
            DownloadBean currBean = fragment.downloadList.get(i);
            if (currBean.getStatus() == 200 && !currBean.isSelected()) {
                unfinishedCount = i;
                break;
            }
        }
        //按时间排序
        if (unfinishedCount != 0) {
            // firstFinishPos stays 0, so the unfinished part is sorted from the head: each step
            // moves any older item found after i to i, leaving the oldest there. Create times [30,
            // 10, 20] become [10, 30, 20], then [10, 20, 30].
            for (int i = firstFinishPos; i < unfinishedCount; i++) {
                DownloadBean currBean = fragment.downloadList.get(i);
                for (int j = i + 1; j < (unfinishedCount == 0 ? fragment.downloadList.size() : unfinishedCount); j++) {
                    DownloadBean otherBean = fragment.downloadList.get(j);
                    if (currBean.getCreateTime() > otherBean.getCreateTime()) {
                        fragment.downloadList.remove(otherBean);
                        fragment.downloadList.add(i, otherBean);
                        currBean = otherBean;
                    }
                }
            }
        }
    }

    /**
     * Shows a dialog with the title (or the missing-title text), the size, the create time as
     * yyyy-MM-dd HH:mm:ss, and the file path, or the load-failed text when there is no file URI. A
     * null bean does nothing.
     */
    public final void showFileInfo(DownloadBean bean) {
        if (bean == null) {
            return;
        }
        View view = View.inflate(getContext(), R.layout.ap, null);
        ((TextView) view.findViewById(R.id.m0)).setText(TextUtils.isEmpty(bean.getTitle())
                ? ResourceUtil.getString(R.string.download_missing_title) : bean.getTitle());
        ((TextView) view.findViewById(R.id.lv)).setText(DownloadFileUtil.formatSize(bean.getTotalSize()));
        ((TextView) view.findViewById(R.id.lz)).setText(DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", bean.getCreateTime()));
        if (bean.getFileUri() != null) {
            ((TextView) view.findViewById(R.id.ly)).setText(Uri.parse(bean.getFileUri()).getPath());
        } else {
            ((TextView) view.findViewById(R.id.ly)).setText(ResourceUtil.getString(R.string.main_hot_load_failed));
        }

        new CustomDialog.Builder(getContext())
                .setView(view).setViewScrollSupport().setPositiveButton(R.string.base_ok, new CustomDialog.OnDialogClickListener() {
            @Override
            public void onClick(CustomDialog dialog) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Shares one or more files through the system chooser. A null or empty list does nothing, and
     * any exception, such as a path that FileProvider rejects, aborts the whole share with a
     * printed trace.
     */
    public void shareFiles(Context context, List<DownloadBean> list) {
        try {

            if (list == null || list.size() == 0) {
                return;
            }


            Intent intent = new Intent(Intent.ACTION_SEND);

            String mimeType = "image/*";

            ArrayList<Uri> urls = new ArrayList<Uri>();

            boolean hasVideo = false;
            boolean hasImage = false;
            for (DownloadBean bean : list) {
                if (bean.getMimeType().contains("video/")) {
                    mimeType = "video/*";
                    hasVideo = true;
                } else if (bean.getMimeType().contains("image/")) {
                    mimeType = "image/*";
                    hasImage = true;
                }
                String path = Uri.parse(bean.getFileUri()).getPath();
                final File file = new File(path);
                // Content URIs come from the fragment's own context, while the chooser starts from
                // the passed context.
                final Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), file);
                urls.add(uri);
            }

            if (hasVideo && hasImage) {
                mimeType = "*/*";
            }

            // More than one URI switches to ACTION_SEND_MULTIPLE with a URI list; a single URI
            // goes in EXTRA_STREAM.
            if (urls.size() > 1) {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, urls);
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, urls.get(0));
            }
            intent.setType(mimeType);
            context.startActivity(Intent.createChooser(intent, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
