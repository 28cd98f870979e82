package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.obj.ProvinceRankingObj;
import com.belnolio.obj.ProvinceRankingRowObj;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Province ranking: the radio 按代维公司排名 ranks the companies by their mean score of the month, from stubs/server/analysis.json. */
@RunWith(RobolectricTestRunner.class)
public class ProvinceRankingActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Test
    public void theRadioListsTheCompanies() {
        ProvinceRankingActivity screen = Robolectric.buildActivity(ProvinceRankingActivity.class).setup().visible().get();
        ListView list = screen.findViewById(R.id.list_view);
        settle(() -> list.getAdapter() != null);
        ListAdapter byCity = list.getAdapter();

        screen.findViewById(R.id.check_box).performClick();
        settle(() -> list.getAdapter() != byCity);
        // 无线, this month: the caption row, then each company's mean over its cities
        // (合肥代维一部: 合肥 92.5, 芜湖 87.5; 芜湖代维部: 芜湖 90.0), best first.
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount());
        ProvinceRankingRowObj first = (ProvinceRankingRowObj) list.getAdapter().getItem(list.getHeaderViewsCount() + 1);
        ProvinceRankingRowObj second = (ProvinceRankingRowObj) list.getAdapter().getItem(list.getHeaderViewsCount() + 2);
        assertEquals("星河通信合肥代维一部", first.orgname);
        assertEquals("90.0", first.score);
        assertEquals("星河通信芜湖代维部", second.orgname);
        assertEquals("90.0", second.score);
    }

    @Test
    public void aRowWithoutAScoreIsListed() {
        ProvinceRankingActivity screen = Robolectric.buildActivity(ProvinceRankingActivity.class).setup().visible().get();
        ListView list = screen.findViewById(R.id.list_view);
        settle(() -> list.getAdapter() != null);
        ProvinceRankingObj answer = new ProvinceRankingObj();
        answer.code = "0";
        answer.value = new ArrayList<>();
        for (String city : new String[]{"合肥", "芜湖"}) {
            ProvinceRankingRowObj row = new ProvinceRankingRowObj();
            row.cityname = city;
            row.orgname = "星河通信" + city + "代维部";
            answer.value.add(row);
        }
        answer.value.get(0).score = "92.5";
        screen.provinceRankingView.showProvinceRanking(answer);
        // The caption row, then both cities; the one without a score shows none.
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertEquals("", ((ProvinceRankingRowObj) list.getAdapter().getItem(list.getHeaderViewsCount() + 2)).score);
    }
}
