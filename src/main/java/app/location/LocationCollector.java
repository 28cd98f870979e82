package app.location;

import android.content.Context;

import app.location.bolts.LocationRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the fixes of one tracking service for this device: between start() and stop() each
 * collected fix is kept, stamped with its time and track tag.
 */
public class LocationCollector {
    private final Context context;
    private final String serviceId;
    private final String entityName;
    private final String imei;
    private final String imsi;
    private final String terminalModel;
    private final List<LocationRecord.Fix> records = new ArrayList<>();
    private boolean collecting;

    public LocationCollector(Context context, String serviceId, String entityName, String imei, String imsi,
                             String terminalModel) {
        this.context = context;
        this.serviceId = serviceId;
        this.entityName = entityName;
        this.imei = imei;
        this.imsi = imsi;
        this.terminalModel = terminalModel;
    }

    /** Starts a new session; the records of the last one are dropped. */
    public synchronized void start() {
        records.clear();
        collecting = true;
    }

    public synchronized void stop() {
        collecting = false;
    }

    /** Builds the record of one fix; it is kept when a session is running. */
    public synchronized LocationRecord.Fix collect(String timestamp, String tag, double longitude, double latitude,
                                                   int locType, float radius) {
        LocationRecord.Fix fix = new LocationRecord.Fix();
        fix.timestamp = timestamp;
        fix.tag = tag;
        fix.longitude = longitude;
        fix.latitude = latitude;
        fix.locType = locType;
        fix.radius = radius;
        if (collecting) {
            records.add(fix);
        }
        return fix;
    }
}
