/*
 * Paged list of the user's past reports. onCreate reads the stored phone number as the user code,
 * sets up a pull-up-to-load list and requests page 1. loadReports posts the user code, the page
 * and a page size of 10 as an encrypted request, then decrypts the "param" field of the response.
 * On code "0" it appends the rows to dataList, rebuilds the adapter and scrolls to the first new
 * row. pageIndex is shared by the refresh listener, which increments it before each request, and
 * the failure callback, which steps it back.
 */
package com.belnolio.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.adapter.PostListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.AppUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.main.R;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.obj.PostListInfo;
import com.belnolio.obj.PostListValue;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportListActivity extends BaseActivity {
    /**
     * The stored phone number, sent as usercode with every page request.
     */
    private String userCode;
    /**
     * All rows loaded so far, in page order. Each successful page is appended and the list is
     * never cleared.
     */
    private ArrayList<PostListValue> dataList = new ArrayList<PostListValue>();
    private PullToRefreshListView listView;
    /**
     * Page numbers start at 1 and increase by one per pull-up, stepping back when that request fails.
     */
    private int pageIndex = 1;
    /**
     * Made visible only by showEmpty, and only while firstPage is still true.
     */
    private RelativeLayout emptyView;
    /**
     * Footer inflated and labelled in onCreate and kept GONE.
     */
    private View loadingView;
    /**
     * Set to false after the first successful page. After that, a non-zero code leaves the loaded
     * rows visible instead of showing the empty view.
     */
    private boolean firstPage = true;// 是否是第一页
    /**
     * Row index that the list is scrolled to after each successful page.
     */
    private int scrollPosition = 0; // 位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_list_view);
        this.initViews();
        setPageType("历史上报", -1, null);

        emptyView = (RelativeLayout) findViewById(R.id.rl_empty);
        listView = (PullToRefreshListView) findViewById(R.id.id_stickynavlayout_content);

        userCode = EncryptedPreferences.getInstance(this).getString(CommonUtils.phoneNumberKey);
        loadingView = View.inflate(this, R.layout.item_load_more, null);
        loadingView.setVisibility(View.GONE);
        TextView progressText = (TextView) ViewFinder.find(loadingView, R.id.tv_load);
        progressText.setText("上拉加载更多");

        //------------上拉刷新------------
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pulling stays disabled until a full page arrives; onSuccess switches to PULL_FROM_END
        // when one does.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

        listView.getLoadingLayoutProxy().setPullLabel(
                Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(
                Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(
                Html.fromHtml("<font color='#999999'>释放刷新...</font>"));

        // 上拉刷新监听
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number moves ahead before the request is sent. onFailure steps it back,
                // so the next pull asks for the same page again.
                pageIndex++;
                loadReports(pageIndex + "");
            }
        });

        // First load, with pageIndex still at 1.
        loadReports(pageIndex + "");

    }

    private void loadReports(String page) {
        // Every callback path dismisses this dialog, including failure and the empty case.
        LoadingDialog.showLoadingDialog(this, "");

        // Example for the second page: "usercode=" + userCode + "&page=2&pagesize=10".
        StringBuffer params = new StringBuffer();
        params.append("usercode=" + userCode);
        params.append("&page=" + page);
        params.append("&pagesize=10");


        ApiRequest.postEncrypted(CommonUtils.queryOrderUrl,
                params.toString(), new StringCallback() {

                    @Override
                    public void onFailure(Throwable cause) {
                        LoadingDialog.dismissLoading();
                        // The guard keeps pageIndex at 1 or above, so a failed first page does not
                        // leave it at 0.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        onLoadFailed(cause);
                    }

                    @Override
                    public void onSuccess(String response) throws JSONException {
                        LoadingDialog.dismissLoading();

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            // The outer JSON carries the encrypted payload under "param". The
                            // decrypted text is parsed twice: as a JSONObject for the code check,
                            // and into a PostListInfo for the rows.
                            String param = jsonObject.optString("param");
                            String decrypted = DesCipher.getInstance().decrypt(param);
                            JSONObject payload = new JSONObject(decrypted);
                            String code = payload.getString("code");
                            // Only code "0" adds rows; any other code goes to showEmpty, which
                            // also stops further pulls.
                            if ("0".equals(code)) {
                                firstPage = false;
                                PostListInfo postList = AppUtils.getInstance().fromJson(decrypted, PostListInfo.class);
                                listView.setVisibility(View.VISIBLE);
                                dataList.addAll(postList.value);
                                // Index of the first row of this page, plus one. For example, with
                                // 10 rows held before and 10 new ones, dataList has 20 and the
                                // position is 20 - 10 + 1 = 11.
                                scrollPosition = dataList.size() - postList.value.size() + 1;
                                PostListAdapter taskAdapter = new PostListAdapter(ReportListActivity.this, dataList);
                                listView.onRefreshComplete();
                                // A full page of 10 rows keeps pull-up enabled for the next page.
                                // A shorter page, such as 7 rows, is treated as the last and
                                // disables it.
                                if (postList.value.size() >= 10) {
                                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                                } else {
                                    // 没有更多数据
                                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                                }
                                firstPage = false;
                                // A new adapter is set for every page, so the following
                                // setSelectionFromTop is what brings the newly added rows into
                                // view.
                                listView.setAdapter(taskAdapter);
                                if (!firstPage) {
                                    listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
                                }
                            } else {
                                showEmpty();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }


    @Override
    protected void showRightButton() {

    }

    /**
     * Ends the refresh and disables pulling. The empty view appears only if no page has loaded
     * successfully.
     */
    public void showEmpty() {
        LoadingDialog.dismissLoading();
        if (firstPage) {
            emptyView.setVisibility(View.VISIBLE);
        }
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }


    /**
     * Dismisses the dialog and ends the refresh, but leaves the rows and the pull mode as they
     * were.
     */
    public void onLoadFailed(Throwable cause) {
        LoadingDialog.dismissLoading();
        listView.onRefreshComplete();
    }


}
