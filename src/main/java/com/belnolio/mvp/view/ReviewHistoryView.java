/*
 * Shows a paged history list for the record whose id arrives in the arguments bundle, loaded
 * through DataLoadPresenter8. initViews wires the pull-to-refresh list and calls loadData, which
 * resets paging and asks for page 1, so setPresenter must run before createView. Responses come
 * back through showWeatherData, which decrypts the payload and appends the rows. Pull-from-end
 * stays enabled only while full ten-row pages arrive, and failures roll pageIndex back so the same
 * page is retried.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.adapter.AssessmentFlowAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AssessmentFlowObj;
import app.callback.WeatherView;
import app.presenter.DataLoadPresenter8;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviewHistoryView extends BaseMessageView implements WeatherView {
    /**
     * Must hold the "id" string sent with every history request.
     */
    Bundle arguments;
    Activity activity;
    private View rootView;
    private DataLoadPresenter8 presenter;
    private PullToRefreshListView listView;
    private RelativeLayout emptyView;
    View loadMoreView;
    /**
     * 1-based page last requested; loadData sets it to 1 and each pull-up advances it before the
     * request.
     */
    private int pageIndex = 1;
    private boolean isFirstLoad = true;
    private int scrollPosition = 0;
    private ArrayList<AssessmentFlowObj.ValueBean> records = new ArrayList<AssessmentFlowObj.ValueBean>();
    private EncryptedPreferences preferences = new EncryptedPreferences(context);

    public ReviewHistoryView(Context context, Bundle mArguments) {

        super(context);
        this.arguments = mArguments;
        // The cast requires the view's context to be an Activity.
        activity = (Activity) context;
    }

    private void initViews() {
        emptyView = (RelativeLayout) ViewFinder.findView(rootView, R.id.emptyview);
        loadMoreView = View.inflate(context, R.layout.list_load_more, null);
        loadMoreView.setVisibility(View.GONE);
        TextView tv = (TextView) ViewFinder.findView(loadMoreView, R.id.loading_text);
        tv.setText("上拉加载更多");
        listView = (PullToRefreshListView) ViewFinder.findView(rootView, R.id.listview);
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));// 刚下拉时，显示的提示
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));// 刷新时
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));// 下来达到一定距离时，显示的提示
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {// 用户松开后回调
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex++;
                // Same user, id and page size as loadData; only the page number differs.
                presenter.loadReviewHistory("xgxresreviewhistory", preferences.getString(CommonUtils.phoneNumberKey), "", arguments.getString("id"), pageIndex + "", "10");
            }
        });
        loadData();
    }

    /**
     * Public so the host can reload: the list and empty view stay hidden until a response decides
     * which one shows, and old rows are dropped before page 1 is requested.
     */
    public void loadData() {
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        pageIndex = 1;
        isFirstLoad = true;
        records.clear();
        presenter.loadReviewHistory("xgxresreviewhistory", preferences.getString(CommonUtils.phoneNumberKey), "", arguments.getString("id"), pageIndex + "", "10");
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_reviewhistory, null);
        initViews();
        return rootView;
    }

    public void setPresenter(DataLoadPresenter8 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showWeatherData(String strResult) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject json = new JSONObject(strResult);
        String result = json.getString("param");
        result = DesCipher.getInstance().decrypt(result);
        JSONObject resultjson = new JSONObject(result);
        if ("0".equals(resultjson.getString("code"))) {
            AssessmentFlowObj allRiskSituationListObj = InstanceHolder.getInstance().fromJson(result, AssessmentFlowObj.class);
            listView.setVisibility(View.VISIBLE);
            // Example: 10 rows held plus a page of 4 gives 14 rows and scrollPosition 14 - 4 + 1 =
            // 11, the row showing records[10], the first new item; a 4-row page also turns pulling
            // off below.
            records.addAll(allRiskSituationListObj.getValue());
            // 停在新加载的第一条
            scrollPosition = records.size() - allRiskSituationListObj.getValue().size() + 1;
            AssessmentFlowAdapter adapter = new AssessmentFlowAdapter(context, records);
            listView.onRefreshComplete();
            if (allRiskSituationListObj.getValue().size() < 10) {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

            }
            // Cleared just before the check below, so the selection runs after every successful
            // page.
            isFirstLoad = false;
            listView.setAdapter(adapter);
            if (!isFirstLoad)
                listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
        } else if ("50".equals(resultjson.getString("code"))) {
            // Code "50" is treated as no data: the empty view appears only if nothing has loaded,
            // and pulling is turned off.
            stopRefreshing();
        } else {
            if (CommonUtils.redirectOnAuthError(context, resultjson.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(resultjson.getString("code")));
            }
            // On a first load the empty view takes the list's place; on a later page the increment
            // is undone so the next pull retries that page.
            if (isFirstLoad) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                pageIndex--;
            }
            listView.onRefreshComplete();
        }
    }

    @Override
    public void showWeatherError(Throwable error) {
        LoadingDialog.dismissLoading();
        listView.onRefreshComplete();
        // A failed first load keeps pageIndex at 1; a failed later page steps back so it is asked
        // for again.
        if (!isFirstLoad) {
            pageIndex--;
        }
        ToastUtils.showErrorToast(context, error);
    }

    public void stopRefreshing() {
        LoadingDialog.dismissLoading();
        if (isFirstLoad) {
            emptyView.setVisibility(View.VISIBLE);
        }
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
}
