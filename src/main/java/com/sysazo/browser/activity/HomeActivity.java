/*
 * Hosts the three-tab home screen: a view pager holding a BrowseFragment, a LinkFragment and a
 * MyFileFragment, with three tab views that switch pages through selectTab. initView builds the
 * pager, applies the tab requested by the launching intent and may show a GDPR consent dialog. Two
 * seconds later it loads ads and schedules an upgrade prompt. Events delivered to onEvent start
 * the download animation, run the clipboard link check, jump to the browse page, or schedule a
 * rating dialog. The interstitial in the static InterstitialHolder is shown when the download
 * animation ends and cleared when this activity is destroyed.
 */
package com.sysazo.browser.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import lib.ads.admob.AdLoader;
import lib.ads.admob.InterstitialHolder;
import lib.ads.admob.InterstitialLoadListener;
import app.AppContextHolder;
import app.config.ConfigManager;
import lib.app.feature.exit.ExitAdListener;
import lib.app.feature.exit.ExitAdManager;
import app.home.ClipboardLinkChecker;
import lib.app.feature.home.GdprAgreeClickListener;
import lib.app.feature.home.GdprDismissListener;
import app.home.PrivacyPolicyClickListener;
import app.upgrade.UpgradeDialogTask;
import app.util.ActivityUtil;
import app.common.util.DensityUtils;
import app.common.util.ResourceUtil;
import app.market.AdRegistry;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.sysazo.browser.AppApplication;
import com.sysazo.browser.activity.fb.HomePageAdapter;
import com.sysazo.browser.activity.fb.LinkFragment;
import com.sysazo.browser.activity.fb.MyFileFragment;
import com.sysazo.browser.activity.fb.browse.BrowseFragment;
import com.sysazo.browser.activity.settings.SettingsActivity;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.base.BaseActivity;
import com.sysazo.browser.base.BaseFragment;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.constant.EEventConstants;
import com.sysazo.browser.utils.ChannelUtil;
import com.sysazo.browser.utils.CommonUtil;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.widget.ClickColorSpan;
import com.sysazo.browser.widget.CustomViewPager;
import com.sysazo.browser.widget.dialog.CustomDialog;
import com.sysazo.browser.widget.download.DownloadAnimView;
import com.sysazo.utils.SPUtils;

import fb.facebook.video.downloader.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主界面，包含适配器，广告和gdpr dialog
 */
public class HomeActivity extends BaseActivity {

    /**
     * HomeActivity$$ViewBinder.bind fills the four bound fields and unbind sets them to null;
     * ll_tab_1 to ll_tab_3 map to pager pages 0 to 2 in onClick and selectTab.
     */
    @Bind(R.id.ij)
    public ViewGroup ll_tab_1;
    @Bind(R.id.ik)
    public ViewGroup ll_tab_2;
    @Bind(R.id.il)
    public ViewGroup ll_tab_3;
    @Bind(R.id.nm)
    public CustomViewPager viewpager;
    /**
     * Looked up again on each showDownloadAnim call instead of being bound at start.
     */
    public DownloadAnimView downloadAnim;
    /**
     * Created in initView and null before that; getFragment, onStart and the download-list event
     * all check for null.
     */
    public HomePageAdapter pageAdapter;
    public BrowseFragment browseFragment;
    /**
     * Tab index last requested through an intent; the position extra defaults to 1, the
     * LinkFragment page.
     */
    public int currentTab = 1;
    public LinkFragment linkFragment;
    /**
     * One shared Runnable, so every postDelayed call reuses the same message and rating fields.
     */
    public PraiseDialog praiseTask = new PraiseDialog();

    /**
     * Returns null until initView has created the adapter, instead of throwing.
     */
    public Fragment getFragment(int position) {
        return pageAdapter != null ? pageAdapter.getFragment(position) : null;
    }

