package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.obj.QuickReply;
import com.belnolio.obj.TroubleUnDo;
import com.belnolio.obj.WorkOfFaultObj;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.YearMonth;
import java.time.ZoneId;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Fault tickets (code 001): list → detail → sign, the fault reply's quick-reply templates and the fault statistics, against stubs/server/fault.json and trouble.json. */
@RunWith(RobolectricTestRunner.class)
public class FaultTicketActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Test
    public void faultStatisticsOfTheCityByMonth() {
        WorkOfFaultActivity screen = Robolectric.buildActivity(WorkOfFaultActivity.class).setup().visible().get();
        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.lv_toralance_list)).getRefreshableView();
        settle(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        // This month 合肥 (the first region and organisation) has three faults sent (WO2024001, WO2024002, GZ1001), none handled.
        WorkOfFaultObj.ValueBean now = (WorkOfFaultObj.ValueBean) rows.getAdapter().getItem(rows.getHeaderViewsCount());
        assertEquals("合肥", now.getCityname());
        assertEquals("3", now.getSendnum());
        assertEquals("0", now.getOperatenum());

        // Last month: three sent, WO2024003 handled 6.33 hours after it came, before its deadline.
        ((Spinner) screen.findViewById(R.id.spinner_month)).setSelection(1, false);
        settle(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount()
                && "1".equals(((WorkOfFaultObj.ValueBean) rows.getAdapter().getItem(rows.getHeaderViewsCount())).getOperatenum()));
        WorkOfFaultObj.ValueBean last = (WorkOfFaultObj.ValueBean) rows.getAdapter().getItem(rows.getHeaderViewsCount());
        assertEquals("3", last.getSendnum());
        assertEquals("33.33%", last.getOperaterate());
        assertEquals("6.33", last.getAvgtime());
        assertEquals("100.00%", last.getOperateintimerate());

        // Eleven months back has no faults: the rows and their column words go, the empty view (暂无数据) shows.
        ((Spinner) screen.findViewById(R.id.spinner_month)).setSelection(11, false);
        settle(() -> screen.findViewById(R.id.empty).isShown());
        assertFalse(screen.findViewById(R.id.linear_torelance).isShown());
    }

    @Test
    public void listDetailSignAndQuickReply() {
        ListView list = openList();
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertEquals("签收", row(list, 1).getProinsttaskstate());

        list.performItemClick(null, 1, 1);
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(WaitDoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("stepdata"));
        WaitDoDetailActivity screen = Robolectric.buildActivity(WaitDoDetailActivity.class, detail).setup().get();
        assertEquals("合肥蜀山基站退服", ((TextView) screen.findViewById(R.id.task_name_text)).getText().toString());
        // The sign step shows its own rows only, not the reply step's 请求协助.
        assertTrue(screen.findViewById(R.id.patrol_group_layout).isShown());
        assertFalse(screen.findViewById(R.id.request_layout).isShown());

        // Signing without a patrol group shows the app's own message.
        screen.onActivityResult(1, 1, new Intent().putExtra("select", "签收"));
        assertEquals("请选择巡检组！", submit(screen));

        // The group picker lists the patrol groups' answer; with one picked, the sign is stored and the ticket waits for its reply.
        settle(() -> {
            screen.findViewById(R.id.patrol_group_layout).performClick();
            return shadowOf(screen).peekNextStartedActivity() != null;
        });
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals("蜀山巡检一组", picker.getStringArrayListExtra("mDataList").get(0));
        screen.onActivityResult(2, 1, new Intent().putExtra("select", "包河巡检一组"));
        ((EditText) screen.findViewById(R.id.sign_remark_edit)).setText("已到站");
        assertEquals("提交成功!", submit(screen));
        assertTrue(screen.isFinishing());
        assertEquals("填写回单", row(openList(), 1).getProinsttaskstate());

        // The fault reply's quick replies: the templates of the ticket's business type; one picked goes back to the form.
        Intent quick = new Intent(signedIn.app(), QuickReqlyActivity.class).putExtra("id", "GZ1002");
        QuickReqlyActivity templates = Robolectric.buildActivity(QuickReqlyActivity.class, quick).setup().get();
        ListView rows = ((PullToRefreshListView) templates.findViewById(R.id.pulltorefresh)).getRefreshableView();
        settle(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount());
        rows.performItemClick(null, 1, 1);
        assertEquals(10, shadowOf(templates).getResultCode());
        assertEquals("抢修熔接，业务恢复", shadowOf(templates).getResultIntent().getStringExtra("processMeasure"));
    }

    @Test
    public void aHandledTicketsDetailShowsWhenItWasSent() {
        // 已办's search finds WO2024003, a 通用任务工单 zhangwei handled; its detail shows the time it was sent.
        Intent intent = new Intent(signedIn.app(), TroubleSearchActivity.class).putExtra("code", "001").putExtra("flag", 1);
        TroubleSearchActivity search = Robolectric.buildActivity(TroubleSearchActivity.class, intent).setup().visible().get();
        ((android.widget.SearchView) search.findViewById(R.id.search)).setQuery("庐阳", true);
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.troublesearch_listview)).getRefreshableView();
        settle(() -> found.getAdapter() != null && found.getAdapter().getCount() > found.getHeaderViewsCount());
        found.performItemClick(null, 1, 1);
        Intent open = shadowOf(signedIn.app()).getNextStartedActivity();
        TroubleYesDoActivity detail = Robolectric.buildActivity(TroubleYesDoActivity.class, open).setup().visible().get();
        TextView sent = detail.findViewById(R.id.createdate_dis);
        assertTrue(sent.isShown());
        assertEquals(YearMonth.now(ZoneId.of("GMT+08:00")).minusMonths(1) + "-25 09:00:00", sent.getText().toString());
    }

    /** Submits the form, confirms the app's question and answers the dialog that follows with its message. */
    private static String submit(WaitDoDetailActivity screen) {
        screen.findViewById(R.id.submit_text).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否确定提交此工单？", ((TextView) ask.findViewById(R.id.tv_dialog_message)).getText().toString());
        ask.findViewById(R.id.tv_confirm).performClick();
        settle(() -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null);
        Dialog answer = ShadowDialog.getLatestDialog();
        String text = ((TextView) answer.findViewById(R.id.tv_dialog_message)).getText().toString();
        answer.findViewById(R.id.tv_confirm).performClick();
        return text;
    }

    private ListView openList() {
        Intent intent = new Intent(signedIn.app(), TroubleTicketActivity.class).putExtra("code", "001");
        TroubleTicketActivity tickets = Robolectric.buildActivity(TroubleTicketActivity.class, intent).setup().visible().get();
        settle(() -> tickets.findViewById(R.id.wlborderwaitlist_list) != null);
        ListView list = ((PullToRefreshListView) tickets.findViewById(R.id.wlborderwaitlist_list)).getRefreshableView();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        return list;
    }

    private static TroubleUnDo.TroubleUnDoObj row(ListView list, int position) {
        return (TroubleUnDo.TroubleUnDoObj) list.getAdapter().getItem(position);
    }
}
