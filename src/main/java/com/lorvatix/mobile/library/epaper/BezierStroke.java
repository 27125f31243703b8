/*
 * Groups a stroke's points in the order they are added, with its width range, smoothing ratio and
 * colour. configure sets the style and returns this. addPoint stores the reference itself, so
 * later changes to a point show in the stroke.
 */
package com.lorvatix.mobile.library.epaper;

import java.util.ArrayList;

class BezierStroke {
    ArrayList<BezierPoint> points;

    float maxStrokeWidth;
    float minStrokeWidth;
    float smoothingRatio;
    int strokeColor;

    BezierStroke() {
        points = new ArrayList<>();
    }

    BezierStroke configure(float maxStrokeWidth, float minStrokeWidth, float smoothingRatio, int strokeColor) {
        this.maxStrokeWidth = maxStrokeWidth;
        this.minStrokeWidth = minStrokeWidth;
        this.smoothingRatio = smoothingRatio;
        this.strokeColor = strokeColor;
        return this;
    }

    void addPoint(BezierPoint p) {
        points.add(p);
    }
}
