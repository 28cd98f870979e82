package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.view.View;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.mvp.view.InspectSiteMapView;
import com.belnolio.obj.InspectAroundSiteBean;
import com.belnolio.obj.InspectSiteBean;
import com.belnolio.obj.TransWorderBean;
import com.belnolio.qr_codescan.MipcaActivityCapture;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The inspection lists against stubs/server/patrol.json: work orders, a work-order site's visit through its devices, month statistics, nearby check points, a site's devices, a transmission order's line patrol. */
@RunWith(RobolectricTestRunner.class)
public class InspectJobActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Before
    public void place() {
        shadowOf(signedIn.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signedIn.app().getSharedPreferences("device_location", Context.MODE_PRIVATE).edit()
                .putString("latitude", "31.8432").putString("longitude", "117.2450").commit();
    }

    @Test
    public void anOrdersSitesLeftFallWhenOneIsInspected() {
        assertEquals("[未巡检资源数：2, 未巡检资源数：2]", rows(openOrders(), R.id.line6).toString());

        // One of the transmission order's two sites left is visited: arrival, its two check items, departure.
        InspectAroundSiteBean.ValueBean site = new InspectAroundSiteBean.ValueBean();
        site.setStationId("S0201");
        site.setStationName("包河区滨湖传输节点");
        site.setLon("117.2900");
        site.setLat("31.7450");
        site.planId = "IP2024041";
        site.templateId = "TPL-C31-01";
        InspectEditExFcActivity visit = Robolectric.buildActivity(InspectEditExFcActivity.class,
                new Intent(signedIn.app(), InspectEditExFcActivity.class).putExtra("InspectAroundSiteBean", site)).setup().visible().get();
        settle(() -> ((ExpandableListView) visit.findViewById(R.id.lv_results)).getExpandableListAdapter() != null);
        visit.findViewById(R.id.tv_site_success).performClick();
        TextView arrived = visit.findViewById(R.id.tv_time);
        settle(() -> arrived.getText().toString().endsWith("到达"));
        ExpandableListView items = visit.findViewById(R.id.lv_results);
        for (int g = 0; g < 2; g++) {
            items.getExpandableListAdapter().getChildView(g, 0, false, null, items).performClick();
            Intent picker = shadowOf(visit).getNextStartedActivityForResult().intent;
            shadowOf(visit).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("select", g == 0 ? "正常" : "整齐"));
        }
        visit.findViewById(R.id.tv_do_done).performClick();
        TextView left = visit.findViewById(R.id.tv_time2);
        settle(() -> left.getText().toString().endsWith("离开"));

        assertEquals("[未巡检资源数：1, 未巡检资源数：2]", rows(openOrders(), R.id.line6).toString());
    }

    @Test
    public void anOrderListsItsSitesNearestFirst() {
        InspectSiteActivity screen = Robolectric.buildActivity(InspectSiteActivity.class,
                new Intent(signedIn.app(), InspectSiteActivity.class).putExtra("taskcode", "XO2405001")).setup().visible().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.patrol_resource_list)).getRefreshableView();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
        assertEquals("[蜀山区天鹅湖基站, 蜀山区政务中心基站, 蜀山区大蜀山基站]", rows(list, R.id.site_name).toString());

        InspectDetailsActivity details = Robolectric.buildActivity(InspectDetailsActivity.class,
                new Intent(signedIn.app(), InspectDetailsActivity.class).putExtra("taskcode", "XO2405001")).setup().visible().get();
        ListView resources = ((PullToRefreshListView) details.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        settle(() -> resources.getAdapter() != null && resources.getAdapter().getCount() > 3);
        assertEquals("资源名称：蜀山区政务中心基站", rows(resources, R.id.line1).get(0));
    }

    @Test
    public void aSiteOfAnOrderIsVisitedThroughItsDevices() throws Exception {
        InspectSiteBean.ValueBean site = new InspectSiteBean.ValueBean();
        site.setResid("S0102");
        site.setResname("蜀山区天鹅湖基站");
        site.setTaskCode("XO2405001");
        site.setTemplateid("TPL-C33-01");
        InspectCheckDevListActivity screen = Robolectric.buildActivity(InspectCheckDevListActivity.class,
                new Intent(signedIn.app(), InspectCheckDevListActivity.class).putExtra("InspectSiteBean", site)).setup().visible().get();
        // The screen asks for arrival (进站) first; confirming it arrives and lists the site's device.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TextView arrived = screen.findViewById(R.id.inspect_site_arrive_time);
        settle(() -> arrived.getText().toString().endsWith("到达"));
        ListView devices = screen.findViewById(R.id.lv_device);
        settle(() -> devices.getAdapter() != null && devices.getAdapter().getCount() == 1);

        // The device's code is scanned; its check arrives, takes a result for each item and saves the device.
        devices.getAdapter().getView(0, null, devices).findViewById(R.id.adapter_inspect_site_dev_arrow).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, 9, new Intent().putExtra("deviceScan", "EWM-D010201"));
        MipcaActivityCapture.deviceScanMode = false; // as the scanner does when it reads the code
        Intent checkIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        InspectSiteCheckActivity check = Robolectric.buildActivity(InspectSiteCheckActivity.class, checkIntent).setup().visible().get();
        ExpandableListView items = check.findViewById(R.id.device_check_list);
        settle(() -> items.getExpandableListAdapter() != null);
        check.findViewById(R.id.submit_arrive).performClick();
        TextView checkArrived = check.findViewById(R.id.arrive_time);
        settle(() -> checkArrived.getText().toString().endsWith("到达"));
        for (int[] item : new int[][]{{0, 0}, {1, 0}}) {
            items.getExpandableListAdapter().getChildView(item[0], item[1], false, null, items).performClick();
            shadowOf(check).receiveResult(shadowOf(check).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("select", "正常"));
        }
        ((TextView) items.getExpandableListAdapter().getChildView(0, 1, false, null, items).findViewById(R.id.id_7f080215)).setText("25");
        Thread.sleep(1000); // the items' answers reach the stand-in before the device is saved
        check.findViewById(R.id.submit_check_item).performClick();
        settle(() -> shadowOf(check).peekNextStartedActivityForResult() != null);
        shadowOf(check).receiveResult(shadowOf(check).getNextStartedActivityForResult().intent, 607, new Intent().putExtra("isFinish", 1));
        assertTrue(check.isFinishing());

        // Back on the site, the device shows inspected, and the site is left (出站).
        shadowOf(screen).receiveResult(checkIntent, 109, null);
        settle(() -> devices.getAdapter().getCount() == 1 && "巡检状态：已巡检".equals(((TextView) devices.getAdapter().getView(0, null, devices)
                .findViewById(R.id.adapter_inspect_site_dev_status)).getText().toString()));
        screen.findViewById(R.id.inspect_site_leave).performClick();
        TextView left = screen.findViewById(R.id.inspect_site_leave_time);
        settle(() -> left.getText().toString().endsWith("离开"));
        assertEquals("[未巡检资源数：2, 未巡检资源数：1]", rows(openOrders(), R.id.line6).toString());

        // 退出 with the car scanned sends the car of the visit.
        screen.findViewById(R.id.scan_layout).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("carid", "C-17").putExtra("carnumber", "皖A12345"));
        screen.findViewById(R.id.inspect_site_exit).performClick();
        settle(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null
                && "车辆信息提交成功".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString()));
        assertEquals("车辆信息提交成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
    }

    @Test
    public void monthStatisticsPerCityAndType() {
        WorkOfInspectionActivity screen = Robolectric.buildActivity(WorkOfInspectionActivity.class).setup().visible().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listView)).getRefreshableView();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        assertEquals("[合肥] [1] [2]", rows(list, R.id.city_value) + " " + rows(list, R.id.send_num) + " " + rows(list, R.id.resource_num));
    }

    @Test
    public void monthStatisticsReloadThatFailsShowsTheEmptyView() {
        WorkOfInspectionActivity screen = Robolectric.buildActivity(WorkOfInspectionActivity.class).setup().visible().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listView)).getRefreshableView();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // The network is gone when another month is picked.
        CommonUtils.setBaseUrl("http://127.0.0.1:1/");
        ((Spinner) screen.findViewById(R.id.month_spinner)).setSelection(1, false);
        settle(() -> screen.findViewById(R.id.empty_layout).isShown());
        assertTrue(screen.findViewById(R.id.empty_layout).isShown());
    }

    @Test
    public void staffOverviewCountsTheUsersOfTheProvince() {
        EncryptedPreferences.getInstance(signedIn.app()).putString(CommonUtils.loginBodyKey,
                "{\"cmd\":\"xgxlogin\",\"code\":\"0\",\"usercode\":\"zhangwei\",\"value\":{\"menus\":[],\"roles\":[{\"roleCode\":\"maint\"}]}}");
        RvscanMapActivity screen = Robolectric.buildActivity(RvscanMapActivity.class).setup().visible().get();
        TextView summary = screen.findViewById(R.id.text_summary);
        settle(() -> summary.getText().toString().startsWith("全省"));
        assertTrue(summary.getText().toString(), summary.getText().toString().startsWith("全省今日登录用户3人"));
    }

    @Test
    public void nearbyCheckPointsNearestFirst() {
        NearCheckListActivity screen = Robolectric.buildActivity(NearCheckListActivity.class).setup().visible().get();
        // The first list goes out before the position is known; once it is in, searching again sends the position.
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
        settle(() -> screen.findViewById(R.id.search_button).isShown() && list.getAdapter() != null && !rows(list, R.id.offer).isEmpty());
        screen.findViewById(R.id.search_button).performClick();
        settle(() -> list.getAdapter() != null && rows(list, R.id.distance).size() == 3 && !rows(list, R.id.distance).contains(""));
        List<String> names = rows(list, R.id.offer);
        assertEquals("[蜀山区天鹅湖基站, 蜀山区政务中心基站, 蜀山区大蜀山基站]", names.toString());
        List<String> metres = rows(list, R.id.distance);
        assertTrue(metres.toString(), Long.parseLong(metres.get(0)) < Long.parseLong(metres.get(2)));
    }

    @Test
    public void pickersListTheNearestSectionsAndTheStationsByName() {
        LineSelectActivity lines = Robolectric.buildActivity(LineSelectActivity.class).setup().visible().get();
        ListView sections = ((PullToRefreshListView) lines.findViewById(R.id.line_list)).getRefreshableView();
        settle(() -> sections.getAdapter() != null && sections.getAdapter().getCount() > 1);
        assertEquals("[蜀山-政务区光缆段, 大蜀山-南岗光缆段, 包河-滨湖管道段]", rows(sections, R.id.line_name).toString());

        StationSelectActivity stations = Robolectric.buildActivity(StationSelectActivity.class,
                new Intent(signedIn.app(), StationSelectActivity.class).putExtra("stationname", "蜀山")).setup().visible().get();
        ListView found = ((PullToRefreshListView) stations.findViewById(R.id.listview)).getRefreshableView();
        settle(() -> found.getAdapter() != null && found.getAdapter().getCount() > 1);
        assertEquals("[蜀山区政务中心基站, 蜀山区天鹅湖基站]", rows(found, R.id.app_title).toString());
    }

    @Test
    public void devicesOfTheSiteAfterArrival() {
        InspectAroundSiteBean.ValueBean site = new InspectAroundSiteBean.ValueBean();
        site.setStationId("S0202");
        site.setLon("117.3050");
        site.setLat("31.8280");
        site.planId = "IP2024041";
        InspectWmListActivity screen = Robolectric.buildActivity(InspectWmListActivity.class,
                new Intent(signedIn.app(), InspectWmListActivity.class).putExtra("InspectAroundSiteBean", site)).setup().visible().get();
        // The screen asks for arrival first; confirming it arrives and lists the site's devices, none inspected yet.
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (d.isShowing() && d.findViewById(R.id.tv_confirm) != null) {
                d.findViewById(R.id.tv_confirm).performClick();
            }
        }
        ListView list = screen.findViewById(R.id.listview);
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void bothDevicesInspectedTheSiteIsLeftAndTheVisitEnded() throws Exception {
        InspectAroundSiteBean.ValueBean site = new InspectAroundSiteBean.ValueBean();
        site.setStationId("S0202");
        site.setLon("117.3050");
        site.setLat("31.8280");
        site.planId = "IP2024041";
        site.templateId = "TPL-C31-01";
        InspectWmListActivity screen = Robolectric.buildActivity(InspectWmListActivity.class,
                new Intent(signedIn.app(), InspectWmListActivity.class).putExtra("InspectAroundSiteBean", site)).setup().visible().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        ListView list = screen.findViewById(R.id.listview);
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // Each device: its code scanned, its form's two check items answered and confirmed, the list asked again.
        for (int d = 0; d < 2; d++) {
            list.getAdapter().getView(d, null, list).findViewById(R.id.adapter_inspect_site_dev_arrow).performClick();
            Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
            shadowOf(screen).receiveResult(scan, 9, new Intent().putExtra("deviceScan", "EWM-D02020" + (d + 1)));
            MipcaActivityCapture.deviceScanMode = false; // as the scanner leaves it once it has read a code
            Intent form = shadowOf(screen).getNextStartedActivityForResult().intent;
            InspectSiteSubmitFcActivity device = Robolectric.buildActivity(InspectSiteSubmitFcActivity.class, form).setup().visible().get();
            ExpandableListView items = device.findViewById(R.id.expandableListView);
            settle(() -> items.getExpandableListAdapter() != null);
            for (int g = 0; g < 2; g++) {
                items.getExpandableListAdapter().getChildView(g, 0, false, null, items).performClick();
                Intent picker = shadowOf(device).getNextStartedActivityForResult().intent;
                shadowOf(device).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("select", g == 0 ? "正常" : "整齐"));
            }
            Thread.sleep(1000); // the answers reach the stand-in
            device.findViewById(R.id.submit_tv).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            shadowOf(screen).receiveResult(form, shadowOf(device).getResultCode(), null);
            int inspected = d;
            settle(() -> list.getAdapter().getCount() == 2 && ((TextView) list.getAdapter().getView(inspected, null, list).findViewById(R.id.adapter_inspect_site_dev_status)).getText().toString().endsWith("已巡检"));
        }
        screen.findViewById(R.id.tv_leave).performClick();
        settle(() -> screen.findViewById(R.id.tv_leave).getVisibility() == View.GONE);
        screen.findViewById(R.id.tv_end).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLinePointInRangeIsCheckedIn() {
        InspectTransListActivity screen = openLinePatrol();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_site)).getRefreshableView();
        assertEquals("[万达光交箱东侧人井, 包河大道标石02]", rows(list, R.id.item_point_name).toString());

        // The point 60 m away is checked in.
        list.performItemClick(null, 1, 0);
        settle(() -> "打点提交成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("打点提交成功！", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tv_site_relocate).performClick();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1 && patrolled(list).contains(true));
        assertEquals("[true, false]", patrolled(list).toString());

        // 地图: the points stand on the map, the checked one green, the other orange.
        screen.findViewById(R.id.tv_site_map).performClick();
        ActivityController<MapInspectDottingActivity> shown = Robolectric.buildActivity(MapInspectDottingActivity.class, shadowOf(signedIn.app()).getNextStartedActivity()).setup().visible();
        Activity map = shown.get();
        View mapView = map.findViewById(R.id.map_view_coll);
        Bitmap drawn = Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), Bitmap.Config.ARGB_8888);
        mapView.draw(new Canvas(drawn));
        int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        for (int marker : new int[]{R.drawable.icon_marker_normal, R.drawable.icon_marker_lose}) {
            int colour = BitmapFactory.decodeResource(map.getResources(), marker).getPixel(0, 0);
            assertTrue(Arrays.stream(pixels).anyMatch(p -> p == colour));
        }
        // Closed, the map screen keeps no map view, nor itself through it.
        shown.pause().stop().destroy();
        assertNull(InspectSiteMapView.mapView);
    }

    @Test
    public void aFarLinePointSubmittedAfterTheWarningIsKept() {
        InspectTransListActivity screen = openLinePatrol();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_site)).getRefreshableView();

        // The point 1.1 km away warns; 提交 sends it anyway with state 1, and it is kept.
        list.performItemClick(null, 2, 0);
        assertEquals("坐标距离不匹配是否重新定位？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_negative).performClick();
        settle(() -> "打点提交成功！".equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.tv_site_relocate).performClick();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1 && patrolled(list).contains(true));
        assertEquals("[false, true]", patrolled(list).toString());
    }

    @Test
    public void aFarRoomSubmittedAfterTheWarningIsKept() {
        InspectTransListActivity screen = openLinePatrol();
        // 机房 with the phone about 890 m from 包河传输汇聚机房: 提交 sends it anyway, and the reopened 机房 tab shows it.
        signedIn.app().getSharedPreferences("device_location", Context.MODE_PRIVATE).edit()
                .putString("latitude", "31.8201").putString("longitude", "117.3001").commit();
        ListView rooms = openRooms(screen);
        assertFalse(patrolled(rooms).get(0));
        rooms.performItemClick(null, 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_negative).performClick();
        settle(() -> "打点提交成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(patrolled(openRooms(openLinePatrol())).get(0));
    }

    private ListView openRooms(InspectTransListActivity screen) {
        screen.findViewById(R.id.txt_ku).performClick();
        ListView rooms = ((PullToRefreshListView) screen.findViewById(R.id.refreshlv_trans)).getRefreshableView();
        settle(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() > 1);
        return rooms;
    }

    /** The line patrol of order XO2405002 with the phone 60 m from its first point, its points loaded. */
    private InspectTransListActivity openLinePatrol() {
        signedIn.app().getSharedPreferences("device_location", Context.MODE_PRIVATE).edit()
                .putString("latitude", "31.8290").putString("longitude", "117.3083").commit();
        TransWorderBean.ValueBean order = new TransWorderBean.ValueBean();
        order.setPlanid("XO2405002");
        InspectTransListActivity screen = Robolectric.buildActivity(InspectTransListActivity.class,
                new Intent(signedIn.app(), InspectTransListActivity.class).putExtra("TransWorderBean", order)).setup().visible().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_site)).getRefreshableView();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        return screen;
    }

    /** Whether each row of the line patrol's point list shows its patrol mark. */
    private static List<Boolean> patrolled(ListView list) {
        List<Boolean> out = new ArrayList<>();
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(adapter.getView(i, null, list).findViewById(R.id.patrol_icon).getVisibility() == View.VISIBLE);
        }
        return out;
    }

    private ListView openOrders() {
        InspectJobActivity screen = Robolectric.buildActivity(InspectJobActivity.class,
                new Intent(signedIn.app(), InspectJobActivity.class).putExtra("code", "0")).setup().visible().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        return list;
    }

    /** The text of view `id` in each data row of the list. */
    private static List<String> rows(ListView list, int id) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
        }
        return out;
    }

    @Test
    public void anAutoPatrolRelocatedChecksTheReloadedPointsAndARowOpensItsPoint() {
        signedIn.app().getSharedPreferences("device_location", Context.MODE_PRIVATE).edit()
                .putString("latitude", "31.8290").putString("longitude", "117.3083").commit();
        TransWorderBean.ValueBean order = new TransWorderBean.ValueBean();
        order.setPlanid("XO2405002");
        AutomaticActivity screen = Robolectric.buildActivity(AutomaticActivity.class,
                new Intent(signedIn.app(), AutomaticActivity.class).putExtra("TransWorderBean", order)).setup().visible().get();
        settle(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("当前网格有"));
        // The patrol runs every 600 s; 重新定位 reloads the points, and those in range are checked at once.
        screen.findViewById(R.id.id_7f080486).performClick();
        ((TextView) screen.findViewById(R.id.id_7f08010f)).setText("600");
        screen.findViewById(R.id.id_7f08085f).performClick();
        screen.findViewById(R.id.retry).performClick();
        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.id_7f080439)).getRefreshableView();
        settle(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertFalse(shown != null && shown.isShowing());
        String reached = ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.pointName)).getText().toString();
        assertTrue(reached, Arrays.asList("巡检点：万达光交箱东侧人井", "巡检点：包河区万达光交箱", "巡检点：包河传输汇聚机房").contains(reached));

        // The row opens the point it reached.
        rows.performItemClick(null, 1, 0);
        InspectSiteBean.ValueBean point = (InspectSiteBean.ValueBean) shadowOf(screen).getNextStartedActivity().getSerializableExtra("InspectSiteBean");
        assertEquals(reached, "巡检点：" + point.getResname());
        assertTrue(point.getTaskCode(), point.getTaskCode().startsWith("LP0103-"));
    }

    @Test
    public void leavingASiteBeforeArrivingAsksForTheArrivalAndKeepsTheScreen() {
        // A site without coordinates opens on "请上报当前位置", not yet arrived.
        InspectAroundSiteBean.ValueBean site = new InspectAroundSiteBean.ValueBean();
        site.setStationId("S0202");
        site.planId = "IP2024041";
        InspectWmListActivity screen = Robolectric.buildActivity(InspectWmListActivity.class,
                new Intent(signedIn.app(), InspectWmListActivity.class).putExtra("InspectAroundSiteBean", site)).setup().visible().get();
        screen.findViewById(R.id.tv_leave).performClick();
        assertEquals("请先执行进站操作!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theLeaveButtonLeavesTheSiteAndBackThenCloses() {
        // Arrival (进站) at 蜀山区天鹅湖基站: the stand-in's first visit, XV1.
        InspectSiteBean.ValueBean arrival = new InspectSiteBean.ValueBean();
        arrival.setResid("S0102");
        arrival.setTaskCode("XO2405001");
        InspectCheckDevListActivity visit = Robolectric.buildActivity(InspectCheckDevListActivity.class,
                new Intent(signedIn.app(), InspectCheckDevListActivity.class).putExtra("InspectSiteBean", arrival)).setup().visible().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        settle(() -> ((TextView) visit.findViewById(R.id.inspect_site_arrive_time)).getText().toString().endsWith("到达"));

        // Its resource check list has nothing to check; 离站 leaves, then back closes the screen.
        InspectAroundSiteBean.ValueBean site = new InspectAroundSiteBean.ValueBean();
        site.setStationId("S0102");
        site.setTaskCode("XO2405001");
        site.resultid = "XV1";
        InspectEditCheckListActivity screen = Robolectric.buildActivity(InspectEditCheckListActivity.class,
                new Intent(signedIn.app(), InspectEditCheckListActivity.class).putExtra("InspectSiteBean", site)).setup().visible().get();
        settle(() -> LoadingDialog.loadingDialog == null);
        screen.findViewById(R.id.tv_leave_resource_site).performClick();
        settle(() -> LoadingDialog.loadingDialog == null);
        screen.findViewById(R.id.tv_biz_system_bar_back).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(607, shadowOf(screen).getResultCode());
    }

    @Test
    public void aSearchForASectionShowsOnlyItsResults() {
        LineSelectActivity lines = Robolectric.buildActivity(LineSelectActivity.class).setup().visible().get();
        ListView sections = ((PullToRefreshListView) lines.findViewById(R.id.line_list)).getRefreshableView();
        settle(() -> sections.getAdapter() != null && sections.getAdapter().getCount() > 1);
        assertEquals(3, rows(sections, R.id.line_name).size());
        ((android.widget.SearchView) lines.findViewById(R.id.search_view)).setQuery("包河", true);
        settle(() -> rows(sections, R.id.line_name).size() != 3);
        assertEquals("[包河-滨湖管道段]", rows(sections, R.id.line_name).toString());
    }
}
