package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.api.request.OrderSignApi;
import app.fragment.AnciFragment;
import app.fragment.AnciTypeFragment;
import app.fragment.AnciTypeSearchFragment;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.common.http.StringCallback;
import com.belnolio.obj.AnciBatchObj;
import com.belnolio.obj.AnciUnDoObj;
import com.belnolio.obj.LowBatchObj;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Per-visit tickets (502): ancillary C31, low-end C51 and trunk-line lists → detail → sign → reply, and the batch, against stubs/server/tickets.json. */
@RunWith(RobolectricTestRunner.class)
public class AnciTicketActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Test
    public void ancillaryListDetailSignReplyAndBatch() {
        ListView list = openList(AnciTicketActivity.class, "C31", AnciTypeFragment.class, R.id.list_view);
        // zhangwei's open C31 tickets in seed order: to sign, to reply, and a batch summary.
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertEquals("AC3001", row(list, 0).getId());
        assertEquals("待签收", row(list, 0).getDostatus());

        list.performItemClick(null, 1, 1);
        Intent detail = started(AnciDetailActivity.class);
        assertEquals("AC3001", detail.getStringExtra("orderid"));
        AnciDetailActivity screen = Robolectric.buildActivity(AnciDetailActivity.class, detail).setup().get();
        TextView title = screen.findViewById(R.id.tv_title);
        settle(() -> title.getText().length() > 0);
        assertEquals("城西基站空调更换", title.getText().toString());
        View sign = screen.findViewById(R.id.tv_sign);
        assertEquals(View.VISIBLE, sign.getVisibility());

        // Signing finishes the detail screen; the ticket then waits for its reply.
        sign.performClick();
        settle(screen::isFinishing);
        assertTrue(screen.isFinishing());
        list = openList(AnciTicketActivity.class, "C31", AnciTypeFragment.class, R.id.list_view);
        assertEquals("待回单", row(list, 0).getDostatus());

        // The reply, sent as the app's model sends it, finishes the ticket: it leaves the to-do list.
        assertEquals("0", submit(new OrderSignApi(), "xgxreplymeterorder", "AC3001", "T3001"));
        list = openList(AnciTicketActivity.class, "C31", AnciTypeFragment.class, R.id.list_view);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertEquals("AC3002", row(list, 0).getId());

        // The batch summary opens the batch screen: its tickets by region and major.
        list.performItemClick(null, 2, 2);
        Intent batch = started(AnciBatchActivity.class);
        assertEquals("BT3100", batch.getStringExtra("id"));
        AnciBatchActivity batchScreen = Robolectric.buildActivity(AnciBatchActivity.class, batch).setup().get();
        ListView regions = batchScreen.findViewById(R.id.order_listview);
        settle(() -> regions.getAdapter() != null && regions.getAdapter().getCount() > 0);
        assertEquals(1, regions.getAdapter().getCount());
        AnciBatchObj.ValueBean region = (AnciBatchObj.ValueBean) regions.getAdapter().getItem(0);
        assertEquals("合肥", region.getRegionName());
        assertEquals("JZAC-202411-017", region.getJzvalue().get(0).getTaskCode());
        assertEquals("CSAC-202411-004", region.getCsvalue().get(0).getTaskCode());
    }

    @Test
    public void lowEndListDetailSignAndBatch() {
        ListView list = openList(LowTicketActivity.class, "C51", AnciTypeSearchFragment.class, R.id.listview);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertEquals("LN5101", row(list, 0).getId());

        list.performItemClick(null, 1, 1);
        Intent detail = started(LowDetailActivity.class);
        assertEquals("LN5101", detail.getStringExtra("orderid"));
        LowDetailActivity screen = Robolectric.buildActivity(LowDetailActivity.class, detail).setup().get();
        TextView title = screen.findViewById(R.id.tv_title);
        settle(() -> title.getText().length() > 0);
        assertEquals("高新区弱覆盖优化", title.getText().toString());
        View sign = screen.findViewById(R.id.tv_sign);
        assertEquals(View.VISIBLE, sign.getVisibility());
        sign.performClick();
        settle(screen::isFinishing);
        assertTrue(screen.isFinishing());
        list = openList(LowTicketActivity.class, "C51", AnciTypeSearchFragment.class, R.id.listview);
        assertEquals("待回单", row(list, 0).getDostatus());

        // The batch summary lists its tickets by region; a finger on a region's count opens them.
        list.performItemClick(null, 2, 2);
        LowBatchActivity batch = Robolectric.buildActivity(LowBatchActivity.class, started(LowBatchActivity.class)).setup().visible().get();
        ListView regions = batch.findViewById(R.id.lv_low);
        settle(() -> regions.getChildCount() > 0);
        TextView count = regions.getChildAt(0).findViewById(R.id.id_7f08090e);
        assertEquals("1 / ￥400.00", count.getText().toString());
        View tapped = count;
        while (!tapped.isClickable()) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        assertEquals("LN5102", ((LowBatchObj.ValueBean) started(LowMajorTicketActivity.class).getSerializableExtra("valuebean")).getLnvalue().get(0).getId());
    }

    @Test
    public void trunkLineListDetailAndSign() {
        ListView list = openList(YiganTicketActivity.class, "", AnciFragment.class, R.id.listView);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertEquals("YG7001", row(list, 0).getId());

        list.performItemClick(null, 1, 1);
        Intent detail = started(YiganDetailActivity.class);
        YiganDetailActivity screen = Robolectric.buildActivity(YiganDetailActivity.class, detail).setup().get();
        TextView title = screen.findViewById(R.id.tv_title);
        settle(() -> title.getText().length() > 0);
        assertEquals("合宁一干光缆 K35 段迁改", title.getText().toString());
        screen.findViewById(R.id.tv_sign).performClick();
        settle(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals("待回单", row(openList(YiganTicketActivity.class, "", AnciFragment.class, R.id.listView), 0).getDostatus());
    }

    /** Opens the ticket screen as the menu does and waits for the to-do tab's rows. */
    private ListView openList(Class<? extends FragmentActivity> screen, String anciType, Class<? extends Fragment> tab, int listId) {
        Intent intent = new Intent(signedIn.app(), screen).putExtra("AnciType", anciType);
        FragmentActivity tickets = Robolectric.buildActivity(screen, intent).setup().visible().get();
        List<ListView> found = new ArrayList<>();
        settle(() -> {
            for (Fragment f : tickets.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null && f.getView().findViewById(listId) != null) {
                    ListView lv = ((PullToRefreshListView) f.getView().findViewById(listId)).getRefreshableView();
                    if (lv.getAdapter() != null && lv.getAdapter().getCount() > lv.getHeaderViewsCount()) {
                        found.add(lv);
                        return true;
                    }
                }
            }
            return false;
        });
        assertFalse("the to-do list showed no rows", found.isEmpty());
        return found.get(0);
    }

    private static AnciUnDoObj.ValueBean row(ListView list, int i) {
        return (AnciUnDoObj.ValueBean) list.getAdapter().getItem(list.getHeaderViewsCount() + i);
    }

    private Intent started(Class<?> screen) {
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        Intent next = shadowOf(signedIn.app()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String submit(OrderSignApi api, String cmd, String orderId, String taskId) {
        AtomicReference<String> answer = new AtomicReference<>();
        api.signOrReplyMeterOrder(cmd, "zhangwei", orderId, taskId, "已完成更换", "117.2", "31.8", "meterOrder", new StringCallback() {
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
        try {
            String sealed = new org.json.JSONObject(answer.get()).getString("param");
            return new org.json.JSONObject(com.belnolio.common.http.DesCipher.getInstance().decrypt(sealed)).getString("code");
        } catch (org.json.JSONException e) {
            throw new AssertionError(answer.get(), e);
        }
    }
}
