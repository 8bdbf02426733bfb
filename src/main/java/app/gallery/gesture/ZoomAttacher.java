/*
 * Keeps two matrices per ImageView: baseMatrix fits the drawable into the view, matrix holds the
 * user's zoom and pan, and their product is set as the image matrix. Touches go to
 * GalleryTouchHandler, whose pinch callbacks land in DragScaleHandler; every change runs
 * updateDisplayMatrix, which pulls the image back onto the view. A change of layout size, or a
 * call to update, recomputes the fit and drops the zoom. A FlingTask steps the pan once per frame
 * until its scroller finishes or cancelFling stops it.
 */
package app.gallery.gesture;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * Pinch-zoom, drag and fling for one ImageView. Touches go to a GalleryTouchHandler, which scales
 * through DragScaleHandler and moves matrix itself; a single tap is passed on as a click.
 */
public class ZoomAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    public final ImageView imageView;
    /**
     * The user's zoom and pan, applied after baseMatrix, which fits the image into the view.
     */
    public final Matrix matrix = new Matrix();
    /**
     * Holds the product of baseMatrix and matrix and is reused by getDrawMatrix, so no matrix is
     * allocated per frame.
     */
    public final Matrix baseMatrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();
    public final RectF displayRect = new RectF();
    public final float[] values = new float[9];
    /**
     * The zoom bounds are relative to the fitted size, since getScale reads only matrix and not
     * baseMatrix.
     */
    public float minScale = 1f;
    public float maxScale = 3f;

    public final GalleryTouchHandler dragDetector;
    public final GestureDetector tapDetector;
    public FlingTask flingTask;

    public boolean allowParentIntercept = true;
    public boolean blockParentIntercept;
    /**
     * Edge of the image that lies on the view's edge: 0 left, 1 right, 2 both, -1 none.
     */
    public int scrollEdge = 2;

    public ZoomAttacher(ImageView imageView) {
        this.imageView = imageView;
        // The MATRIX scale type makes the view draw with the image matrix set here instead of
        // fitting the image itself.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        dragDetector = new GalleryTouchHandler(imageView.getContext(), new DragScaleHandler());
        tapDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return ZoomAttacher.this.imageView.performClick();
            }
        });
        // Before the first layout the view measures zero, so the fit stays the identity until
        // onLayoutChange sees a new size.
        update();
    }

    public static GalleryTouchHandler getDragDetector(ZoomAttacher attacher) {
        return attacher.dragDetector;
    }

    public static void cancelFling(ZoomAttacher attacher) {
        if (attacher.flingTask != null) {
            // forceFinished makes a pending FlingTask return at its next run, and dropping the
            // reference lets a new fling start clean.
            attacher.flingTask.scroller.forceFinished(true);
            attacher.flingTask = null;
        }
    }

    public static FlingTask getFlingTask(ZoomAttacher attacher) {
        return attacher.flingTask;
    }

    /**
     * Fits the image into the view again and drops the zoom.
     */
    public void update() {
        baseMatrix.reset();
        Drawable drawable = imageView.getDrawable();
        int viewWidth = getViewWidth(imageView);
        int viewHeight = getViewHeight(imageView);
        if (drawable != null && viewWidth > 0 && viewHeight > 0) {
            // CENTER keeps the aspect ratio and centres the image: a 2000x1000 image in a
            // 1000x1000 view is scaled by 0.5 to 1000x500 and moved down 250.
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        matrix.reset();
        updateDisplayMatrix();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a size change refits; moving the view without resizing it keeps the user's zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView.getDrawable() == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The pager gets the touch back from GalleryTouchHandler when a drag reaches an edge.
            ViewParent parent = v.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            // A new finger stops any running fling, so the drag starts from where the image is
            // now.
            cancelFling(this);
        }
        // The tap detector sees every event, but only the answer from dragDetector decides whether
        // the touch is consumed.
        tapDetector.onTouchEvent(event);
        return dragDetector.onTouchEvent(event);
    }

    public float getScale() {
        matrix.getValues(values);
        // Reads the X scale alone, which works because onScale always scales both axes by the same
        // factor.
        return values[Matrix.MSCALE_X];
    }

    public Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies matrix after baseMatrix, so zoom and pan act in view coordinates; the
        // returned object is overwritten on the next call.
        drawMatrix.postConcat(matrix);
        return drawMatrix;
    }

    /**
     * Keeps the image on screen (centred on an axis where it is smaller than the view) and shows
     * the result.
     */
    public void updateDisplayMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            int viewWidth = getViewWidth(imageView);
            int viewHeight = getViewHeight(imageView);
            float deltaX = 0;
            float deltaY = 0;
            // Example: with view height 1000, an image 600 high with top 100 gets deltaY = 200 -
            // 100 = 100 and is centred; a taller image with top 50 moves up by 50.
            if (rect.height() <= viewHeight) {
                deltaY = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
            if (rect.width() <= viewWidth) {
                deltaX = (viewWidth - rect.width()) / 2 - rect.left;
                scrollEdge = 2;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
                scrollEdge = 0;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
                scrollEdge = 1;
            } else {
                scrollEdge = -1;
            }
            // The correction goes into matrix itself, so later gestures start from the clamped
            // position.
            matrix.postTranslate(deltaX, deltaY);
        }
        imageView.setImageMatrix(getDrawMatrix());
    }

    /**
     * Where the image is drawn in the view, or null without an image.
     */
    public RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // displayRect is shared, so a caller must copy it to keep the value past the next call.
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    public int getViewWidth(ImageView view) {
        // Padding is taken off so that fitting and clamping use the content area.
        return view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
    }

    public int getViewHeight(ImageView view) {
        return view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
    }

    /**
     * Receives the pinch from GalleryTouchHandler; the zoom stays between minScale and maxScale.
     */
    public class DragScaleHandler implements ScaleListener {

        public void onScale(float scaleFactor, float focusX, float focusY) {
            float scale = getScale();
            // Clamps the target scale, then turns it into a step: at scale 2.8 a factor of 1.2
            // would reach 3.36, so the step becomes 3 / 2.8, about 1.07; at a bound the step is 1
            // and nothing is redrawn.
            float factor = Math.max(minScale, Math.min(maxScale, scale * scaleFactor)) / scale;
            if (factor != 1f) {
                matrix.postScale(factor, factor, focusX, focusY);
                updateDisplayMatrix();
            }
        }

        public ZoomAttacher getOwner() {
            return ZoomAttacher.this;
        }
    }

    /**
     * Moves the image along the scroller's fling, one step per frame. currentX and currentY hold
     * the scroll offset of the last step.
     */
    public class FlingTask implements Runnable {
        public final OverScroller scroller;
        public int currentX;
        public int currentY;

        public FlingTask(Context context) {
            scroller = new OverScroller(context);
        }

        public ZoomAttacher getOwner() {
            return ZoomAttacher.this;
        }

        @Override
        public void run() {
            if (scroller.isFinished()) {
                return;
            }
            if (scroller.computeScrollOffset()) {
                int newX = scroller.getCurrX();
                int newY = scroller.getCurrY();
                // The image moves by the opposite of the scroller's step: a step from 0 to 30
                // translates it by -30.
                matrix.postTranslate(currentX - newX, currentY - newY);
                updateDisplayMatrix();
                currentX = newX;
                currentY = newY;
                // Reposts itself for the next animation frame while the scroller is still moving.
                imageView.postOnAnimation(this);
            }
        }
    }
}
