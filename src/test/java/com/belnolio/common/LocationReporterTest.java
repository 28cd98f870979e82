package com.belnolio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import app.location.CollectState;
import app.location.bolts.LocationRecord;

import com.baidu.location.BDLocation;
import com.belnolio.common.util.CoordTransform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Track reporting: the device's fix, taken in BD-09, becomes a record of the track until the service stops. */
@RunWith(RobolectricTestRunner.class)
public class LocationReporterTest {

    @Before
    public void serverOnThisMachine() {
        CommonUtils.setBaseUrl("http://127.0.0.1:1/");
    }

    @Test
    public void deviceFixIsReportedForTheTrackUntilStopped() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("device_location", Context.MODE_PRIVATE).edit()
                .putString("latitude", "31.820587").putString("longitude", "117.227239")
                .putString("address", "安徽省合肥市蜀山区").putString("city", "合肥市").commit();
        CollectState.currentRecord = new LocationRecord.Fix();

        LocationReporter reporter = new LocationReporter(app, "svc-1", "track-7");
        reporter.startLocation();
        shadowOf(Looper.getMainLooper()).idle();
        LocationRecord.Fix record = reporter.reportLocation();

        assertNotNull(record);
        assertEquals("track-7", record.tag);
        assertEquals(BDLocation.TypeGpsLocation, record.locType);
        // The record holds the fix in BD-09; taken back to WGS-84 as the screens do, it is the device's position.
        double[] wgs = CoordTransform.bd09ToWgs84(record.longitude, record.latitude);
        assertEquals(117.227239, wgs[0], 3e-5);
        assertEquals(31.820587, wgs[1], 3e-5);

        reporter.stopLocation();
        assertNull(reporter.reportLocation());
    }
}
