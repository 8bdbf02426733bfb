/*
 * Draws one filled, anti-aliased dot at a point set through setMPointF, which triggers a redraw.
 * Nothing is drawn until a point is set.
 */
package com.sysazo.browser.widget.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.common.util.DensityUtils;

import fb.facebook.video.downloader.R;

public class PointView extends View {

    public PointF point;

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * All constructors chain to the three-argument one, which replaces this default with 3dp in
     * pixels.
     */
    public float radius = 10;

    public PointView(Context context) {
        this(context,null);
    }

    public PointView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointView(Context context, @Nullable AttributeSet attrs,
                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The colour comes from a resource, read once when the view is constructed.
        paint.setColor(context.getResources().getColor(R.color.download_point_view_color));
        radius = DensityUtils.dp2px(3f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(point != null) {
            canvas.drawCircle(point.x,point.y,radius,paint);
        }
    }

    /**
     * Keeps a reference to the given point rather than a copy, then asks for a redraw. If the
     * point passed in is later changed, that change only shows on the next draw.
     */
    public void setMPointF(PointF point) {
        this.point = point;
        invalidate();
    }
}
