/*
 * Shows a paged, pull-up-to-load list of pending quality items whose rows open a detail screen.
 * setPresenter must come first: it stores the presenter and passes the title, and both reloadData
 * and the pull listener request pages through it with the stored phone number and a page size of
 * 10. Responses arrive in onData, which decrypts the payload, appends each page to items, rebuilds
 * the adapter and scrolls to the first new row; onError and non-success codes roll pageIndex back.
 * A detail opened for result 101 makes onActivityResult recreate the activity.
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

import app.callback.SessionView;
import app.presenter.DataListPresenter2;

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
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.QualityDifUnDoObj;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 质量差(待处理) 列表视图
 */
public class QualityDifUnDoView extends BaseMessageView implements SessionView {

    private PullToRefreshListView listView;
    private DataListPresenter2 presenter;
    private EncryptedPreferences sessionStore;
    /**
     * One-based number of the last requested page; incremented before a pull request and
     * decremented when that request fails.
     */
    private int pageIndex = 1;
    /**
     * True until a page arrives; only while it is true can showEmptyState reveal the empty layout.
     */
    private boolean firstLoad = true;
    /**
     * List position to scroll to after the adapter is rebuilt.
     */
    private int listOffset = 0;

    /**
     * All rows loaded so far, accumulated across pages and cleared only by reloadData.
     */
    private ArrayList<QualityDifUnDoObj.ValueBean> items = new ArrayList<>();

    View loadMoreView;      // 脚布局
    private RelativeLayout emptyView;   // 空布局

    private Bundle arguments;   // 接收参数
    private String title;       // 标题
    private View rootView;
    Activity activity;

    public QualityDifUnDoView(Context context, Bundle arguments) {
        super(context);
        this.sessionStore = new EncryptedPreferences(this.context);
        this.arguments = arguments;
        // arguments must be non-null. The title decides which detail screen a row opens and is
        // handed to the presenter and the adapter.
        this.title = arguments.getString("title");
        // Throws ClassCastException unless the view is created with an Activity context.
        this.activity = (Activity) this.context;
    }

    private void initViews() {
        emptyView = ViewFinder.find(rootView, R.id.notice_empty_layout);
        loadMoreView = View.inflate(context, R.layout.widget_swipe_loadmore, null);
        loadMoreView.setVisibility(View.GONE);
        TextView textView = ViewFinder.find(loadMoreView, R.id.footer_content);
        textView.setText("上拉加载更多");
        listView = ViewFinder.find(rootView, R.id.order_listview);
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Loading more stays off until onData receives a full page.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is advanced before the request; if that request fails, onData or
                // onError moves it back so the same page is asked for next time.
                pageIndex = pageIndex + 1;
                presenter.loadItems(sessionStore.getString(CommonUtils.phoneNumberKey), "", "" + pageIndex, "10");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are offset by one because the refreshable list reports its loading
                // header as position 0, so row n maps to items index n-1; the check keeps that
                // index below the item count.
                if (items.size() > position - 1) {
                    // 由跳纤工单跳转
                    if ("跳纤工单".equals(title)) {
                        Intent intent = new Intent(context, SkippingFiberOrderDetailActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("orderId", items.get(position - 1).getId());
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, QualityDifDetailActivity.class);
                        intent.putExtra("fragementType", "QualityDifUnDoFragmentView");
                        intent.putExtra("id", items.get(position - 1).getId());
                        activity.startActivityForResult(intent, 101);
                    }
                }
            }
        });
    }

    /**
     * 重新加载页面数据
     */
    public void reloadData() {
        // Both views stay hidden until the response decides which to show, and items is emptied
        // first so the next onData appends to an empty list.
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        pageIndex = 1;
        firstLoad = true;
        items.clear();
        presenter.loadItems(sessionStore.getString(CommonUtils.phoneNumberKey), "", "" + pageIndex, "10");
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_list_page, null);
        initViews();
        return rootView;
    }

    public void setPresenter(DataListPresenter2 presenter) {
        this.presenter = presenter;
        // The presenter receives the title before any page request is made.
        this.presenter.onStatusChanged(title);
    }

    @Override
    public void onData(String json) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jobj = null;
        jobj = new JSONObject(json);
        // The outer JSON carries the real response as an encrypted "param" string; the decrypted
        // text is parsed again for "code" and, on success, mapped onto QualityDifUnDoObj.
        String param = jobj.getString("param");
        // 解码
        String decrypt = DesCipher.getInstance().decrypt(param);

        JSONObject jsonObject = new JSONObject(decrypt);
        String retCode = jsonObject.getString("code");
        // 请求成功
        if ("0".equals(retCode)) {
            // 解析返回json
            QualityDifUnDoObj qualityDifUnDoObj = InstanceHolder.getInstance().fromJson(decrypt, QualityDifUnDoObj.class);
            listView.setVisibility(View.VISIBLE);

            // listOffset is the old row count plus one to skip the header. Example: 10 rows shown
            // and 10 arrive, so items holds 20 and listOffset is 20 - 10 + 1 = 11, the position of
            // the first new row; on the first page it is 1, the top.
            items.addAll(qualityDifUnDoObj.getValue());
            listOffset = items.size() - qualityDifUnDoObj.getValue().size() + 1;
            QualityOrderAdapter qualityOrderAdapter = new QualityOrderAdapter(context, items, "undo", title);
            listView.onRefreshComplete();
            // A page of 10 or more may have a successor, so pulling from the end is enabled; a
            // shorter page disables it.
            if (qualityDifUnDoObj.getValue().size() >= 10) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            firstLoad = false;
            // The adapter is recreated over the whole list on every page, which resets the scroll,
            // so the selection is reapplied afterwards.
            listView.setAdapter(qualityOrderAdapter);
            if (!firstLoad) {
                listView.getRefreshableView().setSelectionFromTop(listOffset, 0);
            }
        } else if ("50".equals(retCode)) {
            showEmptyState();
        } else {
            // Other codes show a toast only when CommonUtils.redirectOnAuthError allows it for that
            // code.
            if (pageIndex > 1) {
                // Rolled back as in onError, and never below 1.
                pageIndex = pageIndex - 1;
            }
            listView.onRefreshComplete();
            if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObject.getString("code")));
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        LoadingDialog.dismissLoading();
        // Example: a failed request for page 3 leaves pageIndex at 2, so the next pull asks for
        // page 3 again.
        if (pageIndex > 1) {
            pageIndex = pageIndex - 1;
        }
        listView.onRefreshComplete();
        ToastUtils.showErrorToast(context, t);
    }

    public void showEmptyState() {
        LoadingDialog.dismissLoading();
        // On later pages the rows already shown stay and only loading more is switched off.
        if (firstLoad) {
            emptyView.setVisibility(View.VISIBLE);
        }
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            // Only request 101, the one used for the quality detail, recreates the activity; other
            // request codes are ignored.
            activity.recreate();
        }
    }
}
