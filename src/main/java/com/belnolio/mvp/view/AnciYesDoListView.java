/*
 * Shows a paged list of records fetched through the presenter's searchOneMeterOrders call for one
 * AnciType, and opens a detail or batch screen when a row is tapped. The owner calls createView to
 * build the views, then setPresenter, then reloadFirstPage. Pulling from the end of the list asks
 * for the next page of 10. The presenter answers through onResult or onError: each good page is
 * appended to items, a new adapter is set over the whole list, and page, firstLoad and
 * scrollPosition carry the paging state from one call to the next.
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

import app.callback.CheckCallback3;
import app.callback.ExportPresenter2;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.YiganBatchActivity;
import com.belnolio.activity.YiganDetailActivity;
import com.belnolio.adapter.OrderListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AnciYesDoObj;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AnciYesDoListView extends BaseMessageView implements CheckCallback3 {

    private PullToRefreshListView listView;
    private RelativeLayout emptyLayout;
    View loadMoreView;
    private com.belnolio.common.EncryptedPreferences preferences;
    /**
     * Page number, starting at 1, sent as a string. It is raised before each pull request and
     * lowered again when that request fails, so the next pull asks for the same page.
     */
    private int page = 1;
    /**
     * Stays true until a page loads successfully, and reloadFirstPage sets it back to true. It
     * decides whether a "no data" answer shows emptyLayout or leaves the loaded rows in place.
     */
    private boolean firstLoad = true;
    private int scrollPosition = 0;
    /**
     * Holds the rows of every page loaded so far; only reloadFirstPage clears it.
     */
    private ArrayList<AnciYesDoObj.ValueBean> items = new ArrayList<>();
    private Bundle arguments;
    private String anciType;
    private View rootView;
    private ExportPresenter2 presenter;

    public AnciYesDoListView(Context context, Bundle arguments) {
        super(context);
        this.preferences = new com.belnolio.common.EncryptedPreferences(this.context);
        this.arguments = arguments;
    }

    /**
     * Called from createView, so anciType is set before any request, provided createView runs
     * before reloadFirstPage or any pull.
     */
    private void readAnciType(){
        anciType = arguments.getString("AnciType");
    }

    private void initViews() {
        this.emptyLayout = ViewFinder.findView(rootView, R.id.empty_layout);
        loadMoreView = View.inflate(context, R.layout.load_more_layout, null);
        TextView textView = ViewFinder.findView(loadMoreView, R.id.load_text);
        textView.setText("上拉加载更多");
        this.loadMoreView.setVisibility(View.GONE);

        listView = ViewFinder.findView(rootView, R.id.list_view);
        ListView listViewItem = listView.getRefreshableView();
        listViewItem.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pulling starts off; onResult turns on PULL_FROM_END only after a full page has arrived.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request; the error branch of onResult and onError
                // lower it again if the load fails.
                ++page;
                presenter.searchOneMeterOrders("xgxoneordermeterfinishlist", preferences.getString(CommonUtils.phoneNumberKey), "", anciType, ""+page, "10");
            }
        });

        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the pull-to-refresh header occupies position 0
                int realPosition = position -1;

                // The size check means a tap on a row index beyond the loaded items does nothing.
                if (items.size() > realPosition && items.get(realPosition) != null) {

                    // Rows whose type is "ordinary" open the detail screen keyed by "orderid". Any
                    // other type opens the batch screen keyed by "id". Both pass ticketstate
                    // "yesdo".
                    if(items.get(realPosition).getType().equals("ordinary")){

                        Intent intent = new Intent();
                        intent.setClass(context, YiganDetailActivity.class);
                        intent.putExtra("orderid", items.get(realPosition).getId());
                        intent.putExtra("orderurl", "orderurl");
                        intent.putExtra("ticketstate", "yesdo");
                        context.startActivity(intent);
                    }else {
                        Intent intent = new Intent();
                        intent.setClass(context, YiganBatchActivity.class);
                        intent.putExtra("id", items.get(realPosition).getId());
                        intent.putExtra("ticketstate", "yesdo");
                        context.startActivity(intent);
                    }
                }

            }
        });
    }


    /**
     * Starts over: hides the list until data arrives, clears items and requests page 1 of 10. It
     * uses listView and presenter, so createView and setPresenter must have run first.
     */
    public void reloadFirstPage(){
        listView.setVisibility(View.GONE);
        page = 1;
        firstLoad = true;
        items.clear();
        presenter.searchOneMeterOrders("xgxoneordermeterfinishlist", preferences.getString(CommonUtils.phoneNumberKey), "", anciType, ""+page, "10");
    }


    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.refresh_list_layout, null);
        initViews();
        readAnciType();
        return rootView;
    }


    public void setPresenter(ExportPresenter2 presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onResult(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(result);
        // the actual payload arrives encrypted in the "param" field
        String param = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
        JSONObject decryptedJson = new JSONObject(param);
        // Code "0" means success, "50" means no data, and any other code is handled as an error.
        if ("0".equals(decryptedJson.getString("code"))) {
            AnciYesDoObj message = InstanceHolder.getInstance().fromJson(param, AnciYesDoObj.class);
            listView.setVisibility(View.VISIBLE);
            items.addAll(message.getValue());
            // This is the row index of the first new item, with one added for the header row.
            // Example: 10 rows are loaded and a second page brings 10 more, so 20 - 10 + 1 = 11.
            scrollPosition = items.size()-message.getValue().size()+1;
            // A fresh adapter is built over all rows each time, which resets the scroll position;
            // the setSelectionFromTop call below moves the view back to the new rows.
            OrderListAdapter listViewAdapter = new OrderListAdapter(context, items);
            listView.onRefreshComplete();
            // A page of 10 or more means more rows may follow, so pulling from the end stays on. A
            // short page, for example 7 rows, turns pulling off.
            if(message.getValue().size() >= 10) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }else {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            firstLoad = false;
            listView.setAdapter(listViewAdapter);
            // firstLoad was set to false just above, so this runs on every successful page,
            // including the first, where scrollPosition is 1.
            if(!firstLoad) {
                listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
            }
        } else if ("50".equals(decryptedJson.getString("code"))) {
            finishLoading();
        } else {
            listView.onRefreshComplete();
            // The page counter goes back one step but never below 1.
            if (page > 1) {
                --page;
            }
            // The toast is shown only when redirectOnAuthError returns true for this code.
            if (CommonUtils.redirectOnAuthError(context, decryptedJson.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(decryptedJson.getString("code")));
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        LoadingDialog.dismissLoading();
        listView.onRefreshComplete();
        if (page > 1) {
            --page;
        }

        ToastUtils.showErrorToast(context, error);
    }

    /**
     * Used for code "50". The empty layout appears only if nothing has loaded yet; otherwise the
     * rows stay, and pulling is turned off so no further pages are requested.
     */
    public void finishLoading() {
        LoadingDialog.dismissLoading();

        if(firstLoad) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
}