    /**
     * 选择tab
     */
    public final void selectTab(int position) {
        // While pager item 1 is showing a LinkFragment whose download button is gone, the request
        // is ignored, so neither the highlight nor the page changes.
        int currItem = viewpager.getCurrentItem();
        if (currItem == 1) {
            BaseFragment fragmentByPos = pageAdapter.getFragment(currItem);
            if (fragmentByPos instanceof LinkFragment) {
                if (((LinkFragment) fragmentByPos).isDownloadButtonGone()) {
                    return;
                }
            }
        }
        // All three highlights are cleared first so that only one tab ends up selected; a position
        // outside 0 to 2 leaves no tab highlighted and the page unchanged.
        ActivityUtil.setViewSelected(ll_tab_1, false);
        ActivityUtil.setViewSelected(ll_tab_2, false);
        ActivityUtil.setViewSelected(ll_tab_3, false);

        switch (position) {
            case 0:
                ActivityUtil.setViewSelected(ll_tab_1, true);
                viewpager.setCurrentItem(0);
                break;
            case 1:
                ActivityUtil.setViewSelected(ll_tab_2, true);
                viewpager.setCurrentItem(1);
                break;
            case 2:
                ActivityUtil.setViewSelected(ll_tab_3, true);
                viewpager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.a5;
    }

    @Override
    public int getThemeColor() {
        return ResourceUtil.getColor(R.color.base_theme_color);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(View view) {
        setWindowFlag(false);

        // The list order fixes the page indices used throughout: 0 BrowseFragment, 1 LinkFragment,
        // 2 MyFileFragment. The instance initializer also keeps the first two in fields.
        pageAdapter = new HomePageAdapter(getSupportFragmentManager(), new ArrayList<BaseFragment>() {
            {
                browseFragment = new BrowseFragment();
                add(browseFragment);
                linkFragment = new LinkFragment();
                add(linkFragment);
                add(new MyFileFragment());
            }
        });
        viewpager.setAdapter(pageAdapter);
        viewpager.setScanScroll(false);
        // With three pages, a limit of 3 keeps every page's fragment alive while switching tabs.
        viewpager.setOffscreenPageLimit(3);

        // Reuses onNewIntent so the first launch and later launches pick the tab the same way; it
        // must run after setAdapter because selectTab reads the pager's current item and the
        // adapter.
        onNewIntent(getIntent());

        // The consent dialog appears only while the privacy_policy_dialog preference is true,
        // which is its default, and CommonUtil.isEU() holds; nothing in this method changes that
        // preference.
        if (SPUtils.getBoolean("privacy_policy_dialog", true) && CommonUtil.isEU()) {
            //弹出隐私政策（gdpr）
            View customView = View.inflate(this, R.layout.au, null);
            TextView tv_gdpr_desc = customView.findViewById(R.id.ls);
            // LinkMovementMethod lets the clickable span receive taps, and the transparent
            // highlight hides the tap background.
            tv_gdpr_desc.setMovementMethod(LinkMovementMethod.getInstance());
            tv_gdpr_desc.setHighlightColor(ResourceUtil.getColor(android.R.color.transparent));
            String textContent = ResourceUtil.getString(R.string.dialog_guide_privacy_policy_content);
            String clickTextPrivacyPolicy = ResourceUtil.getString(R.string.dialog_guide_privacy_policy_link_text);
            SpannableStringBuilder contentSpan = new SpannableStringBuilder(textContent);
            // Starting at offset 0 makes every occurrence of the link text in the content
            // clickable.
            addClickableSpan(textContent, clickTextPrivacyPolicy, contentSpan, new PrivacyPolicyClickListener(this), 0);
            tv_gdpr_desc.setText(contentSpan);
            // DISPLAY is logged at once, then the same map is overwritten with CANCEL before it is
            // passed to both dialog listeners, so they receive the CANCEL value.
            HashMap<String, String> gdprParams = new HashMap<>();
            gdprParams.put("dialog_event_type", "DISPLAY");
            AnalyticsUtil.logEventMap("gdpr", gdprParams);
            gdprParams.put("dialog_event_type", "CANCEL");

            new CustomDialog.Builder(this).setView(customView).setCustomStyle(CustomDialog.STYLE_GUIDE).setCloseIcon().setCancelable(false)
                    .setPositiveButton(getString(R.string.dialog_guide_privacy_policy_content_agree), new GdprAgreeClickListener(this, gdprParams)).setDismissListener(new GdprDismissListener(this, gdprParams)).create().show();
        }
        //延迟2s加载广告等
        AppApplication.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ActivityUtil.isActivityValid(HomeActivity.this)) {
                    if (ConfigManager.getInstance().isSwitchOn("video_play_ad_switch")) {
                        // A new interstitial is requested only when the static holder is empty, so
                        // one already loaded is kept.
                        if (InterstitialHolder.ad == null) {
                            InterstitialAd.load(AppContextHolder.getInstance().context, "YOUR_INTERSTITIAL_AD_UNIT_ID", ActivityUtil.createAdRequest(), new InterstitialLoadListener());
                        }
                    }

                    if (ConfigManager.getInstance().isSwitchOn("ad_exit_switch")) {
                        // Each run replaces the exit-ad loader in ExitAdManager's static field
                        // with a new one set to the large size.
                        ExitAdManager.loader = new AdLoader();
                        ExitAdManager.loader.size = AdLoader.AdSize.LARGE;
                        ExitAdManager.loader.load("YOUR_EXIT_AD_UNIT_ID");
                        ExitAdManager.loader.listener = new ExitAdListener();
                    }
                }
                AdRegistry.removeAdsWithoutHostApp();
                String apk_json = ConfigManager.getInstance().getConfigValue("upgrade_new_app");
                if (!TextUtils.isEmpty(apk_json)) {
                    // Posted another 2 s later, so the upgrade dialog task runs about 4 s after
                    // initView, and only when the upgrade_new_app config value is non-empty.
                    AppApplication.mainHandler.postDelayed(new UpgradeDialogTask(HomeActivity.this, apk_json), 2000);
                }
            }
        }, 2000);

    }

    /**
     * 展示下载动画
     */
    public void showDownloadAnim() {
        // Nothing starts once the activity is finishing: no animation and no ad.
        if (isFinishing()) {
            return;
        }
        downloadAnim = findViewById(R.id.eh);
        downloadAnim.setOnDownLoadAnimEnd(new DownloadAnimView.OnDownLoadAnimEnd() {
            @Override
            public void onEnd() {
                // When the animation ends, the download notice flag is stored,
                // EVT_GLOBAL_DOWNLOAD_NOTICE is posted, and the held interstitial is shown if one
                // has loaded.
                SPUtils.put("key_download_notice", true);
                EventUtil.post(EEventConstants.EVT_GLOBAL_DOWNLOAD_NOTICE);
                InterstitialAd ad = InterstitialHolder.ad;
                if (ad != null) {
                    ad.show(HomeActivity.this);
                }

            }
        });
        // The target point is 80 dp in from the right edge and one third of the way down the
        // screen; on a 1080 px wide screen at density 3, x = 1080 - 240 = 840.
        downloadAnim.startPointAnim(DensityUtils.getScreenWidth() - DensityUtils.dpToPx(80.0f), DensityUtils.getScreenHeight() / 3);
    }

    @Override
    public void onBackPressed() {
        // On the browse and file pages, back goes to that page's fragment and the activity never
        // calls super, so back does not finish it directly; on the link page it shows the app exit
        // dialog.
        if (viewpager.getCurrentItem() == 0) {
            pageAdapter.getFragment(0).onBackPressed();
        } else if (viewpager.getCurrentItem() == 2) {
            pageAdapter.getFragment(2).onBackPressed();
        } else {
            AppApplication.showExitDialog(HomeActivity.this);
        }
    }

    /**
     * The view binder wires this through debouncing listeners; each tab id maps to its page index.
     */
    @OnClick({R.id.ij, R.id.ik, R.id.il})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ij:
                selectTab(0);
                break;
            case R.id.ik:
                selectTab(1);
                break;
            case R.id.il:
                selectTab(2);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static interstitial makes the next initView run request a fresh one.
        if (InterstitialHolder.ad != null) {
            InterstitialHolder.ad = null;
        }
    }

    /**
     * 事件监听
     */
    @Override
    public void onEvent(EventInfo event) {
        switch (event.getId()) {
            case EEventConstants.EVT_GLOBAL_DOWNLOAD_START:
                showDownloadAnim();
                break;
            case EEventConstants.EVT_GET_DOWNLOAD_LIST:
                // The clipboard check runs only after initView has built the adapter.
                if (pageAdapter != null) {
                    AppApplication.mainHandler.post(new ClipboardLinkChecker(this));
                }
                break;
            case EEventConstants.EVT_LINK_GO_URL:
                // Switches to page 0, the BrowseFragment.
                selectTab(0);
                break;
            case EEventConstants.EVT_DOWNLOAD_SUCCESS:
                // The rating dialog is scheduled 3 s after each successful download until
                // has_5_star is set, which PraiseDialog does as soon as it runs.
                if (!SPUtils.getBoolean("has_5_star")) {
                    AppApplication.mainHandler.postDelayed(praiseTask, 3000);
                }
                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing position extra selects tab 1; the value is also kept in currentTab.
        currentTab = intent.getIntExtra("position", 1);
        selectTab(currentTab);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the activity starts, the clipboard is checked for a link, but only once the
        // adapter exists.
        if (pageAdapter != null) {
            AppApplication.mainHandler.post(new ClipboardLinkChecker(this));
        }
    }

    /**
     * 给文本中每处出现的链接文字加上可点击的主题色span
     */
    public final void addClickableSpan(String text, String linkText, SpannableStringBuilder builder, ClickColorSpan.OnClickListener onClickListener, int start) {
        // E.g. text "a b a" with link "a" marks offsets 0 and 4.
        final int matchStart = text.indexOf(linkText, start);
        // indexOf returns -1 when there is no further match, which ends the recursion.
        if (matchStart != -1) {
            builder.setSpan(new ClickColorSpan(ResourceUtil.getColor(R.color.base_theme_color), onClickListener), matchStart, matchStart + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching again from matchStart + 1 also finds overlapping occurrences; recursion depth
            // equals the number of matches.
            addClickableSpan(text, linkText, builder, onClickListener, matchStart + 1);
        }
    }


    /**
     * Rating prompt posted as a Runnable; message is read when it runs and reset afterwards, and
     * rating holds the 0-based index of the last tapped star.
     */
    public class PraiseDialog implements Runnable {

        public String message;
        public int rating;

        public PraiseDialog() {
        }

        @Override
        public void run() {
            if (!HomeActivity.this.isFinishing()) {
                // has_5_star is set before the dialog is built, so later download successes stop
                // scheduling this prompt even if the user never answers.
                SPUtils.put("has_5_star", true);
                AnalyticsUtil.logEvent("praise_dialog", "praise_pv");
                View view = ResourceUtil.inflate(R.layout.at);
                final TextView tipsTextView = view.findViewById(R.id.ll);
                final Button thumbButton = view.findViewById(R.id.k6);
                final ImageView starImage = view.findViewById(R.id.f_);
                // The submit button stays disabled until a star is tapped, so a tap sets rating
                // before the button can read it.
                thumbButton.setEnabled(false);
                final ImageView starA = view.findViewById(R.id.fz);
                final ImageView starB = view.findViewById(R.id.g0);
                final ImageView starC = view.findViewById(R.id.g1);
                final ImageView starD = view.findViewById(R.id.g2);
                final ImageView starE = view.findViewById(R.id.g3);
                final List<ImageView> stars = new ArrayList<>();
                stars.add(starA);
                stars.add(starB);
                stars.add(starC);
                stars.add(starD);
                stars.add(starE);
                // Only the fifth star pulses, scaling between 0.9 and 1.1 over each 1000 ms cycle
                // without end.
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(starE, PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1.1f, 0.9f), PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1.1f, 0.9f));
                animator.setRepeatMode(-1);
                animator.setDuration(1000);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.start();
                // An empty message keeps the layout's default tip text; message is cleared at the
                // end of run, so a custom message applies to one showing only.
                if (!TextUtils.isEmpty(message)) {
                    tipsTextView.setText(message);
                }
                View.OnClickListener clickListener;
                // Closing the dialog logs praise_close and sets has_5_star again.
                final CustomDialog dialog = new CustomDialog.Builder(HomeActivity.this).setView(view).setCustomStyle(CustomDialog.STYLE_GUIDE).setButtonContainerVisible(View.GONE).setCloseIcon().setCancelable(false).setDismissListener(new CustomDialog.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        AnalyticsUtil.logEvent("praise_dialog", "praise_close");
                        SPUtils.put("has_5_star", true);
                    }
                }).create();
                dialog.show();
                // Each star gets its own listener that captures its index; tapping index 2 (the
                // third star) paints stars 0 to 2 orange and 3 to 4 white, shows the three-star
                // picture and sets rating to 2.
                for (int i = 0; i < stars.size(); ++i) {
                    final int index = i;
                    clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            thumbButton.setEnabled(true);
                            for (int i = 0; i < stars.size(); ++i) {
                                if (i <= index) {
                                    stars.get(i).setImageDrawable(ResourceUtil.getDrawable(R.drawable.dialog_guide_5_star_orange_c));
                                } else {
                                    stars.get(i).setImageDrawable(ResourceUtil.getDrawable(R.drawable.dialog_guide_5_star_white_c));
                                }
                            }
                            // Indices 0 and 1 share the one-star picture.
                            if (index < 2) {
                                starImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.dialog_5_star_1_b));
                            } else if (index == 2) {
                                starImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.dialog_5_star_3_b));
                            } else if (index == 3) {
                                starImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.dialog_5_star_4_b));
                            } else if (index == 4) {
                                starImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.dialog_5_star_5_b));
                            }
                            rating = index;
                        }
                    };
                    stars.get(i).setOnClickListener(clickListener);
                }
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ratings are 0-based, so stars one to four (rating 0 to 3) open a
                        // feedback email and only the fifth star (rating 4) calls
                        // ChannelUtil.rateUs.
                        if (rating <= 3) {
                            SettingsActivity.sendFeedbackEmail(getHomeActivity(), "", "");
                        } else {
                            ChannelUtil.rateUs(getHomeActivity());
                        }
                        dialog.forceDismiss();
                    }
                };
                thumbButton.setOnClickListener(clickListener);
            }
            // Runs even when the activity was finishing and no dialog appeared.
            message = "";
        }

        /**
         * Gives the anonymous listeners an explicit reference to the enclosing activity.
         */
        final HomeActivity getHomeActivity() {
            return HomeActivity.this;
        }
    }
}
