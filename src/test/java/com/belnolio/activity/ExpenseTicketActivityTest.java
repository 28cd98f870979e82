package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.obj.EpenseCountObj;
import com.belnolio.obj.ExpenseDatailObj;
import com.belnolio.obj.ExpenseUnDoObj;
import com.belnolio.obj.ExpenseYesDoObj;
import com.belnolio.obj.TicketFlow;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.api.request.PeriodStatApi;

import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Expense review (费用审核, work101): to-do list → bill detail → approve → reviewed list, against the back-end stand-in (stubs/server/expense.json). */
@RunWith(RobolectricTestRunner.class)
public class ExpenseTicketActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Test
    public void listDetailAuditAndReviewedList() {
        ExpenseTicketActivity screen = open();
        ListView todo = list(screen, R.id.listview);
        // zhangwei's two bills waiting for review, in seed order (the list has one header row).
        assertEquals(2, todo.getAdapter().getCount() - todo.getHeaderViewsCount());
        ExpenseUnDoObj.ValueBean first = (ExpenseUnDoObj.ValueBean) todo.getAdapter().getItem(1);
        assertEquals("FB2024001", first.getId());
        assertEquals("区县审核", first.getTaskName());
        assertEquals("73500.00", first.getTaxFeeTotal());
        // The bill zhangwei reviewed before shows on the second tab.
        ListView reviewedBefore = reviewed(screen);
        assertEquals(1, reviewedBefore.getAdapter().getCount() - reviewedBefore.getHeaderViewsCount());

        // A bill opens its detail screen, which lists its fee lines.
        todo.performItemClick(null, 1, 1);
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(ExpenseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("FB2024001", detail.getStringExtra("id"));
        ExpenseDetailActivity bill = Robolectric.buildActivity(ExpenseDetailActivity.class, detail).setup().get();
        ListView lines = bill.findViewById(R.id.list_view);
        settle(() -> lines.getAdapter() != null);
        assertNotNull(lines.getAdapter());
        assertEquals(2, lines.getAdapter().getCount());
        assertEquals("基站维护", ((ExpenseDatailObj.ValueBean) lines.getAdapter().getItem(0)).getBusinessName());

        // A fee line's form shows its four fee tables.
        Intent form = new Intent(signedIn.app(), ExpenseFormActivity.class).putExtra("id", "FB2024001").putExtra("taskid", first.getTaskId())
                .putExtra("businessType", "01").putExtra("businessName", "基站维护").putExtra("code", first.getCode());
        ExpenseFormActivity tables = Robolectric.buildActivity(ExpenseFormActivity.class, form).setup().get();
        ViewGroup container = tables.findViewById(R.id.table_container);
        settle(() -> container.getChildCount() >= 4);
        assertEquals(4, container.getChildCount());

        // The audit button opens the audit screen with the bill's task; approving it is stored.
        bill.findViewById(R.id.audit_button).performClick();
        Intent auditIntent = shadowOf(bill).getNextStartedActivity();
        assertEquals(ExpenseAuditActivity.class.getName(), auditIntent.getComponent().getClassName());
        ExpenseAuditActivity audit = Robolectric.buildActivity(ExpenseAuditActivity.class, auditIntent).setup().get();
        audit.findViewById(R.id.approve_icon).performClick();
        ((EditText) audit.findViewById(R.id.edt_opinion_input)).setText("费用核对无误");
        audit.findViewById(R.id.tv_approve).performClick();
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("处理成功", ((TextView) done.findViewById(R.id.tv_dialog_message)).getText().toString());
        done.findViewById(R.id.tv_confirm).performClick();
        assertTrue(audit.isFinishing());
        assertEquals(81, shadowOf(audit).getResultCode());

        // The bill's flow shows the review.
        Intent flowIntent = new Intent(signedIn.app(), TicketFlowActivity.class).putExtra("orderid", "FB2024001").putExtra("ordertype", "502");
        TicketFlowActivity flow = Robolectric.buildActivity(TicketFlowActivity.class, flowIntent).setup().get();
        ListView steps = ((PullToRefreshListView) flow.findViewById(R.id.ticket_flow_list)).getRefreshableView();
        settle(() -> steps.getAdapter() != null);
        assertEquals(2, steps.getAdapter().getCount() - steps.getHeaderViewsCount());
        assertEquals("区县审核", ((TicketFlow) steps.getAdapter().getItem(2)).getLinkname());

        // The next answers: the bill has left the to-do list and shows among the reviewed ones.
        ExpenseTicketActivity again = open();
        ListView todo2 = list(again, R.id.listview);
        assertEquals(1, todo2.getAdapter().getCount() - todo2.getHeaderViewsCount());
        assertEquals("FB2024002", ((ExpenseUnDoObj.ValueBean) todo2.getAdapter().getItem(1)).getId());
        ListView done2 = reviewed(again);
        assertEquals(2, done2.getAdapter().getCount() - done2.getHeaderViewsCount());
        ExpenseYesDoObj.ValueBean reviewed = (ExpenseYesDoObj.ValueBean) done2.getAdapter().getItem(1);
        assertEquals("FB2024001", reviewed.getId());
        assertEquals("市公司审核", reviewed.getTaskname());
    }

    @Test
    public void costsByCityInAPeriod() throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        // The bills are reported this month (month tokens of expense.json), the month the app counts in (GMT+8).
        YearMonth month = YearMonth.now(ZoneId.of("GMT+08:00"));
        new PeriodStatApi().queryPeriodStats("wlbcitycost", "zhangwei", month.atDay(1).toString(), month.atEndOfMonth().toString(), "city", "", "1", "300",
                new StringCallback() {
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
        String plain = DesCipher.getInstance().decrypt(new JSONObject(answer.get()).getString("param"));
        EpenseCountObj costs = InstanceHolder.getInstance().fromJson(plain, EpenseCountObj.class);
        assertEquals(3, costs.getValue().size());
        assertEquals("合肥", costs.getValue().get(0).getDimension());
        assertEquals(99500d, costs.getValue().get(0).getCost(), 0.001);
        assertEquals("芜湖", costs.getValue().get(1).getDimension());
        assertEquals("合计", costs.getValue().get(2).getDimension());
        assertEquals(120700d, costs.getValue().get(2).getCost(), 0.001);
    }

    private ExpenseTicketActivity open() {
        ExpenseTicketActivity screen = Robolectric.buildActivity(ExpenseTicketActivity.class, new Intent(signedIn.app(), ExpenseTicketActivity.class))
                .setup().visible().get();
        settle(() -> screen.findViewById(R.id.listview) != null && screen.findViewById(R.id.list_view) != null);
        return screen;
    }

    /** The second tab loads its list when it is shown. */
    private static ListView reviewed(ExpenseTicketActivity screen) {
        screen.findViewById(R.id.part_toparea_tab2_textview).performClick();
        return list(screen, R.id.list_view);
    }

    private static ListView list(ExpenseTicketActivity screen, int id) {
        ListView list = ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        return list;
    }
}
