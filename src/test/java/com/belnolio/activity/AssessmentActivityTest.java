package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.obj.AssessmentFlowObj;
import com.belnolio.obj.AssessmentProgressRowObj;
import com.belnolio.obj.AssessmentUnDoObj;
import com.belnolio.obj.DetailsPenaltiesSubRowObj;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Assessments: progress list, to-do list → detail → audit → flow, against the back-end stand-in (stubs/server/assess.json). */
@RunWith(RobolectricTestRunner.class)
public class AssessmentActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Test
    public void progressShowsTheMonthsFinishedAssessments() {
        AssessmentProgressActivity screen = Robolectric.buildActivity(AssessmentProgressActivity.class).setup().visible().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.record_listview)).getRefreshableView();
        settle(() -> list.getAdapter() != null);
        // The caption row, then PA2003, the one finished this month.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        AssessmentProgressRowObj row = (AssessmentProgressRowObj) list.getAdapter().getItem(list.getHeaderViewsCount() + 1);
        assertEquals("星河通信芜湖代维部", row.orgname);
        assertEquals("已完成", row.statusname);
    }

    @Test
    public void toDoListDetailAuditAndFlow() {
        ListView list = search();
        // zhangwei audits PA2001 (step 6) and PA2002 (step 7) this month.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        AssessmentUnDoObj.ValueBean first = (AssessmentUnDoObj.ValueBean) list.getAdapter().getItem(1);
        assertEquals("PA2001", first.getId());
        assertEquals("6", first.getStep());

        list.performItemClick(null, 1, 1);
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(AssessmentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("PA2001", detail.getStringExtra("id"));
        assertEquals("undo", detail.getStringExtra("ticketstate"));

        // The detail screen lays the assessment out as one table.
        AssessmentDetailActivity page = Robolectric.buildActivity(AssessmentDetailActivity.class, detail).setup().get();
        LinearLayout tables = page.findViewById(R.id.container);
        settle(() -> tables.getChildCount() > 0);
        assertEquals(1, tables.getChildCount());
        assertTrue(tables.getChildAt(0).findViewById(R.id.elementTable) instanceof com.belnolio.tableview.TableView);

        // The audit passes step 6; the next answer shows PA2001 at step 7, still zhangwei's.
        Intent auditIntent = new Intent(signedIn.app(), AssessmentAuditActivity.class).putExtras(detail.getExtras());
        AssessmentAuditActivity audit = Robolectric.buildActivity(AssessmentAuditActivity.class, auditIntent).setup().visible().get();
        audit.findViewById(R.id.pass_img).performClick();
        ((EditText) audit.findViewById(R.id.opinion_input)).setText("同意");
        audit.findViewById(R.id.submit).performClick();
        settle(() -> false);
        AssessmentUnDoObj.ValueBean again = (AssessmentUnDoObj.ValueBean) search().getAdapter().getItem(1);
        assertEquals("PA2001", again.getId());
        assertEquals("7", again.getStep());

        // The flow: step 5, the audit just made, and the open step 7.
        Intent flowIntent = new Intent(signedIn.app(), AssessmentFlowActivity.class).putExtra("id", "PA2001");
        AssessmentFlowActivity flow = Robolectric.buildActivity(AssessmentFlowActivity.class, flowIntent).setup().get();
        ListView steps = ((PullToRefreshListView) flow.findViewById(R.id.listview)).getRefreshableView();
        settle(() -> steps.getAdapter() != null);
        assertEquals(3, steps.getAdapter().getCount() - steps.getHeaderViewsCount());
        AssessmentFlowObj.ValueBean audited = (AssessmentFlowObj.ValueBean) steps.getAdapter().getItem(steps.getHeaderViewsCount() + 1);
        assertEquals("张伟", audited.getHandler());
        assertEquals("同意", audited.getRemark());
        assertTrue(((AssessmentFlowObj.ValueBean) steps.getAdapter().getItem(steps.getHeaderViewsCount() + 2)).getStatue().contains("处理中"));
    }

    @Test
    public void itemsOfTheCityAndTheirPenalties() {
        AssessmentDetailsActivity screen = Robolectric.buildActivity(AssessmentDetailsActivity.class).setup().visible().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listView)).getRefreshableView();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        // 合肥, the first city: the caption row, then the items of PA2001 and PA2002.
        assertEquals(4, list.getAdapter().getCount() - list.getHeaderViewsCount());

        list.performItemClick(null, 2, 2);
        Intent penalties = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(AssessmentDetailsPenaltiesActivity.class.getName(), penalties.getComponent().getClassName());
        assertEquals("BZ1", penalties.getStringExtra("AssessmentDetailsBzid"));
        assertEquals("27.5", penalties.getStringExtra("AssessmentDetailsScore"));

        AssessmentDetailsPenaltiesActivity detail = Robolectric.buildActivity(AssessmentDetailsPenaltiesActivity.class, penalties).setup().get();
        ListView rows = ((PullToRefreshListView) detail.findViewById(R.id.penalty_detail_list_view)).getRefreshableView();
        settle(() -> rows.getAdapter() != null);
        // The caption row, then BZ1's two penalties.
        assertEquals(3, rows.getAdapter().getCount() - rows.getHeaderViewsCount());
        assertEquals("基站退服超时", ((DetailsPenaltiesSubRowObj) rows.getAdapter().getItem(rows.getHeaderViewsCount() + 1)).name);
    }

    private ListView search() {
        AssessmentSearchActivity screen = Robolectric.buildActivity(AssessmentSearchActivity.class).setup().visible().get();
        screen.findViewById(R.id.search_button).performClick();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.list_view)).getRefreshableView();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        return list;
    }

    @Test
    public void progressStatusChangeReplacesTheRows() {
        AssessmentProgressActivity screen = Robolectric.buildActivity(AssessmentProgressActivity.class).setup().visible().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.record_listview)).getRefreshableView();
        settle(() -> list.getAdapter() != null);
        ((Spinner) screen.findViewById(R.id.status_spinner)).setSelection(1);
        settle(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() != 2);
        // 未完成: the caption row, then PA2001, PA2002 and PA2004 alone, not after the finished PA2003.
        assertEquals(4, list.getAdapter().getCount() - list.getHeaderViewsCount());
        AssessmentProgressRowObj row = (AssessmentProgressRowObj) list.getAdapter().getItem(list.getHeaderViewsCount() + 1);
        assertEquals("考核中", row.statusname);
    }
}
