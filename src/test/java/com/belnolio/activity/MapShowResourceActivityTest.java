package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.mvp.view.RouteMapView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** A resource's map (MapShowResourceActivity, opened from 资源点查询's list): its marker's 路线规划. */
@RunWith(RobolectricTestRunner.class)
public class MapShowResourceActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn("lina", "{\"menus\":[]}");

    @Test
    public void theRouteEndsAtTheSitesMarker() {
        shadowOf(signedIn.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signedIn.app().getSharedPreferences("device_location", Context.MODE_PRIVATE).edit()
                .putString("latitude", "31.8166").putString("longitude", "117.2240").commit();
        // 大铺头基站 with its WGS84 position, as the list sends it; the map centres on its marker.
        Intent open = new Intent(signedIn.app(), MapShowResourceActivity.class).putExtra("RES_ID", "R1001")
                .putExtra("RES_NAME", "大铺头基站").putExtra("RESTYPE", "site").putExtra("color", "1")
                .putExtra("lon", "117.2290").putExtra("lat", "31.8206");
        Robolectric.buildActivity(MapShowResourceActivity.class, open).setup().visible();
        MapView map = RouteMapView.mapView;
        List<Overlay> overlays = ReflectionHelpers.getField(map.getMap(), "overlays");
        settle(() -> !overlays.isEmpty());
        LatLng site = ((Marker) overlays.get(0)).getPosition();

        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            map.dispatchTouchEvent(MotionEvent.obtain(now, now, action, map.getWidth() / 2f, map.getHeight() / 2f - 12, 0));
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.detail_dialog_route).performClick();
        // The route's line, its start and its end: the end stands at the marker's point.
        settle(() -> overlays.size() == 3);
        LatLng end = ((Marker) overlays.get(2)).getPosition();
        assertEquals(site.latitude, end.latitude, 1e-9);
        assertEquals(site.longitude, end.longitude, 1e-9);
    }
}
