package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;

import app.api.request.OrgCloseStatusRequest;

import com.belnolio.SignedIn;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.obj.CompareByFragmentObj;
import com.belnolio.obj.NearCompareByObj;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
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
