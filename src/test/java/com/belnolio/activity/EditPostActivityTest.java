package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.obj.PostListValue;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** 新报事件 (EditPostActivity): the report form fills in the user's next order to report (stubs/server/report.json). */
@RunWith(RobolectricTestRunner.class)
public class EditPostActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn("lina", "{\"menus\":[]}");

    @Test
    public void formShowsLinasOpenOrder() {
        EditPostActivity screen = Robolectric.buildActivity(EditPostActivity.class).setup().visible().get();
        TextView company = screen.findViewById(R.id.company_name_text);
        settle(() -> company.getText().length() > 0);
        // KD5101 is reported; KD5102 in 芜湖弋江区 is next.
        assertEquals("星河网联芜湖弋江区", company.getText().toString());
    }

    @Test
    public void theReportCarriesTheWordsOfTheCheckedOptions() {
        EditPostActivity screen = Robolectric.buildActivity(EditPostActivity.class).setup().visible().get();
        View form = screen.findViewById(R.id.list);
        settle(() -> form.findViewById(R.id.optical_a) != null);
        form.findViewById(R.id.optical_a).performClick();
        // The preview copies the form into the report, whose checked views' words are what the report sends.
        screen.findViewById(R.id.preview_button).performClick();
        CheckBox sent = screen.findViewById(R.id.scrollViewVertical).findViewById(R.id.optical_a);
        assertTrue(sent.isChecked());
        assertEquals("合格", sent.getText().toString());
    }

    /** On the 360dp phone the start runs as. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void theUploadedReportIsAsWideAsTheForm() throws Exception {
        shadowOf(signedIn.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signedIn.app().getSharedPreferences("device_location", Context.MODE_PRIVATE).edit()
                .putString("latitude", "31.3367").putString("longitude", "118.3746").putString("address", "安徽省芜湖市弋江区").commit();
        EditPostActivity screen = Robolectric.buildActivity(EditPostActivity.class).setup().visible().get();
        RecyclerView form = screen.findViewById(R.id.list);
        settle(() -> form.findViewById(R.id.id_7f080220) != null);
        ((EditText) form.findViewById(R.id.id_7f080220)).setText("王芳");
        ((EditText) form.findViewById(R.id.id_7f08021f)).setText("ah0551234567");
        // Both signatures, each saved as the signature screen saves it, a drawing three times as wide as high.
        form.scrollToPosition(form.getAdapter().getItemCount() - 1);
        settle(() -> form.findViewById(R.id.id_7f0806b1) != null);
        View signatures = form.findContainingItemView(form.findViewById(R.id.id_7f0806b1));
        for (int row : new int[]{R.id.id_7f080226, R.id.id_7f0806b1}) {
            signatures.findViewById(row).performClick();
            ShadowActivity.IntentForResult pad = shadowOf(screen).getNextStartedActivityForResult();
            try (FileOutputStream f = new FileOutputStream(new File(screen.getDrawDir("draw"), pad.intent.getStringExtra("fileName")))) {
                Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, f);
            }
            shadowOf(screen).receiveResult(pad.intent, 1007, null);
        }
        screen.findViewById(R.id.submit_button).performClick();
        QualityDifTicketActivityTest.confirm(R.id.tv_confirm);
        settle(() -> {
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
            return message != null && "提交成功！".equals(message.getText().toString());
        });

        // The report image the stand-in keeps is drawn from the form at the form's width, not a signature's.
        ReportListActivity reports = Robolectric.buildActivity(ReportListActivity.class).setup().visible().get();
        ListView list = ((PullToRefreshListView) reports.findViewById(R.id.id_stickynavlayout_content)).getRefreshableView();
        settle(() -> list.getAdapter() != null);
        String imageId = ((PostListValue) list.getAdapter().getItem(list.getHeaderViewsCount())).imageId;
        try (InputStream in = new URL(ApiRequest.encryptUrl(CommonUtils.imageServletUrl + imageId)).openStream()) {
            assertEquals(form.getWidth(), ImageIO.read(in).getWidth());
        }
    }
}
