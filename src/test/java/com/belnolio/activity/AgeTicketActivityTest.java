package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.obj.TroubleUnDo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** AGE tickets (500): accept and reject, a generating one stopped and replied with its photos from a saved draft; complaints (504): detail → reply, against stubs/server/age.json. */
@RunWith(RobolectricTestRunner.class)
public class AgeTicketActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Test
    public void ageAcceptAndReject() {
        ListView list = openList("500");
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount());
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
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertEquals("已受理", ((TroubleUnDo.TroubleUnDoObj) list.getAdapter().getItem(1)).getProinsttaskstate());
    }

    @Test
    public void generatingTicketStoppedAndRepliedWithPhotos() throws Exception {
        shadowOf(signedIn.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        signedIn.app().getSharedPreferences("device_location", Context.MODE_PRIVATE).edit()
                .putString("latitude", "31.8600").putString("longitude", "117.3200").putString("address", "安徽省合肥市瑶海区").commit();
        ListView list = openList("500");
        list.performItemClick(null, 3, 3);
        AGETicketDetailActivity detail = Robolectric.buildActivity(AGETicketDetailActivity.class, started(AGETicketDetailActivity.class)).setup().get();
        TextView replyButton = detail.findViewById(R.id.primary_button);
        settle(() -> "回复".equals(replyButton.getText().toString()));
        replyButton.performClick();
        TicketReplyActivity reply = Robolectric.buildActivity(TicketReplyActivity.class, shadowOf(detail).getNextStartedActivity()).setup().visible().get();
        assertEquals("发电", ((TextView) reply.findViewById(R.id.measureText)).getText().toString());

        // A photo before and one after, each taken from its grid's add tile and uploaded from its section.
        File taken = new File(Files.createTempDirectory("age").toFile(), "taken.png");
        try (FileOutputStream f = new FileOutputStream(taken)) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        int[] sections = {R.id.beforePhotoAddText, R.id.afterPhotoAddText};
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            GridView grid = reply.findViewById(i == 0 ? R.id.beforePhotoGrid : R.id.afterPhotoGrid);
            int add = grid.getChildCount() - 1;
            grid.performItemClick(grid.getChildAt(add), add, add);
            assertEquals(SelectPhotoWindow.class.getName(), shadowOf(reply).getNextStartedActivity().getComponent().getClassName());
            reply.onActivityResult(200 + i, Activity.RESULT_OK, new Intent().putExtra("photo_path", taken.getPath()));
            settle(() -> grid.getAdapter().getCount() >= 2);
            reply.findViewById(sections[i]).performClick();
            settle(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        }
        // Saved as a draft and reopened, the reply goes on with the photos uploaded before.
        reply.findViewById(R.id.save).performClick();
        assertEquals("请确定所有照片已经上传？没有上传的将不会被保存！", answer());
        assertTrue(reply.isFinishing());
        replyButton.performClick();
        reply = Robolectric.buildActivity(TicketReplyActivity.class, shadowOf(detail).getNextStartedActivity()).setup().visible().get();
        // Stopping the generator brings its hours since the seeded start.
        reply.findViewById(R.id.flagOneText).performClick();
        TextView hours = reply.findViewById(R.id.totalTimeText);
        settle(() -> hours.getText().toString().endsWith("小时"));
        assertTrue(Double.parseDouble(hours.getText().toString().replace("小时", "")) >= 4);
        ((EditText) reply.findViewById(R.id.dcLoadEdit)).setText("45");
        ((EditText) reply.findViewById(R.id.fuelEdit)).setText("30");
        reply.findViewById(R.id.loadText).performClick();
        Intent areas = started(SelectPopupWindow.class);
        assertTrue(areas.getStringArrayListExtra("mDataList").contains("瑶海区"));
        reply.onActivityResult(6, 6, new Intent().putExtra("select", "瑶海区"));
        reply.findViewById(R.id.submitText).performClick();
        assertEquals("是否提交？", answer());
        assertEquals("提交成功!", answer());
        assertTrue(reply.isFinishing());

        // The handled list shows the reply; its detail the reply's photos.
        Intent intent = new Intent(signedIn.app(), TroubleTicketActivity.class).putExtra("code", "500");
        TroubleTicketActivity tickets = Robolectric.buildActivity(TroubleTicketActivity.class, intent).setup().visible().get();
        tickets.findViewById(R.id.title_rightTv).performClick();
        settle(() -> tickets.findViewById(R.id.list_view) != null);
        ListView handled = ((PullToRefreshListView) tickets.findViewById(R.id.list_view)).getRefreshableView();
        settle(() -> handled.getAdapter() != null && handled.getAdapter().getCount() > handled.getHeaderViewsCount());
        handled.performItemClick(null, 1, 1);
        ElctricYesDoDetailActivity done = Robolectric.buildActivity(ElctricYesDoDetailActivity.class, started(ElctricYesDoDetailActivity.class)).setup().get();
        assertTrue(((TextView) done.findViewById(R.id.id_TextView_dealContent)).getText().toString().startsWith("故障原因：供电部门停电；处理措施：发电"));
        assertEquals("瑶海区", ((TextView) done.findViewById(R.id.id_TextView_belongArea)).getText().toString());
        GridView before = done.findViewById(R.id.id_MyGridView_before);
        settle(() -> before.getAdapter() != null);
        assertEquals(1, before.getAdapter().getCount());
        assertEquals(1, ((GridView) done.findViewById(R.id.id_MyGridView_after)).getAdapter().getCount());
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
        TextView groupReply = group.findViewById(R.id.view_complaindetail_reply_button);
        assertEquals("回复", groupReply.getText().toString());
        groupReply.performClick();
        assertEquals(ComplainTicketReplyActivity.class.getName(), shadowOf(group).getNextStartedActivity().getComponent().getClassName());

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
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        Intent next = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private ListView openList(String code) {
        Intent intent = new Intent(signedIn.app(), TroubleTicketActivity.class).putExtra("code", code);
        TroubleTicketActivity tickets = Robolectric.buildActivity(TroubleTicketActivity.class, intent).setup().visible().get();
        settle(() -> tickets.findViewById(R.id.wlborderwaitlist_list) != null);
        ListView list = ((PullToRefreshListView) tickets.findViewById(R.id.wlborderwaitlist_list)).getRefreshableView();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        return list;
    }
}
