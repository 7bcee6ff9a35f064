/*
 * Stand-in for com.github.mikephil.charting.utils.MPPointF (MPAndroidChart, not served by the
 * registry), written from the app's graph classes.
 */
package com.github.mikephil.charting.utils;

import java.util.ArrayDeque;

/**
 * A point in pixels. Points handed out by {@link #getInstance} come from a small pool and go back
 * with {@link #recycleInstance}; a recycled point must not be used again.
 */
public class MPPointF {

    private static final int POOL_SIZE = 32;

    private static final ArrayDeque<MPPointF> POOL = new ArrayDeque<>();

    public float x;

    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        MPPointF point;
        synchronized (POOL) {
            point = POOL.poll();
        }
        if (point == null) {
            return new MPPointF(x, y);
        }
        point.x = x;
        point.y = y;
        return point;
    }

    public static void recycleInstance(MPPointF point) {
        if (point == null) {
            return;
        }
        synchronized (POOL) {
            if (POOL.size() < POOL_SIZE && !POOL.contains(point)) {
                POOL.push(point);
            }
        }
    }

    @Override
    public String toString() {
        return "MPPointF(" + x + ", " + y + ")";
    }
}
