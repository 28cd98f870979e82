package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.common.http.StringCallback;
import com.belnolio.obj.InspectAroundSiteBean;

import app.api.request.StationApiImpl;
import app.presenter.OrderRecordPresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** A site of an inspection plan: arrival, the template's check items, their results and departure, against stubs/server/inspect.json; also on the location report screen (InspectEditExActivity) and the resource check screen (InspectEditResourceCheckActivity). */
@RunWith(RobolectricTestRunner.class)
public class InspectEditExFcActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Test
    public void arriveCheckItemsAndLeave() {
        Intent open = new Intent(signedIn.app(), InspectEditExFcActivity.class).putExtra("InspectAroundSiteBean", site());
        InspectEditExFcActivity screen = Robolectric.buildActivity(InspectEditExFcActivity.class, open).setup().visible().get();
        List<String> sentResultIds = sentResultIds(screen);
        ExpandableListView items = screen.findViewById(R.id.lv_results);
        settle(() -> items.getExpandableListAdapter() != null);
        ExpandableListAdapter groups = items.getExpandableListAdapter();
        assertEquals(2, groups.getGroupCount());
        assertEquals(2, groups.getChildrenCount(0));

        // Leaving before arriving is refused by the screen; arriving shows the time the server kept.
        screen.findViewById(R.id.tv_do_done).performClick();
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), dialogText().contains("请先执行进站操作"));
        ShadowDialog.getLatestDialog().dismiss();
        screen.findViewById(R.id.tv_site_success).performClick();
        TextView arrived = screen.findViewById(R.id.tv_time);
        settle(() -> arrived.getText().toString().endsWith("到达"));
        assertTrue(arrived.getText().toString().endsWith("到达"));

        // The two CHOOSE items are picked from their scopes; the number item is typed. Each result goes with the visit's id.
        pick(screen, items, 0, 0, "正常");
        pick(screen, items, 1, 0, "正常");
        EditText temperature = (EditText) child(groups, items, 0, 1).findViewById(R.id.id_7f080215);
        temperature.setText("24");
        assertEquals(List.of(visitId(), visitId(), visitId()), sentResultIds);

        screen.findViewById(R.id.tv_do_done).performClick();
        TextView left = screen.findViewById(R.id.tv_time2);
        settle(() -> left.getText().toString().endsWith("离开"));
        assertTrue(left.getText().toString().endsWith("离开"));
    }

    @Test
    public void theLocationReportScreenSendsAResultWithTheVisitsId() {
        Intent open = new Intent(signedIn.app(), InspectEditExActivity.class).putExtra("InspectAroundSiteBean", site());
        InspectEditExActivity screen = Robolectric.buildActivity(InspectEditExActivity.class, open).setup().visible().get();
        List<String> sentResultIds = sentResultIds(screen);
        ExpandableListView items = screen.findViewById(R.id.list_view);
        settle(() -> items.getExpandableListAdapter() != null);
        screen.findViewById(R.id.arrive_text).performClick();
        TextView arrived = screen.findViewById(R.id.arrive_time_text);
        settle(() -> arrived.getText().toString().endsWith("到达"));

        pick(screen, items, 0, 0, "正常");
        assertEquals(List.of(visitId()), sentResultIds);
    }

    @Test
    public void theResourceCheckScreenSendsResultsWithTheVisitsIdAndOpensTheHazardReport() {
        Intent open = new Intent(signedIn.app(), InspectEditResourceCheckActivity.class).putExtra("InspectAroundSiteBean", site());
        InspectEditResourceCheckActivity screen = Robolectric.buildActivity(InspectEditResourceCheckActivity.class, open).setup().visible().get();
        List<String> sentResultIds = sentResultIds(screen);
        ExpandableListView items = screen.findViewById(R.id.expandable_list);
        settle(() -> items.getExpandableListAdapter() != null);
        screen.findViewById(R.id.arrive_tv).performClick();
        TextView arrived = screen.findViewById(R.id.arrive_time_tv);
        settle(() -> arrived.getText().toString().endsWith("到达"));

        pick(screen, items, 0, 0, "正常");
        assertEquals(List.of(visitId()), sentResultIds);

        // The item's exception value asks for a hazard report, which opens on confirming.
        pick(screen, items, 0, 0, "异常");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(AddDangerActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    private static InspectAroundSiteBean.ValueBean site() {
        InspectAroundSiteBean.ValueBean site = new InspectAroundSiteBean.ValueBean();
        site.setStationId("S0102");
        site.setStationName("蜀山区天鹅湖基站");
        site.setLon("117.2455");
        site.setLat("31.8430");
        site.planId = "IP2024031";
        site.templateId = "TPL-C33-01";
        return site;
    }

    /** The id the stand-in gives the day's first visit. */
    private static String visitId() {
        return "XJ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "001";
    }

    /** Binds the screen view's presenter to the app's own model, keeping the result id each item's result is sent with. */
    private static List<String> sentResultIds(Activity screen) {
        List<String> sent = new ArrayList<>();
        OrderRecordPresenter presenter = ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "view"), "presenter");
        presenter.bind(ReflectionHelpers.getField(screen, "view"), new StationApiImpl() {
            @Override
            public void dealInspectionItem(String cmd, String userCode, String subItemId, String resultId, String patrolResult,
                                           String exception, String dealDetail, String planId, StringCallback callback) {
                sent.add(resultId);
                super.dealInspectionItem(cmd, userCode, subItemId, resultId, patrolResult, exception, dealDetail, planId, callback);
            }
        });
        return sent;
    }

    private static View child(ExpandableListAdapter groups, ExpandableListView items, int group, int child) {
        return groups.getChildView(group, child, false, null, items);
    }

    /** Taps the row, and answers its option picker with the option chosen. */
    private void pick(Activity screen, ExpandableListView items, int group, int child, String option) {
        child(items.getExpandableListAdapter(), items, group, child).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SelectPopupWindow.class.getName(), picker.getComponent().getClassName());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("select", option));
    }

    private static String dialogText() {
        StringBuilder out = new StringBuilder();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
