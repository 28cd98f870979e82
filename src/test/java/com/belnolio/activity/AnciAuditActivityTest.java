package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.SignedIn;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The batch audit of per-visit tickets (meterOrder xgxmeterorderaudit, its readers from workOrder xgxmeterorderreader), against stubs/server/tickets.json. */
@RunWith(RobolectricTestRunner.class)
public class AnciAuditActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Test
    public void batchAuditNeedsAResultAndIsStored() {
        Intent intent = new Intent(signedIn.app(), WorkOrderAuditActivtiy.class).putExtra("orderid", "BT3100").putExtra("taskid", "T3100")
                .putExtra("orderurl", "").putExtra("type", "especially").putExtra("processKey", "meterOrder").putExtra("isrush", "0");
        WorkOrderAuditActivtiy audit = Robolectric.buildActivity(WorkOrderAuditActivtiy.class, intent).setup().get();
        audit.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择 审核结果", ShadowToast.getTextOfLatestToast());

        // The screen lists who may be told of the audit (the 查看人员); a pass names one.
        settle(() -> audit.findViewById(R.id.ll_notify).getVisibility() == View.VISIBLE);
        audit.findViewById(R.id.ll_notify_person).performClick();
        Intent pick = shadowOf(audit).getNextStartedActivity();
        assertEquals(Arrays.asList("李娜"), pick.getStringArrayListExtra("mDataList"));
        shadowOf(audit).receiveResult(pick, 3, new Intent().putExtra("select", "李娜"));

        audit.findViewById(R.id.iv_accept).performClick();
        ((EditText) audit.findViewById(R.id.et_opinion)).setText("汇总金额核对无误");
        audit.findViewById(R.id.tv_submit).performClick();
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("处理成功", ((TextView) done.findViewById(R.id.tv_dialog_message)).getText().toString());
        done.findViewById(R.id.tv_confirm).performClick();
        assertTrue(audit.isFinishing());

        // Audited once, it can't be audited again.
        WorkOrderAuditActivtiy again = Robolectric.buildActivity(WorkOrderAuditActivtiy.class, intent).setup().get();
        again.findViewById(R.id.iv_reject).performClick();
        ((EditText) again.findViewById(R.id.et_opinion)).setText("重复审核");
        ShadowToast.reset();
        again.findViewById(R.id.tv_submit).performClick();
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("数据请求失败", ShadowToast.getTextOfLatestToast());
    }
}
