package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.ListView;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.obj.CheckCountListObj;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Backend;

/** Assessment scores of 基站 two months back, ranked from stubs/server/analysis.json: the user's city's companies, then one company's cities. */
@RunWith(RobolectricTestRunner.class)
public class CheckCountActivityTest {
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
            prefs.putString(CommonUtils.loginErrorBody, "{\"cmd\":\"xgxlogin\",\"code\":\"0\",\"usercode\":\"zhangwei\",\"value\":{\"menus\":[],"
                    + "\"regionid\":\"340100\",\"roles\":[{\"roleCode\":\"maint\"}]}}");
            prefs.putString(CommonUtils.lastLoginTimeKey, String.valueOf(System.currentTimeMillis()));
        }
        CommonUtils.setBaseUrl(url);
    }

    @After
    public void stopServer() {
        backend.stop();
        CommonUtils.setBaseUrl(baseUrl);
    }

    private static String row(ListView list, int i) {
        CheckCountListObj r = (CheckCountListObj) list.getAdapter().getItem(i);
        return r.getDimension() + " " + r.getScore();
    }

    @Test
    public void companiesOfTheCityThenTheCitiesOfACompany() {
        CheckCountActivity screen = Robolectric.buildActivity(CheckCountActivity.class).setup().visible().get();
        ListView list = screen.findViewById(com.belnolio.mobile.R.id.assessment_listview_pull);
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("星河通信合肥代维一部 91.5", row(list, 0));
        assertEquals("星河通信芜湖代维部 88.0", row(list, 1));

        list.performItemClick(null, 0, 0);
        settle(() -> "合肥 91.5".equals(row(list, 0)) && list.getAdapter().getCount() == 2);
        assertEquals("合肥 91.5", row(list, 0));
        assertEquals("芜湖 87.0", row(list, 1));
    }
}
