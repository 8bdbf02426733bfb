/*
 * Shows a page's video full screen and adds swipe controls for volume and brightness.
 * onShowCustomView hides the page view, puts the video view into a FullscreenHolder laid over the
 * activity's decor view, forces landscape and the full-screen window flag, and posts a full-screen
 * event. onHideCustomView undoes these steps and tells the stored callback that the view is
 * hidden. The two methods share customView, customVideoView, customViewCallback and
 * fullscreenHolder, and customVideoView is non-null while a video is shown. FullscreenHolder is an
 * inner class that reads customView and activity from its controller to decide whether to handle
 * gestures and to change the window's brightness.
 */
package com.sysazo.browser.widget.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.Method;

import app.config.BrowserSettings;
import app.util.ActivityUtil;
import app.common.util.DensityUtils;
import app.log.ErrorLogger;

import com.sysazo.browser.constant.EEventConstants;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.webcore.MixedWebView;

import fb.facebook.video.downloader.R;

public class CustomViewController {

    /**
     * The video full-screen setting read when a video was shown; onHideCustomView writes it back.
     */
    public boolean savedVideoFullscreen = false;

    /**
     * Page view passed to onShowCustomView; it is set GONE while the video is full screen and made
     * VISIBLE again on hide.
     */
    public View customView;
    /**
     * Video view placed in the holder; non-null means a video is showing, and both methods check
     * it before doing their work.
     */
    public View customVideoView;
    /**
     * Held as Object and called through reflection, so any object with a public no-argument
     * onCustomViewHidden method works as the callback.
     */
    public Object customViewCallback;

    public FullscreenHolder fullscreenHolder;

    public Activity activity;

    public CustomViewController(Activity activity) {
        this.activity = activity;
    }

