/*
 * Shows a paged list of pending material items fetched ten rows at a time through FilePresenter3,
 * with pull-up paging and a detail screen for each row. createView inflates the layout and starts
 * the first fetch, so setPresenter must be called before it. onResponse parses each page on the
 * main thread and appends it to the shared materials list. It then posts a code to the handler,
 * which rebuilds the adapter, toggles paging and restores the scroll position; failures post 402,
 * 403 or 401 instead. pageNo moves forward on each pull and back on each failure, and a return
 * from the detail screen reloads from page one.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.ResponseView;
import app.presenter.FilePresenter3;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.LoginActivity;
import com.belnolio.activity.MaterialDetailsActivity;
import com.belnolio.adapter.MaterialWaitAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.MaterialWaitObj;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaterialWaitPage extends BaseMessageView implements ResponseView {


    private View rootView;
    private PullToRefreshListView listView;
    /**
     * Last page requested; it starts at 1, rises on each pull-up, and drops back by one after a
     * parse or network failure so the next pull asks for the same page again.
     */
    private int pageNo = 1;
    /**
     * Row count the server reports for the whole list; paging stays enabled while fewer rows than
     * this are held.
     */
    private int total;
    private boolean firstLoad = true;
    View footerView;
    private RelativeLayout emptyLayout;
    private Throwable error;
    private EncryptedPreferences prefStore;
    private FilePresenter3 presenter;
    /**
     * Rows from every page loaded so far, in server order; it is cleared only by loadFirstPage and
     * shared with each adapter the handler builds.
     */
    private ArrayList<MaterialWaitObj> materials;
    private Activity activity;
    /**
     * List index to scroll to after a page is shown, set in onResponse to the first row of the
     * page just added.
     */
    private int scrollPosition = 0;


    public MaterialWaitPage(Context activity) {
        super(activity);
        materials = new ArrayList<>();
        prefStore = new EncryptedPreferences(context);
        // The cast means the Context passed in must be an Activity, since the detail and login
        // screens are started from it.
        this.activity = (Activity) context;
    }

    private void initViews() {
        emptyLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.nodata_layout);
        footerView = View.inflate(context, R.layout.include_pulltorefresh_footer_simple, null);
        footerView.setVisibility(View.GONE);
        ((TextView) ViewFinder.findView(footerView, R.id.footer_refresh_text)).setText("上拉加载更多");

        listView = (PullToRefreshListView) ViewFinder.findView
                (rootView, R.id.materiel_listview);
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Paging starts disabled, and only the handler switches it to pull-from-end once a page
        // shows that more rows remain.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font " +
                "color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up asks for the next ten rows, and the response is appended to the list
                // rather than replacing it.
                pageNo += 1;
                presenter.fetchUrl(CommonUtils.materielHandlerInUrl + "&Authorization=" +
                        prefStore.getString(CommonUtils.tokenKey) + "&pageNo=" + pageNo + "&rows=10");

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(context, MaterialDetailsActivity.class);
                // Positions are read one lower than reported, so the first data row arrives as
                // position 1 and maps to materials index 0.
                intent.putExtra("id", materials.get(position - 1).getId());

                intent.putExtra("taskid", materials.get(position - 1).getTaskid());
                intent.putExtra("taskname", materials.get(position - 1).getTaskname());
                // Request code 101 is the one onActivityResult matches to reload the list after
                // the detail screen returns.
                activity.startActivityForResult(intent, 101);
            }
        });
        // The first fetch is sent from here, so the presenter must already be set when createView
        // runs.
        loadFirstPage();
    }

    public void loadFirstPage() {
        // Both the list and the empty view stay hidden until the handler shows one of them.
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        pageNo = 1;
        firstLoad = true;
        materials.clear();
        presenter.fetchUrl(CommonUtils.materielHandlerInUrl + "&Authorization=" +
                prefStore.getString(CommonUtils.tokenKey) + "&pageNo=" + pageNo + "&rows=10");
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.materiel_wait_list, null);
        initViews();
        return rootView;
    }

    @Override
    public void onError(Throwable e) {
        // The throwable is kept in a field so the handler can show it, and posting 403 moves the
        // toast onto the thread that created the handler.
        error = e;
        handler.sendEmptyMessageDelayed(403, 0);
    }

    /**
     * Codes: 0 shows the rows, 1 shows the empty view, 402 reports a parse failure, 403 a request
     * failure, and 401 an expired session.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    listView.setVisibility(View.VISIBLE);
                    MaterialWaitAdapter adapter = new MaterialWaitAdapter(context, materials);

                    listView.onRefreshComplete();
                    // Example: with total 25 and 20 rows held, pull-from-end stays on; after the
                    // third page brings 25 rows, paging is disabled.
                    if (materials.size() < total) {
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        listView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    firstLoad = false;
                    // A new adapter is built for each page, which resets the list to the top, so
                    // the stored scrollPosition is applied right after.
                    listView.setAdapter(adapter);
                    if (!firstLoad) {
                        listView.getRefreshableView()
                                .setSelectionFromTop(scrollPosition, 0);
                    }
                    break;
                case 1:
                    // Reached only when no page has added any row.
                    emptyLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    break;
                case 402:
                    // Rolling pageNo back keeps the next pull on the page that failed; page 1 is
                    // never decremented.
                    if (pageNo > 1) {
                        pageNo -= 1;
                    }
                    listView.onRefreshComplete();
                    ToastUtils.showToast(activity, "数据解析错误");
                    break;
                case 403:
                    if (pageNo > 1) {
                        pageNo -= 1;
                    }
                    listView.onRefreshComplete();
                    ToastUtils.showErrorToast(context, error);
                    break;
                case 401:
                    // Confirming opens the login screen and finishes the host activity; cancelling
                    // does nothing.
                    DialogUtils.showSingleButtonDialog(activity, "会话超时  " +
                            "请重新登录", 4, "提示", new DialogCallback() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent();
                            intent.setClass(activity, LoginActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    });
                default:
                    break;
            }
        }
    };

    public void setPresenter(FilePresenter3 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(okhttp3.Response response) throws Exception {
        LoadingDialog.dismissLoading();
        // An HTTP 401 skips body parsing and goes straight to the session-timeout dialog.
        if ("401".equals(response.code() + "")) {
            handler.sendEmptyMessageDelayed(401, 0);
        } else {
            String data = response.body().string();
            // The rows are added on the main thread, where the list's adapter reads materials.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Malformed top-level JSON is reported as 402 too.
                        JSONObject object = new JSONObject(data);
                        // data and its list field are both read with getString and parsed again,
                        // which works whether they arrive as nested JSON or as JSON text, since
                        // getString renders either one as text.
                        JSONArray array = new JSONArray(new JSONObject(object.getString("data")).getString("list"));
                        for (int i = 0; i < array.length(); i++) {
                            MaterialWaitObj obj = new MaterialWaitObj();
                            JSONObject itemJson = array.getJSONObject(i);
                            obj.setId(itemJson.getString("id"));
                            obj.setTaskid(itemJson.getString("taskid"));
                            obj.setWorkCode(itemJson.getString("workCode"));
                            obj.setTitle(itemJson.getString("title"));
                            obj.setCreator(itemJson.getString("creator"));
                            obj.setCreateTime(itemJson.getString("createTime"));
                            obj.setTaskname(itemJson.getString("taskname"));
                            materials.add(obj);
                        }
                        total = Integer.parseInt(new JSONObject(object.getString("data")).getString("total"));
                        // Example: after a second page of 10 rows the list holds 20, giving 20 -
                        // 10 + 1 = 11, the first new row under the one-position offset also used
                        // for clicks.
                        scrollPosition = materials.size() - array.length() + 1;
                        // The empty view appears only when no page has added any row; an empty
                        // later page keeps showing the rows already held.
                        if (materials.size() < 1) {
                            handler.sendEmptyMessageDelayed(1, 0);
                        } else {
                            handler.sendEmptyMessageDelayed(0, 0);
                        }

                    } catch (JSONException e) {
                        handler.sendEmptyMessageDelayed(402, 0);
                    }
                }
            });
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 101:
                // Any return with request code 101 reloads from page one whatever the resultCode;
                // the host must forward its onActivityResult calls here.
                loadFirstPage();
                break;
            default:
        }
    }
}
