/*
 * Shows a paged, pull-up-to-load list of MatterUseObj rows fetched over HTTP, and opens a detail
 * screen when a row is tapped. createView inflates the layout and calls initViews, which wires the
 * list and starts the first load. loadData runs the GET on a background thread and hands each
 * parsed reply to dataHandler. dataHandler, created with the view, fills matterUses and rebuilds
 * the adapter. pageNo, loadingMore and noData are shared by the pull listener, the request thread
 * and the handler, and the error path lowers pageNo so a failed page is requested again.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.AvatarView;
import app.presenter.ContextSparePresenter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.MatterUseDetailActivity;
import com.belnolio.activity.MatterUseRegisterActivity;
import com.belnolio.adapter.MatterUseAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.MatterUseObj;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatterUseListView extends BaseMessageView implements AvatarView, View.OnClickListener {

    private View contentView;
    private PullToRefreshListView listView;
    private RelativeLayout emptyLayout;
    private View footerView;

    /**
     * One-based page number sent as pageNo. It is raised before each pull-up load and lowered
     * again when a request fails.
     */
    private int pageNo = 1;
    /**
     * True until the first page with rows arrives. While it is true, showNoDataMessage swaps the
     * list for the empty layout.
     */
    private boolean noData = true;
    /**
     * Index in matterUses of the first row of the latest page. It is used to scroll that row to
     * the top after the adapter is replaced.
     */
    private int newItemStart = 0;
    /**
     * Holds every row loaded so far, in page order. The adapter is rebuilt over this list after
     * every page, and tapped list positions map onto it shifted by one.
     */
    private ArrayList<MatterUseObj> matterUses = new ArrayList<>();

    /**
     * Set by a pull-up load. While it is true, dataHandler appends the new page instead of
     * clearing matterUses first.
     */
    private boolean loadingMore = false;
    private EncryptedPreferences preferences = new EncryptedPreferences(context);
    com.belnolio.adapter.MatterUseAdapter adapter;
    Bundle arguments;
    Activity activity;

    public MatterUseListView(Context context, Bundle arguments) {
        super(context);
        this.arguments = arguments;
        // The context must be an Activity, because this cast throws otherwise and row taps start
        // the detail screen through it.
        activity = (Activity) this.context;
    }

    /**
     * Stores a handler in the static MatterUseRegisterActivity.handler field, replacing any
     * earlier one, so that message 1 clears focus from the list.
     */
    private void initRegisterHandler() {
        MatterUseRegisterActivity.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    listView.clearFocus();
                }
            }
        };
    }

    private void initViews() {
        initRegisterHandler();
        // After 500 ms a Timer thread sends message 1 through that handler. The handler was made
        // on the thread that called createView, so clearFocus runs there and not on the timer
        // thread.
        new Timer().schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        MatterUseRegisterActivity.handler.sendEmptyMessage(1);
                    }
                }, 500);
        listView = (PullToRefreshListView) ViewFinder.findView(contentView, R.id.listView);
        emptyLayout = (RelativeLayout) ViewFinder.findView(contentView, R.id.empty_layout);
        footerView = View.inflate(context, R.layout.cell_bottom_loading, null);
        footerView.setVisibility(View.GONE);
        ((TextView) ViewFinder.findView(footerView, R.id.text)).setText("上拉加载更多");
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Only pulling from the end is enabled, so the gesture always asks for the next page and
        // never reloads the first.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNo is raised before loadData reads it into the URL. If the request fails,
                // the catch in loadData lowers it again.
                pageNo = pageNo + 1;
                loadingMore = true;
                LoadingDialog.showLoadingDialog(context, "正在加载数据");
                loadData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapped positions run one ahead of matterUses indices, so position 1 opens
                // matterUses.get(0). The size check skips positions past the loaded rows.
                if (matterUses.size() > position - 1 && matterUses.get(position - 1) != null) {
                    // The detail screen gets the row's identifying fields as extras, and its
                    // result returns to the hosting Activity under request code 1002.
                    Intent intent = new Intent();
                    intent.setClass(context, MatterUseDetailActivity.class);
                    MatterUseObj p = matterUses.get(position - 1);
                    intent.putExtra("id", p.getId());
                    intent.putExtra("workCode", p.getWorkCode());
                    intent.putExtra("creater", p.getCreator());
                    intent.putExtra("outwhName", p.getOutwhName());
                    intent.putExtra("taskname", p.getTaskname());
                    intent.putExtra("title", p.getTitle());
                    intent.putExtra("taskid", p.getTaskid());
                    Bundle bundle = new Bundle();
                    bundle.putString("usedetail", context.toString());
                    intent.putExtras(bundle);
                    activity.startActivityForResult(intent, 1002);
                }
            }
        });

        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        loadData();
    }

    /**
     * Requests page pageNo with 10 rows on a new thread. The request sends the token from
     * EncryptedPreferences and the ckuid header from CommonUtils2. A 200 reply is parsed and
     * posted to dataHandler as message 22; any other status passes the reply's msg field to
     * showNoDataMessage.
     */
    public void loadData() {
        new Thread() {
            public void run() {
                try {
                    HttpClient client = new DefaultHttpClient();
                    String url = CommonUtils.materielHandlerRegisterUrl + "?pageNo=" + pageNo+"&rows=10";
                    HttpGet get = new HttpGet(url);
                    String token = preferences.getString(CommonUtils.tokenKey);
                    get.addHeader("Authorization", token);
                    get.addHeader("ckuid", CommonUtils2.buildRequestHeaders().get("ckuid"));
                    get.addHeader("Content-Type", "application/json");
                    HttpResponse response = client.execute(get);
                    if (response.getStatusLine().getStatusCode() == 200) {
                        LoadingDialog.dismissLoading();
                        String res = EntityUtils.toString(response.getEntity());
                        JSONObject json = new JSONObject(res);
                        // This lookup throws JSONException when the reply has no data object,
                        // which sends control to the catch below instead of to the handler.
                        json.getJSONObject("data");
                        Message msg = dataHandler.obtainMessage(22, json);
                        dataHandler.sendMessage(msg);
                    } else {
                        String res = EntityUtils.toString(response.getEntity());
                        JSONObject json = new JSONObject(res);
                        String msg = json.getString("msg");
                        showNoDataMessage(msg);
                    }
                } catch (ClientProtocolException e) {
                } catch (Exception e) {
                    e.printStackTrace();
                    // Cleanup is posted to dataHandler so the dialog and the list are touched on
                    // the handler's thread. Lowering pageNo makes the next pull ask for the same
                    // page: a failed page 3 leaves pageNo at 2, and the next pull retries 3.
                    dataHandler.post(() -> {
                        LoadingDialog.dismissLoading();
                        listView.onRefreshComplete();
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    });
                }
                super.run();
            }
        }.start();
    }

    /**
     * Takes a parsed reply from loadData, reads data.list and merges it into matterUses. A
     * JSONException here is only printed.
     */
    Handler dataHandler = new Handler() {
        public void handleMessage(Message msg) {

            JSONObject json = (JSONObject) msg.obj;
            try {
                JSONArray array = json.getJSONObject("data").getJSONArray("list");
                // A load that did not come from a pull replaces the list, so the first load starts
                // from an empty matterUses.
                if (!loadingMore) {
                    matterUses.clear();
                    loadingMore = false;
                }

                // An empty first page marks noData, and showNoDataMessage then hides the list and
                // shows the empty layout. An empty later page only turns pulling off.
                if (array.length() == 0 && pageNo == 1) {
                    noData = true;
                    showNoDataMessage("实际用量登记无数据！");
                    return;
                }
                for (int i = 0; i < array.length(); i++) {
                    if (array.get(i) != null) {
                        // Each non-null element is converted to a MatterUseObj through its JSON
                        // text and appended in page order.
                        MatterUseObj respondent = JsonUtils.fromJson(array.get(i).toString(), MatterUseObj.class);
                        matterUses.add(respondent);
                    }
                }

                listView.setVisibility(View.VISIBLE);
                // For example, 10 rows already loaded plus a new page of 10 gives 20 - 10 = 10, so
                // row 10, the first new one, is scrolled to the top. On a first load this is 0.
                newItemStart = matterUses.size() - array.length();
                // A new adapter over the same list is built for every page rather than notifying
                // the old one.
                adapter = new MatterUseAdapter(context, matterUses);
                listView.onRefreshComplete();
                // Pulling stays enabled only when a page returns the 10 rows asked for; any smaller
                // page disables it.
                if (array.length() >= 10) {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                } else {
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                noData = false;
                listView.setAdapter(adapter);
                if (!noData) {
                    listView.getRefreshableView().setSelectionFromTop(newItemStart, 0);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    public View createView() {
        // Inflation must come first, because initViews looks up every child in contentView and
        // immediately starts the first load.
        contentView = LayoutInflater.from(context).inflate(R.layout.fragment_pull_listview, null);
        initViews();
        return contentView;
    }

    /**
     * Clears the loaded rows and shows an empty adapter. The empty layout replaces the list only
     * while noData is true. So an error or an empty reply before any rows arrived shows the empty
     * layout, while an error on a later page only empties the visible list.
     */
    public void showNoDataMessage(String msg) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(context, msg);
        matterUses.clear();
        adapter = new MatterUseAdapter(context, matterUses);
        if (noData) {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }

    public void onEventReceived(ContextSparePresenter event) {

    }
}
