/*
 * Holds one sampled stroke point as mutable fields: position, pressure, tool, timestamp, arc
 * length, two control points and motion-sensor readings. Instances are reused through initialize
 * and copyFrom, which both return this for chaining. Point comparison and curve fitting go to
 * native methods in the library loaded when the class is first used, while distance and speed are
 * computed in Java.
 */
package com.lorvatix.mobile.library.epaper;

/**
 * Parameters of a Bezier point: position, pressure, tool, time, control points and sensor readings.
 */
class BezierPoint {
    float x;
    float y;
    float pressure;

    int tool;

    long time;
    float arcLength;
    float c1x;
    float c1y;
    float c2x;
    float c2y;
    float accX;
    float accY;
    float accZ;
    float gyrX;
    float gyrY;
    float gyrZ;
    float rad;
    float ori;

    static {
        // Runs once on first use of the class, so the native methods are bound before any call to
        // them.
        System.loadLibrary("epaper");
    }

    static native int _6766dfe42a39fded277919a36b7858c047f9900b(BezierPoint point1, BezierPoint point2, float[] out);

    native void _603267431f4ab14c87f9d31bb2fa07795359d7df(BezierPoint c1, BezierPoint c2, float smoothingRatio);

    /**
     * Passes straight to the native comparison; what the result and the out array hold is decided
     * there.
     */
    static int comparePoints(BezierPoint point1, BezierPoint point2, float[] out) {
        return _6766dfe42a39fded277919a36b7858c047f9900b(point1, point2, out);
    }

    /**
     * Speed is distance times 1000 over the time gap times smoothingRatio times 160. For example,
     * distance 16, a gap of 10 and ratio 0.1 give 16000 / 160 = 100. Equal times make the divisor
     * zero, which gives Infinity, or NaN when the points also coincide.
     */
    float computeSpeed(BezierPoint anotherPoint, float smoothingRatio) {
      return distanceTo(anotherPoint) * 1000 / (Math.abs(anotherPoint.time - this.time) * smoothingRatio * 160);
    }

    /**
     * Both control points collapse onto the point itself and arc length resets to zero, so the
     * point starts out as a curve of zero length.
     */
    BezierPoint initialize(float x, float y, long time,
                           float pressure, int tool, float accX, float accY, float accZ, float gyrX, float gyrY, float gyrZ, float rad, float ori) {
        this.x = x;
        this.y = y;
        this.time = time;
        this.pressure = pressure;
        this.tool = tool;
        this.arcLength = 0;
        this.c1x = x;
        this.c1y = y;
        this.c2x = x;
        this.c2y = y;
        this.accX = accX;
        this.accY = accY;
        this.accZ = accZ;
        this.gyrX = gyrX;
        this.gyrY = gyrY;
        this.gyrZ = gyrZ;
        this.rad = rad;
        this.ori = ori;
        return this;
    }

    /**
     * Copies every field, including arc length and control points, so the copy can stand in for
     * the source.
     */
    BezierPoint copyFrom(BezierPoint point) {
        this.x = point.x;
        this.y = point.y;
        this.pressure = point.pressure;
        this.tool = point.tool;
        this.time = point.time;
        this.c1x = point.c1x;
        this.c1y = point.c1y;
        this.c2x = point.c2x;
        this.c2y = point.c2y;
        this.arcLength = point.arcLength;
        this.accX = point.accX;
        this.accY = point.accY;
        this.accZ = point.accZ;
        this.gyrX = point.gyrX;
        this.gyrY = point.gyrY;
        this.gyrZ = point.gyrZ;
        this.rad = point.rad;
        this.ori = point.ori;
        return this;
    }

    /**
     * Runs the native fit with this point as the receiver, together with the two given points.
     */
    void fitCurve(BezierPoint c1, BezierPoint c2, float smoothingRatio) {
        _603267431f4ab14c87f9d31bb2fa07795359d7df(c1, c2, smoothingRatio);
    }

    /**
     * Uses exact float equality, so only identical coordinates match.
     */
    boolean isAt(float x, float y) {
        return this.x == x && this.y == y;
    }

    float distanceTo(BezierPoint point) {
        float dx = point.x - x;
        float dy = point.y - y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
