package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import com.baidu.mapapi.map.MapView;
import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.LoadingDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A low-end ticket's resource range on the map, against stubs/server/map.json. */
@RunWith(RobolectricTestRunner.class)
public class MapRangeActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Before
    public void place() {
        shadowOf(signedIn.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signedIn.app().getSharedPreferences("device_location", Context.MODE_PRIVATE).edit()
                .putString("latitude", "31.8450").putString("longitude", "117.1350").commit();
    }

    @Test
    public void theRangeArrivesBeforeTheMapLocatesTheUser() {
        MapView map = open("LN5101").findViewById(R.id.map);
        settle(() -> map.getMap().getLocationData() != null);
        assertNotNull(map.getMap().getLocationData());
    }

    @Test
    public void aTicketOfAnotherServiceHasNoRange() {
        open("AC3001");
        settle(() -> "资源范围无数据！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("资源范围无数据！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLocateButtonShowsTheUserWhereThereIsNoRange() {
        MapRangeActivity screen = open("AC3001");
        settle(() -> "资源范围无数据！".equals(ShadowToast.getTextOfLatestToast()));
        MapView map = screen.findViewById(R.id.map);
        screen.findViewById(R.id.iv_locate).performClick();
        settle(() -> map.getMap().getLocationData() != null);
        assertNotNull(map.getMap().getLocationData());
    }

    @Test
    public void aRangeThatCannotBeLoadedClosesTheLoadingDialog() {
        CommonUtils.setBaseUrl("http://127.0.0.1:1/"); // nothing answers there
        open("LN5101");
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(LoadingDialog.loadingDialog != null && LoadingDialog.loadingDialog.isShowing());
    }

    private MapRangeActivity open(String orderid) {
        return Robolectric.buildActivity(MapRangeActivity.class,
                new Intent(signedIn.app(), MapRangeActivity.class).putExtra("orderid", orderid)).setup().visible().get();
    }
}
