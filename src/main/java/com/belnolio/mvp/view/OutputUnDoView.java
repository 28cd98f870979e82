/*
 * Shows a paged list of outbound items that loads ten rows at a time and lets the user pull up
 * from the end of the list to load the next page. Call setPresenter before createView, because
 * createView binds the views and then initListView requests page 1 through the presenter right
 * away. The presenter answers on another thread through showOutboundList or showOutboundListError,
 * and both switch to the UI thread before they touch the shared page, firstLoad and listItems
 * state. Tapping a row opens a detail screen for a result, and reloadAfterResult clears that state
 * and starts again from page 1.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.callback.LocationView2;
import app.presenter.ListPresenter6;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.DeliverDetailActivity;
import com.belnolio.activity.LoginActivity;
import com.belnolio.adapter.OutUnDoAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.OutUnDoObj;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The Context given to the constructor must be an Activity, because the view uses it for
 * runOnUiThread, finish and startActivityForResult.
 */
public class OutputUnDoView extends BaseMessageView implements LocationView2 {
    View rootView;
    ListPresenter6 presenter;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_rightText)
    ImageView titleSearch;
    @BindView(R.id.ll_parentsContainer)
    LinearLayout llParentsContainer;
    @BindView(R.id.output_undo_lv)
    PullToRefreshListView outputUndoLv;
    @BindView(R.id.output_undo_no_data)
    RelativeLayout outputUndoNoData;
    View  loadingFooter;
    /**
     * The 1-based page number sent as pageNo. Each pull raises it before the request, and the
     * failure paths lower it again, but never below 1.
     */
    private int page = 1;
    /**
     * Stays true until a response brings at least one row. While it is true, an empty response
     * shows the no-data layout instead of an empty list.
     */
    private  boolean firstLoad=true;//用来判断是否是第一次加载
    /**
     * Holds the list position of the first row from the newest page. The +1 matches the position -
     * 1 offset that the item click handler uses.
     */
    private int  scrollPosition = 0; // 滑动的位子
    private OutUnDoObj result=new OutUnDoObj();
    /**
     * Collects the rows of every page loaded so far. Each non-empty page rebuilds the adapter over
     * this same list.
     */
    private ArrayList<OutUnDoObj.DataBean.ListBean> listItems=new ArrayList<>();//列表集合
    Bundle extras;
    Activity activity;
    public OutputUnDoView(Context context, Bundle extras) {
            super(context);
        this.extras=extras;
        // This cast throws ClassCastException if the Context is not an Activity.
        activity = (Activity) context;
        }
    private void initListView() {
        //上拉加载更多布局
        loadingFooter = View.inflate(context, R.layout.listview_footer, null);
        loadingFooter.setVisibility(View.GONE);
        TextView tvPullLoadHint = ViewFinder.find(loadingFooter, R.id.tv_pullLoadHint);
        tvPullLoadHint.setText("上拉加载更多");
        outputUndoLv.getRefreshableView().setSelector( new ColorDrawable( 0 ) );
        // Pulling stays off until a response shows that the server holds more rows than have been
        // loaded.
        outputUndoLv.setMode(PullToRefreshBase.Mode.DISABLED);
        outputUndoLv.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        outputUndoLv.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        outputUndoLv.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        outputUndoLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next page is requested before any data for it arrives, so a failed request
                // must undo this increment.
                page++;
                presenter.loadList(CommonUtils.materielBaseUrl + "handler/out/list?&pageNo="+page+"&rows=10");
            }
        });
      //item的点击事件
        outputUndoLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are shifted by one from the list indexes, so position 1 maps to
                // listItems index 0. The size check ignores taps on positions past the loaded
                // data.
                if (listItems.size() > position - 1 && listItems.get(position - 1) != null) {
                    //转到详情
                    Intent intent=new Intent();
                    intent.setClass(context, DeliverDetailActivity.class);
                    intent.putExtra("listBean", (Serializable) listItems.get(position - 1));
                    // Request code 100 is one that reloadAfterResult handles, so the list reloads
                    // when the activity result is passed on.
                    activity.startActivityForResult(intent,100);
                }
            }
        });
        // The first request uses page 1, its starting value. This is why the presenter must
        // already be set.
        presenter.loadList(CommonUtils.materielBaseUrl + "handler/out/list?&pageNo="+page+"&rows=10");
    }
    /**
     * Binding has to come before initListView, because initListView uses the bound list view.
     */
    public View createView() {
        rootView= LayoutInflater.from(context).inflate(R.layout.activity_output_undo,null);
        ButterKnife.bind(this, rootView);
        initListView();
        return rootView;
    }

    @Override
    public void showOutboundList(final okhttp3.Response response) throws IOException {
        // The body is read once here, on the calling thread. Only the resulting string is handed
        // to the UI-thread task.
        final String body=response.body().string();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismissLoading( );
                String oCode = "" + response.code();
                // A 401 response sends the user to the login screen and closes this activity. A
                // 200 response is parsed, and any other status is treated as a failure.
                if ("401".equals(oCode)) {
                    Intent intent=new Intent();
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                    activity.finish();
                } else if ("200".equals(oCode)) {
                    result=JsonUtils.parseJson(body,OutUnDoObj.class);
                    if(result.getData().getList().size()>0){
                        listItems.addAll(result.getData().getList());
                        // This is the position of the first new row. For example, with 10 rows
                        // held and 10 new rows, the size becomes 20, so the position is 20 - 10 +
                        // 1 = 11.
                        scrollPosition=(listItems.size())-(result.getData().getList().size())+1;
                        OutUnDoAdapter adapter=new OutUnDoAdapter(context,listItems);
                        outputUndoLv.setVisibility(View.VISIBLE);
                        outputUndoNoData.setVisibility(View.GONE);
                        outputUndoLv.onRefreshComplete();
                        // For example, with a total of 25, pulling stays on after 10 and after 20
                        // rows, and is turned off once all 25 rows are held.
                        if(listItems.size()<result.getData().getTotal()){
                            outputUndoLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        }else {
                            outputUndoLv.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                        // firstLoad is cleared before the check below, so the jump to
                        // scrollPosition runs on every non-empty page, including the first one,
                        // where the position is 1.
                        firstLoad=false;
                        outputUndoLv.setAdapter(adapter);
                        if(!firstLoad)
                            outputUndoLv.getRefreshableView().setSelectionFromTop(scrollPosition,0);
                    }else {
                        // An empty page after the first load keeps the rows already shown and only
                        // turns pulling off.
                        if(firstLoad){
                            outputUndoLv.setVisibility(View.GONE);
                            outputUndoNoData.setVisibility(View.VISIBLE);
                        }
                        outputUndoLv.onRefreshComplete();
                        outputUndoLv.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                } else {
                    // Stepping the page back lets the next pull ask for the same page again.
                    if (page > 1) page--;
                    outputUndoLv.onRefreshComplete();
                    DialogUtils.showSingleButtonDialog(context, "请求数据失败，请联系代维管理员！", 2, "提示", null);
                }
            }
        });
    }

    @Override
    public void showOutboundListError(Throwable t) {
        final Throwable e=t;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismissLoading( );
                if (page > 1) page--;
                outputUndoLv.onRefreshComplete();
                ToastUtils.showToast(context, "请求数据失败：" + e.toString());
            }
        });
    }

    public void setPresenter(ListPresenter6 presenter) {
        this.presenter = presenter;
    }
    /**
     * 用来处理返回结果变化而重新加载数据
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void reloadAfterResult(int requestCode, int resultCode, Intent data) {
        // Request codes 100 and 101 hide both the list and the no-data layout, reset the page to
        // 1, mark the next response as the first load and clear the rows before reloading. Any
        // other code does nothing.
        switch (requestCode) {
            case 100:
            case 101:
                outputUndoLv.setVisibility(View.GONE);
                outputUndoNoData.setVisibility(View.GONE);
                page=1;
                firstLoad=true;
                listItems.clear();
                presenter.loadList(CommonUtils.materielBaseUrl + "handler/out/list?&pageNo="+page+"&rows=10");
                break;
        }
    }
}
