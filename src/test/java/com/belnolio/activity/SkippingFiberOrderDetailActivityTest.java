package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;
import com.belnolio.obj.skippingfiber.DetailItem;
import com.belnolio.obj.pic.PicInfo;
import com.belnolio.obj.skippingfiber.JumpPointItem;
import com.belnolio.obj.skippingfiber.Pic;
import com.belnolio.obj.skippingfiber.Pics;
import com.belnolio.obj.skippingfiber.PointAddItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Fiber-jump orders (跳纤工单): order → its sections → a section's jump points → a point's resource chosen by type → a new point saved → renumbering submitted, against stubs/server/resource.json. */
@RunWith(RobolectricTestRunner.class)
public class SkippingFiberOrderDetailActivityTest {
    private static long lastSubmit;

    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Test
    public void orderSectionsPointsSaveAndSubmit() {
        // The fiber order list opens the order with type "1".
        Intent intent = new Intent(signedIn.app(), SkippingFiberOrderDetailActivity.class).putExtra("orderId", "TX4001").putExtra("type", "1");
        SkippingFiberOrderDetailActivity order = Robolectric.buildActivity(SkippingFiberOrderDetailActivity.class, intent).setup().visible().get();
        ListView sections = ((PullToRefreshListView) order.findViewById(R.id.order_detail_list)).getRefreshableView();
        TextView info = order.findViewById(R.id.detail_tv);
        settle(() -> rows(sections) > 0 && info.getText().length() > 0);
        assertEquals(2, rows(sections));
        assertTrue(info.getText().toString(), info.getText().toString().contains("AH-TX-20241205-001"));
        assertEquals("TD4101", ((DetailItem) sections.getAdapter().getItem(2)).id);

        // A section opens its jump points.
        sections.performItemClick(null, 2, 2);
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        Intent detailIntent = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(SkippingFiberDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals("TD4101", detailIntent.getStringExtra("detailId"));
        assertEquals(2, points(detailIntent).size());

        // A point saved as the photo screen's adapter saves it is kept: the section then has three between its ends.
        AtomicReference<String> answer = new AtomicReference<>();
        ApiRequest.postEncrypted(CommonUtils.fiberItemSaveUrl, "usercode=zhangwei&id=JP9&orderId=TX4001&detailId=TD4101&orderNum=3"
                + "&resId=GJ06&resName=长江西路光交箱&remark=新增跳点&jumpNum=1", new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        answer.set(response);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        answer.set(String.valueOf(e));
                    }
                });
        settle(() -> answer.get() != null);
        List<JumpPointItem> after = points(detailIntent);
        assertEquals(3, after.size());
        assertEquals("长江西路光交箱", after.get(2).resName);
        assertEquals("张伟", after.get(2).creator);
    }

    @Test
    public void addingAPointListsTheResourcesOfItsTypeAndHandsTheChosenOneBack() {
        SkippingFiberPopActivity pop = Robolectric.buildActivity(SkippingFiberPopActivity.class,
                new Intent(signedIn.app(), SkippingFiberPopActivity.class).putExtra("orderId", "TX4001")).setup().visible().get();
        pop.findViewById(R.id.skip_mingcheng).performClick();
        Map<String, ListView> tabs = new HashMap<>();
        settle(() -> {
            for (Fragment f : pop.getSupportFragmentManager().getFragments()) {
                ListView list = f.getView() == null ? null : ((PullToRefreshListView) f.getView().findViewById(R.id.code_listView)).getRefreshableView();
                if (list != null && list.getAdapter() != null && rows(list) > 0) {
                    tabs.put(f.getArguments().getString("type"), list);
                }
            }
            return tabs.containsKey("ODF") && tabs.containsKey("GJ");
        });
        assertEquals("徽州大道机房ODF", ((PointAddItem) tabs.get("ODF").getAdapter().getItem(1)).resName);
        assertEquals(3, rows(tabs.get("GJ")));

        // A row of the 光交箱 tab is the point to add: the screen hands it back.
        tabs.get("GJ").performItemClick(null, 1, 1);
        assertEquals(128, shadowOf(pop).getResultCode());
        assertEquals("GJ02", shadowOf(pop).getResultIntent().getStringExtra("resId"));
    }

    /** Opens the section screen and returns its points between start and end once loaded; submits their order, which finishes the screen. */
    private List<JumpPointItem> points(Intent detailIntent) {
        SkippingFiberDetailActivity detail = Robolectric.buildActivity(SkippingFiberDetailActivity.class, detailIntent).setup().visible().get();
        ListView list = detail.findViewById(R.id.listView);
        settle(() -> rows(list) > 0);
        List<JumpPointItem> items = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            items.add((JumpPointItem) list.getAdapter().getItem(i));
        }
        // The button ignores a click within half a second (of the wall clock) of the last one.
        settle(() -> System.currentTimeMillis() - lastSubmit > 600);
        lastSubmit = System.currentTimeMillis();
        detail.findViewById(R.id.submitButton).performClick();
        settle(detail::isFinishing);
        assertTrue(detail.isFinishing());
        return items;
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void aSearchThatFindsNothingInATabThatShowedRowsShowsTheEmptyView() {
        SkippingFiberPopActivity pop = Robolectric.buildActivity(SkippingFiberPopActivity.class,
                new Intent(signedIn.app(), SkippingFiberPopActivity.class).putExtra("orderId", "TX4001")).setup().visible().get();
        Fragment odf = pop.getSupportFragmentManager().getFragments().get(0);
        ListView list = ((PullToRefreshListView) odf.getView().findViewById(R.id.code_listView)).getRefreshableView();
        settle(() -> list.getAdapter() != null && rows(list) > 0);
        assertEquals("徽州大道机房ODF", ((PointAddItem) list.getAdapter().getItem(1)).resName);

        // A keyword no resource has, typed on the 光交箱 tab; back on the ODF tab, that tab reloads with it.
        pop.findViewById(R.id.skip_mingcheng).performClick();
        ((TextView) pop.findViewById(R.id.search_input)).setText("无此资源");
        pop.findViewById(R.id.skip_ziyuan).performClick();
        View empty = odf.getView().findViewById(R.id.empty_view);
        settle(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void submittingASectionWhosePointsDidNotLoadTellsTheFailure() {
        // The section's jump points can't be loaded (no server answers).
        CommonUtils.setBaseUrl("http://127.0.0.1:1/");
        Intent intent = new Intent(signedIn.app(), SkippingFiberDetailActivity.class)
                .putExtra("detailId", "TD4101").putExtra("type", "1").putExtra("orderId", "TX4001");
        SkippingFiberDetailActivity detail = Robolectric.buildActivity(SkippingFiberDetailActivity.class, intent).setup().visible().get();
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        ShadowToast.reset();
        settle(() -> System.currentTimeMillis() - lastSubmit > 600);
        lastSubmit = System.currentTimeMillis();
        detail.findViewById(R.id.submitButton).performClick();
        assertEquals("数据请求失败", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aPointsRectificationWithANewPhotoIsSubmitted() {
        // The section screen opens 黄山路光交箱 (JP2) of TD4101 for its photos and remark.
        Intent open = new Intent(signedIn.app(), SkippingFiberPhotographActivity.class).putExtra("type", "1")
                .putExtra("orderId", "TX4001").putExtra("detailId", "TD4101").putExtra("orderNum", "1").putExtra("resId", "GJ02")
                .putExtra("id", "JP2").putExtra("jumpNum", "1").putExtra("isshowjumpnum", "1").putExtra("resName", "黄山路光交箱");
        SkippingFiberPhotographActivity screen = Robolectric.buildActivity(SkippingFiberPhotographActivity.class, open).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // A before-photo, handed back as the photo window hands it back, joins the rows once located.
        screen.startActivityForResult(new Intent(screen, SelectPhotoWindow.class), 1);
        Intent taken = new Intent().putExtra("photo_path", new File("stubs/server/pictures/IN001-battery.png").getAbsolutePath())
                .putExtra("adapterindex", 1).putExtra("isbefore", "0");
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, taken);
        settle(() -> list.getAdapter().getItemCount() == 6);
        assertEquals(6, list.getAdapter().getItemCount());
        settle(() -> list.findViewById(R.id.remark_id) != null);
        ((EditText) list.findViewById(R.id.remark_id)).setText("整改完成");
        // Submitted, the point is saved, its photo uploaded, and the screen hands the point back.
        settle(() -> System.currentTimeMillis() - lastSubmit > 600);
        lastSubmit = System.currentTimeMillis();
        list.findViewById(R.id.rectify_add_id).performClick();
        settle(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals("JP2", shadowOf(screen).getResultIntent().getStringExtra("id"));
    }

    @Test
    public void aPointsPhotosFromBeforeAreShownAndHandedBackOnSubmit() {
        // JP2 reopened with a before-photo kept on the server and an after-photo this phone uploaded.
        Pic kept = new Pic();
        kept.fileId = "F21";
        Pic uploaded = new Pic();
        uploaded.isUrl = true;
        uploaded.picInfo = new PicInfo();
        uploaded.picInfo.imagePath = new File("stubs/server/pictures/IN001-battery.png").getAbsolutePath();
        Pics before = new Pics(), after = new Pics();
        before.pics = new ArrayList<>(Collections.singletonList(kept));
        after.pics = new ArrayList<>(Collections.singletonList(uploaded));
        Intent open = new Intent(signedIn.app(), SkippingFiberPhotographActivity.class).putExtra("type", "1").putExtra("orderId", "TX4001")
                .putExtra("detailId", "TD4101").putExtra("orderNum", "1").putExtra("resId", "GJ02").putExtra("id", "JP2").putExtra("jumpNum", "1")
                .putExtra("isshowjumpnum", "1").putExtra("remark", "整改完成").putExtra("prePhotosList", before).putExtra("afterPhotosList", after);
        SkippingFiberPhotographActivity screen = Robolectric.buildActivity(SkippingFiberPhotographActivity.class, open).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        assertEquals(7, list.getAdapter().getItemCount());
        // Submitted, the point goes back with both photos in their lists.
        settle(() -> System.currentTimeMillis() - lastSubmit > 600);
        lastSubmit = System.currentTimeMillis();
        list.findViewById(R.id.rectify_add_id).performClick();
        settle(screen::isFinishing);
        Intent back = shadowOf(screen).getResultIntent();
        assertEquals(before.pics, ((Pics) back.getSerializableExtra("prePhotosList")).pics);
        assertEquals(uploaded.picInfo, ((Pics) back.getSerializableExtra("afterPhotosList")).pics.get(0).picInfo);
    }

    @Test
    public void photosTakenThroughTheBeforeAndAfterCameraCellsAreHandedBackOnTheirSides() {
        shadowOf(signedIn.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent open = new Intent(signedIn.app(), SkippingFiberPhotographActivity.class).putExtra("type", "1").putExtra("orderId", "TX4001")
                .putExtra("detailId", "TD4101").putExtra("orderNum", "1").putExtra("resId", "GJ02").putExtra("id", "JP2").putExtra("jumpNum", "1")
                .putExtra("isshowjumpnum", "1").putExtra("remark", "整改完成");
        SkippingFiberPhotographActivity screen = Robolectric.buildActivity(SkippingFiberPhotographActivity.class, open).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // Rows: header, before camera cell, the split, after camera cell, remark; a cell's photo goes in just before it.
        takePhotoThroughCell(screen, list, 1);
        takePhotoThroughCell(screen, list, 4);
        settle(() -> System.currentTimeMillis() - lastSubmit > 600);
        lastSubmit = System.currentTimeMillis();
        list.findViewById(R.id.rectify_add_id).performClick();
        settle(screen::isFinishing);
        Intent back = shadowOf(screen).getResultIntent();
        assertEquals(1, ((Pics) back.getSerializableExtra("prePhotosList")).pics.size());
        assertEquals(1, ((Pics) back.getSerializableExtra("afterPhotosList")).pics.size());
    }

    /** Taps the camera cell in that row; the photo window answers as it does, with its own intent and the photo's path. */
    private static void takePhotoThroughCell(SkippingFiberPhotographActivity screen, RecyclerView list, int row) {
        int rows = list.getAdapter().getItemCount();
        settle(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.photo_image_id).performClick();
        Intent window = shadowOf(screen).getNextStartedActivity();
        String path = new File("stubs/server/pictures/IN001-battery.png").getAbsolutePath();
        shadowOf(screen).receiveResult(window, Activity.RESULT_OK, new Intent(window).putExtra("photo_path", path));
        settle(() -> list.getAdapter().getItemCount() == rows + 1);
    }
}
