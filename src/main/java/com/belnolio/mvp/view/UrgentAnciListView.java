/*
 * Shows a paged list fetched through a ChartPresenter and returns the tapped entry to the calling
 * activity as its result. setPresenter must be called before createView, because initView asks for
 * page 1 at once, using the business type and org id from the constructor bundle and a page size
 * of 10. Replies reach showRecords, which decrypts the "param" field and, on code "0", appends the
 * rows and turns on pull-from-end only after a full page. A pull raises page; a failed reply or
 * error lowers it again, so the next pull asks for the same page.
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

import app.callback.RecordListView;
import app.presenter.ChartPresenter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.adapter.UrgentAnciAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.CipherHolder;
import com.belnolio.common.AppUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.UrgentAnciObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UrgentAnciListView extends BaseMessageView implements RecordListView {
    private View rootView;
    private PullToRefreshListView refreshListView;
    private int page = 1;
    /**
     * Once the first page is shown, later loads restore the scroll position.
     */
    private boolean firstLoad = true;
    private int scrollPosition = 0;
    /**
     * Read once, as the view is built; later changes to the stored value are not seen.
     */
    private String userToken = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);
    private ChartPresenter presenter;
    List<UrgentAnciObj.ValueBean> valueList;
    private Bundle arguments;
    private Activity activity;

    public UrgentAnciListView(Context context, Bundle bundle) {
        super(context);
        new EncryptedPreferences(this.context);
        valueList = new ArrayList<>();
        activity = (Activity) this.context;
        this.arguments = bundle;
    }

    private void initView() {
        refreshListView = (PullToRefreshListView) ViewFinder.findView(rootView, R.id.refreshListView);

        refreshListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Loading more stays off until showRecords sees a full page.
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

        refreshListView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        refreshListView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        refreshListView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));


        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {


            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request; showRecords and onRecordError take it back on
                // failure.
                page++;
                presenter.loadMeterOrdersByOrg("xgxmeterorderrationitem", userToken, arguments.getString("businesstype"), arguments.getString("orgid"), page + "", "10");
            }

        });
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent();
                // The pull-to-refresh list puts a header row at position 0, so a row's position maps to
                // valueList index position - 1.
                intent.putExtra("select", valueList.get(position - 1));
                // The result code comes from the bundle; Bundle.getInt gives 0 when the key is
                // missing.
                activity.setResult(arguments.getInt("resultCode"), intent);
                activity.finish();
            }
        });

        presenter.loadMeterOrdersByOrg("xgxmeterorderrationitem", userToken, arguments.getString("businesstype"), arguments.getString("orgid"), page + "", "10");
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_message_list, null);
        initView();
        return rootView;
    }

    @Override
    public void showRecords(String jsonString) throws JSONException {
        // 加载数据的回访
        LoadingDialog.dismissLoading();
        JSONObject dataObj = new JSONObject(jsonString);
        String param = CipherHolder.getInstance().decrypt(dataObj.getString("param"));
        JSONObject paramObj = new JSONObject(param);
        if ("0".equals(paramObj.getString("code"))) {
            UrgentAnciObj obj = AppUtils.getInstance().parseObject(param, UrgentAnciObj.class);
            // Rows build up across pages, and a new adapter over the whole list replaces the old
            // one on each load.
            valueList.addAll(obj.getValue());
            UrgentAnciAdapter adapter = new UrgentAnciAdapter(context, valueList);
            refreshListView.onRefreshComplete();
            // A page of 10 rows means more may follow, so pulling from the end is allowed; 7 rows
            // means the last page, so pulling is disabled.
            if (obj.getValue().size() >= 10) {
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            // Setting a new adapter resets the scroll, so the first visible row is saved here and
            // restored below; e.g. after page 2 arrives with the user at row 8, the list returns
            // to row 8 instead of the top.
            scrollPosition = refreshListView.getRefreshableView().getFirstVisiblePosition();
            refreshListView.setAdapter(adapter);
            if (!firstLoad) {
                refreshListView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
            }
            firstLoad = false;
        } else {
            refreshListView.onRefreshComplete();
            // The page > 1 check keeps page from going below 1.
            if (page > 1) {
                page--;
            }
            // The error toast is shown only when redirectOnAuthError returns true for the code.
            if (CommonUtils.redirectOnAuthError(context, paramObj.optString("code")))
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(paramObj.getString("code")));
        }
    }

    @Override
    public void onRecordError(Throwable e) {
        refreshListView.onRefreshComplete();
        if (page > 1) {
            page--;
        }
        ToastUtils.showErrorToast(context, e);
    }

    public void setPresenter(ChartPresenter presenter) {
        this.presenter = presenter;
    }
}
