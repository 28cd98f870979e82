package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.ListView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.obj.PostListValue;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Backend;

/** The history of broadband reports: the user's reported orders, the newest first (stubs/server/report.json). */
@RunWith(RobolectricTestRunner.class)
public class ReportListActivityTest {
    private Backend backend;
    private String baseUrl;

    @Before
    public void signedIn() {
        Application app = RuntimeEnvironment.getApplication();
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
    public void theUsersReportsNewestFirst() {
        ReportListActivity screen = Robolectric.buildActivity(ReportListActivity.class).setup().visible().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.id_stickynavlayout_content)).getRefreshableView();
        settle(() -> list.getAdapter() != null);
        // zhangwei reported KD5001 and KD5002; KD5003 and KD5004 are still to report.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        PostListValue newest = (PostListValue) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("KD-2024-5002", newest.taskCode);
        assertEquals("刘洋", newest.accountName);
        assertEquals("2024-11-06", newest.checkDate);
    }
}
