package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.obj.TroubleUnDo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Backend;

/** The user's assessment orders to do (order type 905) from stubs/server/assessorder.json, and the detail screen a monthly assessment opens. */
@RunWith(RobolectricTestRunner.class)
public class AssessOrderListTest {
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
    public void ordersToDoWithTheirTotalScores() {
        Intent open = new Intent(app, TroubleTicketActivity.class).putExtra("code", "905");
        TroubleTicketActivity screen = Robolectric.buildActivity(TroubleTicketActivity.class, open).setup().visible().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.wlborderwaitlist_list)).getRefreshableView();
        settle(() -> list.getAdapter() != null);
        // the pull-to-refresh list's header row comes first
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        TroubleUnDo.TroubleUnDoObj first = (TroubleUnDo.TroubleUnDoObj) list.getAdapter().getItem(1);
        assertEquals("月度考核", first.tasktypedis);
        assertEquals("94", first.taskcode); // 27.5 + 9.5 + 38 + 19
        assertEquals("510", ((TroubleUnDo.TroubleUnDoObj) list.getAdapter().getItem(3)).getWorkordertype());

        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(KaoHeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("KH3001", next.getStringExtra("id"));
    }
}
