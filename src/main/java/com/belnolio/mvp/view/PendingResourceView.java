/*
 * Shows a paged list of pending resource review items and opens a detail screen for a tapped item.
 * createView inflates the layout and wires the list, setPresenter must supply the presenter before
 * refresh or a pull, and refresh clears state and asks the presenter for page 1. The presenter
 * answers through handleListResponse or handleError. A success appends the new rows, rebuilds the
 * adapter and scrolls to the first new row. Pull-from-end loading is enabled only while full pages
 * of 10 keep arriving.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.DangerDetailPresenter;
import app.callback.NearCheckEditView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.ResourceDetailActivity;
import com.belnolio.adapter.ResourceAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.RssourceUnDoObj;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PendingResourceView extends BaseMessageView implements NearCheckEditView {
    private View rootView;
    private RelativeLayout emptyLayout;
    private PullToRefreshListView listView;
    private DangerDetailPresenter presenter;
    /**
     * One-based page number sent as a string; it is raised before each load-more request and
     * lowered again when that request fails.
     */
    private int pageIndex = 1;
    /**
     * True until the first page succeeds; it decides whether an empty reply shows the empty layout
     * and whether a failure rolls the page number back.
     */
    private boolean firstLoad = true;
    /**
     * List-view row to jump to after appending, counted with the one-row offset used by the click
     * handler.
     */
    private int scrollPosition = 0;
    private ArrayList<RssourceUnDoObj.ValueBean> items = new ArrayList<>();
    View footerView;
    private EncryptedPreferences paramHelper = new EncryptedPreferences(context);

    public PendingResourceView(Context context) {
        super(context);
    }

    Activity hostActivity = (Activity) context;

    private void initView() {
        emptyLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.rl_empty);
        footerView = View.inflate(context, R.layout.footerloadmore, null);
        footerView.setVisibility(View.GONE);
        TextView header2 = (TextView) ViewFinder.findView(footerView, R.id.loadMoreTextView);
        header2.setText("上拉加载更多");
        listView = (PullToRefreshListView) ViewFinder.findView(rootView, R.id.listView);
        ListView mRefreshView = listView.getRefreshableView();
        // 设置样式
        mRefreshView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // 设置下拉刷新模式
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        // 设置拉动时提示
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        // 设置释放时刷新提示
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        // 设置释放时提示
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request so the presenter fetches the next one; a
                // failed reply undoes this so the same page is retried.
                pageIndex++;
                // Page size "10" must match the full-page threshold in handleListResponse, or
                // paging stops early or never stops.
                presenter.searchResourceChanges("xgxresreviewwaitlist", paramHelper.getString(CommonUtils.phoneNumberKey), "", pageIndex + "", "10");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are offset by one from items, so position 1 maps to items[0]; the
                // size check keeps the index inside the list.
                if (items.size() > position - 1) {
                    if (items.get(position - 1) != null) {
                        Intent intent = new Intent();
                        intent.setClass(context, ResourceDetailActivity.class);
                        intent.putExtra("title", items.get(position - 1).getTitle());
                        intent.putExtra("reproter", items.get(position - 1).getReproter());
                        intent.putExtra("reproterorg", items.get(position - 1).getReproterorg());
                        intent.putExtra("createtime", items.get(position - 1).getCreatetime());
                        intent.putExtra("reproternum", items.get(position - 1).getReproternum());
                        intent.putExtra("id", items.get(position - 1).getId());
                        intent.putExtra("type", items.get(position - 1).getType());
                        // The task id is turned into a string before it goes into the intent.
                        intent.putExtra("taskid", items.get(position - 1).getTaskid()+"");
                        intent.putExtra("step", items.get(position - 1).getStep());
                        intent.putExtra("month", items.get(position - 1).getMonth());
                        intent.putExtra("ticketstate","undo");
                        // Request code 101 is matched in onActivityResult.
                        hostActivity.startActivityForResult(intent, 101);
                    }
                }
            }
        });
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        // Both the list and the empty layout stay hidden until the reply decides which one to
        // show.
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        pageIndex = 1;
        firstLoad = true;
        items.clear();
        presenter.searchResourceChanges("xgxresreviewwaitlist", paramHelper.getString(CommonUtils.phoneNumberKey), "", pageIndex + "", "10");
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.pendingcheckview, null);
        initView();
        return rootView;
    }

    public void setPresenter(DangerDetailPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void handleListResponse(String response) throws JSONException {
        // The reply's "param" field is DES-decrypted into a JSON whose "code" picks the branch:
        // "0" is data, "50" is no data, and anything else is an error.
        LoadingDialog.dismissLoading();
        JSONObject jo = new JSONObject(response);
        String param = DesCipher.getInstance().decrypt(jo.getString("param"));
        JSONObject json = new JSONObject(param);
        if ("0".equals(json.getString("code"))) {
            RssourceUnDoObj obj = InstanceHolder.getInstance().fromJson(param, RssourceUnDoObj.class);
            listView.setVisibility(View.VISIBLE);
            items.addAll(obj.getValue());
            // Index of the first new row plus one for the offset; e.g. 10 rows held and 10
            // arriving gives 20 - 10 + 1 = 11, and the first page gives 1.
            scrollPosition = items.size() - obj.getValue().size() + 1;
            ResourceAdapter listAdapter = new ResourceAdapter(context, items);
            listView.onRefreshComplete();
            // A full page of 10 means more may exist, so pulling from the end is allowed; a
            // shorter page is treated as the last one.
            if (obj.getValue().size()>=10){
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }else {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            firstLoad = false;
            // A new adapter is set on every page, which rebinds the whole list and resets its
            // scroll, hence the jump below.
            listView.setAdapter(listAdapter);
            // 跳到下数据处, @param selectedItem 当前第一个可见的条目下标，@param itemTop
            // 需要往上偏移的距离，单位：像素（px）
            if (!firstLoad) {
                ListView refreshableView = listView.getRefreshableView();
                refreshableView.setSelectionFromTop(scrollPosition, 0);
            }
        } else if ("50".equals(json.getString("code"))) {
            showEmptyState();
        } else {
            listView.onRefreshComplete();
            // Only a failed load-more is rolled back; page 1 stays 1.
            if (!firstLoad && pageIndex > 1) {
                pageIndex--;
            }
            // The toast appears only when redirectOnAuthError returns true.
            if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(json.getString("code")));
            }
        }
    }

    @Override
    public void handleError(Throwable error) {
        LoadingDialog.dismissLoading();
        listView.onRefreshComplete();
        // Same rollback as an error reply, so the next pull asks for the same page.
        if (!firstLoad && pageIndex > 1) {
            pageIndex--;
        }
        ToastUtils.showErrorToast(context, error);
    }

    public void showEmptyState() {
        LoadingDialog.dismissLoading();
        // The empty layout shows only before any data; an empty later page just ends loading and
        // keeps the rows already shown.
        if (firstLoad) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            // Returning from the detail screen recreates the host activity, which discards this
            // list and its paging state.
            hostActivity.recreate();
        }
    }
}
