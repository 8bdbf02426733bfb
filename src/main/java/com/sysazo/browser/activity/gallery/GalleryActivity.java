/*
 * Full-screen image gallery built on a view pager. initView asks for storage permissions; once
 * they are granted it wires the click listeners, creates the pager adapter, registers the page
 * listener and loads the launching intent. handleIntent fills downloadBeans either from a list of
 * download records or from a single shared image, then hands the list to the adapter, moves to the
 * chosen page, updates the "n/total" title and may show a one-time hint overlay. Tapping a page
 * slides the top and bottom bars in or out, and the bottom bar's buttons share or delete the
 * current image.
 */
package com.sysazo.browser.activity.gallery;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.gallery.GalleryDeleteDialogListener;
import app.gallery.GalleryToggleClickListener;

import app.common.util.ResourceUtil;

import butterknife.Bind;

import com.sysazo.browser.activity.gallery.adapter.CGalleryPagerAdapter;
import com.sysazo.browser.activity.gallery.view.GalleryViewPager;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.base.BaseActivity;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.constant.EEventConstants;
import com.sysazo.browser.utils.CommonUtil;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.utils.PermissionUtil;
import com.sysazo.browser.widget.dialog.CustomDialog;
import com.sysazo.downloader.DownloadBean;
import com.sysazo.utils.SPUtils;

