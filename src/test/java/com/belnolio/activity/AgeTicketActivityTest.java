package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.obj.TroubleUnDo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Backend;

/** AGE tickets (500): accept and reject; complaints (504): detail → reply, against stubs/server/age.json. */
@RunWith(RobolectricTestRunner.class)
public class AgeTicketActivityTest {
    private Backend backend;
    private Application app;
    private String baseUrl;

    @Before
    public void signedIn() {
        app = RuntimeEnvironment.getApplication();
        backend = Backend.start(0);
        baseUrl = CommonUtils.getBaseUrl();
        String url = "http://127.0.0.1:" + backend.port() + "/";
        for (EncryptedPreferences prefs : new EncryptedPreferences[]{EncryptedPreferences.getInstance(app), new EncryptedPreferences(app)}) {
            prefs.putString(CommonUtils.serverPortKey, url);
            prefs.putString(CommonUtils.phoneNumberKey, "zhangwei");
            prefs.putString(CommonUtils.tokenKey, "test-token");
            prefs.putString(CommonUtils.loginErrorBody, "{\"cmd\":\"xgxlogin\",\"code\":\"0\",\"usercode\":\"zhangwei\",\"value\":{\"menus\":[]}}");
            prefs.putString(CommonUtils.lastLoginTimeKey, String.valueOf(System.currentTimeMillis()));
        }
        CommonUtils.setBaseUrl(url);
    }

    @After
    public void stopServer() {
        backend.stop();
        CommonUtils.setBaseUrl(baseUrl);
    }

    @Test
    public void ageAcceptAndReject() {
        ListView list = openList("500");
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        list.performItemClick(null, 1, 1);
        AGETicketDetailActivity first = Robolectric.buildActivity(AGETicketDetailActivity.class, started(AGETicketDetailActivity.class)).setup().get();
        TextView title = first.findViewById(R.id.title);
        settle(() -> title.getText().length() > 0);
        assertEquals("大铺头基站市电停电，蓄电池放电中", title.getText().toString());
        TextView accept = first.findViewById(R.id.primary_button);
        assertEquals("受理", accept.getText().toString());
        accept.performClick();
        assertEquals("受理成功", answer());
        assertEquals("回复", accept.getText().toString());

        // The second ticket is rejected with a reason: it leaves the to-do list, the accepted one stays there.
        list = openList("500");
        list.performItemClick(null, 2, 2);
        AGETicketDetailActivity second = Robolectric.buildActivity(AGETicketDetailActivity.class, started(AGETicketDetailActivity.class)).setup().get();
        second.findViewById(R.id.secondary_button).performClick();
        RejectActivity reject = Robolectric.buildActivity(RejectActivity.class, shadowOf(second).getNextStartedActivity()).setup().get();
        ((EditText) reject.findViewById(R.id.reason_edit)).setText("站点已由铁塔公司发电");
        reject.findViewById(R.id.submit_button).performClick();
        assertEquals("驳回成功！", answer());
        assertTrue(reject.isFinishing());
        list = openList("500");
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertEquals("已受理", ((TroubleUnDo.TroubleUnDoObj) list.getAdapter().getItem(1)).getProinsttaskstate());
    }

    @Test
    public void complaintDetailAndReply() {
        ListView list = openList("504");
        list.performItemClick(null, 1, 1);
        ComplainTicketActivity detail = Robolectric.buildActivity(ComplainTicketActivity.class, started(ComplainTicketActivity.class)).setup().get();
        TextView title = detail.findViewById(R.id.title);
        settle(() -> title.getText().length() > 0);
        assertEquals("创新大道小区室内信号差", title.getText().toString());
        // A group customer's complaint (C34) opens its own screen, read from the group address.
        list.performItemClick(null, 2, 2);
        ComplainTicketJKActivity group = Robolectric.buildActivity(ComplainTicketJKActivity.class, started(ComplainTicketJKActivity.class)).setup().get();
        TextView groupTitle = group.findViewById(R.id.view_complaindetail_title_textview);
        settle(() -> groupTitle.getText().length() > 0);
        assertEquals("政务区某集团专线频繁中断", groupTitle.getText().toString());

        detail.findViewById(R.id.reply_button).performClick();
        ComplainTicketReplyActivity reply = Robolectric.buildActivity(ComplainTicketReplyActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        reply.findViewById(R.id.submit_button).performClick();
        assertEquals("处理说明不能为空!", answer());
        ((EditText) reply.findViewById(R.id.reply_edit)).setText("已调整小区天线下倾角，用户确认恢复");
        reply.findViewById(R.id.submit_button).performClick();
        assertEquals("确定提交吗？", answer());
        assertEquals("工单回复成功!", answer());
        assertTrue(reply.isFinishing());
        assertEquals(1, openList("504").getAdapter().getCount() - 1);
    }

    /** Waits for the next message dialog, confirms it and gives its message. */
    private static String answer() {
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        String text = ((TextView) d.findViewById(R.id.tv_dialog_message)).getText().toString();
        d.findViewById(d.findViewById(R.id.tv_confirm) != null ? R.id.tv_confirm : R.id.tv_positive).performClick();
        return text;
    }

    private Intent started(Class<?> screen) {
        settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private ListView openList(String code) {
        Intent intent = new Intent(app, TroubleTicketActivity.class).putExtra("code", code);
        TroubleTicketActivity tickets = Robolectric.buildActivity(TroubleTicketActivity.class, intent).setup().visible().get();
        settle(() -> tickets.findViewById(R.id.wlborderwaitlist_list) != null);
        ListView list = ((PullToRefreshListView) tickets.findViewById(R.id.wlborderwaitlist_list)).getRefreshableView();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        return list;
    }
}
