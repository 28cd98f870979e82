package com.belnolio.common;

/**
 * 带时间的x、y坐标
 */
public class TimedPoint {
    public final float x;
    public final float y;

    public final long timestamp;

    public TimedPoint(float x, float y) {
        this.x = x;
        this.y = y;
        this.timestamp = System.currentTimeMillis();
    }

    public float distanceTo(TimedPoint that) {
        return (float) Math.sqrt(Math.pow(that.x - this.x, 2) + Math.pow(that.y - this.y, 2));
    }

    /**
     * 两点之间的速度
     */
    public float speedTo(TimedPoint that) {
        float speed = distanceTo(that) / (timestamp - that.timestamp);
        return (speed != speed || Float.isInfinite(speed)) ? 0 : speed;
    }
}
