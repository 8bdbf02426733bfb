/*
 * Plays a short download cue on a child image. First a bounce in scale, then a drop toward the
 * bottom of the screen, then a scale pop. After that, a half-second hide shrinks, fades and moves
 * the image off the bottom edge. When the hide ends, HideAnimEndListener makes the image invisible
 * and calls animEndListener. Each call to startPointAnim stops any run in progress and builds
 * fresh animator sets.
 */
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

public class DownloadAnimView extends FrameLayout {

    /**
     * Found in onFinishInflate, so this view must be inflated from a layout that has that child.
     * Built in code, it stays null and startPointAnim fails.
     */
    public ImageView imageView;

    public AnimatorSet showAnimator;

    /**
     * Started from the show set's end listener, not together with it.
     */
    public AnimatorSet hideAnimator;

    /**
     * Called by HideAnimEndListener once the hide finishes.
     */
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
        PointF startPoint = new PointF();
        PointF endPoint = new PointF();
        startPoint.x = x;
        startPoint.y = y;
        //end point, also used as the control point
        endPoint.x = x;
        //leave a margin between the image bottom and the screen bottom
        endPoint.y = DensityUtils.getScreenHeight() - ResourceUtil.getDimensionPixelSize(R.dimen.bl) - imageView.getHeight();

        // Listeners are removed before end(). Otherwise ending the old show set would start a
        // hide, and ending the old hide would hide the image and call onEnd for the run being
        // replaced.
        imageView.clearAnimation();
        if(showAnimator != null) {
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

        // Undoes what a previous hide left behind: the image was invisible, faded out and moved
        // off screen.
        imageView.setVisibility(VISIBLE);
        imageView.setY(y);
        imageView.setAlpha(1f);

        if(showAnimator != null) {
            PropertyValuesHolder popScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1.2f, 1f);
            PropertyValuesHolder popScaleY = PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1.2f, 1f);
            ObjectAnimator popAnimator = ObjectAnimator.ofPropertyValuesHolder(imageView, popScaleX, popScaleY).setDuration(500);

            PropertyValuesHolder bounceScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1f);
            PropertyValuesHolder bounceScaleY = PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1f);
            ObjectAnimator bounceAnimator = ObjectAnimator.ofPropertyValuesHolder(imageView, bounceScaleX, bounceScaleY).setDuration(500);
            bounceAnimator.setInterpolator(new BounceInterpolator());

            // endPoint is both the end and the control point. The curve thus eases out: at
            // fraction 0.5 the start keeps a weight of 0.25, so y is already 75% of the way down.
            // x stays fixed because both points share it.
            ObjectAnimator pointAnimator = ObjectAnimator.ofObject(imageView, "mPointF", new PointEvaluator(endPoint), startPoint, endPoint);
            pointAnimator.setDuration(300);
            pointAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    PointF point = (PointF) animation.getAnimatedValue();
                    // Only y is applied to the image. The evaluator's x is never used.
                    imageView.setY(point.y);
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
                        PropertyValuesHolder shrinkScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
                        PropertyValuesHolder shrinkScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
                        ObjectAnimator shrinkAnimator = ObjectAnimator.ofPropertyValuesHolder(imageView, shrinkScaleX, shrinkScaleY);
                        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f);
                        // Moves from wherever the drop and pop left the image down to the full
                        // screen height, which puts it below the visible area.
                        ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(imageView, "Y", imageView.getY(), DensityUtils.getScreenHeight());
                        hideAnimator.play(shrinkAnimator)
                                .with(alphaAnimator)
                                .with(translateYAnimator);
                        hideAnimator.addListener(new HideAnimEndListener(DownloadAnimView.this));
                        hideAnimator.setDuration(500);
                        hideAnimator.start();
                    }
                }
            });

            // Plays bounceAnimator first, then the 300 ms drop, then popAnimator: 500+300+500
            // = 1300 ms before the 500 ms hide.
            showAnimator.play(pointAnimator).before(popAnimator).after(bounceAnimator);
            // The show set must finish before the hide can start, because the hide is built in the
            // show set's onAnimationEnd.
            showAnimator.start();
        }
    }
}
