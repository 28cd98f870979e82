/*
 * Shows a paged personnel list for one region in a pull-to-refresh list, with an empty-state
 * layout when nothing is found. createView inflates the layout, configures the list in
 * initListView and immediately requests page 1 through LoadingPresenter. The filters come from the
 * Bundle given to the constructor. Results arrive through onLoadSuccess or onLoadError, each
 * successful page is appended to dataList, and a pull from the end requests the next page of 20.
 * setPresenter must be called before createView, because resetAndLoad uses the presenter at once.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.RouteEditView;
import app.presenter.LoadingPresenter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.adapter.PersonnelAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.PersonnelDetailObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonnelDetailView extends BaseMessageView implements RouteEditView {

    Bundle args;

    private View rootView;

    private TextView cityText;

    private RelativeLayout emptyLayout;

    private LinearLayout contentLayout;

    private PullToRefreshListView listView;

    private PersonnelAdapter adapter;

    private LoadingPresenter presenter;

    /**
     * One-based page number sent as a string with a page size of "20". onLoadError and non-zero
     * codes roll it back after a failed later page.
     */
    private int pageIndex = 1;

    private boolean isFirstPage = true;

    private View footerView;

    /**
     * Index in dataList of the first row of the newest page, used to restore the scroll after the
     * adapter is replaced.
     */
    private int scrollPosition = 0;

    private List<PersonnelDetailObj.ValueBean> dataList = new ArrayList<PersonnelDetailObj.ValueBean>();

    private EncryptedPreferences prefs;

    private Activity activity;

    /**
     * The context must be an Activity because of the cast. args is expected to carry city,
     * regionId, usertype, personType and businesstype.
     */
    public PersonnelDetailView(Context context, Bundle args) {
        super(context);
        this.prefs = new EncryptedPreferences(this.context);
        this.args = args;
        this.activity = (Activity) this.context;
    }

    /**
     * Hides all three layouts and clears accumulated rows before requesting page 1, so
     * onLoadSuccess starts from an empty list and decides which layout to show.
     */
    private void resetAndLoad() {
        contentLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        pageIndex = 1;
        isFirstPage = true;
        dataList.clear();
        presenter.fetchPersons(prefs.getString(CommonUtils.phoneNumberKey), args.getString("regionId"), args.getString("usertype"), args.getString("personType"), args.getString("businesstype"), pageIndex+"", "20");
    }

    private void initListView() {
        cityText = (TextView) ViewFinder.findView(rootView, R.id.textView4);
        cityText.setText(args.getString("city"));
        emptyLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.notData);
        contentLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.bodyLayout);
        listView = (PullToRefreshListView) ViewFinder.findView(rootView, R.id.mapListView);
        footerView = View.inflate(context, R.layout.inspection_detail_bottom, null);
        footerView.setVisibility(View.GONE);
        ((TextView) ViewFinder.findView(footerView, R.id.tv_list_footer)).setText("上拉加载更多");
        ListView innerListView = listView.getRefreshableView();

        innerListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pulling from the end is enabled from the start; onLoadSuccess and showEmptyState switch
        // it off once the data runs out.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // 设置下拉刷新是的文字提示
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            // 上拉刷新
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex++;
                presenter.fetchPersons(prefs.getString(CommonUtils.phoneNumberKey),
                        args.getString("regionId"), args.getString("usertype"), args.getString("personType"),
                        args.getString("businesstype"), pageIndex+"", "20");
            }
        });
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_personnel_detail, null);
        initListView();
        resetAndLoad();
        return rootView;
    }

    /**
     * Rolls the page number back when the failed page was not the first, so the next pull retries
     * it. For example, if page 3 fails, pageIndex returns to 2 and the next pull asks for 3 again.
     */
    @Override
    public void onLoadError(Throwable e) {
        LoadingDialog.dismissLoading();
        if (!isFirstPage) {
            pageIndex--;
        }
        listView.onRefreshComplete();
        ToastUtils.showErrorToast(context, e);
    }

    /**
     * Branches on the response code. "0" appends a page, "50" means no data, and any other code
     * rolls back paging and may show a toast.
     */
    @Override
    public void onLoadSuccess(String text) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject object = new JSONObject(text);
        String code = object.getString("code");
        if ("0".equals(code)) {
            contentLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            PersonnelDetailObj detailObj = InstanceHolder.getInstance().fromJson(text, PersonnelDetailObj.class);
            dataList.addAll(detailObj.getValue());
            // For example, with 20 rows already held and a new page of 20, dataList grows to 40
            // and the scroll target is 40 - 20 = 20, the first new row.
            scrollPosition = dataList.size() - detailObj.getValue().size();
            adapter = new PersonnelAdapter(activity, dataList);
            listView.onRefreshComplete();
            // A full page of 20 leaves pulling enabled for another request; a shorter page
            // disables it.
            if (detailObj.getValue().size() >= 20) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }else{
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            isFirstPage = false;
            listView.setAdapter(adapter);
            if (!isFirstPage){
                listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
            }
        } else if("50".equals(code)){
            showEmptyState();
        } else {
            if (!isFirstPage) {
                pageIndex--;
            }
            listView.onRefreshComplete();
            // The toast appears only when redirectOnAuthError returns true for the code.
            if (CommonUtils.redirectOnAuthError(context, object.optString("code"))) {
                String msg = CommonUtils.getErrorMessage(object.getString("code"));
                ToastUtils.showToast(context, msg);
            }
        }
    }

    public void setPresenter(LoadingPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Shows the empty layout only if no page has loaded yet, so rows already on screen stay
     * visible when a later page is empty. Paging is disabled in both cases.
     */
    public void showEmptyState(){
        LoadingDialog.dismissLoading();
        if (isFirstPage) {
            contentLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
}
