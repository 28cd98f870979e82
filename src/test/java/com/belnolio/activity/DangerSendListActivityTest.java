package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.obj.DangerSendListObj;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sending hazard orders out (隐患及工单派单): the org's orders not sent yet, one sent, against stubs/server/danger.json. */
@RunWith(RobolectricTestRunner.class)
public class DangerSendListActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Test
    public void sendsTheOrgsWaitingOrder() {
        ListView list = openList();
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
        DangerSendListObj.ValueBean row = (DangerSendListObj.ValueBean) list.getAdapter().getItem(1);
        assertEquals("WO2024004", row.getTaskCode());
        assertEquals("DG1001", row.getAccidentid());

        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(DangerSendActivity.class.getName(), next.getComponent().getClassName());
        DangerSendActivity send = Robolectric.buildActivity(DangerSendActivity.class, next).setup().get();
        TextView deadline = send.findViewById(R.id.kfsgxdynamictimelimittext);
        settle(() -> deadline.length() > 0);

        // Nothing chosen: the form's own message; then an action, a later deadline and an opinion send it.
        send.findViewById(R.id.kfsgxdynamicjobbutton).performClick();
        assertEquals("请选择处理操作", ShadowToast.getTextOfLatestToast());
        send.findViewById(R.id.flsgxdatadispatchcheck1).performClick();
        String later = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3L * 24 * 3600 * 1000));
        send.view.onActivityResult(1, 0, new Intent().putExtra("select", later));
        ((EditText) send.findViewById(R.id.flsgxdatadispatchopinion)).setText("请三日内加装拉线");
        send.findViewById(R.id.kfsgxdynamicjobbutton).performClick();
        settle(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Sent, it leaves the list.
        ListView again = openList();
        assertEquals(0, again.getAdapter() == null ? 0 : again.getAdapter().getCount() - again.getHeaderViewsCount());
    }

    private ListView openList() {
        DangerSendListActivity screen = Robolectric.buildActivity(DangerSendListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
        settle(() -> list.getAdapter() != null || screen.findViewById(R.id.emptyview).getVisibility() == android.view.View.VISIBLE);
        return list;
    }
}
