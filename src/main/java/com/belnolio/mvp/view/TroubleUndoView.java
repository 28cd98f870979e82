/*
 * Shows the list of unfinished trouble orders with pull-to-refresh paging and sends a selected
 * order to a follow-up screen. Page data arrives in onSubmitSuccess, which appends to
 * trbl_und_list, rebinds the adapter and scrolls to the first new row. onCancel handles an empty
 * reply, and the other error callbacks close the loading dialog. onDetail stores the first
 * alarmoldcode and asks the presenter for fault causes; the reply in onSummary then opens either
 * the submit screen or the alarm ticket screen for the item at position - 1. When those screens
 * return, onActivityResult recreates the host activity.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.callback.ReportPresenter22;
import app.callback.ReportView22;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.activity.TicketAlarmActivity;
import com.belnolio.activity.TroubleSubmitActivity;
import com.belnolio.adapter.TroubleOrderAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.util.JsonHelper;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.TroubleNewUnDo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TroubleUndoView extends BaseMessageView implements ReportView22 {

    private RelativeLayout emptyView;
    private PullToRefreshListView pullListView;
    private ReportPresenter22 trblPresenter;
    private int position;
    private String orderType;
    /**
     * True until the first page arrives. onCancel shows the empty view only while it is true.
     */
    private boolean isfirst = true;
    /**
     * One more than the index of the first row of the latest page, used to scroll there after
     * rebinding.
     */
    private int listPosition = 0;
    private ArrayList<TroubleNewUnDo.TroubleUnDoObj> trbl_und_list = new ArrayList<>();
    /**
     * Set by onDetail and forwarded by onSummary to the alarm screen. It stays empty until
     * onDetail runs.
     */
    private String alarmoldcode_object = "";
    private EncryptedPreferences prefs = new EncryptedPreferences(context);
    private Bundle args;
    Activity activity;

    public TroubleUndoView(Context context, Bundle type) {
        super(context);
        args = type;
        // The context must be an Activity; it starts screens for a result and is recreated on
        // return.
        activity = (Activity) this.context;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches recreate the host activity for their listed request codes. Request code 2,
        // used by onSummary, is among them.
        if (requestCode == 1 || requestCode == 500 || requestCode == 905 || requestCode == 504) {
            activity.recreate();
        }
        if (requestCode == 2 || requestCode == 501) {
            activity.recreate();

        }
    }

    @Override
    public void onRetryError(Throwable error) {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onSyncError(Throwable error) {
        LoadingDialog.dismissLoading();
    }

    /**
     * 取出第一条数据的alarmoldcode并查询故障原因
     *
     * @param text 返回数据
     */
    @Override
    public void onDetail(String text) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONArray objtwo = new JSONObject(text).optJSONArray("value");
        // Only the first element of value is read. An empty array makes getJSONObject throw a
        // JSONException to the caller.
        alarmoldcode_object = objtwo.getJSONObject(0).optString("alarmoldcode");
        trblPresenter.queryFaultsByAlarm("faultordercause", prefs.getString(CommonUtils.phoneNumberKey), objtwo.getJSONObject(0).optString("alarmoldcode"), "1", "10");
    }

    /**
     * value较短时进入故障提交页,否则进入告警工单页
     *
     * @param text 返回数据
     */
    @Override
    public void onSummary(String text) throws JSONException {
        LoadingDialog.dismissLoading();
        // optString returns an empty string when value is missing, so a missing value, or one of
        // five characters or fewer, goes to the submit screen.
        if (new JSONObject(text).optString("value").length() <= 5) {
            Intent intent = new Intent();
            intent.setClass(context, TroubleSubmitActivity.class);
            // The selected order is read at index position - 1.
            intent.putExtra("id", trbl_und_list.get(position - 1).ID);
            intent.putExtra("ordertype", orderType);
            intent.putExtra("createDateDis", trbl_und_list.get(position - 1).CREATEDATEDIS);
            intent.putExtra("taskId", trbl_und_list.get(position - 1).TASKID);
            intent.putExtra("taskCode", trbl_und_list.get(position - 1).TASK_CODE);
            intent.putExtra("businesstype", trbl_und_list.get(position - 1).BUSINESSTYPE);
            intent.putExtra("workordertype", trbl_und_list.get(position - 1).WORKORDERTYPE);
            // Request code 2 returns control to onActivityResult, which recreates the activity.
            activity.startActivityForResult(intent, 2);
        } else {
            Intent i_report = new Intent();
            i_report.setClass(context, TicketAlarmActivity.class);
            i_report.putExtra("json", text);
            i_report.putExtra("alarmoldcode", alarmoldcode_object);
            i_report.putExtra("id", trbl_und_list.get(position - 1).ID);
            i_report.putExtra("createDateDis", trbl_und_list.get(position - 1).CREATEDATEDIS);
            i_report.putExtra("taskId", trbl_und_list.get(position - 1).TASKID);
            i_report.putExtra("taskCode", trbl_und_list.get(position - 1).TASK_CODE);
            i_report.putExtra("businesstype", trbl_und_list.get(position - 1).BUSINESSTYPE);
            i_report.putExtra("workordertype", trbl_und_list.get(position - 1).WORKORDERTYPE);
            activity.startActivityForResult(i_report, 2);
        }

    }

    /**
     * 追加工单数据并定位到新加载的第一条
     *
     * @param text 工单数据
     */
    @Override
    public void onSubmitSuccess(String text) throws JSONException {
        LoadingDialog.dismissLoading();
        TroubleNewUnDo beanObj = JsonHelper.getInstance().parse(text, TroubleNewUnDo.class);
        pullListView.setVisibility(View.VISIBLE);
        // Appends rather than replaces, so pages accumulate across pulls.
        trbl_und_list.addAll(beanObj.value);
        // For example, with 10 rows already shown and a page of 10, the size becomes 20 and
        // listPosition is 20 - 10 + 1 = 11.
        this.listPosition = trbl_und_list.size() - beanObj.value.size() + 1;
        TroubleOrderAdapter<TroubleNewUnDo.TroubleUnDoObj> adapter = new TroubleOrderAdapter<>(context, trbl_und_list);
        pullListView.onRefreshComplete();
        // A page of ten or more keeps pull-from-end on to fetch more. A shorter page is treated as
        // the last one, so pulling is turned off.
        if (beanObj.value.size() >= 10) {
            pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // isfirst is cleared before the check below, so the scroll to listPosition runs after
        // every successful page.
        isfirst = false;
        pullListView.setAdapter(adapter);

        if (!isfirst) {
            ListView real_list = pullListView.getRefreshableView();
            real_list.setSelectionFromTop(listPosition, 0);
        }

    }

    /**
     * 返回异常
     *
     * @param error 异常
     */
    @Override
    public void onSubmitError(Throwable error) {
        LoadingDialog.dismissLoading();
        // Ends the refresh indicator so a later pull can start.
        pullListView.onRefreshComplete();
    }

    /**
     * 返回空数据
     */
    @Override
    public void onCancel() {
        LoadingDialog.dismissLoading();
        // The empty view appears only if no page has loaded yet. Later empty replies just stop
        // paging.
        if (isfirst) {
            emptyView.setVisibility(View.VISIBLE);
        }
        pullListView.onRefreshComplete();
        pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
}
