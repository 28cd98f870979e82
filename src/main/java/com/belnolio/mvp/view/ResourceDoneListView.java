/*
 * Shows a paged list of finished resource review items, ten per page, loaded through the
 * presenter's "xgxresreviewfinishlist" request. refreshData restarts at page 1, and pulling from
 * the end asks for the next page. showResultData decrypts each response, appends its items to
 * dataList and rebuilds the adapter. firstLoad marks whether any page has loaded yet, so the empty
 * layout appears only then. setPresenter and createView must both run before refreshData.
 */
package com.belnolio.mvp.view;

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

import app.callback.DangerListDetailPresenter;
import app.callback.ResultView2;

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
import com.belnolio.obj.RssourceYesDoObj;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceDoneListView extends BaseMessageView implements ResultView2 {
    /**
     * Page number sent with each request. It is raised before a next-page request and lowered
     * again when that request fails.
     */
    private int pageIndex;
    /**
     * True until a page loads successfully. refreshData sets it back to true.
     */
    private boolean firstLoad;
    private DangerListDetailPresenter presenter;
    private EncryptedPreferences prefs;
    /**
     * Accumulates rows from every loaded page. Only refreshData clears it.
     */
    private ArrayList<RssourceYesDoObj.ValueBean> dataList;
    private View rootView;
    private PullToRefreshListView listView;
    View loadMoreFooter;
    private RelativeLayout emptyLayout;
    /**
     * Row scrolled to after each page so the first new item is at the top.
     */
    private int listPosition;

    public ResourceDoneListView(Context context) {
        super(context);
        pageIndex = 1;
        firstLoad = true;
        listPosition = 0;
        dataList = new ArrayList<>();
        prefs = new EncryptedPreferences(this.context);
    }

    private void initViews() {
        emptyLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.empty_layout);
        loadMoreFooter = View.inflate(context, R.layout.listview_load_footer, null);
        loadMoreFooter.setVisibility(View.GONE);
        TextView footerText = (TextView) ViewFinder.findView(loadMoreFooter, R.id.listview_foot_more);
        footerText.setText("上拉加载更多");
        listView = (PullToRefreshListView) ViewFinder.findView(rootView, R.id.listView);
        ListView actualListView = listView.getRefreshableView();
        actualListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pull-to-load stays off until showResultData receives a full page.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Do work to refresh the list here.
                pageIndex++;
                // pageIndex has already been raised, so this asks for the following page of 10.
                presenter.loadData("xgxresreviewfinishlist", prefs.getString(CommonUtils.phoneNumberKey), "", pageIndex + "", "10");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are one higher than dataList indexes because of the pull-to-refresh
                // header row. For example, position 1 opens item 0.
                if (dataList.size() > position - 1) {
                    if (dataList.get(position - 1) != null) {
                        Intent intent = new Intent();
                        intent.setClass(context, ResourceDetailActivity.class);
                        intent.putExtra("title", dataList.get(position - 1).getTitle());
                        intent.putExtra("reproter", dataList.get(position - 1).getReproter());
                        intent.putExtra("reproterorg", dataList.get(position - 1).getReproterorg());
                        intent.putExtra("createtime", dataList.get(position - 1).getCreatetime());
                        intent.putExtra("reproternum", dataList.get(position - 1).getReproternum());
                        intent.putExtra("id", dataList.get(position - 1).getId());
                        intent.putExtra("type", dataList.get(position - 1).getBusinesstype());
                        // Concatenating with "" turns the task id into a String extra whatever its
                        // declared type.
                        intent.putExtra("taskid", "" + dataList.get(position - 1).getTaskid());
                        intent.putExtra("step", "");
                        intent.putExtra("month", dataList.get(position - 1).getMonth());
                        // Every row in this list is opened with ticketstate set to "yesdo" and an
                        // empty step.
                        intent.putExtra("ticketstate", "yesdo");
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Hides the list, restarts at page 1 and empties dataList so the result replaces rather than
     * extends the old rows.
     */
    public void refreshData() {
        listView.setVisibility(View.GONE);
        pageIndex = 1;
        firstLoad = true;
        dataList.clear();
        presenter.loadData("xgxresreviewfinishlist", prefs.getString(CommonUtils.phoneNumberKey), "", pageIndex + "", "10");
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.yhgl_department_no_done_layout, null);
        initViews();
        return rootView;
    }

    public void setPresenter(DangerListDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showResultData(String data) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonData;
        JSONObject response = new JSONObject(data);
        String param = DesCipher.getInstance().decrypt(response.getString("param"));
        jsonData = new JSONObject(param);
        if ("0".equals(jsonData.getString("code"))) {
            RssourceYesDoObj obj = InstanceHolder.getInstance().fromJson(param, RssourceYesDoObj.class);
            listView.setVisibility(View.VISIBLE);
            dataList.addAll(obj.getValue());
            // Example: 10 rows held plus 10 new gives 20 rows, and listPosition 11 is the first
            // new row after the header.
            listPosition = (dataList.size() - obj.getValue().size()) + 1;
            ResourceAdapter adapter = new ResourceAdapter(context, dataList);
            listView.onRefreshComplete();
            // A full page of 10 enables pulling for more. Fewer rows disable it as the last page.
            if (obj.getValue().size() >= 10) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            firstLoad = false;
            listView.setAdapter(adapter);
            if (!firstLoad) {
                listView.getRefreshableView().setSelectionFromTop(listPosition, 0);
            }
        } else if ("50".equals(jsonData.getString("code"))) {
            showEmpty();
        } else {
            listView.onRefreshComplete();
            // Rolls back the page number so the next pull retries the same page, then toasts only
            // when redirectOnAuthError returns true.
            if (pageIndex > 1) pageIndex--;
            if (CommonUtils.redirectOnAuthError(context, jsonData.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonData.getString("code")));
            }
        }
    }

    @Override
    public void showResultError(Throwable error) {
        LoadingDialog.dismissLoading();
        listView.onRefreshComplete();
        if (pageIndex > 1) pageIndex--;
        ToastUtils.showErrorToast(context, error);
    }

    /**
     * On the first load this reveals the empty layout. On later pages it only stops paging and
     * keeps the rows already shown.
     */
    public void showEmpty() {
        LoadingDialog.dismissLoading();
        if (firstLoad) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

}
