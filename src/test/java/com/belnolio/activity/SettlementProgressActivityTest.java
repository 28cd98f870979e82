package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.obj.SettlementProgressRowObj;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settlement progress: the year's settlements of a city and business type, and one's fee lines (stubs/server/settlement.json). */
@RunWith(RobolectricTestRunner.class)
public class SettlementProgressActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Test
    public void yearsSettlementsAndOnesFeeLines() {
        SettlementProgressActivity screen = Robolectric.buildActivity(SettlementProgressActivity.class).setup().visible().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.settlement_progress_listview)).getRefreshableView();
        settle(() -> list.getAdapter() != null);
        // It opens on 年度: 合肥, 无线, this year: the caption row, then one settlement a month so far, the newest first.
        int months = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00")).get(Calendar.MONTH) + 1;
        assertEquals(1 + months, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        SettlementProgressRowObj row = (SettlementProgressRowObj) list.getAdapter().getItem(list.getHeaderViewsCount() + 1);
        assertEquals("JS-ORG01-WX-00", row.id);
        assertEquals("星河通信合肥代维一部", row.orgname);
        // (52000 + 0 - 0 - 0) + (26000 + 1200 - 120 - 100) yuan, in 万元.
        assertEquals("7.90", row.taxfeetotal);

        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null);
        Dialog detail = ShadowDialog.getLatestDialog();
        String text = ((TextView) detail.findViewById(R.id.tv_dialog_message)).getText().toString();
        assertTrue(text, text.contains("专业：室分维护") && text.contains("费用合计（不含税）：27200.00") && text.contains("应支付代维费（不含税）：26980.00"));
        detail.dismiss();

        // 季度 lists the first quarter; the quarter chosen then (this one) lists its months so far, the newest first.
        int month = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00")).get(Calendar.MONTH);
        ((RadioButton) screen.findViewById(R.id.settlement_progress_quarter_radio)).setChecked(true);
        settle(() -> firstId(list).equals(String.format("JS-ORG01-WX-%02d", Math.max(0, month - 2))));
        ((Spinner) screen.findViewById(R.id.settlement_progress_time_spinner)).setSelection(month / 3);
        settle(() -> firstId(list).equals("JS-ORG01-WX-00"));
        assertEquals(1 + month % 3 + 1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    private static String firstId(ListView list) {
        Object row = list.getAdapter().getItem(list.getHeaderViewsCount() + 1);
        return row instanceof SettlementProgressRowObj ? ((SettlementProgressRowObj) row).id : "";
    }
}
