package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.obj.TroubleUnDo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The user's assessment orders (order type 905) from stubs/server/assessorder.json: to do, handled through the detail screen, then handled. */
@RunWith(RobolectricTestRunner.class)
public class AssessOrderListTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Test
    public void ordersToDoWithTheirTotalScores() {
        Intent open = new Intent(signedIn.app(), TroubleTicketActivity.class).putExtra("code", "905");
        TroubleTicketActivity screen = Robolectric.buildActivity(TroubleTicketActivity.class, open).setup().visible().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.wlborderwaitlist_list)).getRefreshableView();
        settle(() -> list.getAdapter() != null);
        // the pull-to-refresh list's header row comes first
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        TroubleUnDo.TroubleUnDoObj first = (TroubleUnDo.TroubleUnDoObj) list.getAdapter().getItem(1);
        assertEquals("月度考核", first.tasktypedis);
        assertEquals("94", first.taskcode); // 27.5 + 9.5 + 38 + 19
        assertEquals("510", ((TroubleUnDo.TroubleUnDoObj) list.getAdapter().getItem(3)).getWorkordertype());

        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(KaoHeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("KH3001", next.getStringExtra("id"));

        // The detail shows the order; its confirmation needs a remark, then is kept.
        KaoHeActivity detail = Robolectric.buildActivity(KaoHeActivity.class, next).setup().get();
        TextView score = detail.findViewById(R.id.tv_score);
        settle(() -> score.getText().length() > 0);
        assertEquals("94", score.getText().toString());
        detail.findViewById(R.id.rl_view_select_result).performClick();
        Intent picker = shadowOf(detail).getNextStartedActivity();
        assertEquals(SelectPopupWindow.class.getName(), picker.getComponent().getClassName());
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("select", "通过"));
        detail.findViewById(R.id.tv_submit).performClick();
        assertEquals("对不起，审核意见为空！", answer());
        ((EditText) detail.findViewById(R.id.et_remark)).setText("考核得分属实");
        detail.findViewById(R.id.tv_submit).performClick();
        assertEquals("是否确定提交此审核结果？", answer());
        assertEquals("提交成功", answer());
        assertTrue(detail.isFinishing());

        // It has left the to-do list and leads the handled one, whose row opens the handled detail.
        TroubleTicketActivity again = Robolectric.buildActivity(TroubleTicketActivity.class, open).setup().visible().get();
        ListView todo = ((PullToRefreshListView) again.findViewById(R.id.wlborderwaitlist_list)).getRefreshableView();
        settle(() -> todo.getAdapter() != null);
        assertEquals(2, todo.getAdapter().getCount() - todo.getHeaderViewsCount() - todo.getFooterViewsCount());
        again.findViewById(R.id.title_rightTv).performClick();
        ListView handled = ((PullToRefreshListView) again.findViewById(R.id.list_view)).getRefreshableView();
        settle(() -> handled.getAdapter() != null && handled.getAdapter().getCount() > handled.getHeaderViewsCount());
        assertEquals(2, handled.getAdapter().getCount() - handled.getHeaderViewsCount() - handled.getFooterViewsCount());
        handled.performItemClick(null, 1, 1);
        Intent done = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(KaoHeYesDoActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("KH3001", done.getStringExtra("id"));
        KaoHeYesDoActivity handledDetail = Robolectric.buildActivity(KaoHeYesDoActivity.class, done).setup().get();
        TextView business = handledDetail.findViewById(R.id.businessType_txt);
        settle(() -> business.getText().length() > 0);
        assertEquals("基站", business.getText().toString());
    }

    @Test
    public void aHandledOrderFoundOnTheOrderSearchOpensAsHandled() {
        // The order search with 已办 chosen finds the order handled earlier (KH3005); its row opens its handled detail.
        Intent open = new Intent(signedIn.app(), HiddenDangerOrderSearchActivity.class).putExtra("code", "905");
        HiddenDangerOrderSearchActivity search = Robolectric.buildActivity(HiddenDangerOrderSearchActivity.class, open).setup().visible().get();
        search.findViewById(R.id.tv_major_title).performClick();
        shadowOf(signedIn.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_query_option_popup_pending).performClick();
        ((SearchView) search.findViewById(R.id.my_search_bar)).setQuery("考核", true);
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.my_list_view_task)).getRefreshableView();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(KaoHeYesDoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("KH3005", next.getStringExtra("id"));
    }

    @Test
    public void aReportWaitingAtStepTwoOffersTheSubmitButton() {
        // A report (510) row at step 2 (待上报) opens as the to-do list opens it.
        Intent open = new Intent(signedIn.app(), KaoHeBaoGaoActivity.class).putExtra("id", "KH3003").putExtra("ordertype", "905")
                .putExtra("isyiban", "0").putExtra("pid", "PKH3003").putExtra("taskid", "TKH3003").putExtra("step", "2");
        KaoHeBaoGaoActivity report = Robolectric.buildActivity(KaoHeBaoGaoActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, report.findViewById(R.id.btn_submit).getVisibility());
    }

    /** Waits for the next message dialog, confirms it and gives its message. */
    private static String answer() {
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        String text = ((TextView) d.findViewById(R.id.tv_dialog_message)).getText().toString();
        d.findViewById(R.id.tv_confirm).performClick();
        return text;
    }
}
