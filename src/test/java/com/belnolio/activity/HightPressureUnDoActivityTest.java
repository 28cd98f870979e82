package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.api.request.CityMapApi;
import app.api.request.DataFetchApi;
import app.api.request.DefaultUrlApi;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.ResponseCallback;
import com.belnolio.obj.HightPressureNodoObj;
import com.belnolio.obj.HightPressureUnDoObj;
import com.belnolio.obj.LocalHightPressure;
import com.belnolio.obj.pic.PicInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** High-voltage inspection: plan list → plan's points → dotting a point → its receipt, against stubs/server/highvoltage.json. */
@RunWith(RobolectricTestRunner.class)
public class HightPressureUnDoActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn("wangqiang", "{\"menus\":[]}");

    @Before
    public void highVoltageLogin() {
        // The high-voltage login (LoginView) over an earlier session.
        signedIn.put(CommonUtils.isHighPressureKey, "1");
        signedIn.put(CommonUtils.phoneNumberHighPressureKey, "wangqiang");
        signedIn.put(CommonUtils.isLoginHighPressureKey, "1");
    }

    @Test
    public void plansPointsDotAndReceipt() throws Exception {
        // The menu's to-do screen lists the two seeded plans with their counts.
        ListView plans = openPlans();
        assertEquals(2, plans.getAdapter().getCount());
        HightPressureUnDoObj.Data first = (HightPressureUnDoObj.Data) plans.getAdapter().getItem(0);
        assertEquals("HP2024001", first.getId());
        assertEquals("110kV城北线月度巡检", first.getName());
        assertEquals(3, first.getAllcounts());
        assertEquals(0, first.getOverdonum());

        // A plan opens its dotting screen with its id.
        plans.performItemClick(null, 0, 0);
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        Intent dot = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(HightPressureDotActivity.class.getName(), dot.getComponent().getClassName());
        assertEquals("HP2024001", dot.getStringExtra("planid"));

        // Its first tab lists the plan's three points to inspect.
        HightPressureDotActivity points = Robolectric.buildActivity(HightPressureDotActivity.class, dot).setup().visible().get();
        settle(() -> points.findViewById(R.id.lv_pressure_nodo) != null
                && ((ListView) points.findViewById(R.id.lv_pressure_nodo)).getAdapter() != null);
        ListView nodo = points.findViewById(R.id.lv_pressure_nodo);
        assertEquals(3, nodo.getAdapter().getCount());
        assertEquals("城北线1号杆塔", ((HightPressureNodoObj.Data) nodo.getAdapter().getItem(0)).getPointname());
        assertEquals(3, get(c -> new CityMapApi().fetchUndoWork("HP2024001", c)).getJSONArray("data").length());
        assertEquals("500", get(c -> new CityMapApi().fetchValidParams(c)).getJSONObject("data").getString("distance"));

        // Dotting a point moves it to the inspected tab, and the plan list counts it.
        assertEquals(0, get(c -> new CityMapApi().doWork("HP2024001", "PN002", 116, 39, "", "templateid", c)).getInt("status"));
        assertEquals(2, get(c -> new CityMapApi().fetchUndoWork("HP2024001", c)).getJSONArray("data").length());
        JSONArray over = get(c -> new DataFetchApi().fetchOverdoWork("HP2024001", c)).getJSONArray("data");
        assertEquals(1, over.length());
        assertEquals("PN002", over.getJSONObject(0).getString("pointid"));
        JSONObject plan = get(c -> new DefaultUrlApi().fetchWaitWork(c)).getJSONArray("data").getJSONObject(0);
        assertEquals(1, plan.getInt("overdonum"));
        assertEquals("33%", plan.getString("percents"));

        // The point's check item, then the receipt as the receipt form posts it: kept on the point.
        JSONObject item = get(c -> new DataFetchApi().fetchTemplate("RS002", c)).getJSONArray("data").getJSONObject(0);
        assertEquals("TP01", item.getString("id"));
        FormBody form = new FormBody.Builder().add("planid", "HP2024001").add("resourceid", "RS002")
                .add("templateid", "TP01").add("content", "杆塔外观,塔身无倾斜,正常;").build();
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(CommonUtils.pollReplyResourceUrl)
                .addHeader("Authorization", "wangqiang").post(form).build()).execute()) {
            assertEquals(0, new JSONObject(r.body().string()).getInt("status"));
        }
        over = get(c -> new DataFetchApi().fetchOverdoWork("HP2024001", c)).getJSONArray("data");
        assertTrue(over.getJSONObject(0).getJSONArray("receipts").getJSONObject(0).getString("content").contains("正常"));
    }

    @Test
    public void reportFormsPhotoTileAsksForTheCamera() {
        HightPressureAddDangerActivity screen = Robolectric.buildActivity(HightPressureAddDangerActivity.class).setup().get();
        GridView photos = screen.findViewById(R.id.grid_photo);
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.add_item_imageView).performClick();
        // The camera is asked for: its permission prompt shows.
        TextView prompt = ShadowDialog.getLatestDialog().findViewById(R.id.tvContent);
        assertTrue(prompt.getText().toString().contains("相机"));
    }

    @Test
    public void dangerReportIsKept() throws Exception {
        OkHttpClient client = new OkHttpClient();
        JSONArray types = fetch(client, CommonUtils.accidentTypeUrl + "?bztype=B01&levelid=1").getJSONArray("data");
        assertEquals(2, types.length());
        assertEquals("线下违章施工", types.getJSONObject(0).getString("name"));

        // The report with its photo, as HightPressureDangerReportView.uploadDanger sends it.
        File photo = File.createTempFile("danger", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Map<String, String> params = new HashMap<>();
        params.put("name", "城北线2号杆塔树障");
        params.put("businesstypeId", "B01");
        params.put("accidentLevelId", "1");
        params.put("accidentType", "D03");
        params.put("accidentContent", "树障");
        params.put("resourceId", "PN002");
        params.put("resourceName", "城北线2号杆塔");
        params.put("resourceDesc", "树枝距导线不足两米");
        AtomicReference<Integer> code = new AtomicReference<>();
        ApiRequest.uploadImageRaw(CommonUtils.accidentReportUrl, "photo", photo, params, new ResponseCallback() {
            @Override
            public void onResponse(Response response) {
                code.set(response.code());
            }

            @Override
            public void onError(Throwable th) {
                code.set(-1);
            }
        });
        settle(() -> code.get() != null);
        assertEquals(200, (int) code.get());
        JSONArray reports = fetch(client, CommonUtils.accidentReportUrl).getJSONArray("data");
        assertEquals(1, reports.length());
        assertEquals("D03", reports.getJSONObject(0).getString("accidentType"));
        assertEquals(1, reports.getJSONObject(0).getJSONArray("photos").length());
    }

    @Test
    public void aDangerReportWhosePhotoCannotBeSentSaysSo() throws Exception {
        HightPressureAddDangerActivity screen = Robolectric.buildActivity(HightPressureAddDangerActivity.class).setup().get();
        File photo = File.createTempFile("danger", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        PicInfo pic = new PicInfo();
        pic.imagePath = photo.getPath();
        LocalHightPressure.Value report = new LocalHightPressure().createValue("1", "城北线2号杆塔树障", "340100", "合肥", "ORG01", "城北班组",
                "B01", "高压线路", "1", "一般隐患", "D03", "树障", "PN002", "城北线2号杆塔", 117.3, 31.8, "树枝距导线不足两米", Collections.singletonList(pic));
        // The photo's upload finds no server.
        CommonUtils.accidentReportUrl = "http://127.0.0.1:1/nbspweb/accident/report";
        screen.view.uploadDanger(report, photo.getPath());
        settle(() -> LoadingDialog.loadingDialog == null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null);
        assertNull(LoadingDialog.loadingDialog);
        assertEquals("服务器异常，上传失败！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
    }

    private static JSONObject fetch(OkHttpClient client, String url) throws Exception {
        try (Response r = client.newCall(new Request.Builder().url(url).addHeader("Authorization", "wangqiang").build()).execute()) {
            return new JSONObject(r.body().string());
        }
    }

    private ListView openPlans() {
        HightPressureUnDoActivity screen = Robolectric.buildActivity(HightPressureUnDoActivity.class).setup().visible().get();
        ListView list = screen.findViewById(R.id.listView);
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** One request through the app's model, its JSON answer. */
    private static JSONObject get(Consumer<ResponseCallback> request) throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        request.accept(new ResponseCallback() {
            @Override
            public void onResponse(Response response) throws java.io.IOException {
                answer.set(response.body().string());
            }

            @Override
            public void onError(Throwable th) {
                answer.set(th);
            }
        });
        settle(() -> answer.get() != null);
        if (!(answer.get() instanceof String)) {
            throw new AssertionError("no answer: " + answer.get());
        }
        return new JSONObject((String) answer.get());
    }
}
