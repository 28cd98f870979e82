package com.belnolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.obj.Danger;
import com.belnolio.obj.DangerDetail;
import com.belnolio.obj.LocalDanger;
import com.belnolio.obj.pic.PicInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Backend;

/** Hazard report (with a photo) → reported list → detail → handling, against the back-end stand-in (stubs/server/danger.json). */
@RunWith(RobolectricTestRunner.class)
public class DangerListActivityTest {
    private Backend backend;
    private Application app;
    private String baseUrl;

    @Before
    public void signedIn() {
        app = RuntimeEnvironment.getApplication();
        backend = Backend.start(0);
        baseUrl = CommonUtils.getBaseUrl();
        String url = "http://127.0.0.1:" + backend.port() + "/";
        // The app reads the session through the shared instance and through fresh ones.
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
    public void reportShowsInTheListWithItsPhotoAndHandlingShowsInTheDetail() throws Exception {
        // Submit a report the way AddDangerView does once the form is filled in (its presenter and model).
        File photo = File.createTempFile("danger", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        PicInfo pic = new PicInfo();
        pic.imagePath = photo.getPath();
        pic.completeLon = "117.23";
        pic.completeLat = "31.82";
        pic.completeAddress = "合肥市蜀山区";
        pic.completeTime = "2024-06-01 10:00:00";
        pic.voice = new ArrayList<>();
        List<PicInfo> pics = Collections.singletonList(pic);
        LocalDanger.Value value = new LocalDanger().createValue("1", "C31", "D05", "1", "117.23", "31.82", "S001", "0",
                "铁塔基础下沉约3cm", "铁塔基础下沉", "蜀山基站塔下", "基站", "L311", "严重隐患", "铁塔基础下沉",
                "合肥蜀山基站", "合肥市蜀山区长江西路1号", "ORG01", "340100", "", "", pics, new ArrayList<>());
        AddDangerActivity add = Robolectric.buildActivity(AddDangerActivity.class).setup().get();
        add.presenter.submitDanger("wlbdangersign", "zhangwei", value, "", "", "", "", "1", "0", "", "", "", "");
        settle(() -> false);

        // The reported list: the new report first, then zhangwei's two seeded ones (one header row).
        ListView list = openList();
        ListAdapter rows = list.getAdapter();
        assertEquals(3, rows.getCount() - list.getHeaderViewsCount());
        assertEquals("铁塔基础下沉", ((Danger.Value) rows.getItem(1)).name);
        assertEquals("杆路倾斜隐患", ((Danger.Value) rows.getItem(3)).name);

        // Tapping the new report asks for its detail and opens the detail screen with it and its kept photo.
        DangerDetail detail = openDetail(list, 1);
        assertEquals("铁塔基础下沉", detail.name);
        assertEquals("严重隐患", detail.accidentLevel);
        assertEquals("基站", detail.businessType);
        assertEquals(1, detail.pictures.size());
        assertTrue(detail.pictures.get(0).annexUrl.contains("/nbspweb/mobile/image?param="));

        // Handling the seeded hazard order WO2024004 (DangerDealActivity's presenter and model) ...
        Intent deal = new Intent(app, DangerDealActivity.class).putExtra("id", "WO2024004").putExtra("taskcode", "WO2024004")
                .putExtra("taskName", "杆路倾斜隐患").putExtra("taskid", "T1").putExtra("pid", "P1").putExtra("processname", "隐患整改");
        DangerDealActivity dealing = Robolectric.buildActivity(DangerDealActivity.class, deal).setup().get();
        dealing.presenter.submitCheck("zhangwei", "WO2024004", "P1", "T1", "1", "张伟", "2024-06-02 09:00:00", "已整改", "加装拉线", "隐患整改");
        settle(() -> false);

        // ... shows in the next detail of its report.
        DangerDetail dealt = openDetail(openList(), 3);
        assertEquals("杆路倾斜隐患", dealt.name);
        assertEquals("已解决", dealt.dealresult);
        assertEquals("加装拉线", dealt.handlemeasure);
        assertEquals("张伟", dealt.handler);
    }

    private ListView openList() {
        DangerListActivity screen = Robolectric.buildActivity(DangerListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        return list;
    }

    private DangerDetail openDetail(ListView list, int position) {
        shadowOf(app).clearNextStartedActivities();
        list.performItemClick(null, position, position);
        settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DangerDetailActivity.class.getName(), detail.getComponent().getClassName());
        Robolectric.buildActivity(DangerDetailActivity.class, detail).setup();
        return (DangerDetail) detail.getSerializableExtra("detail");
    }

    private static void settle(BooleanSupplier done) {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