    public void onHideCustomView() {
        try {
            // Runs before the empty check, so even a call with nothing shown writes back the last
            // saved setting, which is false before any show.
            BrowserSettings.setVideoFullscreen(savedVideoFullscreen);

            if (customVideoView == null)
                return;

            if (customView != null) {
                customView.setVisibility(View.VISIBLE);
                customView = null;
            }

            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

            // Removing the holder takes the video view and its gesture handling out of the window
            // together.
            decor.removeView(fullscreenHolder);

            fullscreenHolder = null;
            customVideoView = null;
            activity.invalidateOptionsMenu();

            // getMethod finds only public methods; if the callback has none named
            // onCustomViewHidden, the exception is logged and the orientation, flag and event
            // steps below are skipped.
            Method method = customViewCallback.getClass().getMethod("onCustomViewHidden");
            method.invoke(customViewCallback);//回调自定义视图隐藏
            // Hands orientation back to the system after the forced landscape.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            EventUtil.post(EEventConstants.EVT_PAGE_VIDEO_FULL_SCREEN, false);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * A call refused by the already-shown check leaves customView and savedVideoFullscreen as the
     * shown view set them.
     */
    public void onShowCustomView(View view, View videoView, Object customViewCallback) {
        try {
            // A second show while one is active is refused: the new caller's callback is told its
            // view is hidden at once, and no view or window state changes.
            if (customVideoView != null) {
                try {
                    Method method = customViewCallback.getClass().getMethod("onCustomViewHidden");
                    method.invoke(customViewCallback);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }

            customView = view;
            // Saved before the setting is forced on, so the hide can restore the earlier value.
            savedVideoFullscreen = BrowserSettings.isVideoFullscreen();

            BrowserSettings.setVideoFullscreen(true);

            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

            fullscreenHolder = new FullscreenHolder(activity);
            FrameLayout.LayoutParams fullscreenParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Added to the decor view, so the holder covers the whole window above the activity's
            // content.
            decor.addView(fullscreenHolder, fullscreenParams);
            fullscreenHolder.addVideoView(videoView);
            customVideoView = videoView;
            this.customViewCallback = customViewCallback;
            activity.invalidateOptionsMenu();
            view.setVisibility(View.GONE);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            EventUtil.post(EEventConstants.EVT_PAGE_VIDEO_FULL_SCREEN, true);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Non-static inner class: it uses the controller's customView and activity, so it depends on
     * the controller that created it.
     */
    public class FullscreenHolder extends FrameLayout implements GestureDetector.OnGestureListener {

        /**
         * Gesture kinds picked once per swipe in onScroll; PROGRESS is recorded but changes
         * nothing.
         */
        public static final int FINGER_BEHAVIOR_PROGRESS = 1;
        public static final int FINGER_BEHAVIOR_VOLUME = 2;
        public static final int FINGER_BEHAVIOR_BRIGHTNESS = 3;

        public GestureDetector gestureDetector;
        public FrameLayout videoContainer;

        public LinearLayout gestureOverlay;
        public TextView gestureHintText;
        public ImageView gestureHintIcon;
        public ProgressBar gestureProgress;

        public AudioManager audioManager;
        public int maxVolume;
        /**
         * Music volume kept as a float, so fractional steps from small scroll distances add up
         * between events.
         */
        public float startVolume;
        public int maxBrightness;
        /**
         * -1 means not yet read; onDown fills it once from the system brightness setting, and
         * after that each brightness swipe starts from the value the last one left.
         */
        public float startBrightness = -1;
        /**
         * Edge margins in pixels from DensityUtils.dp; onScroll applies the long one at top and
         * bottom in landscape and at left and right in portrait.
         */
        public int edgeMarginShort;
        public int edgeMarginLong;
        /**
         * -1 until the first scroll of a touch picks a kind.
         */
        public int touchBehavior;

        public FullscreenHolder(Context ctx) {
            super(ctx);
            inflate(ctx, R.layout.c0, this);

            videoContainer = findViewById(R.id.e5);
            gestureOverlay = findViewById(R.id.h7);
            gestureHintText = findViewById(R.id.ki);
            gestureHintIcon = findViewById(R.id.kg);
            gestureProgress = findViewById(R.id.kh);

            gestureDetector = new GestureDetector(ctx, this);

            audioManager = (AudioManager) ctx.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Matches the 0 to 255 range of the system SCREEN_BRIGHTNESS setting read in onDown.
            maxBrightness = 255;
            edgeMarginShort = DensityUtils.dp(0);
            edgeMarginLong = DensityUtils.dp(50);
        }

        public void addVideoView(View v) {
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoContainer.addView(v, layoutParams);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // When the shown page is a MixedWebView, gestures are handled only if its URL contains
            // youtube.com; otherwise touches go straight to the children. A customView of any
            // other type always gets the gestures.
            if (customView instanceof MixedWebView) {
                String url = ((MixedWebView) customView).getUrl();
                if (TextUtils.isEmpty(url) || !url.contains("youtube.com")) {
                    return super.dispatchTouchEvent(ev);
                }
            }

            gestureDetector.onTouchEvent(ev);
            // Once the finger lifts, a visible hint overlay is hidden after 1500 ms, unless a new
            // touch's onDown cancels that first.
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                if (gestureOverlay.getVisibility() == View.VISIBLE) {
                    gestureOverlay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked because the holder may have left the window during the
                            // delay.
                            if (ActivityUtil.isAttached(gestureOverlay))
                                gestureOverlay.setVisibility(GONE);
                        }
                    }, 1500);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Clears the hide posted on the last lift, so the overlay stays up during a new swipe.
            if (gestureOverlay != null)
                gestureOverlay.getHandler().removeCallbacksAndMessages(null);
            touchBehavior = -1;
            // Each touch starts from the current stream volume, so changes made elsewhere are
            // picked up.
            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            try {
                if (startBrightness < 0)
                    startBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            int width = getWidth(), height = getHeight();
            int marginH = width > height ? edgeMarginShort : edgeMarginLong;
            int marginV = width > height ? edgeMarginLong : edgeMarginShort;
            // A swipe counts only if it starts inside the margins; a zero width or height, as
            // before layout, also makes it ignored.
            if (width <= 0 || height <= 0 || e1.getX() < marginH || e1.getX() > width - marginH || e1.getY() < marginV || e1.getY() > height - marginV) {
                return false;
            }

            if (touchBehavior < 0) {
                float offsetX = e2.getX() - e1.getX();
                float offsetY = e2.getY() - e1.getY();
                // Ties count as horizontal. Vertical swipes starting on the left half (x at most
                // width / 2, integer division) set brightness, those on the right half set volume;
                // the choice holds until the next onDown.
                if (Math.abs(offsetX) >= Math.abs(offsetY)) {
                    touchBehavior = FINGER_BEHAVIOR_PROGRESS;
                } else if (e1.getX() <= width / 2) {
                    touchBehavior = FINGER_BEHAVIOR_BRIGHTNESS;
                } else {
                    touchBehavior = FINGER_BEHAVIOR_VOLUME;
                }
            }

            switch (touchBehavior) {
                case FINGER_BEHAVIOR_PROGRESS:
                    break;

                case FINGER_BEHAVIOR_VOLUME:
                    // distanceY is the previous y minus the current one, so an upward swipe is
                    // positive and raises the volume. Example: height 1000, maxVolume 15,
                    // distanceY 20 gives +0.3; from 7.0 that is 7.3, set as 7, and 7.3 is kept for
                    // the next step.
                    float newVol = startVolume + (distanceY / height) * maxVolume;
                    if (newVol <= 0)
                        newVol = 0;
                    if (newVol >= maxVolume)
                        newVol = maxVolume;
                    // Flag 0 asks for no system volume panel; the overlay shows the level instead.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(newVol), 0);
                    updateControllerUI(maxVolume, Math.round(newVol));
                    startVolume = newVol;
                    break;

                case FINGER_BEHAVIOR_BRIGHTNESS:
                    try {
                        // Kept as a float like the volume, so slow swipes build up. Example:
                        // height 1000, distanceY 10 gives +2.55.
                        float brightness = startBrightness + (distanceY / height) * maxBrightness;
                        // If the system read failed, startBrightness is still -1 here, and the
                        // result is clamped to 0 unless the step is larger than 1.
                        if (brightness <= 0)
                            brightness = 0;
                        if (brightness >= maxBrightness)
                            brightness = maxBrightness;
                        Window window = activity.getWindow();
                        WindowManager.LayoutParams lp = window.getAttributes();
                        // Sets only this window's brightness, as a fraction from 0 to 1, and
                        // leaves the system setting unchanged. Example: 127.5 gives 0.5.
                        lp.screenBrightness = brightness / maxBrightness;
                        window.setAttributes(lp);
                        updateControllerUI(maxBrightness, Math.round(brightness));
                        startBrightness = brightness;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        /**
         * Label and icon change only for brightness and volume; the bar and the overlay are
         * updated for any kind.
         */
        public void updateControllerUI(int max, int value) {
            if (touchBehavior == FINGER_BEHAVIOR_BRIGHTNESS) {
                gestureHintText.setText(com.sysazo.videoplayer.R.string.video_brightness);
                gestureHintIcon.setImageResource(R.drawable.video_ic_brightness_hint);
            } else if (touchBehavior == FINGER_BEHAVIOR_VOLUME) {
                gestureHintText.setText(com.sysazo.videoplayer.R.string.video_volume);
                gestureHintIcon.setImageResource(R.drawable.video_ic_sound_hint);
            }

            gestureProgress.setMax(max);
            gestureProgress.setProgress(value);
            gestureOverlay.setVisibility(VISIBLE);
        }
    }
}
