package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.obj.UnitByRowObj;
import com.belnolio.widget.MultiSelectionSpinner;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Fee analysis by unit price: a city's per-visit fees, visits and work orders of the month, summed from stubs/server/settlement.json. */
@RunWith(RobolectricTestRunner.class)
public class UnitByActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Test
    public void citysPerVisitFeesOfTheMonth() {
        UnitByActivity screen = Robolectric.buildActivity(UnitByActivity.class).setup().visible().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.unit_list_view)).getRefreshableView();
        settle(() -> list.getAdapter() != null);
        // 合肥, this month, 无线: the caption row, then the city, whose one settlement (JS-ORG01-WX-00)
        // has 8 visits at 150 yuan among its 88 work orders.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        UnitByRowObj city = (UnitByRowObj) list.getAdapter().getItem(list.getHeaderViewsCount() + 1);
        assertEquals("合肥", city.regionname);
        assertEquals("1200.00", city.rallfee);
        assertEquals("8", city.rationworknum);
        assertEquals("88", city.allworknum);
        assertEquals("150.00", city.unitprice);
    }

    @Test
    public void majorsCheckedAndLeftWithBackAreNotKept() {
        UnitByActivity screen = Robolectric.buildActivity(UnitByActivity.class).setup().visible().get();
        MultiSelectionSpinner majors = screen.findViewById(R.id.unit_skill_sub_spinner);
        settle(() -> majors.getAdapter() != null && majors.getAdapter().getCount() > 0);
        String shown = String.valueOf(majors.getItemAtPosition(0));
        majors.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, String.valueOf(majors.getItemAtPosition(0)));
        assertEquals(shown, majors.getSelectedItemsAsString());
    }
}
