package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.api.request.TaskResultRequest;
import app.fragment.InTypeFragment;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.obj.ProParaUnDoObj;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Project-parameter tickets (519): list → detail → sign, then the reply with its photos, against stubs/server/projectparam.json. */
@RunWith(RobolectricTestRunner.class)
public class ProjectParameterTicketActivityTest {
    private static final int TITLE = 2131232188;
    private static final int SUBMIT = 2131233156;
    private static final int EXPLAIN = 2131231238;

    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Test
    public void signThenReplyWithPhotos() throws Exception {
        ListView list = openList();
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertEquals("1", row(list, 0).getStatus());

        list.performItemClick(null, 1, 1);
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(ProjectParameterDetailActivity.class.getName(), detail.getComponent().getClassName());
        ProjectParameterDetailActivity screen = Robolectric.buildActivity(ProjectParameterDetailActivity.class, detail).setup().get();
        TextView title = screen.findViewById(TITLE);
        settle(() -> title.getText().length() > 0);
        assertEquals("蜀山大铺头基站天线方位角调整", title.getText().toString());
        // 处理说明, below the antennas, scrolls into the window.
        assertTrue(TroubleTicketActivityTest.scrolledIntoWindow(screen.findViewById(EXPLAIN)));
        ((EditText) screen.findViewById(EXPLAIN)).setText("已接单，明日上站");
        screen.findViewById(SUBMIT).performClick();
        assertEquals("签收成功！", answer());
        assertTrue(screen.isFinishing());
        assertEquals("2", row(openList(), 0).getStatus());

        // The reply screen asks for the adjustment result first.
        Intent replyIntent = new Intent(signedIn.app(), ProjectParameterReplyActivity.class).putExtra("proParaDetailObj",
                com.belnolio.common.util.JsonHelper.getInstance().fromJson("{\"value\":{\"taskid\":\"GC5191\",\"antenna\":[{\"antenna_id\":\"ANT1\"}]}}",
                        com.belnolio.obj.ProParaDetailObj.class));
        ProjectParameterReplyActivity reply = Robolectric.buildActivity(ProjectParameterReplyActivity.class, replyIntent).setup().get();
        reply.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择调整结果！", answer());

        // Photos go up as the reply's adapter sends them; a reply naming them finishes the ticket.
        String before = upload("10");
        String after = upload("11");
        String resource = "[{\"resourceid\":\"ANT1\",\"beforefileid\":[\"" + before + "\"],\"afterfileid\":[\"" + after + "\"]},"
                + "{\"resourceid\":\"ANT2\",\"beforefileid\":[\"" + before + "\"],\"afterfileid\":[]}]";
        assertEquals("1", replyCode(resource));
        assertEquals("0", replyCode(resource.replace("\"afterfileid\":[]}", "\"afterfileid\":[\"" + after + "\"]}")));
        ListView todo = openList();
        assertEquals(1, todo.getAdapter().getCount() - todo.getHeaderViewsCount());
        assertEquals("GC5192", row(todo, 0).getTaskid());
    }

    @Test
    public void aHandledTicketsDetailScrollsToItsChangeResult() {
        Intent intent = new Intent(signedIn.app(), ProParaOverDetailActivity.class).putExtra("taskid", "GC5193");
        ProParaOverDetailActivity detail = Robolectric.buildActivity(ProParaOverDetailActivity.class, intent).setup().get();
        TextView result = detail.findViewById(R.id.pp_tv_changeResult);
        settle(() -> result.getText().length() > 0);
        assertEquals("成功", result.getText().toString());
        assertTrue(TroubleTicketActivityTest.scrolledIntoWindow(result));
    }

