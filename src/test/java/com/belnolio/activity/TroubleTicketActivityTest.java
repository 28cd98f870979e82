package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.api.request.TroubleApi;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.obj.AnciFileObj;
import com.belnolio.obj.QualityDifDetailObj.ValueBean.ChildList;
import com.belnolio.obj.TicketFlow;
import com.belnolio.obj.TroubleUnDo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Trouble tickets (code 002): list → detail → sign → reply → flow, a quality ticket's detail, against the back-end stand-in (stubs/server/trouble.json). */
@RunWith(RobolectricTestRunner.class)
public class TroubleTicketActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Test
    public void listDetailSignReplyAndFlow() {
        ListView list = openList();
        // zhangwei's four 002 tickets in seed order (the list has one header row).
        ListAdapter rows = list.getAdapter();
        assertEquals(4, rows.getCount() - list.getHeaderViewsCount());
        TroubleUnDo.TroubleUnDoObj first = (TroubleUnDo.TroubleUnDoObj) rows.getItem(1);
        assertEquals("GZ1001", first.getId());
        assertEquals("待签收", first.getProinsttaskstate());

        // A ticket waiting to be signed opens its detail screen.
        list.performItemClick(null, 1, 1);
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(TicketDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("GZ1001", detail.getStringExtra("id"));

        TicketDetailActivity screen = Robolectric.buildActivity(TicketDetailActivity.class, detail).setup().get();
        TextView title = screen.findViewById(R.id.title_text);
        settle(() -> title.getText().length() > 0);
        assertEquals("大铺头基站 BBU 退服告警", title.getText().toString());

        // Signing it finishes the detail screen; the ticket then waits for its reply.
        screen.findViewById(R.id.button_action).performClick();
        settle(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals("待回单", state(openList(), "GZ1001"));

        // The reply, sent as the reply screen's model sends it, is kept and shows in the next list answer.
        AtomicReference<String> answer = new AtomicReference<>();
        new TroubleApi().submitTroubleResult("wlbfaultreply", "zhangwei", "GZ1001", "更换电源模块", "T1001", "1", "",
                "TT1", "TD11", "2024-12-01 10:30:00", "", "1", "0", "", "", "1", "", "", "117.2", "31.8",
                "", "0", "市电中断", "", "已恢复", "蜀山区", "0", "0", "", "", ProjectParameterTicketActivityTest.callback(answer));
        settle(() -> answer.get() != null);
        assertEquals("待审核", state(openList(), "GZ1001"));

        // The flow screen lists dispatch, sign and reply.
        Intent flowIntent = new Intent(signedIn.app(), TicketFlowActivity.class).putExtra("orderid", "GZ1001").putExtra("ordertype", "002");
        TicketFlowActivity flow = Robolectric.buildActivity(TicketFlowActivity.class, flowIntent).setup().get();
        ListView steps = ((PullToRefreshListView) flow.findViewById(R.id.ticket_flow_list)).getRefreshableView();
        settle(() -> steps.getAdapter() != null);
        assertEquals(3, steps.getAdapter().getCount() - steps.getHeaderViewsCount());
        assertEquals("回单", ((TicketFlow) steps.getAdapter().getItem(3)).getLinkname());
    }

    @Test
    public void signedTicketsOpenTheirAlarmCausesOrTheReplyScreenAndSearchFindsThem() {
        ListView list = openList();
        // GZ1002's alarm has known causes: the alarm screen gets them.
        list.performItemClick(null, 2, 2);
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        Intent alarm = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(TicketAlarmActivity.class.getName(), alarm.getComponent().getClassName());
        assertEquals("ALM-5002", alarm.getStringExtra("alarmoldcode"));
        assertTrue(alarm.getStringExtra("json").contains("光缆被施工挖断"));

        // GZ1003's alarm has none: the reply screen opens.
        list.performItemClick(null, 3, 3);
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        Intent reply = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(TroubleSubmitActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("GZ1003", reply.getStringExtra("id"));
        // The reply screen opens and loads the ticket (troubleOrder wlbfaultdetail, twice) without failing.
        TroubleSubmitActivity form = Robolectric.buildActivity(TroubleSubmitActivity.class, reply).setup().get();
        settle(() -> false);
        // The form scrolls below its title bar: 所属区域, below the window's edge, comes into the window.
        assertTrue(scrolledIntoWindow(form.findViewById(R.id.rl_area)));
        // A reply without delay (是否延期 否) asks for no 巡检段落: filled in, it is held only for the attachment a ticket without a clear time needs.
        for (int field : new int[]{R.id.tv_result, R.id.faultprocessingresults, R.id.tv_detail, R.id.edit_reason, R.id.clear_time, R.id.tv_area}) {
            ((TextView) form.findViewById(field)).setText("市电停电");
        }
        form.findViewById(R.id.submit).performClick();
        assertEquals("请先上传附件", ShadowToast.getTextOfLatestToast());

        // The search screen finds the open tickets by a word of their name.
        Intent intent = new Intent(signedIn.app(), TroubleSearchActivity.class).putExtra("code", "002").putExtra("flag", 0);
        TroubleSearchActivity search = Robolectric.buildActivity(TroubleSearchActivity.class, intent).setup().visible().get();
        ((android.widget.SearchView) search.findViewById(R.id.search)).setQuery("光缆", true);
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.troublesearch_listview)).getRefreshableView();
        settle(() -> found.getAdapter() != null && found.getAdapter().getCount() > found.getHeaderViewsCount());
        assertEquals(1, found.getAdapter().getCount() - found.getHeaderViewsCount());
        assertEquals("GZ1002", ((TroubleUnDo.TroubleUnDoObj) found.getAdapter().getItem(1)).getId());
    }

    @Test
    public void aQualityTicketOpensOnTheQualityDifferenceDetail() {
        ListView list = openList();
        list.performItemClick(null, 4, 4);
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        Intent open = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(QualityDifDetailActivity.class.getName(), open.getComponent().getClassName());
        QualityDifDetailActivity detail = Robolectric.buildActivity(QualityDifDetailActivity.class, open).setup().visible().get();
        TextView title = detail.findViewById(R.id.tv_order_title);
        settle(() -> title.getText().length() > 0);
        assertEquals("合肥高新区用户上网慢", title.getText().toString());
        assertEquals("待回单", ((TextView) detail.findViewById(R.id.order_status_value)).getText().toString());

        // Its reply (a sub-ticket's result, then 提交) is kept on the ticket, which opens again as replied.
        ChildList child = new ChildList();
        child.setId("ZC2001A");
        child.setDealResult("2");
        child.setDealRemark("用户不同意整改");
        child.setPrePhotosList(new ArrayList<>());
        child.setAfterPhotosList(new ArrayList<>());
        detail.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("replyBean", child));
        detail.findViewById(R.id.btn_submit).performClick();
        QualityDifTicketActivityTest.confirm(R.id.tv_positive);
        assertEquals("回单成功", QualityDifTicketActivityTest.confirm(R.id.tv_confirm));
        QualityDifDetailActivity again = Robolectric.buildActivity(QualityDifDetailActivity.class, open).setup().get();
        TextView state = again.findViewById(R.id.order_status_value);
        settle(() -> state.getText().length() > 0);
        assertEquals("已回单", state.getText().toString());
    }

    @Test
    public void aRepliedTicketsDetailListsAndDownloadsTheFilesKeptOnIt() throws Exception {
        // Two attachments of GZ1002's reply, uploaded as the reply screen uploads them, are kept on the ticket.
        for (String name : new String[]{"splice.png", "meter.png"}) {
            File file = new File(Files.createTempDirectory("reply").toFile(), name);
            Files.write(file.toPath(), new byte[]{1, 2, 3});
            Map<String, String> params = new HashMap<>();
            params.put("id", "GZ1002");
            params.put("interfaceMainType", "14");
            params.put("usercode", "zhangwei");
            params.put("uploadFileName", name);
            AtomicReference<String> answer = new AtomicReference<>();
            ApiRequest.uploadFile(CommonUtils.fileUploadUrl2, "file", file, params, ProjectParameterTicketActivityTest.callback(answer));
            settle(() -> answer.get() != null);
        }
        // Its handled detail lists both by name.
        Intent open = new Intent(signedIn.app(), TroubleOverDetailActivity.class).putExtra("id", "GZ1002").putExtra("taskCode", "AH-GZ-20241130-017");
        TroubleOverDetailActivity detail = Robolectric.buildActivity(TroubleOverDetailActivity.class, open).setup().get();
        ListView files = detail.findViewById(R.id.lv_files);
        settle(() -> files.getAdapter().getCount() == 2);
        assertEquals("splice.png", ((AnciFileObj) files.getAdapter().getItem(0)).getName());
        assertEquals("meter.png", ((AnciFileObj) files.getAdapter().getItem(1)).getName());
        // A file's name is its download link; tapped, it downloads the file and the row then opens it.
        shadowOf(signedIn.app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View name = files.getAdapter().getView(0, null, files).findViewById(R.id.name);
        assertTrue(name.isClickable());
        name.performClick();
        AnciFileObj file = (AnciFileObj) files.getAdapter().getItem(0);
        settle(() -> file.getState() == 2);
        assertEquals("打开文件", ((TextView) files.getAdapter().getView(0, null, files).findViewById(R.id.statview)).getText().toString());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(file.getFilepath()).toPath()));
    }

    private ListView openList() {
        Intent intent = new Intent(signedIn.app(), TroubleTicketActivity.class).putExtra("code", "002");
        TroubleTicketActivity tickets = Robolectric.buildActivity(TroubleTicketActivity.class, intent).setup().visible().get();
        settle(() -> tickets.findViewById(R.id.wlborderwaitlist_list) != null);
        ListView list = ((PullToRefreshListView) tickets.findViewById(R.id.wlborderwaitlist_list)).getRefreshableView();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        return list;
    }

    /** Scrolls to the view as a step does and tells whether a part of it lies in the window (also ProjectParameterTicketActivityTest's). */
    static boolean scrolledIntoWindow(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        return v.getGlobalVisibleRect(new Rect());
    }

    private static String state(ListView list, String id) {
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof TroubleUnDo.TroubleUnDoObj && id.equals(((TroubleUnDo.TroubleUnDoObj) row).getId())) {
                return ((TroubleUnDo.TroubleUnDoObj) row).getProinsttaskstate();
            }
        }
        return null;
    }

    @Test
    public void theReplyFormsCausePickerOffersEveryFaultType() {
        ListView list = openList();
        list.performItemClick(null, 3, 3);
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        TroubleSubmitActivity form = Robolectric.buildActivity(TroubleSubmitActivity.class, shadowOf(signedIn.app()).getNextStartedActivity()).setup().get();
        settle(() -> false);
        shadowOf(signedIn.app()).clearNextStartedActivities();
        // 故障原因 lists the fault types of troubleOrder wlbfaulttroubletype, the last one too.
        form.findViewById(R.id.rl_faultprocessingresults).performClick();
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        Intent picker = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(SelectPopupWindow.class.getName(), picker.getComponent().getClassName());
        assertEquals(java.util.Arrays.asList("电源故障", "传输故障", "设备故障", "其他"), picker.getStringArrayListExtra("mDataList"));
    }
}
