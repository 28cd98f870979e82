package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;
import com.belnolio.obj.CoordinateCorrectionObj;
import com.belnolio.obj.CorrectRecordObj;
import com.belnolio.obj.RssourceDetailObj;
import com.belnolio.obj.RssourceUnDoObj;
import com.belnolio.mvp.view.StationMapView;
import com.belnolio.obj.TicketFlow;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Resource correction (RESOURCE_CORRECTION): station list → search → map screen → correction → records; resource review (资源审核):
 * waiting reviews → detail → audit; against stubs/server/resource.json.
 */
@RunWith(RobolectricTestRunner.class)
public class CoordinateCorrectionActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Test
    public void listSearchCorrectAndRecords() {
        // The discover tab's menu item opens the station list with an empty "stationname".
        CoordinateCorrectionActivity screen = Robolectric.buildActivity(CoordinateCorrectionActivity.class,
                new Intent(signedIn.app(), CoordinateCorrectionActivity.class).putExtra("stationname", "")).setup().visible().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.station_correct_list)).getRefreshableView();
        settle(() -> rows(list) > 0);
        assertEquals(4, rows(list));
        assertEquals("ST2001", station(list, 1).getStationid());

        // The search keeps the stations whose name holds the word.
        ((SearchView) screen.findViewById(R.id.coordinate_search_view)).setQuery("基站", true);
        settle(() -> rows(list) == 2);
        assertEquals(2, rows(list));
        assertEquals("ST2003", station(list, 2).getStationid());

        // A station opens the map screen with its coordinates.
        list.performItemClick(null, 2, 2);
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        Intent map = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(MapCorrectActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("ST2003", map.getStringExtra("stationid"));
        assertEquals("117.2788", map.getStringExtra("lon"));
        // The map screen's 返回 closes it.
        MapCorrectActivity mapScreen = Robolectric.buildActivity(MapCorrectActivity.class, map).setup().visible().get();
        mapScreen.findViewById(R.id.btn_back).performClick();
        assertTrue(mapScreen.isFinishing());

        // The correction, sent as the map screen's dialog sends it, is kept: it shows in the records and the next list.
        AtomicReference<String> answer = new AtomicReference<>();
        ApiRequest.postEncrypted(CommonUtils.assessmentAltUrl, "cmd=updateresourceinfo&usercode=zhangwei&stationid=ST2003"
                + "&lon=" + 117.2795 + "&lat=" + 31.8671, new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        answer.set(response);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        answer.set(String.valueOf(e));
                    }
                });
        settle(() -> answer.get() != null);
        assertTrue(answer.get(), answer.get().contains("param"));

        CorrectRecordActivity records = Robolectric.buildActivity(CorrectRecordActivity.class,
                new Intent(signedIn.app(), CorrectRecordActivity.class).putExtra("stationid", "ST2003")).setup().visible().get();
        ListView recordList = ((PullToRefreshListView) records.findViewById(R.id.lz_list)).getRefreshableView();
        settle(() -> rows(recordList) > 0);
        assertEquals(1, rows(recordList));
        CorrectRecordObj record = (CorrectRecordObj) recordList.getAdapter().getItem(recordList.getHeaderViewsCount());
        assertEquals("张伟", record.getFixman());
        assertEquals("117.2788", record.getOldlon());
        assertEquals("117.2795", record.getLon());

        CoordinateCorrectionActivity again = Robolectric.buildActivity(CoordinateCorrectionActivity.class,
                new Intent(signedIn.app(), CoordinateCorrectionActivity.class).putExtra("stationname", "")).setup().visible().get();
        ListView list2 = ((PullToRefreshListView) again.findViewById(R.id.station_correct_list)).getRefreshableView();
        settle(() -> rows(list2) > 0);
        assertEquals("31.8671", station(list2, 3).getLat());
    }

    @Test
    public void reviewListDetailAndAudit() {
        ListView list = openReviews();
        assertEquals(2, rows(list));
        RssourceUnDoObj.ValueBean second = (RssourceUnDoObj.ValueBean) list.getAdapter().getItem(2);
        assertEquals("RC3002", second.getId());

        // A waiting review opens its detail screen, which lists the review's units with their counts.
        list.performItemClick(null, 2, 2);
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        Intent detailIntent = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(ResourceDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals("RC3002", detailIntent.getStringExtra("id"));
        ResourceDetailActivity detail = Robolectric.buildActivity(ResourceDetailActivity.class, detailIntent).setup().visible().get();
        ListView units = detail.findViewById(R.id.result_list);
        settle(() -> units.getAdapter() != null && units.getAdapter().getCount() > 0);
        assertEquals(1, units.getAdapter().getCount());
        assertEquals(1, ((RssourceDetailObj.ValueBean) units.getAdapter().getItem(0)).getNewnum());

        // Its action opens the audit screen; a passed audit at the last step closes the review.
        detail.findViewById(R.id.resource_action_btn).performClick();
        Intent auditIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ResourceAuditActivity.class.getName(), auditIntent.getComponent().getClassName());
        ResourceAuditActivity audit = Robolectric.buildActivity(ResourceAuditActivity.class, auditIntent).setup().visible().get();
        audit.findViewById(R.id.id_approve_icon).performClick();
        ((EditText) audit.findViewById(R.id.id_opinion_input)).setText("变更属实，同意");
        audit.findViewById(R.id.id_submit).performClick();
        settle(() -> shows(ShadowAlertDialog.getLatestAlertDialog(), "处理成功"));
        assertTrue(shows(ShadowAlertDialog.getLatestAlertDialog(), "处理成功"));
        // The review's flow (the detail's right button) shows the report, that audit and the end it reached.
        detail.findViewById(R.id.rightBtn).performClick();
        Intent flowIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(TicketFlowActivity.class.getName(), flowIntent.getComponent().getClassName());
        TicketFlowActivity flow = Robolectric.buildActivity(TicketFlowActivity.class, flowIntent).setup().get();
        ListView steps = ((PullToRefreshListView) flow.findViewById(R.id.ticket_flow_list)).getRefreshableView();
        settle(() -> steps.getAdapter() != null);
        assertEquals(3, steps.getAdapter().getCount() - steps.getHeaderViewsCount());
        assertEquals("通过：变更属实，同意", ((TicketFlow) steps.getAdapter().getItem(2)).getRemark());
        assertEquals("已归档", ((TicketFlow) steps.getAdapter().getItem(3)).getLinkname());
        ListView after = openReviews();
        assertEquals(1, rows(after));
        assertEquals("RC3001", ((RssourceUnDoObj.ValueBean) after.getAdapter().getItem(1)).getId());

        // RC3001's first unit: its count of edited resources opens their table.
        after.performItemClick(null, 1, 1);
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        ResourceDetailActivity detail2 = Robolectric.buildActivity(ResourceDetailActivity.class, shadowOf(signedIn.app()).getNextStartedActivity()).setup().visible().get();
        ListView units2 = detail2.findViewById(R.id.result_list);
        settle(() -> units2.getAdapter() != null && units2.getAdapter().getCount() > 0);
        assertEquals(2, units2.getAdapter().getCount());
        View row = units2.getAdapter().getView(0, null, units2);
        TextView edited = row.findViewById(R.id.tv_edit_num_btp);
        assertEquals("2", edited.getText().toString());
        edited.performClick();
        Intent formIntent = shadowOf(detail2).getNextStartedActivity();
        assertEquals(ResourceFormActivity.class.getName(), formIntent.getComponent().getClassName());
        assertEquals("DW01", formIntent.getStringExtra("dwid"));
        ResourceFormActivity form = Robolectric.buildActivity(ResourceFormActivity.class, formIntent).setup().visible().get();
        ViewGroup table = form.findViewById(R.id.ll_table);
        settle(() -> table.getChildCount() > 0);
        assertTrue(table.getChildCount() > 0);
    }

    @Test
    public void aCorrectionThatCannotBeSentClosesTheLoadingDialog() {
        shadowOf(signedIn.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signedIn.app().getSharedPreferences("device_location", Context.MODE_PRIVATE).edit()
                .putString("latitude", "31.8660").putString("longitude", "117.2780").commit();
        Intent open = new Intent(signedIn.app(), MapCorrectActivity.class).putExtra("stationid", "ST2003")
                .putExtra("stationname", "合肥庐阳三孝口基站").putExtra("lon", "117.2788").putExtra("lat", "31.8665");
        Robolectric.buildActivity(MapCorrectActivity.class, open).setup().visible();
        MapView map = StationMapView.mapView;
        List<Overlay> overlays = ReflectionHelpers.getField(map.getMap(), "overlays");
        settle(() -> !overlays.isEmpty());
        CommonUtils.setBaseUrl("http://127.0.0.1:1/"); // nothing answers there
        // The station's marker, at the map's centre, asks to correct it; the request fails.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            map.dispatchTouchEvent(MotionEvent.obtain(now, now, action, map.getWidth() / 2f, map.getHeight() / 2f - 12, 0));
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(LoadingDialog.loadingDialog != null && LoadingDialog.loadingDialog.isShowing());
    }

    /** The dialog is up and shows the text somewhere in its window. */
    private static boolean shows(AlertDialog dialog, String text) {
        return dialog != null && dialog.isShowing() && holds(dialog.getWindow().getDecorView(), text);
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holds(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private ListView openReviews() {
        ResourceTicketActivity tickets = Robolectric.buildActivity(ResourceTicketActivity.class,
                new Intent(signedIn.app(), ResourceTicketActivity.class)).setup().visible().get();
        settle(() -> tickets.findViewById(R.id.listView) != null);
        ListView list = ((PullToRefreshListView) tickets.findViewById(R.id.listView)).getRefreshableView();
        settle(() -> rows(list) > 0);
        return list;
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static CoordinateCorrectionObj station(ListView list, int position) {
        return (CoordinateCorrectionObj) list.getAdapter().getItem(position);
    }
}