    @Test
    public void antennasPhotoTilesOpenTheCamera() {
        shadowOf(signedIn.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent replyIntent = new Intent(signedIn.app(), ProjectParameterReplyActivity.class).putExtra("proParaDetailObj",
                com.belnolio.common.util.JsonHelper.getInstance().fromJson("{\"value\":{\"taskid\":\"GC5192\",\"antenna\":[{\"antenna_id\":\"ANT3\"}]}}",
                        com.belnolio.obj.ProParaDetailObj.class));
        ProjectParameterReplyActivity reply = Robolectric.buildActivity(ProjectParameterReplyActivity.class, replyIntent).setup().visible().get();
        ListView antennas = reply.findViewById(R.id.pp_lv);
        // An antenna's photos show once its name is tapped, which opens that row for the photos taken.
        assertFalse(antennas.getChildAt(0).findViewById(R.id.grid_photo).isShown());
        antennas.getChildAt(0).findViewById(R.id.ll_listview_item_top).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(antennas.getChildAt(0).findViewById(R.id.grid_photo).isShown());
        // Each grid's add tile (its last cell) asks for a photo under the grid's request code: 200 before, 201 after.
        int code = 200;
        for (int grid : new int[]{R.id.grid_photo, R.id.grid_photo_after}) {
            GridView photos = antennas.getChildAt(0).findViewById(grid);
            photos.performItemClick(photos.getChildAt(0), 0, 0);
            ShadowActivity.IntentForResult chooser = shadowOf(reply).getNextStartedActivityForResult();
            assertEquals(SelectPhotoWindow.class.getName(), chooser.intent.getComponent().getClassName());
            assertEquals(code++, chooser.requestCode);
        }
    }

    private static String answer() {
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        String text = ((TextView) d.findViewById(R.id.tv_dialog_message)).getText().toString();
        d.findViewById(R.id.tv_confirm).performClick();
        return text;
    }

    private static String upload(String interfaceMainType) throws Exception {
        File photo = File.createTempFile("antenna", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        Map<String, String> params = new HashMap<>();
        params.put("id", "");
        params.put("markid", "");
        params.put("interfaceMainType", interfaceMainType);
        params.put("usercode", "zhangwei");
        params.put("uploadFileName", photo.getName());
        AtomicReference<String> answer = new AtomicReference<>();
        ApiRequest.uploadFile(CommonUtils.fileUploadUrl2, "file", photo, params, callback(answer));
        settle(() -> answer.get() != null);
        return new org.json.JSONObject(answer.get()).getString("fileId");
    }

    private static String replyCode(String resource) throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        new TaskResultRequest().submitAntennaTaskResult("gcgdreply", "zhangwei", "GC5191", "方位角已调至100度", "0", resource, callback(answer));
        settle(() -> answer.get() != null);
        String sealed = new org.json.JSONObject(answer.get()).getString("param");
        return new org.json.JSONObject(DesCipher.getInstance().decrypt(sealed)).getString("code");
    }

    /** A callback that keeps the answer, or the failure as text (also TroubleTicketActivityTest's and FlyCheckListActivityTest's). */
    static StringCallback callback(AtomicReference<String> answer) {
        return new StringCallback() {
            @Override
            public void onSuccess(String response) {
                answer.set(response);
            }

            @Override
            public void onFailure(Throwable e) {
                answer.set(String.valueOf(e));
            }
        };
    }

    private ListView openList() {
        Intent intent = new Intent(signedIn.app(), ProjectParameterTicketActivity.class).putExtra("code", "519");
        ProjectParameterTicketActivity tickets = Robolectric.buildActivity(ProjectParameterTicketActivity.class, intent).setup().visible().get();
        List<ListView> found = new ArrayList<>();
        settle(() -> {
            for (Fragment f : tickets.getSupportFragmentManager().getFragments()) {
                if (f instanceof InTypeFragment && "0".equals(f.getArguments().getString("inType")) && f.getView() != null && f.getView().findViewById(R.id.listview) != null) {
                    ListView lv = ((PullToRefreshListView) f.getView().findViewById(R.id.listview)).getRefreshableView();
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

    private static ProParaUnDoObj.ValueBean row(ListView list, int i) {
        return (ProParaUnDoObj.ValueBean) list.getAdapter().getItem(list.getHeaderViewsCount() + i);
    }
}
