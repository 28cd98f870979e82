/*
 * Shows a paged, pull-to-load list of pending orders for the "AnciType" taken from the Bundle, ten
 * orders per request. reload resets to page 1 and asks the presenter for the first page; pulling
 * from the end increments pageIndex and asks for the next one. showOrderList decrypts the
 * response, appends the orders, rebinds the adapter and enables pulling only after a full page of
 * 10; a failed load rolls pageIndex back. Clicking an order opens a detail or batch screen with
 * request code 101, and handleActivityResult recreates the host activity when that request
 * returns. createView has to run before reload, and setPresenter has to be called before any load.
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

import app.callback.DownloadView2;
import app.callback.RecordSearchPresenter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.YiganBatchActivity;
import com.belnolio.activity.YiganDetailActivity;
import com.belnolio.adapter.OrderListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.CipherHolder;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AnciUnDoObj;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PendingOrderView extends BaseMessageView implements DownloadView2 {
  private RelativeLayout emptyLayout;
  /**
   * One-based page number of the last requested page; the failure paths decrement it so that the
   * next pull asks for the same page again.
   */
  private int pageIndex = 1;
  /**
   * Footer view that is inflated and given its text in initViews, but kept hidden.
   */
  View emptyView;
  private ArrayList<AnciUnDoObj.ValueBean> items = new ArrayList<AnciUnDoObj.ValueBean>();
  private RecordSearchPresenter presenter;
  private PullToRefreshListView listView;
  /**
   * Stays true until a successful page arrives; showEmpty uses it to decide whether to show the
   * empty layout or only stop the pull.
   */
  private boolean firstPage = true;
  private EncryptedPreferences prefs = new EncryptedPreferences(context);
  /**
   * List row to scroll to after each page, the first row of the newly added orders.
   */
  private int newItemStart = 0;
  private Bundle arguments;

  Activity activity;
  private String anciType;
  private View rootView;

  /**
   * Must run before any request because every request sends anciType; createView calls it right
   * after initViews.
   */
  private void loadArguments() {
    anciType =
        arguments.getString("AnciType");
  }

  /**
   * The context must be an Activity because it is cast to one and later used to start screens and
   * recreate itself.
   */
  public PendingOrderView(Context context, Bundle b) {
    super(context);
    arguments = b;
    activity = (Activity) this.context;
  }

  private void initViews() {
    emptyLayout = ViewFinder.findView(rootView, R.id.empty_layout);

    emptyView = View.inflate(context, R.layout.footer_gettingmore, null);
    TextView footmoreText = ViewFinder.findView(emptyView, R.id.footmore_text);
    emptyView.setVisibility(View.GONE);
    footmoreText.setText("上拉加载更多");
    listView = ViewFinder.findView(rootView, R.id.listView);

    // A transparent selector removes the highlight drawn on the row the user presses.
    listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));

    // Pulling starts disabled and is enabled in showOrderList only once a full page of 10 orders
    // has arrived.
    listView.setMode(PullToRefreshBase.Mode.DISABLED);

    // 上拉刷新的标签定义
    listView
        .getLoadingLayoutProxy()
        .setPullLabel(Html.fromHtml("<font color='#999999'>" + "上拉刷新" + "</font>"));
    listView
        .getLoadingLayoutProxy()
        .setRefreshingLabel(Html.fromHtml("<font color='#999999'>" + "正在载入..." + "</font>"));
    listView
        .getLoadingLayoutProxy()
        .setReleaseLabel(Html.fromHtml("<font color='#999999'>" + "释放刷新..." + "</font>"));

    listView.setOnRefreshListener(
        new PullToRefreshBase.OnRefreshListener<ListView>() {

          @Override
          public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // The page is advanced before the request; showOrderListError and the non-zero code
            // branch of showOrderList undo this if the load fails.
            pageIndex++;
            presenter.searchOneMeterOrders(
                "xgxoneordermeterwaitlist",
                prefs.getString(CommonUtils.phoneNumberKey),
                "",
                anciType,
                pageIndex + "",
                "10");
          }
        });

    listView.setOnItemClickListener(
        new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // The order index is position - 1 because row 0 of the pull-to-refresh list is its
            // header; the size check stops clicks on rows past the loaded orders.
            if (items.size() > position - 1) {
              if (items.get(position - 1) != null) {
                // An "ordinary" order opens YiganDetailActivity with task and flow details; any
                // other type opens YiganBatchActivity with fewer extras.
                if (items.get(position - 1).getType().equals("ordinary")) {
                  Intent goAddInfoInput = new Intent();
                  goAddInfoInput.setClass(context, YiganDetailActivity.class);
                  goAddInfoInput.putExtra(
                      "taskOptType", items.get(position - 1).getTaskOptType());
                  goAddInfoInput.putExtra("taskOptId", items.get(position - 1).getTaskOptId());
                  goAddInfoInput.putExtra("orderid", items.get(position - 1).getId());
                  goAddInfoInput.putExtra("orderurl", items.get(position - 1).getOrderurl());
                  goAddInfoInput.putExtra("taskName", items.get(position - 1).getTaskName());
                  goAddInfoInput.putExtra("type", items.get(position - 1).getType());
                  goAddInfoInput.putExtra("dostatus", items.get(position - 1).getDostatus());
                  goAddInfoInput.putExtra("ticketstate", "undo");
                  goAddInfoInput.putExtra(
                      "processname", items.get(position - 1).getProcessname());
                  // An ordinary order with a null or empty dostatus is not opened, only a toast is
                  // shown, even though the intent was already filled.
                  if (items.get(position - 1).getDostatus() == null
                      || items.get(position - 1).getDostatus().equals("")) {
                    ToastUtils.showToast(activity, "工单流程参数异常");
                    return;
                  }
                  // Request code 101 is the one that handleActivityResult reacts to.
                  activity.startActivityForResult(goAddInfoInput, 101);
                } else {
                  Intent goAddInfoInput = new Intent();
                  goAddInfoInput.setClass(context, YiganBatchActivity.class);
                  goAddInfoInput.putExtra("orderid", items.get(position - 1).getId());
                  goAddInfoInput.putExtra("orderurl", items.get(position - 1).getOrderurl());
                  goAddInfoInput.putExtra("taskName", items.get(position - 1).getTaskName());
                  goAddInfoInput.putExtra("type", items.get(position - 1).getType());
                  goAddInfoInput.putExtra("id", items.get(position - 1).getId());
                  goAddInfoInput.putExtra("ticketstate", "undo");
                  goAddInfoInput.putExtra(
                      "processname", items.get(position - 1).getProcessname());
                  activity.startActivityForResult(goAddInfoInput, 101);
                }
              }
            }
          }
        });

  }

  /**
   * Hides both the list and the empty layout while page 1 loads; showOrderList or showEmpty shows
   * one of them again. items is cleared so the first page is not appended to old rows.
   */
  public void reload() {
    listView.setVisibility(View.GONE);
    emptyLayout.setVisibility(View.GONE);

    pageIndex = 1;
    firstPage = true;
    items.clear();
    presenter.searchOneMeterOrders(
        "xgxoneordermeterwaitlist",
        prefs.getString(CommonUtils.phoneNumberKey),
        "",
        anciType,
        pageIndex + "",
        "10");
  }

  /**
   * initViews runs before loadArguments, so anciType is only set once the listeners are in place;
   * no request is sent until reload.
   */
  public View createView() {
    rootView = LayoutInflater.from(context).inflate(R.layout.activity_order_main_todo, null);
    initViews();

    loadArguments();

    return rootView;
  }

  public void setPresenter(RecordSearchPresenter mPresenter) {
    this.presenter = mPresenter;
  }

  @Override
  public void showOrderList(String json) throws JSONException {
    LoadingDialog.dismissLoading();
    JSONObject jo = new JSONObject(json);
    String res = CipherHolder.getInstance().decrypt(jo.getString("param"));
    JSONObject obj = new JSONObject(res);
    if ("0".equals(obj.getString("code"))) {
      AnciUnDoObj jsonObj = InstanceHolder.getInstance().fromJson(res, AnciUnDoObj.class);
      listView.setVisibility(View.VISIBLE);
      items.addAll(jsonObj.getValue());
      // Trace: with 10 old orders and 10 new ones, items.size() is 20, so 20 - 10 + 1 = 11, which
      // is the list row of item index 10 once the header row is counted.
      newItemStart = items.size() - jsonObj.getValue().size() + 1;
      OrderListAdapter adapter = new OrderListAdapter(context, items);
      listView.onRefreshComplete();
      // A page of 10 or more suggests more data, so pulling from the end is enabled; a shorter
      // page is treated as the last page and pulling is disabled.
      if (jsonObj.getValue().size() >= 10) {
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
      } else {
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
      }
      // Because firstPage is cleared just before the check below, the scroll runs on every
      // successful page; on page 1 newItemStart is 1, the top of the data.
      firstPage = false;
      listView.setAdapter(adapter);
      if (!firstPage) {
        ListView list = listView.getRefreshableView();
        // 设置选中项为第**行(即跳到第**行)
        list.setSelectionFromTop(newItemStart, 0);
      }
    } else if ("50".equals(obj.getString("code"))) {
      showEmpty();
    } else {
      // Failure branch: stops the refresh spinner, makes the list visible again after reload hid
      // it, and rolls back the page counter so that a retry asks for the same page.
      listView.onRefreshComplete();
      listView.setVisibility(View.VISIBLE);
      if (pageIndex > 1) {
        pageIndex--;
      }
      if (CommonUtils.redirectOnAuthError(context, obj.optString("code"))) {
        String errormsg = obj.getString("code");
        ToastUtils.showToast(context, CommonUtils.getErrorMessage(errormsg));
      }
    }
  }

  @Override
  public void showOrderListError(Throwable err) {
    LoadingDialog.dismissLoading();
    listView.onRefreshComplete();
    if (pageIndex > 1) {
      pageIndex--;
    }
    ToastUtils.showErrorToast(context, err);
  }

  /**
   * On the first page the empty layout is shown; on later pages only the pull is stopped and
   * disabled, so the orders already loaded stay on screen.
   */
  public void showEmpty() {
    LoadingDialog.dismissLoading();

    if (firstPage == true) {
      emptyLayout.setVisibility(View.VISIBLE);
      listView.onRefreshComplete();
      listView.setMode(PullToRefreshBase.Mode.DISABLED);
    } else {
      listView.onRefreshComplete();
      listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
  }

  /**
   * resultCode and data are ignored: any return from request 101 rebuilds the whole activity,
   * which reloads the list from scratch.
   */
  public void handleActivityResult(int requestCode, int resultCode, final Intent data) {
    if (requestCode == 101) {
      activity.recreate();
    }
  }
}
