package com.sydedex.mapapi.core;

/**
 * State shared by the map SDK: how many map views are open.
 */
public class SdkState {
    public static int activeMapViews = 0;
}
