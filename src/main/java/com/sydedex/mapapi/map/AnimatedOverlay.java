/*
 * Pairs the animation loop with a marker that can be drawn at a pixel position and report its
 * size; LocationOverlay uses it to draw the location marker.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;

class AnimatedOverlay extends AnimationLoop
{
    protected AnimatedOverlay()
    {
        // Zero duration and zero interval mean advanceTime adds nothing, elapsedTime stays 0, and
        // the check 0 > 0 never stops the loop on time alone.
        super(0, 0);
    }

    protected void doFrame()
    {
        throw new AbstractMethodError();
    }

    protected void onFinished()
    {
        throw new AbstractMethodError();
    }

    public void drawAt(Canvas canvas, int x, int y)
    {
        throw null;
    }

    public int getMarkerSize()
    {
        throw null;
    }
}
