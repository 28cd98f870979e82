package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.support.v4.content.FileProvider;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.common.CommonUtils;
import com.belnolio.obj.pic.PicInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** 隐患上报's photo tile: tapping it takes a photo with the camera, and the photo joins the grid before the tile. */
@RunWith(RobolectricTestRunner.class)
public class AddDangerActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn("zhangwei", "{\"regionid\":\"340100\",\"menus\":[]}");

    @Before
    public void cameraAndPlace() {
        shadowOf(signedIn.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        signedIn.app().getSharedPreferences("device_location", Context.MODE_PRIVATE).edit()
                .putString("latitude", "31.820587").putString("longitude", "117.227239").putString("address", "安徽省合肥市蜀山区").commit();
    }

    @After
    public void forgetFileRoots() throws Exception {
        // FileProvider keeps the roots of the first app it served; each test's app has folders of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void tappingThePhotoTileAddsAPhoto() throws Exception {
        Activity report = Robolectric.buildActivity(AddDangerActivity.class).setup().get();
        GridView grid = report.findViewById(R.id.danger_picture_grid);
        ListAdapter photos = grid.getAdapter();
        assertEquals(1, photos.getCount());
        photos.getView(0, null, new FrameLayout(report)).findViewById(R.id.add_item_imageView).performClick();

        ShadowActivity.IntentForResult camera = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera writes its picture where the app asked, then answers.
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream f = new FileOutputStream(new File(CommonUtils.rootDir, out.getLastPathSegment()))) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        shadowOf(report).receiveResult(camera.intent, Activity.RESULT_OK, null);
        settle(() -> photos.getCount() == 2);
        assertEquals(2, photos.getCount());
        assertEquals(0, ((PicInfo) photos.getItem(0)).type);
    }

    @Test
    public void quickReportOpensInItsOwnMode() {
        Intent quick = new Intent(signedIn.app(), AddDangerActivity.class).putExtra("orderType", "随手拍");
        Activity report = Robolectric.buildActivity(AddDangerActivity.class, quick).setup().get();
        assertEquals("随手拍", ((TextView) report.findViewById(R.id.add_danger_title)).getText().toString());
        assertEquals(View.GONE, report.findViewById(R.id.add_danger_level_layout).getVisibility());
        assertEquals(View.VISIBLE, report.findViewById(R.id.add_return_img).getVisibility());
        // The last of the mode's settings: the line-type row's padding.
        assertTrue(report.findViewById(R.id.add_danger_c30_type_layout).getPaddingLeft() > 0);
    }

    @Test
    public void handlingTimePickerStartsAtThisYear() {
        Activity report = Robolectric.buildActivity(AddDangerActivity.class).setup().visible().get();
        ((CheckBox) report.findViewById(R.id.checkbox_handle)).setChecked(true);
        report.findViewById(R.id.handle_time_button).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView handleTime = report.findViewById(R.id.handle_time_text);
        settle(() -> handleTime.length() > 0);
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        assertTrue(handleTime.getText().toString(), handleTime.getText().toString().startsWith(year + "-"));
    }
}
