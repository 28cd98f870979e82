package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.baidu.mapapi.map.MapView;
import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Backend;

/** A low-end ticket's resource range on the map, against stubs/server/map.json. */
@RunWith(RobolectricTestRunner.class)
public class MapRangeActivityTest {
    private Backend backend;
    private Application app;
    private String baseUrl;

    @Before
    public void signedIn() {
        app = RuntimeEnvironment.getApplication();
        backend = Backend.start(0);
        baseUrl = CommonUtils.getBaseUrl();
        String url = "http://127.0.0.1:" + backend.port() + "/";
        for (EncryptedPreferences prefs : new EncryptedPreferences[]{EncryptedPreferences.getInstance(app), new EncryptedPreferences(app)}) {
            prefs.putString(CommonUtils.serverPortKey, url);
            prefs.putString(CommonUtils.phoneNumberKey, "zhangwei");
            prefs.putString(CommonUtils.tokenKey, "test-token");
            prefs.putString(CommonUtils.loginErrorBody, "{\"cmd\":\"xgxlogin\",\"code\":\"0\",\"usercode\":\"zhangwei\",\"value\":{\"menus\":[]}}");
            prefs.putString(CommonUtils.lastLoginTimeKey, String.valueOf(System.currentTimeMillis()));
        }
        CommonUtils.setBaseUrl(url);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        app.getSharedPreferences("device_location", Context.MODE_PRIVATE).edit()
                .putString("latitude", "31.8450").putString("longitude", "117.1350").commit();
    }

    @After
    public void stopServer() {
        backend.stop();
        CommonUtils.setBaseUrl(baseUrl);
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

    private MapRangeActivity open(String orderid) {
        return Robolectric.buildActivity(MapRangeActivity.class,
                new Intent(app, MapRangeActivity.class).putExtra("orderid", orderid)).setup().visible().get();
    }
}
