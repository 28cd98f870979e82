package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.adapter.SurveyFormAdapter;
import com.belnolio.obj.PostListValue;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The history of broadband reports: the user's reported orders, the newest first (stubs/server/report.json). */
@RunWith(RobolectricTestRunner.class)
public class ReportListActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Test
    public void theUsersReportsNewestFirst() {
        ReportListActivity screen = Robolectric.buildActivity(ReportListActivity.class).setup().visible().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.id_stickynavlayout_content)).getRefreshableView();
        settle(() -> list.getAdapter() != null);
        // zhangwei reported KD5001 and KD5002; KD5003 and KD5004 are still to report.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        PostListValue newest = (PostListValue) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("KD-2024-5002", newest.taskCode);
        assertEquals("刘洋", newest.accountName);
        assertEquals("2024-11-06", newest.checkDate);
    }

    @Test
    public void aNewReportsRowsTakeTyping() {
        EditPostActivity form = Robolectric.buildActivity(EditPostActivity.class).setup().visible().get();
        settle(() -> form.findViewById(R.id.id_7f080220) != null);
        EditText customer = form.findViewById(R.id.id_7f080220);
        assertTrue(customer.isShown() && customer.getHeight() > 0);
        customer.setText("刘洋");
        assertEquals("刘洋", ((SurveyFormAdapter) ((RecyclerView) form.findViewById(R.id.list)).getAdapter()).getSubmit().jbxx.etkhxm);
    }
}
