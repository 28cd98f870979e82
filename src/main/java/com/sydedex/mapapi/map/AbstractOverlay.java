/*
 * Adds an abstract update hook to the base overlay type for subclasses to refresh their state.
 */
package com.sydedex.mapapi.map;

abstract class AbstractOverlay extends Overlay2
{
    public abstract void update();
}
