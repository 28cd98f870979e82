package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.belnolio.SignedIn;
import com.belnolio.common.CommonUtils;
import com.belnolio.obj.CheckCountListObj;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Assessment scores of 基站 two months back, ranked from stubs/server/analysis.json: the user's city's companies, then one company's cities. */
@RunWith(RobolectricTestRunner.class)
public class CheckCountActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn("zhangwei", "{\"menus\":[],\"regionid\":\"340100\",\"roles\":[{\"roleCode\":\"maint\"}]}");

    private static String row(ListView list, int i) {
        CheckCountListObj r = (CheckCountListObj) list.getAdapter().getItem(i);
        return r.getDimension() + " " + r.getScore();
    }

    @Test
    public void companiesOfTheCityThenTheCitiesOfACompany() {
        CheckCountActivity screen = Robolectric.buildActivity(CheckCountActivity.class).setup().visible().get();
        ListView list = screen.findViewById(com.belnolio.mobile.R.id.assessment_listview_pull);
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("星河通信合肥代维一部 91.5", row(list, 0));
        assertEquals("星河通信芜湖代维部 88.0", row(list, 1));

        list.performItemClick(null, 0, 0);
        settle(() -> "合肥 91.5".equals(row(list, 0)) && list.getAdapter().getCount() == 2);
        assertEquals("合肥 91.5", row(list, 0));
        assertEquals("芜湖 87.0", row(list, 1));
    }

    @Test
    public void theRankingDrawsAsAChart() {
        CheckCountActivity screen = Robolectric.buildActivity(CheckCountActivity.class).setup().visible().get();
        ListView list = screen.findViewById(com.belnolio.mobile.R.id.assessment_listview_pull);
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View page = screen.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888));
        page.draw(canvas);

        screen.findViewById(com.belnolio.mobile.R.id.assessment_chart).performClick();
        View chart = screen.findViewById(com.belnolio.mobile.R.id.score_chart_view);
        assertTrue(chart.isShown());
        page.draw(canvas);
        ListView ranks = screen.findViewById(com.belnolio.mobile.R.id.assessment_chart_listview);
        assertEquals("星河通信合肥代维一部 91.5", row(ranks, 0));
    }

    @Test
    public void anAdministratorSeesEveryCity() {
        signedIn.put(CommonUtils.loginBodyKey, "{\"cmd\":\"xgxlogin\",\"code\":\"0\",\"usercode\":\"zhangwei\",\"value\":"
                + "{\"menus\":[],\"regionid\":\"340100\",\"roles\":[{\"roleCode\":\"MM000\"}]}}");
        CheckCountActivity screen = Robolectric.buildActivity(CheckCountActivity.class).setup().visible().get();
        ListView list = screen.findViewById(com.belnolio.mobile.R.id.assessment_listview_pull);
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The cities of the province, not the companies of the user's own city.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("合肥 89.8", row(list, 0));
        assertEquals("芜湖 89.8", row(list, 1));
    }
}
