package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.common.CommonUtils;
import com.belnolio.obj.HightPressureNodoObj;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** High-voltage check-in: a point within the inspection range is dotted from the plan's points screen, one out of range is refused. */
@RunWith(RobolectricTestRunner.class)
public class HightPressureDotActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn("wangqiang", "{\"menus\":[]}");

    @Before
    public void highVoltageLogin() {
        signedIn.put(CommonUtils.isHighPressureKey, "1");
        signedIn.put(CommonUtils.phoneNumberHighPressureKey, "wangqiang");
        signedIn.put(CommonUtils.isLoginHighPressureKey, "1");
        shadowOf(signedIn.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The device stands about 100 m from 城北线1号杆塔 (PN001); the range is 500 m.
        signedIn.app().getSharedPreferences("device_location", Context.MODE_PRIVATE).edit()
                .putString("latitude", "39.9174").putString("longitude", "116.3978").commit();
    }

    @Test
    public void checksInAtAPointWithinRange() {
        Intent open = new Intent(signedIn.app(), HightPressureDotActivity.class).putExtra("planid", "HP2024001");
        HightPressureDotActivity screen = Robolectric.buildActivity(HightPressureDotActivity.class, open).setup().visible().get();
        ListView points = screen.findViewById(R.id.lv_pressure_nodo);
        settle(() -> points.getAdapter() != null && points.getAdapter().getCount() == 3 && distance(points, 0) > 0);
        HightPressureNodoObj.Data near = (HightPressureNodoObj.Data) points.getAdapter().getItem(0);
        assertEquals("PN001", near.getPointid());

        // 城北线3号电缆井 lies about 800 m off: refused on the screen.
        settle(() -> distance(points, 2) > 0);
        points.performItemClick(null, 2, 2);
        assertEquals("距离超出巡检范围", ShadowToast.getTextOfLatestToast());

        points.performItemClick(null, 0, 0);
        settle(() -> near.isSuccess());
        assertTrue(near.isSuccess());
        assertEquals("打点成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShownPointsStayUntilTheReloadedListIsShown() throws Exception {
        Intent open = new Intent(signedIn.app(), HightPressureDotActivity.class).putExtra("planid", "HP2024001");
        HightPressureDotActivity screen = Robolectric.buildActivity(HightPressureDotActivity.class, open).setup().visible().get();
        ListView points = screen.findViewById(R.id.lv_pressure_nodo);
        settle(() -> points.getAdapter() != null && points.getAdapter().getCount() == 3 && distance(points, 2) > 0);
        points.performItemClick(null, 0, 0);
        settle(() -> "打点成功".equals(ShadowToast.getTextOfLatestToast()));

        // Back on the 待办 tab the points reload without the dotted one; until that list is shown, a tap reads the rows on the screen.
        screen.findViewById(R.id.fragment_plan_tab_two).performClick();
        screen.findViewById(R.id.fragment_plan_tab_one).performClick();
        Thread.sleep(1000); // the reply reaches the app
        points.performItemClick(null, 2, 2);
        assertEquals("距离超出巡检范围", ShadowToast.getTextOfLatestToast());
        settle(() -> points.getAdapter().getCount() == 2);
        assertEquals(2, points.getAdapter().getCount());
    }

    @Test
    public void closingTheScreenStopsBothTabsFollowingThePosition() {
        Intent open = new Intent(signedIn.app(), HightPressureDotActivity.class).putExtra("planid", "HP2024001");
        ActivityController<HightPressureDotActivity> controller = Robolectric.buildActivity(HightPressureDotActivity.class, open).setup().visible();
        TextView todo = controller.get().findViewById(R.id.tv_title_function);
        TextView done = controller.get().findViewById(R.id.tv_location_status);
        settle(() -> todo.getText().length() > 0 && done.getText().length() > 0);
        String shown = todo.getText().toString();

        // Closed, then the phone moves: neither tab's position line follows it any more.
        controller.pause().stop().destroy();
        signedIn.app().getSharedPreferences("device_location", Context.MODE_PRIVATE).edit()
                .putString("latitude", "39.9300").commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, todo.getText().toString());
        assertEquals(shown, done.getText().toString());
    }

    /** The row's distance from the device as the adapter works it out when it shows the row. */
    private static double distance(ListView points, int row) {
        points.getAdapter().getView(row, null, points);
        return ((HightPressureNodoObj.Data) points.getAdapter().getItem(row)).getmDistance();
    }
}
