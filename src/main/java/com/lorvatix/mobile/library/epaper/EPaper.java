package com.lorvatix.mobile.library.epaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorvatix.mobile.common.log.Logger;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Signature pad: touch input makes Bezier strokes, which can be undone, redone, cleared, drawn into
 * a bitmap, or replaced by replayed stroke data.
 *
 * <p>Stroke data, big-endian: int stroke count; per stroke float max width, float min width, float
 * smoothing ratio, int colour (ARGB), int point count (at least 1); per point float x, float y,
 * long time (ms), float pressure.
 */
public class EPaper extends View {
    private static final float MAX_STROKE_WIDTH = 6.5F;
    private static final float MIN_STROKE_WIDTH = 3;
    private static final float SMOOTHING_RATIO = 0.5F;
    /** Speed (see BezierPoint.computeSpeed) from which a segment is drawn at the min width. */
    private static final float MAX_SPEED = 10;

    private final ArrayList<BezierStroke> strokes = new ArrayList<>();
    private final ArrayList<BezierStroke> undone = new ArrayList<>();
    private final Paint paint = newPaint();
    private long replayStart;
    private final Runnable replayStep = () -> replayUpTo(SystemClock.uptimeMillis() - replayStart);
    private final ArrayDeque<BezierStroke> replayQueue = new ArrayDeque<>();
    private int replayIndex;
    private long replayFirstTime;
    private BezierStroke current;
    private int strokeColor = Color.BLACK;
    private boolean replaying;

    public EPaper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void undo() {
        moveLast(strokes, undone);
    }

    public void redo() {
        moveLast(undone, strokes);
    }

    public void clear() {
        strokes.clear();
        undone.clear();
        invalidate();
    }

    public boolean isReplaying() {
        return replaying;
    }

    /**
     * The strokes on a transparent background, or null when nothing is drawn.
     */
    public Bitmap getBitmap() {
        if (strokes.isEmpty()) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawStrokes(new Canvas(bitmap), newPaint());
        return bitmap;
    }

    /**
     * Shows the strokes of data (see the class comment) in place of the current drawing: at once, or
     * when animate is true in the points' recorded timing, replaying until the last point is drawn.
     *
     * @throws IllegalArgumentException when data does not decode; the drawing then stays as it was.
     */
    public void replay(byte[] data, boolean animate) {
        ArrayDeque<BezierStroke> decoded = decode(data);
        removeCallbacks(replayStep);
        strokes.clear();
        undone.clear();
        replayQueue.clear();
        replayQueue.addAll(decoded);
        replayIndex = 0;
        replayStart = SystemClock.uptimeMillis();
        replayFirstTime = decoded.isEmpty() ? 0 : decoded.peek().points.get(0).time;
        replaying = true;
        replayUpTo(animate ? 0 : Long.MAX_VALUE);
    }

    private void replayUpTo(long elapsed) {
        while (!replayQueue.isEmpty()) {
            BezierStroke source = replayQueue.peek();
            BezierPoint point = source.points.get(replayIndex);
            long due = point.time - replayFirstTime;
            if (due > elapsed) {
                postDelayed(replayStep, due - elapsed);
                invalidate();
                return;
            }
            if (replayIndex == 0) {
                current = new BezierStroke().configure(source.maxStrokeWidth, source.minStrokeWidth,
                        source.smoothingRatio, source.strokeColor);
                strokes.add(current);
            }
            addPoint(current, point);
            if (++replayIndex == source.points.size()) {
                replayQueue.poll();
                replayIndex = 0;
            }
        }
        replaying = false;
        invalidate();
    }

    private static ArrayDeque<BezierStroke> decode(byte[] data) {
        ArrayDeque<BezierStroke> decoded = new ArrayDeque<>();
        ByteBuffer in = ByteBuffer.wrap(data);
        try {
            int strokeCount = in.getInt();
            for (int s = 0; s < strokeCount; s++) {
                BezierStroke stroke = new BezierStroke().configure(in.getFloat(), in.getFloat(), in.getFloat(), in.getInt());
                int pointCount = in.getInt();
                if (pointCount < 1) {
                    throw decodeError("stroke " + s + " has no points");
                }
                for (int p = 0; p < pointCount; p++) {
                    stroke.addPoint(new BezierPoint().initialize(in.getFloat(), in.getFloat(), in.getLong(), in.getFloat(),
                            MotionEvent.TOOL_TYPE_UNKNOWN, 0, 0, 0, 0, 0, 0, 0, 0));
                }
                decoded.add(stroke);
            }
            if (strokeCount < 0 || in.hasRemaining()) {
                throw decodeError(strokeCount < 0 ? "negative stroke count" : "bytes after the last stroke");
            }
            return decoded;
        } catch (BufferUnderflowException e) {
            throw decodeError("data ends early");
        }
    }

    private static IllegalArgumentException decodeError(String reason) {
        Logger.error(EPaper.class, "Replay data does not decode: %s", reason);
        return new IllegalArgumentException("Replay data does not decode: " + reason);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (replaying) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new BezierStroke().configure(MAX_STROKE_WIDTH, MIN_STROKE_WIDTH, SMOOTHING_RATIO, strokeColor);
                strokes.add(current);
                undone.clear();
                // fall through: the down point starts the stroke
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                addPoint(current, new BezierPoint().initialize(event.getX(), event.getY(), event.getEventTime(),
                        event.getPressure(), event.getToolType(0), 0, 0, 0, 0, 0, 0,
                        event.getTouchMajor() / 2, event.getOrientation()));
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Adds point unless it repeats the stroke's last one, and fits the curve of the point before it
     * to its neighbours.
     */
    private static void addPoint(BezierStroke stroke, BezierPoint point) {
        List<BezierPoint> points = stroke.points;
        int last = points.size() - 1;
        if (last >= 0 && points.get(last).isAt(point.x, point.y)) {
            return;
        }
        stroke.addPoint(point);
        if (last >= 1) {
            points.get(last).fitCurve(points.get(last - 1), point, stroke.smoothingRatio);
        }
    }

    private void moveLast(List<BezierStroke> from, List<BezierStroke> to) {
        if (!from.isEmpty()) {
            to.add(from.remove(from.size() - 1));
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStrokes(canvas, paint);
    }

    /**
     * Each segment is sampled along its curve by BezierPoint.comparePoints; the faster it was drawn,
     * the closer its width to the stroke's min width.
     */
    private void drawStrokes(Canvas canvas, Paint paint) {
        float[] samples = new float[256];
        for (BezierStroke stroke : strokes) {
            List<BezierPoint> points = stroke.points;
            paint.setColor(stroke.strokeColor);
            if (points.size() == 1) {
                paint.setStrokeWidth(stroke.maxStrokeWidth);
                canvas.drawPoint(points.get(0).x, points.get(0).y, paint);
            }
            for (int i = 1; i < points.size(); i++) {
                BezierPoint from = points.get(i - 1);
                BezierPoint to = points.get(i);
                float speed = from.computeSpeed(to, stroke.smoothingRatio);
                // NaN and Infinity, from points at the same time, count as fastest.
                float slowness = speed < MAX_SPEED ? 1 - speed / MAX_SPEED : 0;
                paint.setStrokeWidth(stroke.minStrokeWidth + (stroke.maxStrokeWidth - stroke.minStrokeWidth) * slowness);
                int count = BezierPoint.comparePoints(from, to, samples);
                for (int j = 2; j + 1 < count; j += 2) {
                    canvas.drawLine(samples[j - 2], samples[j - 1], samples[j], samples[j + 1], paint);
                }
            }
        }
    }

    private static Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }
}
