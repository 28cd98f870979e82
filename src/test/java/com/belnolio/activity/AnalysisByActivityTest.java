package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import app.api.request.OrgCloseStatusRequest;
import app.presenter.ComparePresenter;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.obj.CompareByFragmentObj;
import com.belnolio.obj.NearCompareByObj;
import com.belnolio.mvp.view.CompareFragmentView;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 按次费用对比, the third tab of AnalysisByActivity, through its model: a city's companies in a year and a company's last twelve months (stubs/server/analysis.json). */
@RunWith(RobolectricTestRunner.class)
public class AnalysisByActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Test
    public void companiesOfAYearAndACompanysMonths() {
        // 合肥's open orders of 无线 and 集客 this year: one company, 4 + 6 + 1 visits, 600 + 900 + 1500 yuan.
        String year = String.valueOf(Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00")).get(Calendar.YEAR));
        CompareByFragmentObj companies = InstanceHolder.getInstance().fromJson(
                answer(cb -> new OrgCloseStatusRequest().loadRationCompareByMonth("zhangwei", "340100", year, "0", "WX,JK", cb)), CompareByFragmentObj.class);
        assertEquals(1, companies.value.size());
        assertEquals("星河通信合肥代维一部", companies.value.get(0).regionname);
        assertEquals("11", companies.value.get(0).workload);
        assertEquals("0.30", companies.value.get(0).allfee);

        // The company's archived 无线 orders month by month, this month last: 2 + 5 visits, 1600 + 850 yuan.
        NearCompareByObj months = InstanceHolder.getInstance().fromJson(
                answer(cb -> new OrgCloseStatusRequest().loadRationCompareByRegion("zhangwei", "340100", "ORG01", "1", "WX", cb)), NearCompareByObj.class);
        assertEquals(12, months.value.size());
        assertEquals("7", months.value.get(11).workload);
        assertEquals("0.25", months.value.get(11).allfee);
        assertEquals("0", months.value.get(0).workload);
    }

    @Test
    public void aCompanyWithoutItsFeeIsDrawnAsZero() {
        AnalysisByActivity screen = Robolectric.buildActivity(AnalysisByActivity.class, new Intent(signedIn.app(), AnalysisByActivity.class)).setup().get();
        CompareFragmentView page = new CompareFragmentView(screen);
        ComparePresenter presenter = new ComparePresenter(screen);
        presenter.bind(page, new OrgCloseStatusRequest());
        page.setPresenter(presenter);
        View root = page.createView();
        ((CheckBox) root.findViewById(R.id.feeCheckBoxId)).setChecked(true);
        // The fee series alone, sorted by fee; the first company's answer has no allfee.
        page.showCompareByFragment(InstanceHolder.getInstance().fromJson(
                "{\"code\":\"0\",\"value\":[{\"regionname\":\"A\",\"workload\":\"2\"},{\"regionname\":\"B\",\"workload\":\"11\",\"allfee\":\"0.30\"}]}",
                CompareByFragmentObj.class));
        assertEquals(View.VISIBLE, root.findViewById(R.id.feeHistogramId).getVisibility());
    }

    /** The decrypted answer of one request made through the app's model. */
    private static String answer(Consumer<StringCallback> request) {
        AtomicReference<String> got = new AtomicReference<>();
        request.accept(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                got.set(response);
            }

            @Override
            public void onFailure(Throwable e) {
                got.set(String.valueOf(e));
            }
        });
        settle(() -> got.get() != null);
        return got.get();
    }
}
