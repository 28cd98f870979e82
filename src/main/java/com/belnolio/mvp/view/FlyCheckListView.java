/*
 * Shows a paged list of work orders for one resource and opens a detail screen for the tapped row.
 * createView inflates the layout and runs initViews, which reads resId, restype, taskType and
 * resName from the Bundle, wires the pull-to-refresh list and requests page 1 through the
 * presenter. The presenter answers through onResult, onNoData or onError. onResult either replaces
 * or extends orderList, depending on isLoadMore, then rebuilds the adapter and scrolls to the
 * first new row. The refresh listener and these callbacks share pageNo, isLoadMore and orderList.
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

import app.callback.ZoneDetailView;
import app.presenter.ParamQueryPresenter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.AnciDetailActivity;
import com.belnolio.activity.FlyCheckDangerActivity;
import com.belnolio.activity.FlyCheckElctricActivity;
import com.belnolio.activity.FlyCheckTroubleActivity;
import com.belnolio.activity.LowDetailActivity;
import com.belnolio.adapter.FlyCheckListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.FlyCheckListObj;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MVP模式 - View层实现
 * 职责：管理界面交互，通过Presenter获取数据
 */
public class FlyCheckListView extends BaseMessageView implements ZoneDetailView,View.OnClickListener{


    /**
     * Launch arguments. initViews reads four keys from it, and the listeners below capture those
     * four values.
     */
    Bundle args;
    View rootView;
    /**
     * The same context cast to Activity, so the constructor throws ClassCastException if it is
     * given a context that is not an Activity.
     */
    Activity activity;
    ParamQueryPresenter presenter;

    View footerView;
    private PullToRefreshListView  listView;
    FlyCheckListAdapter adapter;
    private RelativeLayout emptyLayout;
    private EncryptedPreferences helper = new EncryptedPreferences(context);
    /**
     * 1-based page number sent to the server. The refresh listener advances it, and onError steps
     * it back after a failed page.
     */
    private int pageNo = 1;
    /**
     * Backing rows for the adapter. The click handler maps list position p to orderList.get(p -
     * 1).
     */
    private ArrayList<FlyCheckListObj> orderList = new ArrayList<>();
    /**
     * Index in orderList of the first row of the latest page, used to scroll there after the
     * adapter is replaced.
     */
    private int firstNewIndex = 0;
    /**
     * Starts true, so an onNoData call before any page has loaded swaps in the empty layout.
     * onResult sets it to false after a non-empty page.
     */
    private boolean noData = true;
    /**
     * Once the refresh listener sets it, it stays true for the rest of this view's life, so every
     * later onResult call appends instead of clearing.
     */
    private boolean isLoadMore = false;

    /**
     * Expects an Activity context, and args must hold the keys read in initViews.
     */
    public FlyCheckListView(Context context,Bundle args){
        super(context);
        this.args = args;
        this.activity = (Activity)this.context;
    }

