package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.fragment.CodeSearchFragment;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.obj.Danger;
import com.belnolio.obj.DangerDetail;
import com.belnolio.obj.DangerListObj;
import com.belnolio.obj.DangerSituationObj;
import com.belnolio.obj.LocalDanger;
import com.belnolio.obj.TicketFlow;
import com.belnolio.obj.TroubleNewUnDo;
import com.belnolio.obj.TroubleYesDo;
import com.belnolio.obj.WorkOfDangerListObj;
import com.belnolio.obj.WorkOfDangerObj;
import com.belnolio.obj.pic.PicInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Hazard report (with a photo) → reported list → detail → hazard orders to handle → handling, the hazard order statistics and the hazard situation, against the back-end stand-in (stubs/server/danger.json). */
@RunWith(RobolectricTestRunner.class)
public class DangerListActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn("zhangwei", "{\"regionid\":\"340100\",\"roles\":[{\"roleCode\":\"maint\"}],\"menus\":[]}");

    @Test
    public void reportShowsInTheListWithItsPhotoAndHandlingShowsInTheDetail() throws Exception {
        report();

        // The reported list: the new report first, then zhangwei's two seeded ones (one header row).
        ListView list = openList();
        ListAdapter rows = list.getAdapter();
        assertEquals(3, rows.getCount() - list.getHeaderViewsCount());
        assertEquals("光缆被挖断风险", ((Danger.Value) rows.getItem(1)).name);
        assertEquals("杆路倾斜隐患", ((Danger.Value) rows.getItem(3)).name);

        // Tapping the new report asks for its detail and opens the detail screen with it and its kept photo.
        DangerDetail detail = openDetail(list, 1);
        assertEquals("光缆被挖断风险", detail.name);
        assertEquals("严重隐患", detail.accidentLevel);
        assertEquals("传输线路", detail.businessType);
        assertEquals(1, detail.pictures.size());
        assertTrue(detail.pictures.get(0).annexUrl.contains("/nbspweb/mobile/image?param="));

        // The hazard orders to handle (隐患工单, code 501): the new report's order and the seeded WO2024004.
        ListView todo = openTodo();
        assertEquals(2, todo.getAdapter().getCount() - todo.getHeaderViewsCount());
        assertEquals("WO2024004", ((TroubleNewUnDo.TroubleUnDoObj) todo.getAdapter().getItem(2)).ID);

        // Its row opens the handling screen; handling it (DangerDealActivity's presenter and model) ...
        shadowOf(signedIn.app()).clearNextStartedActivities();
        todo.performItemClick(null, 2, 2);
        Intent deal = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(DangerDealActivity.class.getName(), deal.getComponent().getClassName());
        assertEquals("WO2024004", deal.getStringExtra("id"));
        DangerDealActivity dealing = Robolectric.buildActivity(DangerDealActivity.class, deal).setup().get();
        dealing.presenter.submitDeal("zhangwei", deal.getStringExtra("id"), deal.getStringExtra("pid"), deal.getStringExtra("taskid"),
                "1", "张伟", "2024-06-02 09:00:00", "已整改", "加装拉线", deal.getStringExtra("processname"));
        settle(() -> false);

        // ... takes it off the orders to handle and shows it under 已办 ...
        ListView after = openTodo();
        assertEquals(1, after.getAdapter().getCount() - after.getHeaderViewsCount());
        HiddenDangerOrderActivity orders = Robolectric.buildActivity(HiddenDangerOrderActivity.class,
                new Intent(signedIn.app(), HiddenDangerOrderActivity.class).putExtra("code", "501")).setup().get();
        orders.findViewById(R.id.SettlementPoint).performClick();
        List<ListView> handled = new ArrayList<>();
        settle(() -> {
            for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
                ListView lv = f instanceof CodeSearchFragment && f.getView() != null ? ((PullToRefreshListView) f.getView().findViewById(R.id.list_view)).getRefreshableView() : null;
                if (lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() > lv.getHeaderViewsCount()) {
                    handled.add(lv);
                }
            }
            return !handled.isEmpty();
        });
        assertEquals("WO2024004", ((TroubleYesDo.TroubleYesDoObj) handled.get(0).getAdapter().getItem(1)).getId());
        // ... adds the handling to the order's flow ...
        Intent flowIntent = new Intent(signedIn.app(), TicketFlowActivity.class).putExtra("orderid", "WO2024004").putExtra("ordertype", "501");
        TicketFlowActivity flowScreen = Robolectric.buildActivity(TicketFlowActivity.class, flowIntent).setup().get();
        ListView flow = ((PullToRefreshListView) flowScreen.findViewById(R.id.ticket_flow_list)).getRefreshableView();
        settle(() -> flow.getAdapter() != null && flow.getAdapter().getCount() > flow.getHeaderViewsCount());
        assertEquals(3, flow.getAdapter().getCount() - flow.getHeaderViewsCount());
        assertEquals("隐患整改", ((TicketFlow) flow.getAdapter().getItem(3)).getLinkname());

        // ... shows in the next detail of its report.
        DangerDetail dealt = openDetail(openList(), 3);
        assertEquals("杆路倾斜隐患", dealt.name);
        assertEquals("已解决", dealt.dealresult);
        assertEquals("加装拉线", dealt.handlemeasure);
        assertEquals("张伟", dealt.handler);
    }

    @Test
    public void reportedHazardOrderShowsInTheStatisticsAndItsDetail() throws Exception {
        report();

        // This month, 合肥 / the first organisation / 传输线路: the new report and the seeded DG1001, their orders sent and waiting.
        WorkOfDangerActivity stats = Robolectric.buildActivity(WorkOfDangerActivity.class).setup().get();
        ListView cities = ((PullToRefreshListView) stats.findViewById(R.id.city_stat_list)).getRefreshableView();
        settle(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > cities.getHeaderViewsCount());
        WorkOfDangerObj.ValueBean city = (WorkOfDangerObj.ValueBean) cities.getAdapter().getItem(1);
        assertEquals("合肥", city.getCityname());
        assertEquals("2", city.getReportnum());
        assertEquals("2", city.getWaitoperatenum());

        // The waiting count opens the waiting orders; an order opens its detail with the report's photo.
        shadowOf(signedIn.app()).clearNextStartedActivities();
        stats.view.openDangerList();
        Intent listIntent = shadowOf(signedIn.app()).getNextStartedActivity();
        WorkOfDangerListActivity orders = Robolectric.buildActivity(WorkOfDangerListActivity.class, listIntent).setup().get();
        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.refresh_list)).getRefreshableView();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());   // the new order first, then WO2024004
        assertEquals("光缆被挖断风险", ((WorkOfDangerListObj.ValueBean) list.getAdapter().getItem(1)).getTilte());
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(WorkOfDangerDetailActivity.class.getName(), detail.getComponent().getClassName());
        WorkOfDangerDetailActivity order = Robolectric.buildActivity(WorkOfDangerDetailActivity.class, detail).setup().get();
        settle(() -> ((GridView) order.findViewById(R.id.photo_grid)).getAdapter().getCount() > 0
                && "光缆被挖断风险".equals(((TextView) order.findViewById(R.id.title_text)).getText().toString()));
        assertEquals("光缆被挖断风险", ((TextView) order.findViewById(R.id.title_text)).getText().toString());
        assertEquals(1, ((GridView) order.findViewById(R.id.photo_grid)).getAdapter().getCount());
    }

    @Test
    public void reportShowsInTheHazardSituationOfItsCity() throws Exception {
        report();

        // 隐患情况, this month, by region (the user's region 340100): 合肥 with the new report and the two seeded ones, one handled.
        Intent open = new Intent(signedIn.app(), DangerSituationActivity.class).putExtra("selCity", "").putExtra("regionid", "").putExtra("date", "");
        DangerSituationActivity situation = Robolectric.buildActivity(DangerSituationActivity.class, open).setup().get();
        ListView regions = situation.findViewById(R.id.danger_listview);
        settle(() -> regions.getAdapter() != null && regions.getAdapter().getCount() > 0);
        DangerSituationObj city = (DangerSituationObj) regions.getAdapter().getItem(0);
        assertEquals("合肥", city.getName());
        assertEquals(3, city.getDangercount());
        assertEquals("1", city.getDealdangercount());

        // Its danger icon opens the reports of that city and month, with the kept photo.
        shadowOf(signedIn.app()).clearNextStartedActivities();
        regions.getAdapter().getView(0, null, regions).findViewById(2131231111).performClick();
        Intent listIntent = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(DangerSituationListActivity.class.getName(), listIntent.getComponent().getClassName());
        DangerSituationListActivity reports = Robolectric.buildActivity(DangerSituationListActivity.class, listIntent).setup().get();
        ListView list = ((PullToRefreshListView) reports.findViewById(R.id.list_danger)).getRefreshableView();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount());   // the new report first
        DangerListObj.ValueBean row = (DangerListObj.ValueBean) list.getAdapter().getItem(1);
        assertEquals("合肥西二环光缆段", row.getDangerstation());
        assertEquals(1, row.getPictures().size());
    }

    /** Submits a report the way AddDangerView does once the form is filled in (its presenter and model), with one photo. */
    private void report() throws Exception {
        File photo = File.createTempFile("danger", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        PicInfo pic = new PicInfo();
        pic.imagePath = photo.getPath();
        pic.completeLon = "117.23";
        pic.completeLat = "31.82";
        pic.completeAddress = "合肥市西二环路";
        pic.completeTime = "2024-06-01 10:00:00";
        pic.voice = new ArrayList<>();
        List<PicInfo> pics = Collections.singletonList(pic);
        LocalDanger.Value value = new LocalDanger().createValue("1", "C30", "D02", "1", "117.23", "31.82", "S003", "0",
                "施工机械距光缆不足1米", "光缆被挖断风险", "西二环施工段", "传输线路", "L301", "严重隐患", "光缆被施工挖断风险",
                "合肥西二环光缆段", "合肥市西二环路", "ORG01", "340100", "T2", "管道光缆", pics, new ArrayList<>());
        AddDangerActivity add = Robolectric.buildActivity(AddDangerActivity.class).setup().get();
        add.presenter.submitDanger("wlbdangersign", "zhangwei", value, "", "", "", "", "1", "0", "", "", "", "");
        settle(() -> false);
    }

    private ListView openTodo() {
        Intent open = new Intent(signedIn.app(), HiddenDangerOrderActivity.class).putExtra("code", "501");
        HiddenDangerOrderActivity screen = Robolectric.buildActivity(HiddenDangerOrderActivity.class, open).setup().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.list_view)).getRefreshableView();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        return list;
    }

    private ListView openList() {
        DangerListActivity screen = Robolectric.buildActivity(DangerListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        return list;
    }

    private DangerDetail openDetail(ListView list, int position) {
        shadowOf(signedIn.app()).clearNextStartedActivities();
        list.performItemClick(null, position, position);
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(DangerDetailActivity.class.getName(), detail.getComponent().getClassName());
        Robolectric.buildActivity(DangerDetailActivity.class, detail).setup();
        return (DangerDetail) detail.getSerializableExtra("detail");
    }

    @Test
    public void aHandledHazardOrderOpensItsFlow() {
        // A handled hazard order opens as its 已办 row opens it (TroubleListView: its id, no order type); the flow button shows its flow.
        Intent open = new Intent(signedIn.app(), DangerDealedActivity.class).putExtra("id", "WO2024004").putExtra("taskName", "隐患整改");
        DangerDealedActivity dealt = Robolectric.buildActivity(DangerDealedActivity.class, open).setup().get();
        shadowOf(signedIn.app()).clearNextStartedActivities();
        dealt.findViewById(R.id.rightBtn).performClick();
        Intent flowIntent = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(TicketFlowActivity.class.getName(), flowIntent.getComponent().getClassName());
        TicketFlowActivity flowScreen = Robolectric.buildActivity(TicketFlowActivity.class, flowIntent).setup().get();
        ListView flow = ((PullToRefreshListView) flowScreen.findViewById(R.id.ticket_flow_list)).getRefreshableView();
        settle(() -> flow.getAdapter() != null && flow.getAdapter().getCount() > flow.getHeaderViewsCount());
        assertEquals(2, flow.getAdapter().getCount() - flow.getHeaderViewsCount());
        assertEquals("隐患上报", ((TicketFlow) flow.getAdapter().getItem(1)).getLinkname());
    }

    @Test
    public void theOrderSearchTitleOffersItsToDoAndHandledLists() {
        // 隐患工单's search screen: a tap on its 待办 title opens the choice of 待办 and 已办.
        Intent open = new Intent(signedIn.app(), HiddenDangerOrderSearchActivity.class).putExtra("code", "501");
        HiddenDangerOrderSearchActivity search = Robolectric.buildActivity(HiddenDangerOrderSearchActivity.class, open).setup().visible().get();
        search.findViewById(R.id.tv_major_title).performClick();
        assertTrue(shadowOf(signedIn.app()).getLatestPopupWindow().isShowing());
        // Its 已办 turns the title to 已办.
        ViewGroup options = (ViewGroup) shadowOf(signedIn.app()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < options.getChildCount(); i++) {
            if ("已办".contentEquals(((TextView) options.getChildAt(i)).getText())) {
                options.getChildAt(i).performClick();
            }
        }
        assertEquals("已办", ((TextView) search.findViewById(R.id.tv_major_title)).getText().toString());
    }
}
