/*
 * Shows finished low-net work orders as a paged list that loads the next page when pulled up.
 * reload fetches page 1 through the presenter, and each page arrives in showOrderList as an
 * encrypted payload. The decrypted code decides whether to append rows, show the empty layout, or
 * roll back the page number. Pages hold 10 rows, and pull-up loading is enabled only after a full
 * page arrives. Tapping a row opens the single-order or batch detail screen by order type.
 * createView and setPresenter must both run before reload.
 */
package com.belnolio.mvp.view;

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

import app.callback.DangerLoadView;
import app.callback.NoticeDetailPresenter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.LowBatchActivity;
import com.belnolio.activity.LowDetailActivity;
import com.belnolio.adapter.OrderListAdapter;
import com.belnolio.common.CipherHolder;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AnciYesDoObj;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LowOrderFinishedView extends BaseMessageView implements DangerLoadView {
    private View rootView;
    private PullToRefreshListView listView;
    private NoticeDetailPresenter presenter;
    /**
     * The 1-based page to request. It is raised before a fetch and lowered again when that fetch
     * fails.
     */
    private int pageNumber = 1;
    private boolean isFirstLoad = true;
    /**
     * Adapter row to jump to after a page is appended, so the list lands on the first new row.
     */
    private int scrollPosition = 0;
    private Bundle arguments;
    private String ancillaryType;
    /**
     * Accumulates every loaded page and is cleared only by reload.
     */
    private ArrayList<AnciYesDoObj.ValueBean> orderList = new ArrayList<AnciYesDoObj.ValueBean>();
    private EncryptedPreferences requestHelper = new EncryptedPreferences(context);

    private void readArguments() {
        // A missing "AnciType" key yields null, and that null is then sent in every request.
        ancillaryType = arguments.getString("AnciType");
    }

    public LowOrderFinishedView(Context context, Bundle arguments) {
        super(context);
        this.arguments = arguments;
    }

    private RelativeLayout emptyLayout;
    View footerView;

    private void initViews() {
        emptyLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.empty_layout);
        footerView = View.inflate(context, R.layout.pulllistview_footer_layout, null);
        footerView.setVisibility(View.GONE);
        TextView msgRefreshView = (TextView) ViewFinder.find(footerView, R.id.msg_refresh_view);
        msgRefreshView.setText("上拉加载更多");
        listView = (PullToRefreshListView) ViewFinder.find(rootView, R.id.task_list_view);

        ListView mList = listView.getRefreshableView();
        mList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Paging stays off until a full page has arrived.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the next page of 10. A failure response or error lowers the number
                // back.
                pageNumber++;
                presenter.searchLowNetOrders("xgxorderlownetfinishlist", requestHelper.getString(CommonUtils.phoneNumberKey), "", ancillaryType, pageNumber + "", "10");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are offset by one from orderList, so position 1 maps to index 0. The size
                // check skips positions past the end.
                if (orderList.size() > position - 1 && orderList.get(position - 1) != null) {
                    //普通工单和批量工单判断
                    if (orderList.get(position - 1).getType().equals("ordinary")) {
                        //普通
                        Intent intent = new Intent();
                        intent.setClass(context, LowDetailActivity.class);
                        intent.putExtra("orderid", orderList.get(position - 1).getId());
                        intent.putExtra("orderurl", "orderurl");
                        intent.putExtra("ticketstate", "yesdo");
                        context.startActivity(intent);
                    } else {
                        //批量
                        Intent intent = new Intent();
                        intent.setClass(context, LowBatchActivity.class);
                        intent.putExtra("id", orderList.get(position - 1).getId());
                        intent.putExtra("ticketstate", "yesdo");
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Resets paging and clears rows before requesting page 1. The list stays hidden until a
     * success response shows it again.
     */
    public void reload() {
        listView.setVisibility(View.GONE);
        pageNumber = 1;
        isFirstLoad = true;
        orderList.clear();
        presenter.searchLowNetOrders("xgxorderlownetfinishlist", requestHelper.getString(CommonUtils.phoneNumberKey), "", ancillaryType, pageNumber + "", "10");
    }

    public View createView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.order_finished_view, null);
        //此处可以定义界面控件
        initViews();
        // ancillaryType must be read here, before any reload call sends it.
        readArguments();
        return rootView;
    }

    public void setPresenter(NoticeDetailPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void showOrderList(String json) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject respJson = new JSONObject(json);
        String decrypted = CipherHolder.getInstance().decrypt(respJson.getString("param"));
        JSONObject resultJson = new JSONObject(decrypted);
        if ("0".equals(resultJson.getString("code"))) {
            AnciYesDoObj orderTaskList = InstanceHolder.getInstance().parseJson(decrypted, AnciYesDoObj.class);
            listView.setVisibility(View.VISIBLE);
            orderList.addAll(orderTaskList.getValue());
            // For example, with 10 rows shown and 10 new ones, the size becomes 20 and
            // scrollPosition becomes 11, the first new row after the one-row offset.
            scrollPosition = orderList.size() - orderTaskList.getValue().size() + 1;
            OrderListAdapter adapter = new OrderListAdapter(context, orderList);
            listView.onRefreshComplete();
            // A full page of 10 means more may exist, so pull-up is enabled. A shorter page
            // disables it.
            if (orderTaskList.getValue().size() >= 10) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            isFirstLoad = false;
            // A new adapter is built over the whole list each time, and the following selection
            // moves the view back to the first new row.
            listView.setAdapter(adapter);
            if (!isFirstLoad) {
                ListView mList = listView.getRefreshableView();
                mList.setSelectionFromTop(scrollPosition, 0);
            }
        } else if ("50".equals(resultJson.getString("code"))) {
            showEmptyState();
        } else {
            // Undoes the increment from onRefresh so the same page is asked for next time. Page 1
            // is never lowered.
            if (pageNumber > 1) {
                pageNumber--;
            }
            listView.onRefreshComplete();
            if (CommonUtils.redirectOnAuthError(context, resultJson.optString("code"))) {
                // The error toast appears only when redirectOnAuthError returns true for this
                // code.
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(resultJson.getString("code")));
            }
        }
    }

    @Override
    public void showOrderError(Throwable e) {
        LoadingDialog.dismissLoading();
        // Same rollback as a failed response, so a retry requests the page that failed.
        if (pageNumber > 1) {
            pageNumber--;
        }
        listView.onRefreshComplete();
        ToastUtils.showErrorToast(context, e);
    }

    /**
     * The empty layout appears only if no page has loaded yet. A later empty page just stops
     * paging.
     */
    public void showEmptyState() {
        LoadingDialog.dismissLoading();
        if (isFirstLoad) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

}
