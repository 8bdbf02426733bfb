/*
 * Quadratic Bezier evaluator for PointF animations, curving through the control point passed to
 * the constructor. It reuses one result object for every call.
 */
package com.sysazo.browser.widget.download;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class PointEvaluator  implements TypeEvaluator<PointF> {

    public PointF controlPoint;
    /**
     * The same instance is overwritten and returned on each frame. A caller must copy it to keep
     * an earlier value.
     */
    public PointF result = new PointF();

    public PointEvaluator(PointF point) {
        this.controlPoint = point;
    }
    @Override
    public PointF evaluate(float fraction, PointF startValue,
                           PointF endValue) {
        // B(t) = (1-t)²·start + 2t(1-t)·control + t²·end. At t=0 this gives start, at t=1 it gives
        // end, and at t=0.5 the weights are 0.25, 0.5 and 0.25.
        result.x = (1 - fraction) * (1 - fraction) * startValue.x + 2
                * fraction * (1 - fraction) * controlPoint.x + fraction * fraction
                * endValue.x;
        result.y = (1 - fraction) * (1 - fraction) * startValue.y + 2
                * fraction * (1 - fraction) * controlPoint.y + fraction * fraction
                * endValue.y;

        return result;
    }
}
