package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.obj.NearCheckListObj;

import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The near check of a check point (附近检查): its table by profession, its items, and the check saved (stubs/server/patrol.json). */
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

    private static String dialogText() {
        TextView message = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
        return message == null ? null : message.getText().toString();
    }
}
