package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import app.api.request.PlanListApiImpl;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.obj.InspectAroundSiteBean;
import com.belnolio.obj.InspectPlanBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Inspection plan list → plan's sites, against the back-end stand-in (stubs/server/notice.json). */
@RunWith(RobolectricTestRunner.class)
public class InspectPlanActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Test
    public void planListShowsTheOrgsPlansAndOpensThePlansSites() throws Exception {
        Intent menu = new Intent(signedIn.app(), InspectPlanActivity.class).putExtra("code", "0");
        InspectPlanActivity plans = Robolectric.buildActivity(InspectPlanActivity.class, menu).setup().get();
        ListView list = ((PullToRefreshListView) plans.findViewById(R.id.examine_list_lv)).getRefreshableView();
        settle(() -> list.getAdapter() != null);

        // zhangwei's org has two plans, the newer first, with their sites done / in all.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        InspectPlanBean.ValueBean newest = (InspectPlanBean.ValueBean) list.getAdapter().getItem(1);
        assertEquals("合肥包河片区4月综合巡检", newest.getPlanName());
        assertEquals(0, newest.getFinished());
        assertEquals(2, newest.getTotal());

        list.performItemClick(null, 2, 2);
        Intent sites = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(InspectPlanSiteActivity.class.getName(), sites.getComponent().getClassName());
        assertEquals("IP2024031", sites.getStringExtra("id"));

        // The plan's sites as the site tabs ask for them: within 1000 m of a position, nearest first; and by name.
        List<InspectAroundSiteBean.ValueBean> nearby = sites("1", "117.2440,31.8450", "1000");
        assertEquals(2, nearby.size());
        assertEquals("蜀山区政务中心基站", nearby.get(0).getStationName());
        assertEquals("Y", nearby.get(0).getIsPatroled());
        assertEquals("蜀山区天鹅湖基站", nearby.get(1).getStationName());
        assertTrue(nearby.get(0).getDistance() < nearby.get(1).getDistance() && nearby.get(1).getDistance() <= 1000);
        List<InspectAroundSiteBean.ValueBean> named = sites("2", "117.251339,31.849438", "大蜀山");
        assertEquals(1, named.size());
        assertEquals("S0103", named.get(0).getStationId());
    }

    /** Sends the plan-site query through the app's own model and reads the answer as the site tab does. */
    private List<InspectAroundSiteBean.ValueBean> sites(String condition, String position, String value) throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        new PlanListApiImpl().queryPlanList("wlbxunjianResSearch", "zhangwei", "IP2024031", condition, position, value, 1,
                new StringCallback() {
                    @Override
                    public void onSuccess(String json) {
                        answer.set(json);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        answer.set(String.valueOf(t));
                    }
                });
        settle(() -> answer.get() != null);
        String result = DesCipher.getInstance().decrypt(new JSONObject(answer.get()).getString("param"));
        assertEquals("0", new JSONObject(result).getString("code"));
        return InstanceHolder.getInstance().fromJson(result, InspectAroundSiteBean.class).getValue();
    }
}
