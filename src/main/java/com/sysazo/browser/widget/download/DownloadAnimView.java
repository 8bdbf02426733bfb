package com.sysazo.browser.widget.download;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.common.util.DensityUtils;
import app.common.util.ResourceUtil;

import fb.facebook.video.downloader.R;

/**
 * Animates an image from a tap point down toward the screen bottom, then shrinks and fades it off
 * screen, and notifies the listener when it ends.
 */
public class DownloadAnimView extends FrameLayout {

    public ImageView imageView;

    public AnimatorSet showAnimator;

    public AnimatorSet hideAnimator;

    public OnDownLoadAnimEnd animEndListener;

    public interface OnDownLoadAnimEnd {
        void onEnd();
    }

    public DownloadAnimView(Context context) {
        this(context,null);
    }

    public DownloadAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        imageView = findViewById(R.id.fd);
        showAnimator = new AnimatorSet();
        hideAnimator = new AnimatorSet();
    }


    public void setOnDownLoadAnimEnd(OnDownLoadAnimEnd end) {
        this.animEndListener = end;
    }

    public void startPointAnim(float x,float y) {
        PointF point_1 = new PointF();
        PointF point_2 = new PointF();
        point_1.x = x;
        point_1.y = y;
        //end point, also used as the control point
        point_2.x = x;
        //leave a margin between the image bottom and the screen bottom
        point_2.y = DensityUtils.getScreenHeight() - ResourceUtil.getDimensionPixelSize(R.dimen.bl) - imageView.getHeight();

        imageView.clearAnimation();
        if(showAnimator != null) {
            // Listeners are removed before end(), so stopping a previous run does not start its
            // hide phase or call the end listener.
            showAnimator.removeAllListeners();
            showAnimator.end();
            showAnimator.cancel();
            showAnimator = new AnimatorSet();
        }
        if (hideAnimator != null) {
            hideAnimator.removeAllListeners();
            hideAnimator.end();
            hideAnimator.cancel();
            hideAnimator = new AnimatorSet();
        }

        imageView.setVisibility(VISIBLE);
        // Resets position and alpha, which an earlier hide run may have left faded and off screen.
        imageView.setY(y);
        imageView.setAlpha(1f);

        if(showAnimator != null) {
            PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1.2f, 1f);
            PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1.2f, 1f);
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(imageView, holder1, holder2).setDuration(500);

            PropertyValuesHolder holder4 = PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1f);
            PropertyValuesHolder holder5 = PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1f);
            ObjectAnimator objectAnimator2 = ObjectAnimator.ofPropertyValuesHolder(imageView, holder4, holder5).setDuration(500);
            objectAnimator2.setInterpolator(new BounceInterpolator());

            // The control point equals the end point, so the path is a straight line with x
            // unchanged.
            ObjectAnimator pointAnimator = ObjectAnimator.ofObject(imageView, "mPointF", new PointEvaluator(point_2), point_1, point_2);
            pointAnimator.setDuration(300);
            pointAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    PointF p = (PointF) animation.getAnimatedValue();
                    // Only y is applied to the image.
                    imageView.setY(p.y);
                }
            });
            // Each run fills new sets, so the animators and listeners of an earlier run stay out.
            showAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (hideAnimator != null) {
                        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
                        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
                        ObjectAnimator objectAnimator1 = ObjectAnimator.ofPropertyValuesHolder(imageView, holder1, holder2);
                        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f);
                        // The hide phase starts from wherever the drop left the image and ends at
                        // the screen bottom.
                        ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(imageView, "Y", imageView.getY(), DensityUtils.getScreenHeight());
                        hideAnimator.play(objectAnimator1)
                                .with(alphaAnimator)
                                .with(translateYAnimator);
                        hideAnimator.addListener(new HideAnimEndListener(DownloadAnimView.this));
                        // The set's duration overrides its children, so all three run for 500 ms
                        // together.
                        hideAnimator.setDuration(500);
                        hideAnimator.start();
                    }
                }
            });

            // Plays objectAnimator2 first, then the 300 ms drop, then objectAnimator: 500+300+500
            // = 1300 ms before the 500 ms hide.
            showAnimator.play(pointAnimator).before(objectAnimator).after(objectAnimator2);
            showAnimator.start();
        }
    }
}
