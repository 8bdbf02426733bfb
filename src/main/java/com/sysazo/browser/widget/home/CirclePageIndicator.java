/*
 * Draws one circle per adapter page of a ViewPager in a centered row and redraws when the selected
 * page changes. setViewPager records the current page and listens for page changes. onDraw reads
 * the adapter count on each draw, so a change in page count shows on the next redraw.
 */
package com.sysazo.browser.widget.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.common.util.DensityUtils;

/**
 * One dot per pager page, outlined in the stroke color: the current page is filled dark gray, the
 * others in the page color.
 */
public class CirclePageIndicator extends View {

    public ViewPager viewPager;
    public int currentPage;
    public Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixel radius converted from 3dp; circle centers are three radii apart.
     */
    public float radius;

    public CirclePageIndicator(Context context) {
        super(context);
        radius = DensityUtils.dp2px(3);
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setColor(Color.DKGRAY);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        currentPage = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                invalidate();
            }
        });
        invalidate();
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is one circle's diameter plus 2px so the outline is not clipped; width comes from
        // the parent's spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (radius * 2) + 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a pager with an adapter has been set.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        float gap = radius * 3;
        // Centers the row. Example: width 100, radius 3 and 3 pages give gap 9, first x = (100 -
        // 18) / 2 = 41, and centers at 41, 50 and 59.
        float x = (getWidth() - gap * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // The fill is drawn first and the outline on top of it.
            canvas.drawCircle(x + gap * i, y, radius, i == currentPage ? fillPaint : pagePaint);
            canvas.drawCircle(x + gap * i, y, radius, strokePaint);
        }
    }
}
