/*
 * Turns raw touch events on a zoomable gallery image into pinch scaling, drags and flings. Each
 * event goes first to a ScaleGestureDetector, whose scale factors are handed to the listener, then
 * through a switch that tracks the active pointer, decides when movement passes the touch slop and
 * translates the owner's matrix. On release a fast enough drag starts a fling bounded by how far
 * the image overflows the view. The listener must be a ZoomAttacher.DragScaleHandler, since it is
 * cast to one both for scaling and to reach its owner.
 */
package app.gallery.gesture;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public class GalleryTouchHandler {

	public final ScaleGestureDetector scaleDetector;

	/**
	 * Obtained on ACTION_DOWN and recycled on UP or CANCEL, so it is null between gestures, which
	 * every use checks for.
	 */
	public VelocityTracker velocityTracker;
	/**
	 * Becomes true once movement from the last focus reaches touchSlop, and stays true until the
	 * next ACTION_DOWN.
	 */
	public boolean isDragging;

	/**
	 * Position of the active pointer at the last applied move; each drag step is measured from
	 * here.
	 */
	public float lastFocusX;
	public float lastFocusY;

	public final float touchSlop;
	public final float minFlingVelocity;

	// Needed to track pointers (fingers)
	public int activePointerId = MotionEvent.INVALID_POINTER_ID;
	/**
	 * Index of activePointerId in the latest event, recomputed after each event; it can be -1 when
	 * that pointer is absent.
	 */
	public int activePointerIndex = 0;

	public ScaleListener listener;

	public GalleryTouchHandler(Context context, ScaleListener listener) {
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		touchSlop = configuration.getScaledTouchSlop();
		this.listener = listener;

		ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scaleFactor = detector.getScaleFactor();

				// A NaN or infinite factor would spoil the matrix, so the event is dropped and
				// reported as unhandled.
				if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
					return false;

				((ZoomAttacher.DragScaleHandler) GalleryTouchHandler.this.listener).onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
				return true;
			}

			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				// Returning true accepts every pinch so onScale keeps receiving updates.
				return true;
			}

			@Override
			public void onScaleEnd(ScaleGestureDetector detector) {
			}
		};
		scaleDetector = new ScaleGestureDetector(context, scaleListener);
	}

	/**
	 * getX(int) throws for an out-of-range index such as -1, so the first pointer's x is used
	 * instead.
	 */
	public final float getPointerX(MotionEvent event) {
		try {
			return event.getX(activePointerIndex);
		}catch (Exception ex) {
			return event.getX();
		}
	}

	public final float getPointerY(MotionEvent event) {
		try {
			return event.getY(activePointerIndex);
		}catch (Exception ex) {
			return event.getY();
		}
	}

	/**
	 * An IllegalArgumentException from either step is swallowed so a stray pointer index cannot
	 * crash the view; the event always counts as consumed so the view receives the rest of the
	 * gesture.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		try {
			scaleDetector.onTouchEvent(event);
			handleTouchAction(event);
		} catch (IllegalArgumentException iae) {

		}
		return true;
	}

	/**
	 *  Handles all the different events
	 */
	public final boolean handleTouchAction(MotionEvent event) {
        int action = event.getAction();

        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            // A new gesture starts with the first pointer as the active one.
            activePointerId = event.getPointerId(0);

            velocityTracker = VelocityTracker.obtain();
            if (null != velocityTracker) {
                velocityTracker.addMovement(event);
            }

            lastFocusX = getPointerX(event);
            lastFocusY = getPointerY(event);
            isDragging = false;
            break;

        case MotionEvent.ACTION_MOVE: {
            final float x = getPointerX(event);
            final float y = getPointerY(event);

            final float dx = x - lastFocusX;
            final float dy = y - lastFocusY;

            // Before a drag starts lastFocus is not updated, so small moves add up until the
            // offset reaches touchSlop; for example dx 6 and dy 8 give a distance of 10.
            if (!isDragging) {
                // Use Pythagoras to see if drag length is larger than
                // touch slop
                isDragging = Math.sqrt((dx * dx) + (dy * dy))
                        >= touchSlop;
            }

            if (isDragging) {
				ZoomAttacher owner = ((ZoomAttacher.DragScaleHandler) listener).getOwner();
				// During a pinch the scale path moves the image, so translation is skipped;
				// otherwise any running fling is cancelled because the finger now sets the
				// position.
				if (!ZoomAttacher.getDragDetector(owner).isScaleInProgress()) {
					ZoomAttacher.cancelFling(owner);
					owner.matrix.postTranslate(dx, dy);
					owner.updateDisplayMatrix();

					// Let the parent take the touch when dragging past an edge
					// (scroll edge 2: both, 0: left, 1: right)
					final ViewParent parent = owner.imageView.getParent();
					if (owner.allowParentIntercept && !ZoomAttacher.getDragDetector(owner).isScaleInProgress() && !owner.blockParentIntercept) {
						if ((owner.scrollEdge == 2
								|| (owner.scrollEdge == 0 && dx >= 1f)
								|| (owner.scrollEdge == 1 && dx <= -1f))
								&& parent != null) {
							// For example, with scrollEdge 0 a rightward move of at least one
							// pixel hands the touch back so the parent can scroll.
							parent.requestDisallowInterceptTouchEvent(false);
						}
					} else {
						// When parent interception is not allowed or is blocked, the parent is
						// told to keep out of this gesture.
						if (parent != null) {
							parent.requestDisallowInterceptTouchEvent(true);
						}
					}
				}

                // lastFocus advances only while dragging, so each later move applies just the
                // change since the previous one.
                lastFocusX = x;
                lastFocusY = y;

                if (null != velocityTracker) {
                    velocityTracker.addMovement(event);
                }
            }
            break;
        }

        case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture never flings; the tracker is simply released.
            activePointerId = MotionEvent.INVALID_POINTER_ID;
            // Recycle Velocity Tracker
            if (null != velocityTracker) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            break;

        case MotionEvent.ACTION_UP:
            activePointerId = MotionEvent.INVALID_POINTER_ID;
            if (isDragging) {
                if (null != velocityTracker) {
                    lastFocusX = getPointerX(event);
                    lastFocusY = getPointerY(event);

                    // Compute velocity in pixels per second
                    velocityTracker.addMovement(event);
                    velocityTracker.computeCurrentVelocity(1000);

                    final float vX = velocityTracker.getXVelocity();
                    final float vY = velocityTracker.getYVelocity();

                    // If the velocity is greater than minVelocity,
					// perform a fling
                    if ((Math.max(Math.abs(vX), Math.abs(vY))
                            >= minFlingVelocity)) {
						// A new FlingTask replaces any earlier one on the owner, and its scroller
						// is seeded from the current display rect.
						ZoomAttacher owner = ((ZoomAttacher.DragScaleHandler) listener).getOwner();
						owner.flingTask = owner.new FlingTask(owner.imageView.getContext());
						ZoomAttacher.FlingTask flingTask = ZoomAttacher.getFlingTask(owner);
						int viewWidth = owner.getViewWidth(owner.imageView);
						int viewHeight = owner.getViewHeight(owner.imageView);
						// Velocities are negated because the scroller moves a scroll offset that
						// runs opposite to the finger: a rightward flick raises rect.left and so
						// lowers startX.
						int velocityX = (int) -vX;
						int velocityY = (int) -vY;
						RectF rect = flingTask.getOwner().getDisplayRect();
						if (rect != null) {
							// startX is how far the image's left edge sits left of the view, so
							// rect.left -300 gives 300.
							int startX = Math.round(-rect.left);
							int minX;
							int maxX;
							// For example, an image 1500 wide in a 1000-wide view allows offsets 0
							// to 500; an image no wider than the view gets min and max equal to
							// startX, so it cannot move sideways.
							if (viewWidth < rect.width()) {
								maxX = Math.round(rect.width() - viewWidth);
								minX = 0;
							} else {
								maxX = startX;
								minX = maxX;
							}
							int startY = Math.round(-rect.top);
							int minY;
							int maxY;
							if (viewHeight < rect.height()) {
								maxY = Math.round(rect.height() - viewHeight);
								minY = 0;
							} else {
								maxY = startY;
								minY = maxY;
							}
							flingTask.currentX = startX;
							flingTask.currentY = startY;
							// Only fling when there is room to scroll
							if (startX != maxX || startY != maxY) {
								flingTask.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
							}
						}

						// The task is posted whether or not the scroller was started, and also
						// when the display rect is null.
						owner.imageView.post(ZoomAttacher.getFlingTask(owner));
                    }
                }
            }

            // Recycle Velocity Tracker
            if (null != velocityTracker) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            break;

        case MotionEvent.ACTION_POINTER_UP:
            // The lifted pointer's index comes from the action's index bits; the second finger
            // lifting gives index 1.
            final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                    >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            final int pointerId = event.getPointerId(pointerIndex);
            if (pointerId == activePointerId) {
                // This was our active pointer going up. Choose a new
                // active pointer and adjust accordingly.
                final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                activePointerId = event.getPointerId(newPointerIndex);
                // Resetting lastFocus to the new pointer keeps the next move from jumping by the
                // distance between fingers.
                lastFocusX = event.getX(newPointerIndex);
                lastFocusY = event.getY(newPointerIndex);
            }
            break;
        }

        // After UP or CANCEL this falls back to pointer id 0, and findPointerIndex returns -1 when
        // that id is absent, which getPointerX and getPointerY handle.
        activePointerIndex = event.findPointerIndex(
                activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);
        return true;
	}

	public boolean isScaleInProgress() {
		// True while this handler's scale detector is tracking a pinch.
		return scaleDetector.isInProgress();
	}

}
