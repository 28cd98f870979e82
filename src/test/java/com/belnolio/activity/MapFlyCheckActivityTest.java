package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.belnolio.R;
import com.belnolio.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The fly-check map (巡航抽查, MapFlyCheckActivity): a site's marker in its score's colour opens its order counts (stubs/server/flycheck.json). */
@RunWith(RobolectricTestRunner.class)
public class MapFlyCheckActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn("lina", "{\"menus\":[]}");

    @Test
    public void aSitesMarkerShowsItsScoresColourAndItsFaultCountListsItsFaultOrders() {
        shadowOf(signedIn.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The user stands at 大铺头基站 (R1001, scored 92): its marker stands just above the map's centre.
        signedIn.app().getSharedPreferences("device_location", Context.MODE_PRIVATE).edit()
                .putString("latitude", "31.8206").putString("longitude", "117.2290").commit();
        MapFlyCheckActivity screen = Robolectric.buildActivity(MapFlyCheckActivity.class).setup().visible().get();
        MapView map = screen.findViewById(R.id.flyMapView);
        float x = map.getWidth() / 2f;
        float y = map.getHeight() / 2f - 18;
        // A score of 80 or more (COLOR 1) draws a site in map_flycheck_sites_03.
        int scoreColour = BitmapFactory.decodeResource(screen.getResources(), R.drawable.map_flycheck_sites_03).getPixel(0, 0);
        settle(() -> pixel(map, x, y) == scoreColour);
        assertEquals(scoreColour, pixel(map, x, y));

        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            map.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("大铺头基站", ((TextView) dialog.findViewById(R.id.resTitle)).getText().toString());
        // The fault count stands in its row, whose tap lists the site's fault orders.
        TextView faults = dialog.findViewById(R.id.troubleCount);
        assertEquals("2", faults.getText().toString());
        assertSame(dialog.findViewById(R.id.resTroR), faults.getParent());
        dialog.findViewById(R.id.resTroR).performClick();
        Intent list = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(FlyCheckListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("R1001", list.getStringExtra("resId"));
        assertEquals("002", list.getStringExtra("taskType"));
    }

    /** On the start's phone (StartApp), whose map here is 360 x 304 px. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void aRouteToASiteFitsTheMapWithBothEnds() {
        MapFlyCheckActivity screen = routeToTheSite();
        MapView map = screen.findViewById(R.id.flyMapView);
        // Both ends' markers are drawn inside the map.
        int start = BitmapFactory.decodeResource(screen.getResources(), R.drawable.location_icon_go).getPixel(0, 0);
        int end = BitmapFactory.decodeResource(screen.getResources(), R.drawable.location_icon_to).getPixel(0, 0);
        settle(() -> where(map, start) != null && where(map, end) != null);
        assertNotNull(where(map, start));
        assertNotNull(where(map, end));
    }

    /** The user stands some 600 m south-west of 大铺头基站; its marker's 路线规划 plans the route from there. */
    private MapFlyCheckActivity routeToTheSite() {
        shadowOf(signedIn.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signedIn.app().getSharedPreferences("device_location", Context.MODE_PRIVATE).edit()
                .putString("latitude", "31.8166").putString("longitude", "117.2240").commit();
        MapFlyCheckActivity screen = Robolectric.buildActivity(MapFlyCheckActivity.class).setup().visible().get();
        MapView map = screen.findViewById(R.id.flyMapView);
        int site = BitmapFactory.decodeResource(screen.getResources(), R.drawable.map_flycheck_sites_03).getPixel(0, 0);
        settle(() -> where(map, site) != null);
        tap(map, where(map, site));
        ShadowDialog.getLatestDialog().findViewById(R.id.resRoute).performClick();
        return screen;
    }

    /** A point of the map drawn in that colour, or null. */
    private static int[] where(MapView map, int colour) {
        Bitmap drawn = drawn(map);
        for (int y = 0; y < drawn.getHeight(); y++) {
            for (int x = 0; x < drawn.getWidth(); x++) {
                if (drawn.getPixel(x, y) == colour) {
                    return new int[]{x, y};
                }
            }
        }
        return null;
    }

    private static int pixel(MapView map, float x, float y) {
        return drawn(map).getPixel((int) x, (int) y);
    }

    /** The map as it draws now. */
    private static Bitmap drawn(MapView map) {
        Bitmap drawn = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(drawn));
        return drawn;
    }

    /** On the start's phone (StartApp), whose map here is 360 x 304 px. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void afterARouteTheRedrawnSitesMarkerOpensItsOrderCountsAgain() {
        MapFlyCheckActivity screen = routeToTheSite();
        MapView map = screen.findViewById(R.id.flyMapView);
        int site = BitmapFactory.decodeResource(screen.getResources(), R.drawable.map_flycheck_sites_03).getPixel(0, 0);
        int end = BitmapFactory.decodeResource(screen.getResources(), R.drawable.location_icon_to).getPixel(0, 0);
        settle(() -> where(map, end) != null);

        // 站点 draws the sites again; the site's marker opens its order counts as before the route.
        screen.findViewById(R.id.ressite).performClick();
        settle(() -> where(map, site) != null);
        tap(map, where(map, site));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("大铺头基站", ((TextView) dialog.findViewById(R.id.resTitle)).getText().toString());
    }

    /** Taps the map a little inside the marker whose icon's top left corner (its first drawn point) is at. */
    private static void tap(MapView map, int[] at) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            map.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + 4, at[1] + 4, 0));
        }
    }
}
