package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.obj.InspectSiteBean;
import com.belnolio.obj.InspectSiteEvalue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 静态评估 of an inspection site (InspectSiteEvalueActivity): its evaluation table, an approver, the scores kept (stubs/server/patrol.json). */
@RunWith(RobolectricTestRunner.class)
public class InspectSiteEvalueActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Test
    public void evaluationIsSubmittedAndItsScoresShowNextTime() {
        InspectSiteEvalueActivity screen = open();
        ListView scores = screen.findViewById(R.id.lv_inspect_evaluate_score);
        assertEquals(4, scores.getAdapter().getCount());
        // The table's columns stand side by side, both dimensions (设备状况, 机房环境) beside their sub-items.
        ListView dimensions = screen.findViewById(R.id.lv_inspect_evaluate_dimen);
        ListView subItems = screen.findViewById(R.id.lv_inspect_evaluate_subpro);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, dimensions.getChildCount());
        assertTrue(subItems.getLeft() > dimensions.getLeft() && subItems.getTop() == dimensions.getTop());
        // The approvers (管理人员 of the user's region) are offered at once: 张伟 and 赵敏.
        ListView approvers = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog);
        assertEquals(2, approvers.getAdapter().getCount());
        approvers.performItemClick(approvers.getChildAt(1), 1, 1);
        assertEquals("赵敏", ((TextView) screen.findViewById(R.id.tv_inspect_approver_name)).getText().toString());
        for (int i = 0; i < scores.getAdapter().getCount(); i++) {
            ((InspectSiteEvalue.ValueBean.SubprosBean) scores.getAdapter().getItem(i)).setOldscore(String.valueOf(10 + i));
        }
        screen.findViewById(R.id.tv_evaluate_submit).performClick();
        settle(screen::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());

        // The next evaluation of the site starts from these scores.
        ListView again = open().findViewById(R.id.lv_inspect_evaluate_score);
        assertEquals("13", ((InspectSiteEvalue.ValueBean.SubprosBean) again.getAdapter().getItem(3)).getOldscore());
    }

    /** The screen as an inspection order's site list opens it (PatrolResourceView.onMapClick), loaded. */
    private InspectSiteEvalueActivity open() {
        InspectSiteBean.ValueBean site = new InspectSiteBean.ValueBean();
        site.setResid("S0101");
        site.setResname("蜀山区政务中心基站");
        site.setType("C31");
        Intent intent = new Intent(signedIn.app(), InspectSiteEvalueActivity.class).putExtra("InspectSiteBean", site);
        InspectSiteEvalueActivity screen = Robolectric.buildActivity(InspectSiteEvalueActivity.class, intent).setup().get();
        ListView scores = screen.findViewById(R.id.lv_inspect_evaluate_score);
        settle(() -> scores.getAdapter() != null && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog) != null);
        assertTrue(scores.getAdapter() != null);
        return screen;
    }
}
