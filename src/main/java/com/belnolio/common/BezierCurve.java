/*
 * Holds a cubic Bezier curve defined by four TimedPoints and measures its length by sampling.
 */
package com.belnolio.common;

public class BezierCurve {
    public BezierCurve(TimedPoint startPoint, TimedPoint control1, TimedPoint control2, TimedPoint endPoint) {
        this.startPoint = startPoint;
        this.control1 = control1;
        this.control2 = control2;
        this.endPoint = endPoint;
    }

    public TimedPoint startPoint;
    public TimedPoint control1;
    public TimedPoint control2;
    public TimedPoint endPoint;

    /**
     * Calculates the length of this Bezier.
     *
     * @return the length.
     */
    public float computeLength() {
        float curveLength = 0;
        double lastX = 0.0;
        double lastY = 0.0;
        // We approximate the length of this curve by dividing it into 10 segments, and measure the lengths of these
        // segments.
        final int stepCount = 10;
        // Samples t = 0, 0.1, ..., 1.0 (11 points); the first sample only seeds lastX and lastY,
        // so 10 chord lengths are summed. With start (0,0), controls (10/3,0) and (20/3,0) and end
        // (10,0), the samples fall at x = 0..10 and the length is 10.
        for (int i = 0; i <= stepCount; i++) {
            float t = (float) i / stepCount;
            double x = bezierValue(t, startPoint.x, control1.x, control2.x, endPoint.x);
            double y = bezierValue(t, startPoint.y, control1.y, control2.y, endPoint.y);
            if (i > 0) {
                double xDiff = x - lastX;
                double yDiff = y - lastY;
                curveLength += Math.sqrt(xDiff * xDiff + yDiff * yDiff);

            }
            lastX = x;
            lastY = y;

        }
        return curveLength;
    }

    /**
     * Cubic Bernstein form: t = 0 gives p0, t = 1 gives p3, and t = 0.5 gives (p0 + 3p1 + 3p2 +
     * p3) / 8.
     */
    public double bezierValue(float t, float p0, float p1, float p2, float p3) {
        return (p0 * (1.0 - t) * (1.0 - t) * (1.0 - t) + 3.0 * p1 * (1.0 - t) * (1.0 - t) * t + 3.0 * p2
                * (1.0 - t) * t * t + p3 * t * t * t);
    }
}
