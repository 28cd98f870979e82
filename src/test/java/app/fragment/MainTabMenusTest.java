package app.fragment;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.obj.HistoryNumber;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Backend;

/** The main tabs' view → presenter → model → ApiRequest → server plumbing, and what the tab shows. */
@RunWith(RobolectricTestRunner.class)
public class MainTabMenusTest {
    /** The top menus of the login answer, as MainTabView hands them to each tab. */
    private static final String LOGIN_PARAM = "{\"code\":\"0\",\"value\":{\"menus\":["
            + "{\"MENUID\":\"000141679250\",\"MENUNAME\":\"待办\"},{\"MENUID\":\"000141679270\",\"MENUNAME\":\"发现\"}]}}";

    private Backend backend;
    private Application app;
    private String baseUrl;

    @Before
    public void signedIn() {
        app = RuntimeEnvironment.getApplication();
        backend = Backend.start(0);
        // The shared instance (ApiRequest) and a fresh one (the tab's view) both read the session.
        for (EncryptedPreferences prefs : new EncryptedPreferences[]{EncryptedPreferences.getInstance(app), new EncryptedPreferences(app)}) {
            prefs.putString(CommonUtils.phoneNumberKey, "zhangwei");
            prefs.putString(CommonUtils.lastLoginTimeKey, String.valueOf(System.currentTimeMillis()));
        }
        baseUrl = CommonUtils.getBaseUrl();
        CommonUtils.setBaseUrl("http://127.0.0.1:" + backend.port() + "/");
    }

    @After
    public void stopServer() {
        backend.stop();
        CommonUtils.setBaseUrl(baseUrl);
    }

    @Test
    public void todoTabShowsTheServersCountsAndMenus() {
        Fragment tab = show(ParamFragment3.newInstance(LOGIN_PARAM));
        TextView total = tab.getView().findViewById(R.id.recovered_count);
        ListView counts = tab.getView().findViewById(R.id.quick_menu_view);
        PullToRefreshListView groups = tab.getView().findViewById(R.id.recovered_repair_listview);

        settle(() -> counts.getAdapter() != null && groups.getRefreshableView().getAdapter() != null);

        // A row per order type of seed.json (502 once per kind), and their sum on top.
        assertEquals(16, counts.getAdapter().getCount());
        int sum = 0;
        for (int i = 0; i < counts.getAdapter().getCount(); i++) {
            sum += ((HistoryNumber.ValueBean) counts.getAdapter().getItem(i)).getNumber();
        }
        assertEquals(String.valueOf(sum), total.getText().toString());
        // 故障工单 (002) counts the four tickets its to-do list holds (TroubleTicketActivityTest).
        HistoryNumber.ValueBean trouble = (HistoryNumber.ValueBean) counts.getAdapter().getItem(1);
        assertEquals("故障工单", trouble.getOrdername());
        assertEquals(4, trouble.getNumber());
        // zhangwei's to-do sub-menus (代维人员 and 物料管理员) fall into 4 module groups by MENUKEY prefix: sys, fee, work, materiel.
        ListView groupList = groups.getRefreshableView();
        assertEquals(4, groupList.getAdapter().getCount() - groupList.getHeaderViewsCount());
    }

    @Test
    public void serverDownClosesTheLoadingDialogAndShowsNoList() {
        backend.stop();
        Fragment tab = show(ParamFragment2.newInstance(LOGIN_PARAM));
        assertTrue(LoadingDialog.loadingDialog.isShowing());

        settle(() -> LoadingDialog.loadingDialog == null);

        assertNull(LoadingDialog.loadingDialog);
        ListView first = tab.getView().findViewById(R.id.listview);
        assertNull(first.getAdapter());
    }

    /** Adds the tab to a screen and makes it the visible one, as the tab bar does. */
    private Fragment show(Fragment tab) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);
        return tab;
    }
}