    /**
     * Needs rootView and presenter set first. It ends by showing the loading dialog and asking for
     * page 1, and every reply path (onResult, onNoData, onError) dismisses that dialog.
     */
    private void initViews() {
        String resId = args.getString("resId");
        String resType = args.getString("restype");
        String taskType = args.getString("taskType");
        String resName = args.getString("resName");

        // Footer row with its own loading text. It starts hidden.
        footerView = View.inflate(context, R.layout.item_footer,null);
        footerView.setVisibility(View.GONE);
        TextView loadingView = (TextView)ViewFinder.findView(footerView,R.id.loading_text);
        loadingView.setText("上拉加载更多");
        listView = (PullToRefreshListView)ViewFinder.findView(rootView, R.id.list_view);
        emptyLayout = (RelativeLayout)ViewFinder.findView(rootView, R.id.empty_layout);
        ListView actualListView = listView.getRefreshableView();
        actualListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Paging stays off until onResult sees a full page of 20 rows.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy()
                .setPullLabel(Html.fromHtml("<font color='#999999'>上拉加载更多</font>"));
        listView.getLoadingLayoutProxy()
                .setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy()
                .setReleaseLabel(Html.fromHtml("<font color='#999999'>释放加载更多...</font>"));

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the next page with the same filters. After page 1, pageNo becomes 2 and
                // "2" is sent, and the reply is appended because isLoadMore is now true.
                pageNo++;
                isLoadMore = true;
                presenter.loadFlyCheckResources("xgxgetOrderList", helper.getString(CommonUtils.phoneNumberKey), taskType, resId, resType,
                        "20", pageNo + "");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position is offset by one from orderList, so position 1 maps to index 0.
                intent.putExtra("orderId", orderList.get(position - 1).getOrderid());
                intent.putExtra("activityName", "FlyCheckListActivity");
                intent.putExtra("resId", resId);
                intent.putExtra("restype", resType);
                intent.putExtra("resName", resName);
                // taskType picks the detail screen. 002, 501, 500 and 502 each open a different
                // activity with their own extras, and any other taskType opens nothing.
                if ("002".equals(taskType)) {
                    intent.setClass(context, FlyCheckTroubleActivity.class);
                    intent.putExtra("id", orderList.get(position - 1).getOrderid());
                    intent.putExtra("taskId", orderList.get(position - 1).getOrderid());
                    intent.putExtra("taskCode", orderList.get(position - 1).getTaskcode());
                    intent.putExtra("taskName", orderList.get(position - 1).getTitle());
                    intent.putExtra("taskTypedis", orderList.get(position - 1).getWorkordertypename());
                    intent.putExtra("taskDate", orderList.get(position - 1).getTaskdate());
                    intent.putExtra("dealMan", orderList.get(position - 1).getDealman());
                    intent.putExtra("dealTime", orderList.get(position - 1).getDealtime());
                    intent.putExtra("dealContent", orderList.get(position - 1).getDealcontent());
                    intent.putExtra("ordertype", taskType);
                    intent.putExtra("taskType", taskType);
                    context.startActivity(intent);
                }else if("501".equals(taskType)){
                    intent.setClass(context, FlyCheckDangerActivity.class);
                    // Here id and taskId both come from getId, while the 002 branch fills them
                    // from getOrderid.
                    intent.putExtra("id", orderList.get(position - 1).getId());
                    intent.putExtra("taskId", orderList.get(position - 1).getId());
                    intent.putExtra("creatername",  orderList.get(position - 1).getCreatername());
                    intent.putExtra("workordertypename",  orderList.get(position - 1).getWorkordertypename());
                    intent.putExtra("proinsttaskstate",  orderList.get(position - 1).getProinsttaskstate());
                    intent.putExtra("createdatedis",  orderList.get(position - 1).getCreatedatedis());
                    intent.putExtra("taskcode",  orderList.get(position - 1).getTaskcode());
                    intent.putExtra("taskName", orderList.get(position - 1).getTaskname());
                    intent.putExtra("ordertype", taskType);
                    intent.putExtra("taskType", taskType);
                    context.startActivity(intent);
                }else if("500".equals(taskType)){
                    intent.setClass(context, FlyCheckElctricActivity.class);
                    intent.putExtra("id", orderList.get(position - 1).getId());
                    // This branch mixes sources: id comes from getId but taskId from getOrderid.
                    intent.putExtra("taskId", orderList.get(position - 1).getOrderid());
                    intent.putExtra("taskCode", orderList.get(position - 1).getTaskcode());
                    intent.putExtra("taskName", orderList.get(position - 1).getTaskname());
                    intent.putExtra("taskTypedis", orderList.get(position - 1).getTasktypedis());
                    intent.putExtra("taskDate", orderList.get(position - 1).getTaskdate());
                    intent.putExtra("createdatedis", orderList.get(position - 1).getCreatedatedis());
                    intent.putExtra("dealMan", orderList.get(position - 1).getDealman());
                    intent.putExtra("dealTime", orderList.get(position - 1).getDealtime());
                    intent.putExtra("dealContent", orderList.get(position - 1).getDealcontent());
                    intent.putExtra("ordertype", taskType);
                    intent.putExtra("taskType", taskType);
                    context.startActivity(intent);
                } else if ("502".equals(taskType)) {
                    // Within 502, the row's tasktypedis picks the screen. 518 opens
                    // LowDetailActivity and every other value opens AnciDetailActivity, and both
                    // get the same extras.
                    if ("518".equals(orderList.get(position - 1).getTasktypedis())) {
                        intent.setClass(context, LowDetailActivity.class);
                    } else {
                        intent.setClass(context, AnciDetailActivity.class);
                    }
                    intent.putExtra("taskId", orderList.get(position - 1).getOrderid());
                    intent.putExtra("orderid", orderList.get(position - 1).getOrderid());
                    intent.putExtra("orderurl", "orderurl");
                    intent.putExtra("ticketstate", "yesdo");
                    intent.putExtra("ordertype", taskType);
                    intent.putExtra("taskType", taskType);
                    context.startActivity(intent);
                }
            }
        });
        // First page request, with pageNo still at 1.
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        presenter.loadFlyCheckResources("xgxgetOrderList",helper.getString(CommonUtils.phoneNumberKey),taskType,resId, resType,
                "20", pageNo + "");
    }

    /**
     * Inflates the layout, wires it through initViews and returns it. Each call inflates a new
     * tree and sends another page request.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_fly_list, null);
        initViews();
        return rootView;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResult(String result) throws JSONException {
        // Dismissed before parsing, so a JSONException thrown below still leaves no dialog on
        // screen.
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(result);
        // getJSONArray throws JSONException when the orderList key is missing or is not an array,
        // and that exception goes to the caller.
        JSONArray jsonArray = jsonObject.getJSONArray("orderList");
        // A reply that is not from paging replaces the old rows instead of adding to them.
        if (!isLoadMore){
            orderList.clear();
            isLoadMore = false;
        }
        // An empty load-more page keeps the loaded rows and ends paging. Any other empty page goes
        // to onNoData, which clears orderList and swaps in the empty layout.
        if (jsonArray.length() == 0) {
            if (isLoadMore && !orderList.isEmpty()) {
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
                return;
            }
            noData = true;
            onNoData();
            return;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            // Each element is turned back into a JSON string and mapped onto FlyCheckListObj by
            // JsonUtils.
            FlyCheckListObj obj = JsonUtils.fromJson(jsonArray.get(i).toString(), FlyCheckListObj.class);
            orderList.add(obj);
        }
        listView.setVisibility(View.VISIBLE);
        // With 20 rows already shown and a page of 15 arriving, size is 35 and firstNewIndex is 35
        // - 15 = 20, the first row of the new page.
        firstNewIndex = orderList.size() - jsonArray.length();
        // A new adapter over the same orderList is built for every page. Setting it below resets
        // scrolling, and setSelectionFromTop then moves back to the new rows.
        adapter = new FlyCheckListAdapter(context, orderList);
        listView.onRefreshComplete();
        // 20 matches the page size sent with each request, so a full page means more may follow. A
        // page of 15 turns pulling off.
        if (jsonArray.length() >= 20) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        noData = false;
        listView.setAdapter(adapter);
        // noData was set to false just above, so the scroll to firstNewIndex runs on every
        // non-empty page.
        if (!noData) {
            ListView lv = listView.getRefreshableView();
            lv.setSelectionFromTop(firstNewIndex, 0);
        }
    }

    /**
     * Receives the presenter that initViews and the refresh listener send requests through.
     */
    public void setPresenter(ParamQueryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNoData() {
        ToastUtils.showToast(context,"已办工单无数据！");
        LoadingDialog.dismissLoading();
        // Drops all rows and puts an empty adapter on the list. The list is hidden in favour of
        // emptyLayout only while noData is true.
        orderList.clear();
        adapter = new FlyCheckListAdapter(context, orderList);
        if (noData) {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }

    @Override
    public void onError(Throwable throwable) {
        LoadingDialog.dismissLoading();
        // Ends a pull in progress so the list can be pulled again.
        listView.onRefreshComplete();
        // Rolls back the failed page so the next pull asks for it again. A failed page 3 sets
        // pageNo to 2, and the next pull requests 3 again. pageNo never drops below 1.
        if (pageNo > 1) {
            pageNo--;
        }
    }

}
