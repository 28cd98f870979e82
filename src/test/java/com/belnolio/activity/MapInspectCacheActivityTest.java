package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.baidu.mapapi.map.MapView;
import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.util.FileUtils;
import com.belnolio.obj.TransWorderBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The line patrol's map (缓存站点地图, MapInspectCacheActivity): a tap on the map loads the order's points of that grid cell (stubs/server/linepatrol.json). */
@RunWith(RobolectricTestRunner.class)
public class MapInspectCacheActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn("wangqiang", "{\"menus\":[]}");

    @Test
    public void aTapNearThePointsShowsThem() {
        shadowOf(signedIn.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signedIn.app().getSharedPreferences("device_location", Context.MODE_PRIVATE).edit()
                .putString("latitude", "31.8290").putString("longitude", "117.3083").commit();
        TransWorderBean.ValueBean order = new TransWorderBean.ValueBean();
        order.setPlanid("XO2405002");
        MapInspectCacheActivity screen = Robolectric.buildActivity(MapInspectCacheActivity.class,
                new Intent(signedIn.app(), MapInspectCacheActivity.class).putExtra("valueBean", order)).setup().visible().get();
        MapView map = screen.findViewById(R.id.map_view);
        settle(() -> map.getMap().getLocationData() != null);

        // A tap where the user stands (the map's centre), then 查看附近站点信息: the cell's points arrive and are kept offline.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            map.dispatchTouchEvent(MotionEvent.obtain(now, now, action, map.getWidth() / 2f, map.getHeight() / 2f, 0));
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_query_nearby).performClick();
        settle(() -> LoadingDialog.loadingDialog == null);
        screen.findViewById(R.id.btn_save).performClick();
        String kept = FileUtils.readFile(screen, "inspect_docs_cache.txt");
        assertTrue(kept, kept.contains("万达光交箱东侧人井") && kept.contains("包河大道标石02"));
    }
}
