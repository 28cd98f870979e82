/*
 * Pairs two TimedPoints in public, reassignable fields; the constructor stores both references
 * without checks.
 */
package com.belnolio.common;

public class PointPair {

    public PointPair(TimedPoint first, TimedPoint second) {
        this.first = first;
        this.second = second;
    }

    public TimedPoint first;
    public TimedPoint second;
}
