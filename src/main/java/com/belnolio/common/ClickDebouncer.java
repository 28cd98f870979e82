package com.belnolio.common;

/**
 * Drops a second tap on the same view that comes within a second of the first.
 */
public class ClickDebouncer {
    private static final long INTERVAL_MS = 1000;
    private static int lastViewId;
    private static long lastClickTime;

    /**
     * True when the view with this id was tapped less than a second ago.
     */
    public static synchronized boolean isRepeated(int viewId) {
        long now = System.currentTimeMillis();
        boolean repeated = viewId == lastViewId && now - lastClickTime < INTERVAL_MS;
        lastViewId = viewId;
        lastClickTime = now;
        return repeated;
    }
}
