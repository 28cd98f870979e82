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
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.adapter.NearCheckAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.obj.NearCheckListObj;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The near check of a check point (附近检查): its table by profession, its items, the check saved and shown in its history (stubs/server/patrol.json). */
@RunWith(RobolectricTestRunner.class)
public class NearCheckActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Test
    public void aCheckOfThePointIsSaved() throws Exception {
        // The point as the nearby list hands it on, of type 基站.
        NearCheckListObj.Value point = new NearCheckListObj().new Value();
        point.pointid = "P31003";
        point.itemname = "蜀山区大蜀山基站";
        point.checkmonth = YearMonth.now(ZoneId.of("GMT+08:00")).format(DateTimeFormatter.ofPattern("yyyyMM"));
        Intent start = new Intent(signedIn.app(), NearCheckItemActivity.class).putExtra("value", point).putExtra("type", "C31");
        NearCheckItemActivity item = Robolectric.buildActivity(NearCheckItemActivity.class, start).setup().get();
        item.findViewById(R.id.rl_3).performClick();
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_more) != null);
        ListView professions = ShadowDialog.getLatestDialog().findViewById(R.id.lv_more);
        professions.performItemClick(professions.getChildAt(0), 0, 0);
        item.findViewById(R.id.bt_save).performClick();
        Intent check = shadowOf(item).getNextStartedActivity();
        assertEquals("CT31", check.getStringExtra("code"));
        assertEquals("ORG01", check.getStringExtra("contractorid"));

        // The table's four items; nothing deducted, the check is saved.
        NearCheckActivity screen = Robolectric.buildActivity(NearCheckActivity.class, check).setup().get();
        ListView items = screen.findViewById(R.id.listView);
        settle(() -> items.getAdapter() != null);
        assertEquals(4, items.getAdapter().getCount());
        Thread.sleep(1000); // the button ignores a click within a second of the last one
        screen.findViewById(R.id.bt_submit).performClick();
        settle(() -> "提交完成！".equals(dialogText()));
        assertEquals("提交完成！", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deductedItemsArePhotographedOnTheirTilesAndSavedAndShownInTheHistory() throws Exception {
        shadowOf(signedIn.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        signedIn.app().getSharedPreferences("device_location", Context.MODE_PRIVATE).edit()
                .putString("latitude", "31.8432").putString("longitude", "117.2450").commit();
        // The photo folder is this test's external storage, whichever test loaded CommonUtils first.
        CommonUtils.photoDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        NearCheckListObj.Value point = new NearCheckListObj().new Value();
        point.pointid = "P31002";
        point.checkmonth = YearMonth.now(ZoneId.of("GMT+08:00")).format(DateTimeFormatter.ofPattern("yyyyMM"));
        Intent check = new Intent(signedIn.app(), NearCheckActivity.class).putExtra("value", point).putExtra("code", "CT31")
                .putExtra("contractorid", "ORG01").putExtra("businesstype", "C31");
        NearCheckActivity screen = Robolectric.buildActivity(NearCheckActivity.class, check).setup().get();
        ListView items = screen.findViewById(R.id.listView);
        settle(() -> items.getAdapter() != null);
        NearCheckAdapter rows = (NearCheckAdapter) items.getAdapter();

        // Two items deducted, each photographed through the 添加照片 tile of its own photo grid.
        for (int i = 0; i < 2; i++) {
            rows.getValues().get(i).scorevalue = "1";
            rows.getValues().get(i).scoredetail = "扣分说明" + i;
            GridView photos = rows.getView(i, null, items).findViewById(R.id.photo_grid);
            Thread.sleep(1000); // the listener ignores a click within a second of the last one
            photos.getAdapter().getView(0, null, photos).findViewById(R.id.add_item_imageView).performClick();
            ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
            Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (FileOutputStream f = new FileOutputStream(new File(CommonUtils.photoDir, out.getLastPathSegment()))) {
                Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, f);
            }
            shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
            int item = i;
            settle(() -> rows.getValues().get(item).photos != null);
        }
        Thread.sleep(1000);
        screen.findViewById(R.id.bt_submit).performClick();
        settle(() -> "提交完成！".equals(dialogText()));
        assertEquals("提交完成！", dialogText());

        // The check leads the point's 历史检查; its row opens its detail: each deduction with its note and photo.
        NearCheckHistoryActivity history = Robolectric.buildActivity(NearCheckHistoryActivity.class,
                new Intent(signedIn.app(), NearCheckHistoryActivity.class).putExtra("pointid", "P31002")).setup().get();
        ListView checks = ((PullToRefreshListView) history.findViewById(R.id.lv_near_check_his)).getRefreshableView();
        settle(() -> checks.getAdapter() != null);
        checks.performItemClick(null, 1, 0);
        Intent past = shadowOf(history).getNextStartedActivity();
        // The photos go up after 提交完成！: the detail is opened again until it shows both.
        ListAdapter[] shown = new ListAdapter[1];
        settle(() -> photos(shown[0] = detailRows(past)) == 2);
        assertEquals(2, photos(shown[0]));
        assertEquals(2, shown[0].getCount());
        String[] demands = {"每处脏乱扣1分", "空调故障扣5分，室温超标扣2分"};
        for (int i = 0; i < 2; i++) {
            View row = shown[0].getView(i, null, null);
            assertEquals(demands[i], ((TextView) row.findViewById(R.id.id_7f0807cf)).getText().toString());
            assertEquals("1", ((TextView) row.findViewById(R.id.id_7f0807c5)).getText().toString());
            assertEquals("扣分说明" + i, ((TextView) row.findViewById(R.id.id_7f0807c6)).getText().toString());
        }
    }

    /** The rows of a past check's detail, once it has answered (null when it shows none). */
    private static ListAdapter detailRows(Intent past) {
        Dialog before = ShadowDialog.getLatestDialog();
        NearCheckDetailActivity detail = Robolectric.buildActivity(NearCheckDetailActivity.class, past).setup().get();
        ListView rows = ((PullToRefreshListView) detail.findViewById(R.id.quality_list_view)).getRefreshableView();
        settle(() -> rows.getAdapter() != null || ShadowDialog.getLatestDialog() != before);
        return rows.getAdapter() == null ? null : ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
    }

    /** How many photos the rows show, one photo to a deduction's grid. */
    private static int photos(ListAdapter rows) {
        int n = 0;
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            GridView grid = rows.getView(i, null, null).findViewById(R.id.id_7f0802a7);
            n += grid.getAdapter().getCount();
        }
        return n;
    }

    @Test
    public void viewOpensTheHistoryOfItsRow() {
        NearCheckListActivity screen = Robolectric.buildActivity(NearCheckListActivity.class).setup().visible().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        rows.getView(1, null, list).findViewById(R.id.layout).performClick();
        Intent history = shadowOf(screen).getNextStartedActivity();
        assertEquals(NearCheckHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(((NearCheckListObj.Value) rows.getItem(1)).pointid, history.getStringExtra("pointid"));
    }

    @After
    public void forgetFileRoots() throws Exception {
        // FileProvider keeps the roots of the first app it served; each test's app has folders of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private static String dialogText() {
        TextView message = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
        return message == null ? null : message.getText().toString();
    }
}
