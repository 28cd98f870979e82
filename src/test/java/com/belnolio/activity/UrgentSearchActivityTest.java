package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.api.request.ClearApiImpl;
import app.api.request.OilRecordApiImpl;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.obj.CarStatisticsDetailObj;
import com.belnolio.obj.CarStatisticsObj;
import com.belnolio.obj.SendSupportObj;
import com.belnolio.obj.UrgentAnciObj;
import com.belnolio.obj.UrgentSearchObj;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rush orders, emergency support and oil records against the back-end stand-in (stubs/server/emergency.json). */
@RunWith(RobolectricTestRunner.class)
public class UrgentSearchActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Test
    public void rushListRushesAndDispatchShowsInTheList() {
        UrgentSearchActivity search = Robolectric.buildActivity(UrgentSearchActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.urgent_search_listview)).getRefreshableView();
        settle(() -> list.getAdapter() != null);
        int head = list.getHeaderViewsCount();
        ListAdapter rows = list.getAdapter();
        assertEquals(2, rows.getCount() - head);   // the user's two seeded rush orders, newest first
        assertEquals("蜀山大铺头基站天馈抢修", ((UrgentSearchObj.ValueBean) rows.getItem(head)).getTitle());

        // The row's link rushes the order; searching again shows it rushed.
        rows.getView(head, null, list).findViewById(2131232886).performClick();
        settle(() -> false);
        search.findViewById(R.id.urgent_search_text).performClick();
        settle(() -> list.getAdapter() != rows);
        assertEquals("已加急", ((UrgentSearchObj.ValueBean) list.getAdapter().getItem(head)).getStatus());

        // The dispatch button opens the urgent dispatch screen; a new order from it shows in the next search.
        search.findViewById(R.id.urgent_search_dispatch_btn).performClick();
        Intent next = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(UrgentDistributeActivity.class.getName(), next.getComponent().getClassName());
        UrgentDistributeActivity dispatch = Robolectric.buildActivity(UrgentDistributeActivity.class, next).setup().get();
        settle(() -> false);
        dispatch.view.handleActivityResult(2, 0, new Intent().putExtra("select", "无线专业"));
        dispatch.view.handleActivityResult(3, 0, new Intent().putExtra("select", "星河通信合肥代维一部"));
        dispatch.view.handleActivityResult(1, 0, new Intent().putExtra("select", "2024-12-09 18:00:00"));
        dispatch.findViewById(R.id.anci).performClick();
        Intent anciIntent = shadowOf(signedIn.app()).getNextStartedActivity();
        UrgentAnciActivity anci = Robolectric.buildActivity(UrgentAnciActivity.class, anciIntent).setup().get();
        ListView items = ((PullToRefreshListView) anci.findViewById(R.id.refreshListView)).getRefreshableView();
        settle(() -> items.getAdapter() != null);
        assertEquals(2, items.getAdapter().getCount() - items.getHeaderViewsCount());   // ration items of C01 / ORG01
        items.performItemClick(null, 2, 2);
        Intent chosen = shadowOf(anci).getResultIntent();
        assertEquals("BBU 更换", ((UrgentAnciObj.ValueBean) chosen.getSerializableExtra("select")).getItemname());
        dispatch.view.handleActivityResult(4, 0, chosen);
        ((EditText) dispatch.findViewById(R.id.title)).setText("庐阳杏花村基站 BBU 加急更换");
        ((EditText) dispatch.findViewById(R.id.reason)).setText("BBU 板卡烧毁");
        ((EditText) dispatch.findViewById(R.id.requirement)).setText("当日完成");
        dispatch.findViewById(R.id.tvSubmit).performClick();
        settle(() -> false);

        ListAdapter before = list.getAdapter();
        search.findViewById(R.id.urgent_search_text).performClick();
        settle(() -> list.getAdapter() != before);
        assertEquals(3, list.getAdapter().getCount() - head);
        UrgentSearchObj.ValueBean created = (UrgentSearchObj.ValueBean) list.getAdapter().getItem(head);
        assertEquals("庐阳杏花村基站 BBU 加急更换", created.getTitle());
        assertEquals("1500", created.getTotalmoney());
        assertEquals("待处理", created.getStatus());
    }

    @Test
    public void aProjectPickedForAnotherSpecialtyIsNotDispatched() {
        UrgentDistributeActivity dispatch = Robolectric.buildActivity(UrgentDistributeActivity.class).setup().get();
        settle(() -> false);
        dispatch.view.handleActivityResult(2, 0, new Intent().putExtra("select", "无线专业"));
        dispatch.view.handleActivityResult(3, 0, new Intent().putExtra("select", "星河通信合肥代维一部"));
        dispatch.view.handleActivityResult(1, 0, new Intent().putExtra("select", "2024-12-09 18:00:00"));
        dispatch.findViewById(R.id.anci).performClick();
        UrgentAnciActivity anci = Robolectric.buildActivity(UrgentAnciActivity.class, shadowOf(signedIn.app()).getNextStartedActivity()).setup().get();
        ListView items = ((PullToRefreshListView) anci.findViewById(R.id.refreshListView)).getRefreshableView();
        settle(() -> items.getAdapter() != null);
        items.performItemClick(null, 2, 2);
        dispatch.view.handleActivityResult(4, 0, shadowOf(anci).getResultIntent());
        // The specialty changes after the 无线专业 project was picked: the project must be picked again.
        dispatch.view.handleActivityResult(2, 0, new Intent().putExtra("select", "传输专业"));
        ((EditText) dispatch.findViewById(R.id.title)).setText("庐阳杏花村基站光缆加急接续");
        ((EditText) dispatch.findViewById(R.id.reason)).setText("光缆被挖断");
        ((EditText) dispatch.findViewById(R.id.requirement)).setText("当日完成");
        dispatch.findViewById(R.id.tvSubmit).performClick();
        settle(() -> false);
        assertEquals("请选择抢修工程", ShadowToast.getTextOfLatestToast());

        // No order was dispatched: the rush list still holds the user's two seeded orders.
        UrgentSearchActivity search = Robolectric.buildActivity(UrgentSearchActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.urgent_search_listview)).getRefreshableView();
        settle(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
    }

    @Test
    public void supportFormSubmitsAndItsNewLocationShowsNextTime() {
        SendEmergencyActivity form = Robolectric.buildActivity(SendEmergencyActivity.class, new Intent()).setup().get();
        LinearLayout extras = form.findViewById(R.id.extra_items_layout);
        settle(() -> extras.getChildCount() > 0);
        assertEquals(2, extras.getChildCount());   // the extension fields of xgxtzxx

        // "选择被支援方" lists the supported parties.
        SendSupportActivity parties = Robolectric.buildActivity(SendSupportActivity.class,
                new Intent().putExtra("step", "1")).setup().get();
        ListView partyList = parties.findViewById(2131231800);
        settle(() -> partyList.getAdapter() != null);
        assertEquals(2, partyList.getAdapter().getCount());
        assertEquals("六安分公司", ((SendSupportObj.ValueBean) partyList.getAdapter().getItem(0)).getActionname());

        ((EditText) form.findViewById(R.id.event_name_input)).setText("皖西汛期应急发电");
        form.view.onActivityResult(1, 0, new Intent().putExtra("select", "跨地市应急发电"));
        form.view.onActivityResult(2, 0, new Intent().putExtra("select", "2024-12-05 08:00:00"));
        form.view.onActivityResult(3, 0, new Intent().putExtra("select", "2024-12-06 10:30:00"));
        form.view.onActivityResult(4, 0, new Intent().putExtra("select", "六安分公司").putExtra("actionid", "201"));
        ((EditText) form.findViewById(R.id.support_location_input)).setText("裕安区防汛点");
        ((EditText) form.findViewById(R.id.duration_input)).setText("26");
        ((EditText) form.findViewById(R.id.org_name_input)).setText("合肥分公司应急保障中心");
        ((EditText) form.findViewById(R.id.org_person_count_input)).setText("6");
        ((EditText) form.findViewById(R.id.org_car_count_input)).setText("2");
        ((EditText) form.findViewById(R.id.org_machine_count_input)).setText("3");
        ((EditText) extras.getChildAt(0).findViewById(R.id.text_value_input)).setText("王五");
        extras.getChildAt(1).findViewById(R.id.time_value_text).performClick();
        form.view.onActivityResult(201, 0, new Intent().putExtra("select", "2024-12-05 12:00:00"));
        assertEquals("2024-12-05 12:00:00", ((TextView) extras.getChildAt(1).findViewById(R.id.time_value_text)).getText().toString());
        form.findViewById(R.id.submit_button).performClick();
        settle(() -> false);

        // The location typed for the party is among its locations the next time they are listed.
        SendSupportActivity places = Robolectric.buildActivity(SendSupportActivity.class,
                new Intent().putExtra("step", "3").putExtra("actionid", "201")).setup().get();
        ListView placeList = places.findViewById(2131231800);
        settle(() -> placeList.getAdapter() != null);
        assertEquals(3, placeList.getAdapter().getCount());
        assertEquals("裕安区防汛点", ((SendSupportObj.ValueBean) placeList.getAdapter().getItem(2)).getActionname());
    }

    @Test
    public void oilRecordShowsInTheMachineStatus() throws Exception {
        assertNotNull(Robolectric.buildActivity(ReportAddOilActivity.class).setup().get());
        JSONObject before = call(cb -> new ClearApiImpl().clearOleRecord("getoilstatus", "zhangwei", "OM01", "", cb));
        assertEquals("0", before.getJSONObject("value").getString("status"));
        assertEquals(0, before.getJSONObject("value").getJSONArray("records").length());

        JSONObject sent = call(cb -> new OilRecordApiImpl().submitOilRecord("reportaddoil", "zhangwei", "OM01", "YJ-340104-001",
                "2024-12-05 09:30:00", "皖A12345", "40", "7.5", "300", "F1", cb));
        assertEquals("0", sent.getString("code"));
        assertTrue(sent.getString("message").length() > 0);

        JSONObject after = call(cb -> new ClearApiImpl().clearOleRecord("getoilstatus", "zhangwei", "OM01", "", cb));
        assertEquals("3", after.getJSONObject("value").getString("status"));
        assertEquals("皖A12345", after.getJSONObject("value").getJSONArray("records").getJSONObject(0).getString("oilcarno"));
    }

    @Test
    public void carCountsPerOrgOpenTheOrgsCars() {
        CarStatisticsActivity counts = Robolectric.buildActivity(CarStatisticsActivity.class, new Intent()).setup().get();
        ListView list = ((PullToRefreshListView) counts.findViewById(R.id.listView)).getRefreshableView();
        settle(() -> list.getAdapter() != null);
        int head = list.getHeaderViewsCount();
        assertEquals(2, list.getAdapter().getCount() - head);   // all regions, all orgs: one row an org
        CarStatisticsObj.ValueBean first = (CarStatisticsObj.ValueBean) list.getAdapter().getItem(head);
        assertEquals("星河通信合肥代维一部", first.getOrgname());
        assertEquals("2", first.getCarnum());

        list.getAdapter().getView(head, null, list).findViewById(R.id.carnum).performClick();
        Intent next = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(CarStatisticsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ORG01", next.getStringExtra("orgid"));
        CarStatisticsDetailActivity detail = Robolectric.buildActivity(CarStatisticsDetailActivity.class, next).setup().get();
        ListView cars = ((PullToRefreshListView) detail.findViewById(R.id.id_PullToRefreshListView_data)).getRefreshableView();
        settle(() -> cars.getAdapter() != null);
        assertEquals(2, cars.getAdapter().getCount() - cars.getHeaderViewsCount() - cars.getFooterViewsCount());
        assertEquals("皖A8D321", ((CarStatisticsDetailObj.ValueBean) cars.getAdapter().getItem(cars.getHeaderViewsCount())).getCarno());
    }

    private JSONObject call(java.util.function.Consumer<StringCallback> request) throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        request.accept(new StringCallback() {
            @Override
            public void onSuccess(String content) {
                answer.set(content);
            }
        });
        settle(() -> answer.get() != null);
        return new JSONObject(DesCipher.getInstance().decrypt(new JSONObject(answer.get()).getString("param")));
    }

    @Test
    public void supportFormFillsTheDurationFromItsTimesAndSubmits() {
        SendEmergencyActivity form = Robolectric.buildActivity(SendEmergencyActivity.class, new Intent()).setup().get();
        LinearLayout extras = form.findViewById(R.id.extra_items_layout);
        settle(() -> extras.getChildCount() > 0);
        ((EditText) form.findViewById(R.id.event_name_input)).setText("皖南山区应急发电");
        form.view.onActivityResult(1, 0, new Intent().putExtra("select", "跨地市应急发电"));
        form.view.onActivityResult(2, 0, new Intent().putExtra("select", "2024-12-05 08:00:00"));
        form.view.onActivityResult(3, 0, new Intent().putExtra("select", "2024-12-06 10:30:00"));
        // The picked times fill the duration field; nothing is typed into it.
        assertEquals("1 天2 小时30 分钟", ((EditText) form.findViewById(R.id.duration_input)).getText().toString());
        form.view.onActivityResult(4, 0, new Intent().putExtra("select", "六安分公司").putExtra("actionid", "201"));
        ((EditText) form.findViewById(R.id.support_location_input)).setText("金寨县供电点");
        ((EditText) form.findViewById(R.id.org_name_input)).setText("合肥分公司应急保障中心");
        ((EditText) form.findViewById(R.id.org_person_count_input)).setText("4");
        ((EditText) form.findViewById(R.id.org_car_count_input)).setText("1");
        ((EditText) form.findViewById(R.id.org_machine_count_input)).setText("2");
        ((EditText) extras.getChildAt(0).findViewById(R.id.text_value_input)).setText("赵六");
        extras.getChildAt(1).findViewById(R.id.time_value_text).performClick();
        form.view.onActivityResult(201, 0, new Intent().putExtra("select", "2024-12-05 12:00:00"));
        form.findViewById(R.id.submit_button).performClick();
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null);
        assertEquals("工单派发成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
    }
}
