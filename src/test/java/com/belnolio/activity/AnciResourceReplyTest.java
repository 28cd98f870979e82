package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.obj.AnciResourceObj;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Per-visit ticket (基站按次 AC3002): an item's resource list → a resource's task reply with its photo, against stubs/server/tickets.json. */
@RunWith(RobolectricTestRunner.class)
public class AnciResourceReplyTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();
    private Application app;

    @Before
    public void cameraAndPlace() {
        app = signedIn.app();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        app.getSharedPreferences("device_location", Context.MODE_PRIVATE).edit()
                .putString("latitude", "31.8600").putString("longitude", "117.2850").putString("address", "安徽省合肥市包河区").commit();
    }

    @Test
    public void replyingAResourcesTaskMarksItDone() throws Exception {
        ListView resources = openResources();
        assertEquals(2, resources.getAdapter().getCount());
        assertEquals("0", ((AnciResourceObj.ValueBean) resources.getAdapter().getItem(0)).getCompleteStatus());
        resources.performItemClick(null, 0, 0);
        Intent task = shadowOf(app).getNextStartedActivity();
        assertEquals(AnciTaskReplyActivity.class.getName(), task.getComponent().getClassName());

        AnciTaskReplyActivity reply = Robolectric.buildActivity(AnciTaskReplyActivity.class, task).setup().get();
        LinearLayout form = reply.findViewById(R.id.itemContainer);
        settle(() -> form.getChildCount() == 4);
        // The fields stand one under another, each showing its own section only: the amount no photo grid.
        settle(() -> form.getChildAt(2).getTop() > form.getChildAt(0).getTop());
        assertFalse(form.getChildAt(0).findViewById(R.id.photo_grid).isShown());
        // Without the required amount the form is not sent.
        reply.findViewById(R.id.submitButton).performClick();
        assertEquals("请输入补液量(升)", ShadowToast.getTextOfLatestToast());
        ((EditText) form.getChildAt(0).findViewById(R.id.number_input)).setText("12");

        // A photo for the photo field, uploaded from its tile.
        File taken = new File(Files.createTempDirectory("anci").toFile(), "taken.png");
        try (FileOutputStream f = new FileOutputStream(taken)) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        reply.onActivityResult(202, Activity.RESULT_OK, new Intent().putExtra("photo_path", taken.getPath()));
        GridView photos = form.getChildAt(2).findViewById(R.id.photo_grid);
        settle(() -> photos.getAdapter().getCount() >= 2);
        photos.getAdapter().getView(0, null, new FrameLayout(reply)).findViewById(R.id.item_state_upload_tag).performClick();
        settle(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));

        reply.findViewById(R.id.submitButton).performClick();
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("资源任务回复成功", ((TextView) done.findViewById(R.id.tv_dialog_message)).getText().toString());
        // Confirming keeps the item's photo cache, which the next resource's reply reads back.
        done.findViewById(R.id.tv_confirm).performClick();

        ListView again = openResources();
        assertEquals("1", ((AnciResourceObj.ValueBean) again.getAdapter().getItem(0)).getCompleteStatus());
        assertEquals("0", ((AnciResourceObj.ValueBean) again.getAdapter().getItem(1)).getCompleteStatus());
        again.performItemClick(null, 1, 1);
        AnciTaskReplyActivity second = Robolectric.buildActivity(AnciTaskReplyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        LinearLayout secondForm = second.findViewById(R.id.itemContainer);
        settle(() -> secondForm.getChildCount() > 0);
        assertEquals(4, secondForm.getChildCount());
    }

    private ListView openResources() {
        Intent intent = new Intent(app, AnciResourceListActivity.class).putExtra("orderid", "AC3002").putExtra("taskid", "T3002")
                .putExtra("itemid", "I2").putExtra("orderurl", "localReply").putExtra("ticketstate", "undo").putExtra("businessTypeName", "基站");
        AnciResourceListActivity list = Robolectric.buildActivity(AnciResourceListActivity.class, intent).setup().get();
        ListView rows = list.findViewById(R.id.listview);
        settle(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return rows;
    }
}
