package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import app.fragment.PlainSecondFragment;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;
import com.belnolio.obj.RssourceYesDoObj;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 资源审核 against stubs/server/resource.json: a unit's changed resources under their columns (查看), an audited review under 已办. */
@RunWith(RobolectricTestRunner.class)
public class ResourceTicketActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Test
    public void changedResourcesStandUnderTheirColumnsAndAnAuditedReviewShowsItsMajorByName() {
        Intent form = new Intent(signedIn.app(), ResourceFormActivity.class).putExtra("id", "RC3001").putExtra("taskid", "T3001")
                .putExtra("dwid", "DW01").putExtra("changetype", "2").putExtra("businesstype", "C01");
        ResourceFormActivity table = Robolectric.buildActivity(ResourceFormActivity.class, form).setup().visible().get();
        List<String> cells = new ArrayList<>();
        settle(() -> {
            cells.clear();
            texts(table.findViewById(R.id.ll_table), cells);
            return cells.size() >= 15;
        });
        // The header row, then each resource with its id first: every value under its own column.
        assertEquals("[资源编号, 资源名称, 类型, 经度, 纬度, R1002, 合肥蜀山大铺头基站, 基站, 117.2301, 31.8512]", cells.subList(0, 10).toString());

        // Audited as the audit screen's model sends it, the review shows under 已办 with its major's name.
        AtomicReference<String> answer = new AtomicReference<>();
        ApiRequest.postEncrypted(CommonUtils.resourceChangeUrl, "cmd=xgxreschangeaudit&usercode=zhangwei&id=RC3001&taskid=T3001"
                + "&nextuserid=lina&step=3&result=1&reason=同意", new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        answer.set(response);
                    }
                });
        settle(() -> answer.get() != null);
        ResourceTicketActivity tickets = Robolectric.buildActivity(ResourceTicketActivity.class).setup().visible().get();
        tickets.findViewById(R.id.main_tab_second).performClick();
        List<RssourceYesDoObj.ValueBean> done = new ArrayList<>();
        settle(() -> {
            for (Fragment f : tickets.getSupportFragmentManager().getFragments()) {
                ListView list = f instanceof PlainSecondFragment && f.getView() != null
                        ? ((PullToRefreshListView) f.getView().findViewById(R.id.listView)).getRefreshableView() : null;
                if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()) {
                    done.add((RssourceYesDoObj.ValueBean) list.getAdapter().getItem(list.getHeaderViewsCount()));
                }
            }
            return !done.isEmpty();
        });
        assertEquals("无线", done.get(0).getType());

        // Found by the search under 已办, it opens as handled: its detail offers no 审核.
        CommonSearchActivity search = Robolectric.buildActivity(CommonSearchActivity.class,
                new Intent(signedIn.app(), CommonSearchActivity.class).putExtra("TicketType", "Resource")).setup().visible().get();
        search.findViewById(R.id.filter_text).performClick();
        shadowOf(signedIn.app()).getLatestPopupWindow().getContentView().findViewById(R.id.filter_done_list).performClick();
        ((SearchView) search.findViewById(R.id.sv_search)).setQuery("资源", true);
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.list)).getRefreshableView();
        settle(() -> found.getAdapter() != null && found.getAdapter().getCount() > found.getHeaderViewsCount());
        found.performItemClick(null, 1, 1);
        ResourceDetailActivity detail = Robolectric.buildActivity(ResourceDetailActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, detail.findViewById(R.id.resource_action_btn).getVisibility());
    }

    /** Adds the non-empty texts under view, in order. */
    private static void texts(View view, List<String> into) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
    }
}
