/*
 * Overlay layer built with null arguments to its base; it has an anchor point, a rotate hook that
 * LocationOverlay feeds the compass heading, and an update hook.
 */
package com.sydedex.mapapi.map;

import android.graphics.Point;

class RotationOverlay extends OverlayLayer {
    protected RotationOverlay() {
        super(null, null);
    }

    protected Point getAnchor() {
        throw new AbstractMethodError();
    }


    public boolean onRotate(float rotate) 
    {
        throw null;
    }
    
    @Override
	public void update()
	{
		throw null;
	}
}
