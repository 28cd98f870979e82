package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.api.request.FlyCheckScoreApi;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.obj.FlyCheckHistoryScoreObj;
import com.belnolio.obj.FlyCheckListObj;
import com.belnolio.obj.FlyCheckResourceObj;
import com.belnolio.obj.LocalFlyCheckScore;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Fly checks: a resource's handled orders → order detail → score with a photo → score history, against stubs/server/flycheck.json. */
@RunWith(RobolectricTestRunner.class)
public class FlyCheckListActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Test
    public void ordersDetailScoreAndHistory() throws Exception {
        // The map's resource popup opens the fault orders handled at R1001: newest first.
        Intent intent = new Intent(signedIn.app(), FlyCheckListActivity.class).putExtra("resId", "R1001").putExtra("restype", "site")
                .putExtra("taskType", "002").putExtra("resName", "大铺头基站");
        FlyCheckListActivity screen = Robolectric.buildActivity(FlyCheckListActivity.class, intent).setup().visible().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.list_view)).getRefreshableView();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        ListAdapter rows = list.getAdapter();
        assertEquals(2, rows.getCount() - list.getHeaderViewsCount());
        assertEquals("FC-GZ-002", ((FlyCheckListObj) rows.getItem(1)).getOrderid());
        assertEquals("FC-GZ-001", ((FlyCheckListObj) rows.getItem(2)).getOrderid());

        // A row opens the fault order's detail screen.
        list.performItemClick(null, 1, 1);
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(signedIn.app()).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(FlyCheckTroubleActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("FC-GZ-002", detail.getStringExtra("orderId"));
        FlyCheckTroubleActivity order = Robolectric.buildActivity(FlyCheckTroubleActivity.class, detail).setup().get();
        TextView taskCode = order.findViewById(R.id.id_TextView_taskCode);
        settle(() -> taskCode.getText().length() > 0);
        assertEquals("GZ-2024-1115", taskCode.getText().toString());
        // The title bar's 评分 opens the order's score form.
        ViewGroup scoreButton = order.findViewById(R.id.menuBtn);
        assertEquals("评分", ((TextView) scoreButton.getChildAt(0)).getText().toString());
        scoreButton.performClick();
        assertEquals(FlyCheckScoreActivity.class.getName(), shadowOf(signedIn.app()).getNextStartedActivity().getComponent().getClassName());

        // The score form uploads its photo, then sends the order's score, as FlyCheckScoreView does.
        File photo = File.createTempFile("flycheck", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        Map<String, String> params = new HashMap<>();
        params.put("filetype", "IMAGE");
        params.put("interfaceMainType", "15");
        params.put("usercode", "zhangwei");
        params.put("uploadFileName", photo.getName());
        AtomicReference<String> upload = new AtomicReference<>();
        ApiRequest.uploadFile(CommonUtils.fileUploadUrl2, "file", photo, params, ProjectParameterTicketActivityTest.callback(upload));
        settle(() -> upload.get() != null);
        JSONObject uploaded = new JSONObject(upload.get());
        assertEquals("0", uploaded.getString("code"));

        LocalFlyCheckScore.Value value = new LocalFlyCheckScore().createValue("95", "回单规范", "FC-GZ-002", "002", uploaded.getString("fileId"));
        AtomicReference<String> saved = new AtomicReference<>();
        new FlyCheckScoreApi().updateCheckScore("xgxSaveOrderCheckScore", "zhangwei", value, ProjectParameterTicketActivityTest.callback(saved));
        settle(() -> saved.get() != null);

        // The order's score history shows the new score with its photo.
        Intent historyIntent = new Intent(signedIn.app(), FlyCheckHistoryScoreActivity.class).putExtra("FROM_ACT", "101")
                .putExtra("resId", "R1001").putExtra("restype", "site").putExtra("taskId", "FC-GZ-002").putExtra("taskType", "002");
        FlyCheckHistoryScoreActivity history = Robolectric.buildActivity(FlyCheckHistoryScoreActivity.class, historyIntent).setup().get();
        ListView scores = history.findViewById(R.id.lv_history);
        settle(() -> scores.getAdapter().getCount() > 0);
        assertEquals(1, scores.getAdapter().getCount());
        FlyCheckHistoryScoreObj score = (FlyCheckHistoryScoreObj) scores.getAdapter().getItem(0);
        assertEquals("95", score.getSCORE());
        assertEquals("回单规范", score.getRESULT_DESC());
        assertEquals(1, score.getFILELIST().size());
    }

    @Test
    public void scoreFormsPhotoTileAsksForTheCamera() {
        Intent intent = new Intent(signedIn.app(), FlyCheckScoreActivity.class).putExtra("FROM_ACT", "101").putExtra("resId", "R1001")
                .putExtra("restype", "site").putExtra("resName", "大铺头基站").putExtra("taskType", "0000");
        FlyCheckScoreActivity screen = Robolectric.buildActivity(FlyCheckScoreActivity.class, intent).setup().get();
        GridView photos = screen.findViewById(R.id.photo_grid);
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.add_item_imageView).performClick();
        // The camera is asked for: its permission prompt shows.
        TextView prompt = ShadowDialog.getLatestDialog().findViewById(R.id.tvContent);
        assertTrue(prompt.getText().toString().contains("相机"));
    }

    @Test
    public void resourceSearchFindsResourcesWithTheirOrderCountsAndScore() {
        FlyCheckResourceActivity screen = Robolectric.buildActivity(FlyCheckResourceActivity.class, new Intent(signedIn.app(), FlyCheckResourceActivity.class))
                .setup().visible().get();
        Spinner types = screen.findViewById(R.id.fly_check_res_type_spinner);
        settle(() -> types.getAdapter() != null);
        assertEquals(4, types.getAdapter().getCount());

        // A word of the name finds one resource; the list row opens it on the map.
        ((EditText) screen.findViewById(R.id.search_input)).setText("基站");
        screen.findViewById(R.id.search_button).performClick();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.fly_check_res_list_view)).getRefreshableView();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
        FlyCheckResourceObj found = (FlyCheckResourceObj) list.getAdapter().getItem(1);
        assertEquals("R1001", found.getResid());
        list.performItemClick(null, 1, 1);
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        Intent map = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(MapShowResourceActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("2", map.getStringExtra("TROUBLE_ORDER_COUNT"));
        assertEquals("2", map.getStringExtra("ACCIDENT_ORDER_COUNT"));
        assertEquals("92", map.getStringExtra("RES_SCORE"));
    }
}