import fb.facebook.video.downloader.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, CGalleryPagerAdapter.GalleryClickListener {

    @Bind(R.id.nn)
    public GalleryViewPager mGalleryViewPager;
    @Bind(R.id.fq)
    public ImageView mToolBarLeft;
    @Bind(R.id.m7)
    public TextView mTitle;
    @Bind(R.id.dx)
    public FrameLayout mToolBar;
    @Bind(R.id.fn)
    public ImageView mBottomBarLeft;
    @Bind(R.id.fo)
    public ImageView mBottomBarRight;
    @Bind(R.id.dw)
    public View mBottomBar;
    @Bind(R.id.fp)
    public ImageView mCling;

    /**
     * Records that a drag has begun, so that the title is refreshed once, when the pager leaves
     * the dragging state.
     */
    public int pageScrollState;
    public CGalleryPagerAdapter pagerAdapter;
    /**
     * The images shown in the pager. The list is cleared and refilled on each handleIntent, and
     * onClick indexes it by the pager's current item.
     */
    public List<DownloadBean> downloadBeans = new ArrayList<>();
    /**
     * Time of the last onResume in milliseconds, used by onStop to measure how long the gallery
     * was shown.
     */
    public long resumedAt;
    /**
     * True when the intent carried no "info" list. In this mode the delete button is hidden and
     * sharing passes the stored uri string unchanged.
     */
    public boolean singleImageMode;
    public boolean eventPending;

    @TargetApi(Build.VERSION_CODES.M)
    public void setPageListener(boolean add) {
        if (add) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mGalleryViewPager.addOnPageChangeListener(this);
            } else {
                mGalleryViewPager.setOnPageChangeListener(this);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mGalleryViewPager.removeOnPageChangeListener(this);
            } else {
                mGalleryViewPager.setOnPageChangeListener(null);
            }
        }
    }

    public final void handleIntent(Intent intent) {
        if (intent != null) {
            ArrayList<DownloadBean> downloadBeans = intent.getParcelableArrayListExtra("info");
            int position = intent.getIntExtra("position", 0);
            this.downloadBeans.clear();
            if (downloadBeans != null) {
                singleImageMode = false;
                // Keep only finished image downloads, staying on the requested one
                DownloadBean downloadBean = downloadBeans.get(position);
                for (int i = 0; i < downloadBeans.size(); i++) {
                    DownloadBean imgBean = downloadBeans.get(i);
                    // An entry is kept only if its mime type starts with "image" and its status
                    // equals 200.
                    if (imgBean.getMimeType().startsWith("image") && imgBean.getStatus() == 200) {
                        this.downloadBeans.add(imgBean);
                    }
                }
                position = this.downloadBeans.indexOf(downloadBean);
                if (position == -1) {
                    position = 0;
                }
            } else {
                // Opened from outside the app with a single shared image
                singleImageMode = true;
                DownloadBean shareBean = new DownloadBean();
                // The image uri is taken from EXTRA_STREAM first and from the intent data
                // otherwise. If neither is present, the list stays empty. The mime type is copied
                // only when the intent type contains "image/".
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                String type = intent.getType();
                if (type != null && type.contains("image/")) {
                    shareBean.setMimeType(type);
                }

                if (uri == null) {
                    uri = intent.getData();
                }
                if (uri != null) {
                    shareBean.setUri(uri.toString());

                    this.downloadBeans.add(shareBean);
                }
            }
            if (pagerAdapter != null) {
                pagerAdapter.setData(this.downloadBeans);
            }
            mBottomBarRight.setVisibility(singleImageMode ? View.GONE : View.VISIBLE);

            // updateTitle reads pagerAdapter.getCount(), so the adapter has to exist by this
            // point. Both callers shown here call handleIntent only after the adapter has been
            // created.
            mGalleryViewPager.setCurrentItem(position);
            updateTitle(position);
            showCling(getResources().getConfiguration().orientation);

        }
    }

    /**
     * The hint appears only while the "gallery_cling" preference is still true (its default) and
     * there are at least two images. For an orientation other than landscape or portrait, the
     * current image is kept but the overlay is still made visible.
     */
    public final void showCling(int orientation) {
        if (SPUtils.getBoolean("gallery_cling", true) && downloadBeans.size() >= 2) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mCling.setImageResource(R.drawable.cling_gallery_landscape_s);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                mCling.setImageResource(R.drawable.cling_gallery_portrait_s);
            }
            mCling.setBackgroundResource(R.color.base_dialog_background);
            mCling.setVisibility(View.VISIBLE);
        }
    }

    /**
     * To hide, the toolbar slides up by its own height and the bottom bar slides down by its own
     * height, both over 250 ms. To show, both slide back to a translation of 0, which is the value
     * onGalleryClick checks.
     */
    public final void animateBars(boolean show) {
        if (show) {
            ObjectAnimator.ofFloat(mToolBar, "translationY", -mToolBar.getHeight(), 0).setDuration(250).start();
            ObjectAnimator.ofFloat(mBottomBar, "translationY", mBottomBar.getHeight(), 0).setDuration(250).start();
        } else {
            ObjectAnimator.ofFloat(mToolBar, "translationY", 0, -mToolBar.getHeight()).setDuration(250).start();
            ObjectAnimator.ofFloat(mBottomBar, "translationY", 0, mBottomBar.getHeight()).setDuration(250).start();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.a4;
    }

    @Override
    public int getStatusBarColor() {
        return ResourceUtil.getColor(android.R.color.black);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }

    @Override
    public void initView(View parentView) {
        setLightStatusBar(false);
        // All setup that depends on the views and the intent waits for both storage permissions;
        // if they are denied, the activity closes. The isDestroyed check covers a result that
        // arrives after the activity has been torn down.
        PermissionUtil.requestPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionUtil.PermissionListener() {
            @Override
            public void onGranted() {
                if (isDestroyed()) {
                    return;
                }
                mToolBarLeft.setOnClickListener(GalleryActivity.this);
                mBottomBarLeft.setOnClickListener(GalleryActivity.this);
                mBottomBarRight.setOnClickListener(GalleryActivity.this);
                mCling.setOnClickListener(GalleryActivity.this);
                // The hint starts hidden; handleIntent then decides whether to show it.
                mCling.setVisibility(View.GONE);
                pagerAdapter = new CGalleryPagerAdapter(GalleryActivity.this);
                pagerAdapter.setGalleryClickListener(GalleryActivity.this);
                mGalleryViewPager.setAdapter(pagerAdapter);
                setPageListener(true);
                handleIntent(getIntent());
                AnalyticsUtil.logEvent("gallery_enter");
            }

            @Override
            public void onDenied() {
                finish();
            }
        });
    }

    /**
     * Clears the image and the background along with the visibility. Storing false in the
     * preference stops showCling from ever showing the hint again.
     */
    public final void hideCling() {
        mCling.setImageDrawable(null);
        mCling.setBackground(null);
        mCling.setVisibility(View.GONE);
        SPUtils.put("gallery_cling", false);
    }

    @Override
    public void onBackPressed() {
        // While the hint is visible, back only dismisses it; the next back press leaves the
        // activity.
        if (mCling != null && mCling.getVisibility() == View.VISIBLE) {
            hideCling();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fq:
                onBackPressed();
                break;
            case R.id.fo:
                int currentItem = mGalleryViewPager.getCurrentItem();
                // The size check skips the action when the list is empty or the pager index is out
                // of range. The dialog's checkbox starts selected, and the same checkbox is passed
                // to both the view's click listener and the OK listener, along with the current
                // bean.
                if (downloadBeans.size() != 0 && downloadBeans.size() > currentItem) {
                    final DownloadBean downloadBean = downloadBeans.get(currentItem);
                    View view = View.inflate(GalleryActivity.this, R.layout.ao, null);
                    final View checkbox = view.findViewById(R.id.na);
                    checkbox.setSelected(true);
                    view.setOnClickListener(new GalleryToggleClickListener(GalleryActivity.this, checkbox));
                    new CustomDialog.Builder(this)
                            .setTitle(R.string.download_list_delete_selected_tasks)
                            .setView(view)
                            .setPositiveButton(R.string.base_ok, new GalleryDeleteDialogListener(GalleryActivity.this, downloadBean, checkbox))
                            .setNegativeButton(R.string.base_cancel, null).create().show();
                }
                break;
            case R.id.fn:
                currentItem = mGalleryViewPager.getCurrentItem();
                if (downloadBeans.size() != 0 && downloadBeans.size() > currentItem) {
                    DownloadBean downloadBean = downloadBeans.get(currentItem);
                    if (singleImageMode) {
                        CommonUtil.shareImage(GalleryActivity.this, "", downloadBean.getUri());
                    } else {
                        CommonUtil.shareImage(GalleryActivity.this, "", Uri.parse(downloadBean.getUri()).getPath());
                    }
                }
                break;
            case R.id.fp:
                hideCling();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Picks the hint image that matches the new orientation, if the hint is still due.
        showCling(newConfig.orientation);
    }

    @Override
    public void onDestroy() {
        // The adapter exists only after permissions were granted, so the listener is removed and
        // the adapter released only in that case.
        if (pagerAdapter != null) {
            setPageListener(false);
            pagerAdapter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onGalleryClick(View view) {
        if (mBottomBar != null && mToolBar != null) {
            // The bars count as shown only when the bottom bar's translation is exactly 0. A tap
            // during an animation, when the translation is non-zero, therefore starts the show
            // animation.
            if (mBottomBar.getTranslationY() == 0) {
                animateBars(false);
            } else {
                animateBars(true);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Before the permissions are granted there is no adapter; onGranted then reads this intent.
        setIntent(intent);
        if (pagerAdapter != null) {
            handleIntent(intent);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Refresh the page counter once a drag has ended
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            pageScrollState = ViewPager.SCROLL_STATE_DRAGGING;
        }
        if (pageScrollState == ViewPager.SCROLL_STATE_DRAGGING && state != ViewPager.SCROLL_STATE_DRAGGING) {
            updateTitle(mGalleryViewPager.getCurrentItem());
            pageScrollState = state;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onResume() {
        super.onResume();
        resumedAt = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        if (eventPending) {
            EventUtil.post(EEventConstants.EVT_GLOBAL_DOWNLOAD_LIST_DELETE);
        }
        // Elapsed time is logged in whole seconds, rounded to nearest; for example, 12,600 ms
        // becomes 12.6 and is logged as "13".
        AnalyticsUtil.logEvent("gallery_show_time", "gallery_time", String.valueOf(Math.round((System.currentTimeMillis() - resumedAt) / 1000f)));
        super.onStop();
    }

    public final void updateTitle(int position) {
        int pos;
        // Shows a 1-based position over the page count, capping positions at or beyond the count.
        // With three pages, position 1 gives "2/3" and position 5 gives "3/3". An empty adapter
        // gives "0/0".
        if (position >= pagerAdapter.getCount()) {
            pos = pagerAdapter.getCount();
        } else {
            pos = position + 1;
        }
        mTitle.setText(pos + "/" + pagerAdapter.getCount());
    }
}
