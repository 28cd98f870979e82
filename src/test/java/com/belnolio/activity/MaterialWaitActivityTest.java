package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.api.request.MapUrlRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.ResponseCallback;
import com.belnolio.obj.MaterialDetailsObj;
import com.belnolio.obj.MaterialWaitObj;
import com.belnolio.obj.MatterUseObj;
import com.belnolio.qr_codescan.MipcaActivityCapture;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.Response;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Materials (menus materiel001-003): stock-in list → detail → receive / put in; outbound; use registration, against the back-end stand-in (stubs/server/material.json). */
@RunWith(RobolectricTestRunner.class)
public class MaterialWaitActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    /** Logs zhangwei in on the stand-in (the material addresses want a live token) and stores the login as LoginView does. */
    @Before
    public void loggedIn() throws IOException {
        logIn("zhangwei", "Dw@2024pass", "mat1");
    }

    private void logIn(String user, String password, String vnum) throws IOException {
        get(signedIn.url() + "nbspweb/mobile/verifyCode?param=" + seal("cmd=xgxvcode&vnum=" + vnum));
        String sealed = get(signedIn.url() + "nbspweb/mobile/userWebservice?param=" + seal("cmd=xgxlogin&usercode=" + user + "&password=" + password + "&vnum=" + vnum + "&vcode="
                + signedIn.backend().captcha(vnum)));
        String login = DesCipher.getInstance().decrypt(JSON.parseObject(sealed).getString("param"));
        signedIn.put(CommonUtils.tokenKey, JSON.parseObject(login).getString("token"));
        signedIn.put(CommonUtils.loginBodyKey, login);
    }

    @Test
    public void listDetailAndReceive() throws IOException {
        ListView list = openList();
        // zhangwei's two open stock-in orders (lina's is not shown); the list has one header row.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        MaterialWaitObj first = (MaterialWaitObj) list.getAdapter().getItem(1);
        assertEquals("RK1001", first.getId());
        assertEquals("物料管理员现场领料", first.getTaskname());

        list.performItemClick(null, 1, 1);
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(MaterialDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("RK1001", detail.getStringExtra("id"));

        // The detail screen shows the order's header and its two material rows; a row opens the receive form.
        MaterialDetailsActivity screen = Robolectric.buildActivity(MaterialDetailsActivity.class, detail).setup().visible().get();
        TextView code = screen.findViewById(R.id.materialCodeText);
        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
        settle(() -> code.getText().toString().contains("RK-") && rows.getAdapter() != null
                && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        assertEquals("物料编号：  RK-20241201-001", code.getText().toString());
        assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount());
        assertEquals("1", ((MaterialDetailsObj) rows.getAdapter().getItem(1)).getState());
        rows.performItemClick(null, 1, 1);
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        Intent receive = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(MaterialReceiveActivity.class.getName(), receive.getComponent().getClassName());
        assertEquals("RKD1001", receive.getStringExtra("detail-id"));

        // The 光缆 row received on its form: a quantity, a unit from the picker, 提交 wants a photo, then a remark.
        shadowOf(signedIn.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-mdpi");   // the start's phone
        MaterialReceiveActivity form = Robolectric.buildActivity(MaterialReceiveActivity.class, receive).setup().visible().get();
        ((EditText) form.findViewById(R.id.packNum_edit)).setText("2");
        settle(() -> {   // tapped until the unit list has loaded
            form.findViewById(R.id.select_unit).performClick();
            return shadowOf(form).peekNextStartedActivity() != null;
        });
        Intent picker = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("select", picker.getStringArrayListExtra("mDataList").get(0)));
        TextView submit = form.findViewById(R.id.uploadPhoto_txt);
        submit.performClick();
        assertEquals("您还没有拍摄照片", ShadowToast.getTextOfLatestToast());
        File taken = photo();
        form.findViewById(R.id.addPhoto_img).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("photo_path", taken.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        Rect seen = new Rect();
        assertTrue("提交 inside the window", submit.getGlobalVisibleRect(seen) && seen.height() == submit.getHeight());
        submit.performClick();
        assertEquals("请输图片说明", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.remark_edit)).setText("光缆两盘完好");
        submit.performClick();
        assertEquals("领料成功", message(shownDialog()));

        // Received once only; the second row, as the form's model posts it: the order moves on to its put-in task.
        assertEquals(1, send(CommonUtils.materielReceiveUrl + "/RK1001/RKT1001-1", "detailId", "RKD1001", "packNum", "2", "packUnit", "盘"));
        assertEquals(0, send(CommonUtils.materielReceiveUrl + "/RK1001/RKT1001-1", "detailId", "RKD1002", "packNum", "1", "packUnit", "箱"));
        assertEquals("物料管理员确认入库", ((MaterialWaitObj) openList().getAdapter().getItem(1)).getTaskname());
    }

    @Test
    public void aReloadedPageReachesTheListOnTheMainThread() throws InterruptedException {
        MaterialWaitActivity screen = Robolectric.buildActivity(MaterialWaitActivity.class, new Intent(signedIn.app(), MaterialWaitActivity.class)).setup().visible().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.materiel_listview)).getRefreshableView();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        // Back from a detail the list reloads; while the main thread is busy, the answer leaves the list's rows alone.
        shadowOf(screen).callOnActivityResult(101, Activity.RESULT_OK, null);
        for (int i = 0; i < 40 && list.getAdapter().getCount() == list.getHeaderViewsCount(); i++) {
            Thread.sleep(50);
        }
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount());
        settle(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
    }

    @Test
    public void aStockInPageThatDoesNotParseIsAskedForAgain() throws IOException {
        // lina has eleven stock-in orders, ten a page. A pull up answered with text that is no JSON ends its loading
        // with 数据解析错误; the next pull asks for that page again.
        logIn("lina", "Lina#8866", "mat2");
        ListView list = openList();
        CommonUtils.setBaseUrl(signedIn.url() + "elsewhere/");
        pullUp(list);
        settle(() -> !((PullToRefreshListView) list.getParent()).isRefreshing());
        assertEquals("数据解析错误", ShadowToast.getTextOfLatestToast());
        CommonUtils.setBaseUrl(signedIn.url());
        pullUp(list);
        settle(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 11);
        assertEquals(11, list.getAdapter().getCount() - list.getHeaderViewsCount());
    }

    @Test
    public void putInFormScansPhotographsAndSubmits() throws IOException {
        MaterialPutActivity put = openPutForm();
        File taken = photo();
        Intent photo = new Intent().putExtra("photo_path", taken.getPath());

        // The first pack: its code as the scan screen hands it back, scanned twice; its photo; 下一步 wants its quantity.
        handBack(put, R.id.btn_scan, new Intent().putExtra("result", "QR-DY-0200"));
        handBack(put, R.id.btn_scan, new Intent().putExtra("result", "QR-DY-0200"));
        assertEquals("此码已经扫过", ShadowToast.getTextOfLatestToast());
        assertEquals("1/2", ((TextView) put.findViewById(R.id.tv_number_packs)).getText().toString());
        handBack(put, R.id.btn_take_photo, photo);
        put.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
        ((EditText) put.findViewById(R.id.et_num)).setText("3");
        put.findViewById(R.id.btn_next).performClick();
        // The second pack, then the remark and 提交: the photos go up, then the codes with their quantities. Its code is
        // at first one already in stock (QR-GL-0001): the stand-in refuses it, the form shows its words and stays open.
        handBack(put, R.id.btn_scan, new Intent().putExtra("result", "QR-GL-0001"));
        handBack(put, R.id.btn_take_photo, photo);
        ((EditText) put.findViewById(R.id.et_num)).setText("3");
        ((EditText) put.findViewById(R.id.et_photo_about)).setText("两箱外包装完好");
        put.findViewById(R.id.tv_submit).performClick();
        Dialog refused = shownDialog();
        assertEquals("包装码 QR-GL-0001 已入库", message(refused));
        refused.findViewById(R.id.tv_confirm).performClick();
        assertTrue(!put.isFinishing());
        // Scanned again, the pack's own code takes the place of that one.
        handBack(put, R.id.btn_scan, new Intent().putExtra("result", "QR-DY-0201"));
        MipcaActivityCapture.returnResultMode = false; // as the scanner leaves it once it has read a code
        put.findViewById(R.id.tv_submit).performClick();
        Dialog done = shownDialog();
        assertEquals("入库成功", message(done));
        done.findViewById(R.id.tv_confirm).performClick();
        assertTrue(put.isFinishing());
        assertEquals("RKD1003", shadowOf(put).getResultIntent().getStringExtra("result"));

        // The stand-in keeps it: the order leaves the list, and both packs are stock of its warehouse that an outbound scan finds.
        ListView after = openList();
        assertEquals(1, after.getAdapter().getCount() - after.getHeaderViewsCount());
        for (String code : new String[]{"QR-DY-0200", "QR-DY-0201"}) {
            JSONObject stock = scan("MT02", "3", code);
            assertEquals(3, stock.getJSONObject("data").getIntValue("stockNum"));
            assertEquals("合肥蜀山物资库", stock.getJSONObject("data").getString("whName"));
        }
    }

    /** The message dialog the screen shows, once it is up. */
    private static Dialog shownDialog() {
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString();
    }

    /** RK1002 (物料管理员确认入库) → its 电源模块 row → 入库登记, as a user taps them. */
    private MaterialPutActivity openPutForm() {
        shadowOf(signedIn.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        openList().performItemClick(null, 2, 2);
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        MaterialDetailsActivity detail = Robolectric.buildActivity(MaterialDetailsActivity.class, shadowOf(signedIn.app()).getNextStartedActivity()).setup().visible().get();
        ListView rows = ((PullToRefreshListView) detail.findViewById(R.id.listview)).getRefreshableView();
        settle(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        rows.performItemClick(null, 1, 1);
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MaterialPutActivity.class, shadowOf(signedIn.app()).getNextStartedActivity()).setup().visible().get();
    }

    /** A photo as the camera leaves it: a PNG file. */
    private static File photo() throws IOException {
        File taken = File.createTempFile("pack", ".png");
        try (FileOutputStream f = new FileOutputStream(taken)) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        return taken;
    }

    /** Taps the form's button and answers the screen it opens for a result (the scan screen, the camera) with that result. */
    private static void handBack(MaterialPutActivity put, int button, Intent result) {
        put.findViewById(button).performClick();
        settle(() -> shadowOf(put).peekNextStartedActivity() != null);
        shadowOf(put).receiveResult(shadowOf(put).getNextStartedActivity(), Activity.RESULT_OK, result);
    }

    @Test
    public void receivedRowReadsGreyOnTheDetail() {
        // RK1001's 光缆 row received, as the receive form posts it, then its 入库单详情 opened.
        assertEquals(0, send(CommonUtils.materielReceiveUrl + "/RK1001/RKT1001-1", "detailId", "RKD1001", "packNum", "2", "packUnit", "盘"));
        openList().performItemClick(null, 1, 1);
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        MaterialDetailsActivity screen = Robolectric.buildActivity(MaterialDetailsActivity.class, shadowOf(signedIn.app()).getNextStartedActivity()).setup().visible().get();
        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
        settle(() -> rows.getLastVisiblePosition() >= 2);
        for (int row = 1; row <= 2; row++) {
            // the colour behind the row's texts: the received row grey, the open one white
            Drawable back = ((View) rows.getChildAt(row - rows.getFirstVisiblePosition()).findViewById(R.id.repair_material_code).getParent()).getBackground();
            assertTrue(back instanceof ColorDrawable);
            assertEquals(row == 1 ? 0xffe5e5e5 : 0xffffffff, ((ColorDrawable) back).getColor());
        }
    }

    @Test
    public void outboundListDetailAndOut() {
        OutputUnDoActivity out = Robolectric.buildActivity(OutputUnDoActivity.class, new Intent(signedIn.app(), OutputUnDoActivity.class)).setup().visible().get();
        ListView list = ((PullToRefreshListView) out.findViewById(R.id.output_undo_lv)).getRefreshableView();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        list.performItemClick(null, 1, 1);
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(DeliverDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The detail screen shows the order's header and its two rows.
        DeliverDetailActivity screen = Robolectric.buildActivity(DeliverDetailActivity.class, detail).setup().visible().get();
        TextView code = screen.findViewById(R.id.dd_code_content);
        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.dd_lv)).getRefreshableView();
        settle(() -> code.getText().length() > 0 && rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        assertEquals("CK-20241202-001", code.getText().toString());
        assertEquals("合肥蜀山物资库", ((TextView) screen.findViewById(R.id.dd_outwh_content)).getText().toString());
        assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount());

        // Each row's pack scanned (the scan screen hands back the stock id), then the outbound button: the stock
        // shrinks and the order leaves zhangwei's list, waiting for its picker.
        String[][] packs = {{"MT01", "100", "QR-GL-0001"}, {"MT02", "1", "QR-DY-0001"}};
        for (int i = 0; i < packs.length; i++) {
            JSONObject pack = scan(packs[i][0], packs[i][1], packs[i][2]);
            assertEquals(0, pack.getIntValue("status"));
            com.belnolio.mvp.view.DeliverDetailView.selectedIndex = i;
            shadowOf(screen).callOnActivityResult(100, android.app.Activity.RESULT_OK,
                    new Intent().putExtra("stockId", pack.getJSONObject("data").getString("stockid")));
        }
        screen.findViewById(R.id.dd_confirm).performClick();
        settle(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals(400, scan("MT01", "1", "QR-GL-0001").getJSONObject("data").getIntValue("stockNum"));
        assertEquals(3, scan("MT02", "1", "QR-DY-0001").getJSONObject("data").getIntValue("stockNum"));
        assertEquals("库存不足", scan("MT02", "4", "QR-DY-0001").getString("msg"));
        OutputUnDoActivity again = Robolectric.buildActivity(OutputUnDoActivity.class, new Intent(signedIn.app(), OutputUnDoActivity.class)).setup().visible().get();
        ListView left = ((PullToRefreshListView) again.findViewById(R.id.output_undo_lv)).getRefreshableView();
        settle(() -> left.getAdapter() != null && left.getAdapter().getCount() > left.getHeaderViewsCount());
        assertEquals(1, left.getAdapter().getCount() - left.getHeaderViewsCount());
    }

    @Test
    public void useRegistrationListDetailUseAndSubmit() {
        ListView list = openUseList();
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        list.performItemClick(null, 1, 1);
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(MatterUseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("CK1990", detail.getStringExtra("id"));
        assertEquals("60", surplus(detail, 1));

        // 5 m of the feeder used on a fault order (as the use form posts it): 55 m are left.
        AtomicReference<String> answer = new AtomicReference<>();
        ApiRequest.postRaw(CommonUtils.materielActualNumUrl + "CKD1990?actual-num=5&order-type=002&order-id=&remark=%E6%9B%B4%E6%8D%A2",
                new HashMap<>(), callback(answer));
        settle(() -> answer.get() != null);
        assertEquals(0, JSON.parseObject(answer.get()).getIntValue("status"));
        assertEquals("55", surplus(detail, 1));

        // The detail screen's submit button finishes the registration: the order leaves the list.
        MatterUseDetailActivity screen = Robolectric.buildActivity(MatterUseDetailActivity.class, detail).setup().visible().get();
        settle(() -> false);
        screen.findViewById(R.id.tv_systemBack).performClick();
        settle(screen::isFinishing);
        assertTrue(screen.isFinishing());
        ListView left = openUseList();
        assertEquals(1, left.getAdapter().getCount() - left.getHeaderViewsCount());
    }

    @Test
    public void applicationBecomesAnOutboundOrderOfTheWarehouse() throws IOException {
        // What the application form offers: Hefei's warehouses, and the feeders the Shushan one holds for fault repair.
        assertEquals(2, answer(CommonUtils.materielBaseUrl + "common/warehouse/trip/340100").getJSONArray("data").size());
        JSONObject feeders = answer(CommonUtils.materielBaseUrl + "materiel/list/WH01/BT01?&materielType=GL&materielModel=GYTA-24B1&pageNo=1&rows=10");
        assertEquals("MT01", feeders.getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("id"));

        // The application, posted as WriteMaterialView posts it, is a new order in the Shushan manager's outbound list.
        String json = "{\"businessType\":\"BT01\",\"detailVoList\":[{\"mtsId\":\"MT01\",\"num\":50}],\"pickerId\":\"P0001\","
                + "\"reasons\":\"线路整治\",\"warehouseId\":\"WH01\"}";
        okhttp3.Request request = new okhttp3.Request.Builder().url(CommonUtils.materielBaseUrl + "deliver/apply/put")
                .addHeader("Authorization", new EncryptedPreferences(signedIn.app()).getString(CommonUtils.tokenKey))
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), json)).build();
        try (Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
        OutputUnDoActivity out = Robolectric.buildActivity(OutputUnDoActivity.class, new Intent(signedIn.app(), OutputUnDoActivity.class)).setup().visible().get();
        ListView list = ((PullToRefreshListView) out.findViewById(R.id.output_undo_lv)).getRefreshableView();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount());
    }

    @Test
    public void eachApplicationFormListsOnlyItsOwnMaterials() {
        // A material the picker hands back is listed on its form; the next form lists only the one handed to it.
        WriteMaterialActivity first = Robolectric.buildActivity(WriteMaterialActivity.class, new Intent(signedIn.app(), WriteMaterialActivity.class)).setup().visible().get();
        shadowOf(first).callOnActivityResult(100, android.app.Activity.RESULT_OK, new Intent().putExtra("mtsId", "MT01").putExtra("num", "50"));
        WriteMaterialActivity second = Robolectric.buildActivity(WriteMaterialActivity.class, new Intent(signedIn.app(), WriteMaterialActivity.class)).setup().visible().get();
        shadowOf(second).callOnActivityResult(100, android.app.Activity.RESULT_OK, new Intent().putExtra("mtsId", "MT02").putExtra("num", "2"));
        ListView rows = second.findViewById(R.id.wm_lv);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("MT02", ((com.belnolio.obj.MaterialDetailVoObj) rows.getAdapter().getItem(0)).getMtsId());
    }

    @Test
    public void theApplicationPicksAMaterialThroughTheTypeListAndTheQuantityDialog() {
        // the picker is opened from a new form, which lists no material yet
        Robolectric.buildActivity(WriteMaterialActivity.class, new Intent(signedIn.app(), WriteMaterialActivity.class)).setup();
        Intent intent = new Intent(signedIn.app(), SelectMaterialActivity.class).putExtra("warehouseid", "WH01").putExtra("businesstype", "BT01");
        SelectMaterialActivity screen = Robolectric.buildActivity(SelectMaterialActivity.class, intent).setup().visible().get();
        screen.findViewById(R.id.sm_material_type_layout).performClick();
        pick(R.id.dialog_select_lv, 1);   // 电源模块
        screen.findViewById(R.id.sm_material_model_layout).performClick();
        pick(R.id.dialog_select_lv, 0);   // ETP48100-B1
        assertEquals("ETP48100-B1", ((TextView) screen.findViewById(R.id.sm_material_model_content)).getText().toString());
        screen.findViewById(R.id.sm_query).performClick();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.sm_lv)).getRefreshableView();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        pick(R.id.bd_dialog_quantity_input, -1);
        Dialog quantity = ShadowDialog.getLatestDialog();
        ((EditText) quantity.findViewById(R.id.bd_dialog_quantity_input)).setText("3");
        quantity.findViewById(R.id.bd_dialog_quantity_save).performClick();
        Intent chosen = shadowOf(screen).getResultIntent();
        assertEquals("MT02", chosen.getStringExtra("mtsId"));
        assertEquals("3", chosen.getStringExtra("num"));
    }

    /** Waits for the dialog holding that view; with a row number, taps that row of it (a list). */
    private static void pick(int view, int row) {
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(view) != null);
        if (row >= 0) {
            ListView rows = ShadowDialog.getLatestDialog().findViewById(view);
            rows.performItemClick(null, row, row);
        }
    }

    private JSONObject answer(String url) {
        AtomicReference<String> answer = new AtomicReference<>();
        ApiRequest.getRaw(url, callback(answer));
        settle(() -> answer.get() != null);
        return JSON.parseObject(answer.get());
    }

    private ListView openUseList() {
        MatterUseRegisterActivity screen = Robolectric.buildActivity(MatterUseRegisterActivity.class, new Intent(signedIn.app(), MatterUseRegisterActivity.class)).setup().visible().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listView)).getRefreshableView();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        return list;
    }

    /** What the use-registration detail screen shows as left of its row at that list position. */
    private String surplus(Intent detail, int position) {
        MatterUseDetailActivity screen = Robolectric.buildActivity(MatterUseDetailActivity.class, detail).setup().visible().get();
        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.lvMatterUseDetails)).getRefreshableView();
        settle(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        return ((com.belnolio.obj.MatterUseDetailObj) rows.getAdapter().getItem(position)).getSurplus();
    }

    /** The stock/scan answer, as the scan screen asks it for a row's material and number. */
    private JSONObject scan(String mtsId, String num, String qrcode) {
        AtomicReference<String> answer = new AtomicReference<>();
        ApiRequest.getRaw(CommonUtils.materielBaseUrl + "stock/scan/" + mtsId + "/" + num + "?&qrcode=" + qrcode, callback(answer));
        settle(() -> answer.get() != null);
        return JSON.parseObject(answer.get());
    }

    private ListView openList() {
        MaterialWaitActivity screen = Robolectric.buildActivity(MaterialWaitActivity.class, new Intent(signedIn.app(), MaterialWaitActivity.class)).setup().visible().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.materiel_listview)).getRefreshableView();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        return list;
    }

    /** Posts the form through the receive screen's model (MapUrlRequest); the answer's status. */
    private int send(String url, String... pairs) {
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            form.put(pairs[i], pairs[i + 1]);
        }
        AtomicReference<String> answer = new AtomicReference<>();
        new MapUrlRequest().postRequestWithParams(url, form, callback(answer));
        settle(() -> answer.get() != null);
        return JSON.parseObject(answer.get()).getIntValue("status");
    }

    private static ResponseCallback callback(AtomicReference<String> answer) {
        return new ResponseCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                answer.set(response.body().string());
            }

            @Override
            public void onError(Throwable e) {
                answer.set(String.valueOf(e));
            }
        };
    }

    private static String seal(String query) throws IOException {
        return URLEncoder.encode(DesCipher.getInstance().encrypt(query), "UTF-8");
    }

    private static String get(String url) throws IOException {
        try (java.io.InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void pullingUpTheUseRegistrationsAddsTheNextPage() throws IOException {
        // lina has twenty picked orders whose use is to register, ten a page: a pull up adds the second ten.
        logIn("lina", "Lina#8866", "mat2");
        ListView list = openUseList();
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount());
        // A pull up while the server can't be reached ends its loading; the next pull asks for that page again.
        CommonUtils.setBaseUrl("http://127.0.0.1:1/");
        pullUp(list);
        settle(() -> !((PullToRefreshListView) list.getParent()).isRefreshing());
        CommonUtils.setBaseUrl(signedIn.url());
        pullUp(list);
        settle(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 20);
        assertEquals(20, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertEquals("CK1101", ((MatterUseObj) list.getAdapter().getItem(1)).getId());
        // A third page is empty: the twenty rows stay.
        pullUp(list);
        settle(() -> !((PullToRefreshListView) list.getParent()).isRefreshing());
        assertEquals(20, list.getAdapter().getCount() - list.getHeaderViewsCount());
    }

    /** A finger drawn up over the end of the list, as the user pulls for more. */
    private static void pullUp(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View pull = (View) list.getParent();
        long now = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        float y = pull.getHeight() - 10f;
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y - 200, 0));
    }

    @Test
    public void aUseTheStandInRefusesShowsItsMessageOnTheForm() {
        ListView list = openUseList();
        list.performItemClick(null, 1, 1);
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        MatterUseDetailActivity detail = Robolectric.buildActivity(MatterUseDetailActivity.class,
                shadowOf(signedIn.app()).getNextStartedActivity()).setup().visible().get();
        ListView rows = ((PullToRefreshListView) detail.findViewById(R.id.lvMatterUseDetails)).getRefreshableView();
        settle(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        rows.performItemClick(null, 1, 1);
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        MatterUseAddActivity form = Robolectric.buildActivity(MatterUseAddActivity.class,
                shadowOf(signedIn.app()).getNextStartedActivity()).setup().visible().get();

        // 2.5 m of the feeder: the stand-in takes whole metres only and refuses it with a 400 and its msg.
        // Until the order types are in, a tap on the type only alerts; that alert is closed and the tap made again.
        settle(() -> {
            if (ShadowDialog.getLatestDialog() != null) {
                ShadowDialog.getLatestDialog().dismiss();
            }
            form.findViewById(R.id.level_selector_layout).performClick();
            return ShadowDialog.getLatestDialog().findViewById(R.id.listview) != null;
        });
        pick(R.id.listview, 0);
        ((TextView) form.findViewById(R.id.matter_use_num)).setText("2.5");
        ((TextView) form.findViewById(R.id.matter_use_text)).setText("更换");
        form.findViewById(R.id.finish).performClick();
        settle(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("使用数量有误"));
        assertEquals("使用数量有误，剩余 60", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        // With the server out of reach, 提交 says the request failed and its loading ends.
        CommonUtils.setBaseUrl("http://127.0.0.1:1/");
        detail.findViewById(R.id.tv_systemBack).performClick();
        settle(() -> "数据请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("数据请求失败", ShadowToast.getTextOfLatestToast());
        assertFalse(LoadingDialog.loadingDialog != null && LoadingDialog.loadingDialog.isShowing());
        // So does a server address without its host (an empty IP saved) and an answer that is no JSON.
        for (String server : new String[] {"http://:1/", signedIn.url() + "nope/"}) {
            ShadowToast.reset();
            CommonUtils.setBaseUrl(server);
            detail.findViewById(R.id.tv_systemBack).performClick();
            settle(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("数据请求失败", ShadowToast.getTextOfLatestToast());
            assertFalse(LoadingDialog.loadingDialog != null && LoadingDialog.loadingDialog.isShowing());
        }
        CommonUtils.setBaseUrl(signedIn.url());

        // Meanwhile the order's use was registered elsewhere: the detail's 提交 is refused with the stand-in's words, the screen stays.
        AtomicReference<String> answer = new AtomicReference<>();
        ApiRequest.postRaw(CommonUtils.materielDeliverSubmitUrl + detail.getIntent().getStringExtra("id") + "/" + detail.getIntent().getStringExtra("taskid"),
                new HashMap<>(), callback(answer));
        settle(() -> answer.get() != null);
        detail.findViewById(R.id.tv_systemBack).performClick();
        settle(() -> "该任务已处理".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该任务已处理", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aUseDetailThatCannotLoadClosesItsLoadingAndSaysWhy() {
        // An order that is not the user's to register: the stand-in's words.
        assertEquals("领料单不存在", loadUseDetail("CK1101"));
        // No host in the server address, the server out of reach, an answer that is no JSON: the request failed.
        for (String server : new String[] {"http://:1/", "http://127.0.0.1:1/", signedIn.url() + "nope/"}) {
            CommonUtils.setBaseUrl(server);
            assertEquals(server, "数据请求失败", loadUseDetail("CK1990"));
        }
    }

    /** Opens the use-registration detail of that order; the toast it ends with, its loading dialog closed. */
    private String loadUseDetail(String id) {
        ShadowToast.reset();
        Robolectric.buildActivity(MatterUseDetailActivity.class, new Intent(signedIn.app(), MatterUseDetailActivity.class).putExtra("id", id)).setup().visible();
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(LoadingDialog.loadingDialog != null && LoadingDialog.loadingDialog.isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aPackScannedAgainKeepsItsPhotosWhenTheFormComesBackToIt() throws IOException {
        MaterialPutActivity put = openPutForm();
        File taken = photo();
        Intent photo = new Intent().putExtra("photo_path", taken.getPath());
        handBack(put, R.id.btn_scan, new Intent().putExtra("result", "QR-DY-0200"));
        handBack(put, R.id.btn_take_photo, photo);
        ((EditText) put.findViewById(R.id.et_num)).setText("3");
        put.findViewById(R.id.btn_next).performClick();
        handBack(put, R.id.btn_scan, new Intent().putExtra("result", "QR-GL-0001"));
        handBack(put, R.id.btn_take_photo, photo);
        ((EditText) put.findViewById(R.id.et_num)).setText("3");

        // The second pack's code is scanned again, the form goes to the first pack and back: its photo is still there.
        handBack(put, R.id.btn_scan, new Intent().putExtra("result", "QR-DY-0201"));
        MipcaActivityCapture.returnResultMode = false; // as the scanner leaves it once it has read a code
        put.findViewById(R.id.btn_priview).performClick();
        put.findViewById(R.id.btn_next).performClick();
        assertEquals("QR-DY-0201", ((TextView) put.findViewById(R.id.tv_barcode)).getText().toString());
        ((EditText) put.findViewById(R.id.et_photo_about)).setText("两箱外包装完好");
        put.findViewById(R.id.tv_submit).performClick();
        Dialog done = shownDialog();
        assertEquals("入库成功", message(done));
    }
}
