package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.ListView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.obj.UnitByRowObj;
import com.handmark.pulltorefresh.library.PullToRefreshListView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Backend;

/** Fee analysis by unit price: a city's per-visit fees, visits and work orders of the month, summed from stubs/server/settlement.json. */
@RunWith(RobolectricTestRunner.class)
public class UnitByActivityTest {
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
    }

    @After
    public void stopServer() {
        backend.stop();
        CommonUtils.setBaseUrl(baseUrl);
    }

    @Test
    public void citysPerVisitFeesOfTheMonth() {
        UnitByActivity screen = Robolectric.buildActivity(UnitByActivity.class).setup().visible().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.unit_list_view)).getRefreshableView();
        settle(() -> list.getAdapter() != null);
        // 合肥, this month, 无线: the caption row, then the city, whose one settlement (JS-ORG01-WX-00)
        // has 8 visits at 150 yuan among its 88 work orders.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        UnitByRowObj city = (UnitByRowObj) list.getAdapter().getItem(list.getHeaderViewsCount() + 1);
        assertEquals("合肥", city.regionname);
        assertEquals("1200.00", city.rallfee);
        assertEquals("8", city.rationworknum);
        assertEquals("88", city.allworknum);
        assertEquals("150.00", city.unitprice);
    }
}
