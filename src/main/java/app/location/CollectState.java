package app.location;

import app.location.bolts.LocationRecord;

/**
 * Shared state of location collection: whether it is switched on, and the latest fix the location
 * client reported (latitude 0 until the first fix and after a stop).
 */
public class CollectState {
    public static boolean enabled = true;
    public static LocationRecord.Fix currentRecord = new LocationRecord.Fix();
}
