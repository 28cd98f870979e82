/*
 * Shows a paged list of orders for one title, loading pages of 10 through
 * DangerPresenter.loadDoneList and opening a detail screen when a row is tapped. reload starts
 * again from page 1, and pulling from the list's end asks for the next page. showReply decrypts
 * the reply, appends its rows and decides whether more can be pulled. page, firstLoad,
 * scrollPosition and items are shared by these paths, and page is rolled back when a later page
 * fails. setPresenter and createView must both run before reload or any pull, since those paths
 * use presenter and listView.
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

import app.callback.DangerPresenter;
import app.callback.ReplyDetailView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.QualityDifDetailActivity;
import com.belnolio.activity.SkippingFiberOrderDetailActivity;
import com.belnolio.adapter.QualityOrderAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.CipherHolder;
import com.belnolio.common.AppUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.QualityDifUnDoObj;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 质差工单、跳纤工单列表
 */
public class FaultOrderListView extends BaseMessageView implements ReplyDetailView {
    private View rootView;
    private PullToRefreshListView listView;
    private RelativeLayout emptyView;
    private DangerPresenter presenter;
    /**
     * Number of the page last requested, starting at 1.
     */
    private int page = 1;
    /**
     * True until a page succeeds; it decides whether a failure shows the empty view or rolls page
     * back.
     */
    private boolean firstLoad = true;
    private int scrollPosition = 0;
    private ArrayList<QualityDifUnDoObj.ValueBean> items = new ArrayList<>();
    private EncryptedPreferences userSession;
    View footerView;

    public String title;
    private Bundle args;
    Activity activity;

    /**
     * context must be an Activity and args must carry "title". Item clicks open a detail screen
     * only for "质差工单" and "跳纤工单".
     */
    public FaultOrderListView(Context context, Bundle args) {
        super(context);
        userSession = new EncryptedPreferences(this.context);
        this.args = args;
        this.title = args.getString("title");
        activity = ((Activity) this.context);
    }

    private void initList() {
        emptyView = ViewFinder.findView(rootView, R.id.empty_view);
        footerView = View.inflate(context, R.layout.listview_footeview, null);
        footerView.setVisibility(View.GONE);
        TextView text = ViewFinder.findView(footerView, R.id.text);
        text.setText("上拉加载更多");

        listView = ViewFinder.findView(rootView, R.id.quality_list_view);
        ListView actualListView = listView.getRefreshableView();
        actualListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pulling stays off until a reply brings a full page; showReply then switches it on.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is advanced first so the request asks for the next page. A failed reply
                // sets it back, so a failed page 3 returns page to 2 and the next pull asks for 3
                // again.
                page = page + 1;
                presenter.loadDoneList(userSession.getString(CommonUtils.phoneNumberKey), "", page + "", "10");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are offset by one from items, so position 1 opens items.get(0).
                // The check keeps position - 1 below items.size(). Titles other than the two named
                // ones open nothing.
                if (items.size() > position - 1) {
                    Intent intent;
                    if ("质差工单".equals(title)) {
                        intent = new Intent(context, QualityDifDetailActivity.class);
                        intent.putExtra("fragementType", "QualityDifYesDoFragmentView");
                        intent.putExtra("id", items.get(position - 1).getId());
                        activity.startActivityForResult(intent, 101);
                    } else if ("跳纤工单".equals(title)) {
                        intent = new Intent(context, SkippingFiberOrderDetailActivity.class);
                        intent.putExtra("orderId", items.get(position - 1).getId());
                        intent.putExtra("type", "2");
                        activity.startActivity(intent);
                    }
                }
            }
        });
    }

    public void reload(){
        // Both the list and the empty view are hidden until the reply decides which to show, and
        // items is cleared so page 1 starts a fresh list.
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        page = 1;
        firstLoad = true;
        items.clear();
        presenter.loadDoneList(userSession.getString(CommonUtils.phoneNumberKey),"",page+"","10");
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_quality_dif_undo_view, null);
        initList();
        return rootView;
    }

    public void setPresenter(DangerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showReply(String str) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject resultObj = new JSONObject(str);
        // The reply's "param" field holds encrypted text; it is decrypted and parsed again, and
        // only that inner JSON carries "code" and the rows.
        String params = resultObj.getString("param");
        String result = CipherHolder.getInstance().decrypt(params);
        JSONObject jsonObject;
        jsonObject = new JSONObject(result);
        if ("0".equals(jsonObject.getString("code"))) {
            QualityDifUnDoObj qualityDifUnDoObj = AppUtils.getInstance().fromJson(result, QualityDifUnDoObj.class);
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            items.addAll(qualityDifUnDoObj.getValue());
            // Points at the first new row, counting one extra position to match the one-row offset
            // used by the click handler: with 10 rows held and 10 new ones, items reaches 20 and
            // scrollPosition becomes 11.
            scrollPosition = items.size() - qualityDifUnDoObj.getValue().size()+1;
            // Each page builds a new adapter over the whole items list, and the list is then moved
            // to scrollPosition.
            QualityOrderAdapter adapter = new QualityOrderAdapter(context, items,"yesdo",title);
            listView.onRefreshComplete();

            // A page of 10 or more rows, the requested size, enables pulling from the end; a
            // shorter page turns pulling off.
            if (qualityDifUnDoObj.getValue().size() >= 10) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            firstLoad = false;
            listView.setAdapter(adapter);
            if (!firstLoad)
                listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
        } else if ("50".equals(jsonObject.getString("code"))) {
            // Code "50" is handled as no data: the empty view appears only before any page has
            // loaded, and pulling stops either way.
            showEmpty();
        } else {
            if (firstLoad) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                // A later page failed, so page goes back to the last page that loaded and the next
                // pull asks for it again.
                page = page - 1;
            }
            listView.onRefreshComplete();
            // The toast is shown only when redirectOnAuthError returns true for the code.
            if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObject.getString("code")));
            }
        }
    }


    @Override
    public void onReplyError(Throwable e) {
        LoadingDialog.dismissLoading();
        listView.onRefreshComplete();
        // This is the same rollback as for an error code: before the first success page stays 1,
        // and afterwards it returns to the last loaded page.
        if (!firstLoad) {
            page = page - 1;
        }
        ToastUtils.showErrorToast(context, e);
    }

    public void showEmpty() {
        LoadingDialog.dismissLoading();
        // Once rows are showing, an empty reply keeps them visible and only stops further pulling.
        if (firstLoad) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
}
