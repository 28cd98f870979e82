/*
 * Shows a paged list of correction-history records for the station whose id arrives in args under
 * "stationid". initList sets up a pull-from-bottom list and requests page 1 with a page size of
 * "20". Each pull increments pageIndex and requests the next page. showRecordList parses the JSON
 * "value" array into records, rebuilds the adapter and scrolls to the first new row.
 * showRecordListError rolls pageIndex back.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.callback.ImportView;
import app.presenter.CodePresenter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.CorrectRecordActivity;
import com.belnolio.adapter.CorrectRecordAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.CorrectRecordObj;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CorrectRecordListPage extends BaseMessageView implements ImportView, View.OnClickListener {

    CorrectRecordAdapter recordAdapter;
    CodePresenter recordPresenter;
    View rootView;
    private EncryptedPreferences preferences = new EncryptedPreferences(context);
    Activity activity;
    private PullToRefreshListView recordList;
    View footerView;
    /**
     * 1-based page number, sent as a string with each query.
     */
    private int pageIndex = 1;
    private ArrayList<CorrectRecordObj> records = new ArrayList<>();
    // 新加载数据的起始位置，用于接着上一页继续显示
    private int newItemStart = 0;
    private boolean dataLoaded = true;
    private boolean loadingMore = false;
    Bundle args;

    public CorrectRecordListPage(Context context, Bundle args) {
        super(context);
        this.args = args;
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        activity = (Activity) context;
    }

    private void registerHandler() {
        CorrectRecordActivity.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int type = msg.what;
            }
        };
    }

    private void initList() {
        registerHandler();

        footerView = View.inflate(context, R.layout.common_pull_list_footer, null);
        footerView.setVisibility(View.GONE);
        final TextView tv_status = (TextView) ViewFinder.findView(footerView, R.id.tv_status);
        tv_status.setText("上拉加载更多");

        recordList = (PullToRefreshListView) ViewFinder.findView(rootView, R.id.lz_list);
        recordList.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Only pulling up past the last row fires onRefresh, which is used here to fetch the next
        // page.
        recordList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        recordList.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        recordList.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        recordList.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        // Read once and captured by the refresh listener, so every page queries the same station.
        final String stationId = this.args.getString("stationid");
        recordList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                //获取记录
                pageIndex++;
                // loadingMore makes showRecordList append to records instead of replacing them.
                loadingMore = true;
                recordPresenter.queryStationPage("getupdatehistory", preferences.getString(CommonUtils.phoneNumberKey), stationId, "20", "" + pageIndex);
            }
        });
        recordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        // Initial load of page 1. The dialog opened above is closed by whichever callback answers.
        recordPresenter.queryStationPage("getupdatehistory", preferences.getString(CommonUtils.phoneNumberKey), stationId, "20", "" + pageIndex);

    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.pager_page_correcttask_upload, null);
        initList();
        return rootView;
    }

    @Override
    public void onClick(View v) {
    }

    public void setPresenter(CodePresenter presenter) {
        this.recordPresenter = presenter;
    }

    @Override
    public void showRecordList(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject recordResult = new JSONObject(result);
        JSONArray arrayList = recordResult.getJSONArray("value");

        if (!loadingMore) {
            records.clear();
            loadingMore = false;
        }

        for (int i = 0; i < arrayList.length(); i++) {
            String recordStr = arrayList.get(i).toString();
            CorrectRecordObj correctRecord = JsonUtils.fromJson(recordStr, CorrectRecordObj.class);
            records.add(correctRecord);
        }

        recordList.setVisibility(View.VISIBLE);
        // Taken after appending, so it indexes the first row of this page.
        newItemStart = records.size() - arrayList.length();
        recordAdapter = new CorrectRecordAdapter<>(context, records);
        recordList.onRefreshComplete();

        // A full page of 20 means more rows may exist, so pulling stays enabled. A short page,
        // e.g. 7 rows, is the last one and disables pulling.
        if (arrayList.length() >= 20) {
            recordList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            recordList.setMode(PullToRefreshBase.Mode.DISABLED); // 数据小于需求则关闭下拉刷新
        }
        dataLoaded = false;

        // The adapter is recreated over the shared records list on each page, and the scroll below
        // restores the position.
        recordList.setAdapter(recordAdapter);
        if (!dataLoaded) {
            recordList.getRefreshableView().setSelectionFromTop(newItemStart, 0);
        }
    }

    /**
     * Clears the records and installs an empty adapter, so the list shows no stale rows.
     */
    @Override
    public void showNoRecords() {
        ToastUtils.showToast(context, "无数据记录！");
        LoadingDialog.dismissLoading();
        records.clear();
        recordAdapter = new CorrectRecordAdapter<>(context, records);
        recordAdapter.notifyDataSetChanged();
        recordList.setAdapter(recordAdapter);
    }

    @Override
    public void showRecordListError(Throwable error) {
        LoadingDialog.dismissLoading();
        recordList.onRefreshComplete();
        // Stepping back lets the next pull retry the failed page. The check keeps the index from
        // dropping below 1.
        if (pageIndex > 1) {
            pageIndex--;
        }

    }

}
