/*
 * Shows a paged, pull-to-load list of pending work orders and opens a detail screen chosen by the
 * order type from the bundle's code argument and by fields of the tapped row. refreshList resets
 * to page 1 and asks the presenter for ten rows. parseResult appends each page, rebuilds the
 * adapter and allows pulling from the end only after a full page; onError and onNoData end the
 * loading states. For the 002 order types, rows that are neither quality rows nor awaiting
 * sign-off need two more replies: onLoaded takes the alarm code and queries by alarm, and
 * onUpdated picks the screen. The list exists only after createView, and every request needs the
 * presenter, so both must come before refreshList.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.AGETicketDetailActivity;
import com.belnolio.activity.ComplainTicketActivity;
import com.belnolio.activity.ComplainTicketJKActivity;
import com.belnolio.activity.DangerDealActivity;
import com.belnolio.activity.KaoHeActivity;
import com.belnolio.activity.KaoHeBaoGaoActivity;
import com.belnolio.activity.QualityDifDetailActivity;
import com.belnolio.activity.TicketAlarmActivity;
import com.belnolio.activity.TicketDetailActivity;
import com.belnolio.activity.TroubleSubmitActivity;
import com.belnolio.activity.WaitDoDetailActivity;
import com.belnolio.adapter.TroubleAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.TroubleNewUnDo;
import app.callback.ReportDetailPresenter;
import app.callback.ReportView2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TroubleListView2 extends BaseMessageView implements ReportView2 {
    /**
     * Read from the bundle's code argument in createView. It selects the tap branch; values other
     * than those the click handler tests make taps do nothing.
     */
    private String orderType;
    private ReportDetailPresenter presenter;
    private PullToRefreshListView listView;
    private RelativeLayout emptyLayout;
    Activity activity;
    private View contentView;
    /**
     * Page last requested, starting at 1; it is sent as a string together with the fixed page size
     * "10".
     */
    private int pageNumber = 1;
    /**
     * True from refreshList until the first page is parsed; while true, onError and onNoData show
     * the empty layout.
     */
    private boolean isFirstPage = true;
    /**
     * List position to scroll to after a page is appended; parseResult sets it to the first row of
     * the new page.
     */
    private int scrollPosition = 0;
    View emptyFooterView;
    private ArrayList<TroubleNewUnDo.TroubleUnDoObj> troubleList = new ArrayList<TroubleNewUnDo.TroubleUnDoObj>();
    /**
     * Kept across taps: a 001 row whose state matches none of the four tested values sends
     * whatever the previous 001 tap left here, or null before any.
     */
    private String stepData;
    /**
     * Raw list position of the row waiting on the fault lookup; like the click position, it is one
     * ahead of its troubleList index.
     */
    private int clickedPosition;
    /**
     * Alarm code from the first entry of onLoaded's reply, passed on to the alarm screen by
     * onUpdated.
     */
    private String alarmOldCode = "";
    private EncryptedPreferences prefs = new EncryptedPreferences(context);
    private Bundle arguments;

    public TroubleListView2(Context context, Bundle arguments) {
        super(context);
        this.arguments = arguments;
        // Results are requested through the Activity, so a context that is not an Activity throws
        // ClassCastException here.
        activity = (Activity)context;
    }

    private void readArguments() {
        // Runs after initListView inside createView, so it overwrites any value that setOrderType
        // gave before createView.
        orderType = arguments.getString("code");
    }

    private void initListView() {
        emptyLayout = (RelativeLayout) ViewFinder.findView(contentView, R.id.emptyResultLayout);
        emptyFooterView = View.inflate(context, R.layout.list_view_footer, null);
        emptyFooterView.setVisibility(View.GONE);
        TextView footerText = (TextView) ViewFinder.findView(emptyFooterView, R.id.footerHint);
        footerText.setText("上拉加载更多");
        listView =(PullToRefreshListView) ViewFinder.findView(contentView, R.id.list_view);

        ListView mListView= listView.getRefreshableView();
        mListView.setSelector(new ColorDrawable(Color.TRANSPARENT)); //设置listview点击时的背景色，避免使用默认颜色
        // Pulling starts disabled; parseResult enables pull-from-end only once a full page of ten
        // arrives.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

        //-- 设置下拉和上来提示文案
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number goes up before the request. onError steps it back if the load
                // fails, so the next pull asks for the same page again.
                pageNumber++;
                // The page size is fixed at ten, matching the full-page test in parseResult.
                presenter.loadAccidentToDoList(prefs.getString(CommonUtils.phoneNumberKey),
                        pageNumber + "", "10");
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of troubleList indexes, so position 1 is element 0;
                // the size check keeps position - 1 below the list size.
                if (troubleList.size() > position - 1) {
                    if (troubleList.get(position - 1) != null && ("002".equals(orderType) ||"002_1".equals(orderType)
                            ||"002_2".equals(orderType))) {
                        // Within the 002, 002_1 and 002_2 order types, a row whose WORKORDERTYPE
                        // is 002_2 goes to the quality screen whatever its task state.
                        if ("002_2".equals(troubleList.get(position - 1).WORKORDERTYPE)) {
                            Intent intent = new Intent(context,QualityDifDetailActivity.class);
                            intent.putExtra("fragementType", "QualityDifUnDoFragmentView");
                            intent.putExtra("id", troubleList.get(position - 1).ID);
                            activity.startActivityForResult(intent,2);
                        } else if (troubleList.get(position - 1).PROINSTTASKSTATE.equals("待签收")) {
                            Intent intent = new Intent();
                            intent.setClass(context, TicketDetailActivity.class);
                            intent.putExtra("id", troubleList.get(position - 1).ID);
                            intent.putExtra("ordertype", orderType);
                            intent.putExtra("createDateDis", troubleList.get(position - 1).CREATEDATEDIS);
                            intent.putExtra("pid", troubleList.get(position - 1).PID);
                            intent.putExtra("taskId", troubleList.get(position - 1).TASKID);
                            intent.putExtra("taskCode", troubleList.get(position - 1).TASK_CODE);
                            intent.putExtra("button", "true");
                            activity.startActivityForResult(intent,2);
                        } else {
                            // No screen opens yet: the tapped position is kept and a fault lookup
                            // by the row's ID is sent for page 1, size 10. onUpdated later opens
                            // the screen for this same row.
                            clickedPosition = position;
                            LoadingDialog.showLoadingDialog(context, "查看排障助手...");
                            presenter.queryFaultsById("wlbfaultdetail", prefs.getString(CommonUtils.phoneNumberKey),
                                    troubleList.get(position - 1).ID, "1", "10");

                        }
                    } else if (troubleList.get(position - 1) != null && "001".equals(orderType)) {
                        // Task state maps to step numbers: 签收 is 1, 退单审核 is 2, 填写回单 is 3 and 验证回单
                        // is 4.
                        if (troubleList.get(position - 1).PROINSTTASKSTATE.equals("签收")) {
                            stepData = "1";
                        } else if (troubleList.get(position - 1).PROINSTTASKSTATE.equals("退单审核")) {
                            stepData = "2";
                        } else if (troubleList.get(position - 1).PROINSTTASKSTATE.equals("填写回单")) {
                            stepData = "3";
                        } else if (troubleList.get(position - 1).PROINSTTASKSTATE.equals("验证回单")) {
                            stepData = "4";
                        }
                        Intent intent = new Intent();
                        intent.setClass(context, WaitDoDetailActivity.class);
                        intent.putExtra("id", troubleList.get(position - 1).ID);
                        intent.putExtra("ordertype", orderType);
                        intent.putExtra("createDate", troubleList.get(position - 1).CREATEDATEDIS);
                        intent.putExtra("pid", troubleList.get(position - 1).PID);
                        // The step extra carries the row's TASKID, while the mapped number goes in
                        // stepdata.
                        intent.putExtra("step", troubleList.get(position - 1).TASKID);
                        intent.putExtra("taskCode", troubleList.get(position - 1).TASK_CODE);
                        intent.putExtra("stepdata", stepData);
                        intent.putExtra("flag", "1");
                        intent.putExtra("taskDate", troubleList.get(position - 1).TASKDATE);
                        intent.putExtra("taskDetail",troubleList.get(position - 1).TASKDETAIL);
                        intent.putExtra("taskName", troubleList.get(position - 1).TASKNAME);
                        intent.putExtra("taskTypeDis", troubleList.get(position - 1).TASKTYPEDIS);
                        // Each branch uses its own request code: 1 here, 2 for the 002 types, and
                        // 501, 500, 905 and 504 for those order types.
                        activity.startActivityForResult(intent,1);
                    } else if (troubleList.get(position - 1) != null && "501".equals(orderType)) {
                        Intent intent = new Intent();
                        intent.setClass(context, DangerDealActivity.class);
                        intent.putExtra("id", troubleList.get(position - 1).ID);
                        intent.putExtra("ordertype", orderType);
                        intent.putExtra("taskcode", troubleList.get(position - 1).TASK_CODE);
                        intent.putExtra("taskName", troubleList.get(position - 1).TASKNAME);
                        intent.putExtra("taskid", troubleList.get(position - 1).TASKID);
                        intent.putExtra("pid", troubleList.get(position - 1).PID);
                        intent.putExtra("processname", troubleList.get(position - 1).PROCESSNAME);
                        activity.startActivityForResult(intent,501);
                    } else if (troubleList.get(position - 1) != null && "500".equals(orderType)) {
                        Intent intent = new Intent();
                        intent.setClass(context, AGETicketDetailActivity.class);
                        intent.putExtra("id", troubleList.get(position - 1).ID);
                        intent.putExtra("createDateDis", troubleList.get(position - 1).CREATEDATEDIS);
                        intent.putExtra("taskId", troubleList.get(position - 1).TASKID);
                        intent.putExtra("taskCode", troubleList.get(position - 1).TASK_CODE);
                        intent.putExtra("ordertype", orderType);
                        intent.putExtra("button", "true");
                        intent.putExtra("PROCESSNAME", troubleList.get(position - 1).PROCESSNAME);
                        activity.startActivityForResult(intent,500);
                    } else if (troubleList.get(position - 1) != null && "905".equals(orderType)) {
                        // WORKORDERTYPE 510 opens the report screen with a plain startActivity, so
                        // unlike the other 905 rows no result comes back.
                        if("510".equals(troubleList.get(position - 1).WORKORDERTYPE)){
                            Intent intent = new Intent();
                            intent.setClass(context,KaoHeBaoGaoActivity.class);
                            intent.putExtra("id",troubleList.get(position - 1).ID);
                            intent.putExtra("ordertype", orderType);
                            intent.putExtra("isyiban","0");
                            intent.putExtra("pid",troubleList.get(position - 1).PID);
                            intent.putExtra("taskName", troubleList.get(position - 1).TASKNAME);
                            intent.putExtra("taskid", troubleList.get(position - 1).TASKID);
                            intent.putExtra("step", troubleList.get(position - 1).STEP);
                            context.startActivity(intent);
                        }else {
                            Intent intent = new Intent();
                            intent.setClass(context,KaoHeActivity.class);
                            intent.putExtra("id",troubleList.get(position - 1).ID);
                            intent.putExtra("taskName", troubleList.get(position - 1).TASKNAME);
                            intent.putExtra("taskid", troubleList.get(position - 1).TASKID);
                            intent.putExtra("step", troubleList.get(position - 1).STEP);
                            intent.putExtra("ordertype", orderType);
                            intent.putExtra("button", "true");
                            activity.startActivityForResult(intent,905);
                        }
                    } else if (troubleList.get(position - 1) != null && "504".equals(orderType)) {
                        // BUSINESSTYPE C34 chooses a different complaint screen; both branches
                        // send the same extras and use request code 504.
                        if("C34".equals(troubleList.get(position - 1).BUSINESSTYPE)){
                            Intent intent = new Intent();
                            intent.setClass(context, ComplainTicketJKActivity.class);
                            intent.putExtra("id", troubleList.get(position - 1).ID);
                            intent.putExtra("taskName", troubleList.get(position - 1).TASKNAME);
                            intent.putExtra("taskid", troubleList.get(position - 1).TASKID);
                            intent.putExtra("step", troubleList.get(position - 1).STEP);
                            intent.putExtra("ordertype", orderType);
                            intent.putExtra("businesstype", troubleList.get(position - 1).BUSINESSTYPE);
                            activity.startActivityForResult(intent,504);
                        }else {
                            Intent intent = new Intent();
                            intent.setClass(context, ComplainTicketActivity.class);
                            intent.putExtra("id", troubleList.get(position - 1).ID);
                            intent.putExtra("taskName", troubleList.get(position - 1).TASKNAME);
                            intent.putExtra("taskid", troubleList.get(position - 1).TASKID);
                            intent.putExtra("step", troubleList.get(position - 1).STEP);
                            intent.putExtra("ordertype", orderType);
                            intent.putExtra("businesstype", troubleList.get(position - 1).BUSINESSTYPE);
                            activity.startActivityForResult(intent,504);
                        }
                    }
                }
            }
        });
    }

    public void refreshList() {
        // Both views stay hidden until a reply arrives: parseResult shows the list, and onError or
        // onNoData show the empty layout on the first page.
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        pageNumber = 1;
        isFirstPage = true;
        // Clearing before the request makes the next parseResult start from an empty list, so its
        // scroll target is row 1.
        troubleList.clear();
        presenter.loadAccidentToDoList(prefs.getString(CommonUtils.phoneNumberKey), pageNumber + "", "10");
    }

    public View createView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.trouble_list_view, null);
        initListView();
        readArguments();
        return contentView;
    }

    /**
     * Takes effect for later taps; if it is called before createView, readArguments replaces the
     * value.
     */
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    @Override
    public void onRefreshError(Throwable throwable) {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onDeleteError(Throwable e) {
        // As with onRefreshError, only the loading dialog is dismissed.
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onLoaded(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        // The reply's value array must hold at least one object. Its alarmoldcode is kept for
        // onUpdated and also sent as the key of the alarm query, page 1, size 10.
        JSONObject object = new JSONObject(result);
        JSONArray jsonArray = object.optJSONArray("value");
        alarmOldCode = jsonArray.getJSONObject(0).optString("alarmoldcode");
        presenter.queryFaultsByAlarm("faultordercause", prefs.getString(CommonUtils.phoneNumberKey),
                jsonArray.getJSONObject(0).optString("alarmoldcode"), "1", "10");
    }

    @Override
    public void onUpdated(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(result);
        // optString turns a JSON array into its text, so the test is on text length: an empty
        // array "[]" has length 2 and opens the submit screen, and anything over five characters
        // opens the alarm screen with the whole reply.
        String alarmString = jsonObject.optString("value");
        if (alarmString.length() <= 5) {
            Intent intent = new Intent();
            intent.setClass(context, TroubleSubmitActivity.class);
            // clickedPosition is still one ahead of its list index, so clickedPosition - 1 selects
            // the tapped row; the list must not have been cleared or reloaded since the tap.
            intent.putExtra("id", troubleList.get(clickedPosition - 1).ID);
            intent.putExtra("ordertype", orderType);
            intent.putExtra("createDateDis", troubleList.get(clickedPosition - 1).CREATEDATEDIS);
            intent.putExtra("taskId", troubleList.get(clickedPosition - 1).TASKID);
            intent.putExtra("taskCode", troubleList.get(clickedPosition - 1).TASK_CODE);
            intent.putExtra("businesstype", troubleList.get(clickedPosition - 1).BUSINESSTYPE);
            intent.putExtra("workordertype", troubleList.get(clickedPosition - 1).WORKORDERTYPE);
            activity.startActivityForResult(intent,2);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, TicketAlarmActivity.class);
            intent.putExtra("json", result);
            intent.putExtra("alarmoldcode", alarmOldCode);
            intent.putExtra("id", troubleList.get(clickedPosition - 1).ID);
            intent.putExtra("createDateDis", troubleList.get(clickedPosition - 1).CREATEDATEDIS);
            intent.putExtra("taskId", troubleList.get(clickedPosition - 1).TASKID);
            intent.putExtra("taskCode", troubleList.get(clickedPosition - 1).TASK_CODE);
            intent.putExtra("businesstype", troubleList.get(clickedPosition - 1).BUSINESSTYPE);
            intent.putExtra("workordertype", troubleList.get(clickedPosition - 1).WORKORDERTYPE);
            activity.startActivityForResult(intent,2);
        }
    }

    public void setPresenter(ReportDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void parseResult(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        // A new page may arrive after refreshList or after a pull; its rows are appended to what
        // troubleList already holds.
        TroubleNewUnDo undoPage = InstanceHolder.getInstance().fromJson(result, TroubleNewUnDo.class);
        listView.setVisibility(View.VISIBLE);
        troubleList.addAll(undoPage.value);
        // The scroll target is the first new row in list positions. With 10 rows held and 10 new
        // ones, 20 - 10 + 1 = 11; a first page of 10 gives 10 - 10 + 1 = 1.
        scrollPosition = troubleList.size() - undoPage.value.size() + 1;
        // A new adapter is built over the whole list for every page, and setting it below resets
        // the scroll, which the selection call then restores.
        TroubleAdapter adapter = new TroubleAdapter(context, troubleList);
        // Ends any pull spinner before the mode is switched for the next pull.
        listView.onRefreshComplete();
        // a full page means more data may follow
        if (undoPage.value.size() >= 10) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // Once this is false, onNoData no longer shows the empty layout until refreshList sets it
        // back.
        isFirstPage = false;
        listView.setAdapter(adapter);

        if (!isFirstPage) {
            // Puts the first row of the page just added at the top edge of the list.
            listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
        }
    }

    @Override
    public void onError(Throwable e) {
        LoadingDialog.dismissLoading();
        // A failed pull leaves the page unloaded, so the page number goes back for the next pull.
        if (listView.isRefreshing() && pageNumber > 1) {
            pageNumber--;
        }
        listView.onRefreshComplete();
        // refreshList hid the list and the empty layout; a failed first page shows the empty layout.
        if (isFirstPage) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNoData() {
        // Only the first page shows the empty layout; an empty later page leaves the rows already
        // shown in place.
        LoadingDialog.dismissLoading();
        if (isFirstPage) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        listView.onRefreshComplete();
        // With the mode off no further pulls are possible, so after an empty reply only
        // refreshList can load again.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
}
