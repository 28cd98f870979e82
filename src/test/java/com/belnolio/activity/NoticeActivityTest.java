package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.common.LoadingDialog;
import com.belnolio.obj.Notice;
import com.belnolio.obj.NoticeInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Notice list → detail → collect, against the back-end stand-in (stubs/server/notice.json). */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Test
    public void listOpensDetailAndCollectingShowsInTheCollection() {
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) notices.findViewById(R.id.refresh_list)).getRefreshableView();
        settle(() -> list.getAdapter() != null);

        // All five seed notices, newest first (the list has one header row).
        ListAdapter rows = list.getAdapter();
        assertEquals(5, rows.getCount() - list.getHeaderViewsCount());
        assertEquals("汛期隐患排查工作安排", ((Notice.Value) rows.getItem(1)).title);
        assertEquals("通信设施安全保护条例解读", ((Notice.Value) rows.getItem(5)).title);

        // Tapping a row asks for the notice and opens its detail screen.
        list.performItemClick(null, 1, 1);
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("N1004", detail.getStringExtra("id"));
        NoticeInfo info = (NoticeInfo) detail.getSerializableExtra("info");
        assertEquals("安全部", info.issueperson);
        assertEquals("1", info.newflag);

        // The detail shows the notice; collecting it puts it into "my collection" (CollectionActivity's list).
        NoticeDetailActivity screen = Robolectric.buildActivity(NoticeDetailActivity.class, detail).setup().get();
        assertEquals("汛期隐患排查工作安排", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        screen.findViewById(R.id.right_img).performClick();
        settle(() -> LoadingDialog.loadingDialog == null);

        CollectionActivity mine = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        ListView collected = ((PullToRefreshListView) mine.findViewById(R.id.listview)).getRefreshableView();
        settle(() -> collected.getAdapter() != null);
        assertEquals(2, collected.getAdapter().getCount() - collected.getHeaderViewsCount());
        assertEquals("汛期隐患排查工作安排", ((Notice.Value) collected.getAdapter().getItem(1)).title);
        assertEquals("0", ((Notice.Value) collected.getAdapter().getItem(1)).newflag);   // read since it was opened
        assertNotNull(((Notice.Value) collected.getAdapter().getItem(2)).title);
    }
}
