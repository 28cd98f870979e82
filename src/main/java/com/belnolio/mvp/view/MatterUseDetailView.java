/*
 * Shows one record's line items as a paged list and lets the user open an item for editing or
 * submit the whole record. The record id and task id come from the constructor's Bundle and go
 * into every request URL. `loadDetails` fetches a page of 10 on a worker thread and hands the
 * parsed JSON to `responseHandler`, which appends or replaces rows in `details` and rebuilds the
 * adapter. `pageNo`, `details` and `refreshing` are shared by the pull listener, the loader and
 * the handler. `createView` must run first, because it creates `listView` and starts the first
 * load.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.VisitView;
import app.presenter.ContextBarePresenter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.MatterUseAddActivity;
import com.belnolio.activity.MatterUseDetailActivity;
import com.belnolio.adapter.MatterUseDetailAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.MatterUseDetailObj;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: MatterUseDetailView
 */
public class MatterUseDetailView extends BaseMessageView implements VisitView, View.OnClickListener {
    private View rootView;
    private PullToRefreshListView listView;
    private RelativeLayout contentLayout;
    private View footerView;
    private String taskId;
    MatterUseDetailAdapter adapter;
    private String detailId;
    private TextView submitButton;
    private TextView cancelButton;
    /**
     * 1-based page index sent with each load; it is raised before a pull load and lowered again if
     * that load throws.
     */
    private int pageNo = 1;
    /**
     * Row index to scroll back to after the adapter is replaced, which is the first row of the
     * page just added.
     */
    private int scrollPosition = 0;
    private ArrayList<MatterUseDetailObj> details = new ArrayList<MatterUseDetailObj>();
    /**
     * Set true by a pull; while true, `responseHandler` appends the new page to `details` instead
     * of clearing it first.
     */
    private boolean refreshing = false;
    private boolean firstLoad = true;
    Bundle arguments;
    /**
     * Supplies the Authorization header value, read under `CommonUtils.tokenKey`, for both the GET
     * and the POST.
     */
    private EncryptedPreferences tokenHelper;
    Activity activity;
    private String usedetail;

    /**
     * The context is cast to `Activity`, so it must be one. The Bundle is read later, in
     * `initViews` and `submitData`.
     */
    public MatterUseDetailView(Context context, Bundle arguments) {
        super(context);
        tokenHelper = new EncryptedPreferences(this.context);
        this.arguments = arguments;
        this.activity = (Activity) this.context;
    }

    /**
     * Puts a new Handler into the static `MatterUseDetailActivity.handler`, replacing whatever was
     * there. Message 1 drops focus from the list; other messages are ignored.
     */
    private void initFocusHandler() {
        MatterUseDetailActivity.handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    listView.clearFocus();
                }
            }
        };
    }

    /**
     * Copies the header fields from the Bundle into their TextViews and keeps "id" and "taskid"
     * for the request URLs. It then sets up the list, the buttons and the focus timer, and ends by
     * starting the page-1 load.
     */
    private void initViews() {
        TextView workCodeTextView = (TextView) ViewFinder.findView(rootView, R.id.tv_wo_seq_id);
        TextView createrTextView = (TextView) ViewFinder.findView(rootView, R.id.tv_wo_applyer);
        TextView outwhNameTextView = (TextView) ViewFinder.findView(rootView, R.id.tv_wo_ckwh_name);
        TextView titleTextView = (TextView) ViewFinder.findView(rootView, R.id.tv_wo_title);
        String workCode;
        String creater;
        String outwhName;
        String title;
        detailId = arguments.getString("id");
        taskId = arguments.getString("taskid");
        workCode = arguments.getString("workCode");
        creater = arguments.getString("creater");
        outwhName = arguments.getString("outwhName");
        title = arguments.getString("title");
        workCodeTextView.setText(workCode);
        createrTextView.setText(creater);
        outwhNameTextView.setText(outwhName);
        titleTextView.setText(title);
        initFocusHandler();
        //500毫秒后通知清除列表焦点
        Timer time = new Timer();
        // The TimerTask runs on the Timer's own thread, so it only sends message 1 to the handler
        // installed just above and does not touch `listView` itself.
        time.schedule(new TimerTask() {

            @Override
            public void run() {
                MatterUseDetailActivity.handler.sendEmptyMessage(1);
            }
        }, 500);
        listView = (PullToRefreshListView) ViewFinder.findView(rootView, R.id.lvMatterUseDetails);
        contentLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.rl_candicate_card_content);
        footerView = View.inflate(context, R.layout.loading_more, null);
        footerView.setVisibility(View.GONE);
        ((TextView) ViewFinder.findView(footerView, R.id.tv_loading_label)).setText("上拉加载更多");
        listView.getRefreshableView()
                .setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Only a pull at the bottom of the list triggers `onRefresh`, so the pull acts as "load
        // next page".
        listView.setMode(Mode.PULL_FROM_END);
        listView.getLoadingLayoutProxy().setPullLabel(
                Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(
                Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(
                Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // The page number goes up before the request is built, so the loader asks for the
                // next page. `refreshing` makes the handler append that page rather than replace
                // the list.
                pageNo++;
                refreshing = true;
                LoadingDialog.showLoadingDialog(context, "正在加载数据");
                loadDetails();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long id) {
                // A clicked position p is read as index p - 1 in `details`; for example, position
                // 1 opens `details.get(0)`.
                if (details.size() > (position - 1) && details.get(position - 1) != null) {
                    Intent intent = new Intent();
                    intent.setClass(MatterUseDetailView.this.context, MatterUseAddActivity.class);
                    MatterUseDetailObj mudo = details.get(position - 1);
                    intent.putExtra("id", mudo.getId());
                    intent.putExtra("mtsId", mudo.getMtsId());
                    intent.putExtra("model", mudo.getModel());
                    intent.putExtra("type", mudo.getType());
                    intent.putExtra("unit", mudo.getUnit());
                    intent.putExtra("num", mudo.getNum());
                    intent.putExtra("surplus", mudo.getSurplus());
                    intent.putExtra("taskid", taskId);
                    intent.putExtra("businessType", mudo.getBusinessType());
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("uzi", MatterUseDetailView.this.context.toString());
                    intent.putExtras(bundle1);
                    // Request code 1001. `onResultReturned` reloads from page 1 whatever code and
                    // data it receives.
                    activity.startActivityForResult(intent, 1001);
                }
            }

        });
        submitButton = (TextView) ViewFinder.findView(rootView, R.id.tv_systemBack);
        cancelButton = (TextView) ViewFinder.findView(rootView, R.id.tv_cancel);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                LoadingDialog.showLoadingDialog(context, "正在提交数据");
                submitData();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        // First load: `pageNo` is still 1 and `refreshing` is false, so the handler fills
        // `details` from empty.
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        loadDetails();
    }

    /**
     * 加载 领料单数据
     */
    public void loadDetails(){
        // Network work runs on a new Thread. Every UI change goes back through `responseHandler`,
        // either as message 22 or as a posted Runnable.
        new Thread() {
            public void run() {
                try {
                    HttpClient client = new DefaultHttpClient();
                    // With detailId "A7" and pageNo 2 this is the base URL +
                    // "A7?&pageNo=2&rows=10". The page size of 10 matches the `>= 10` check in the
                    // handler.
                    String url = CommonUtils.materielDeliverDetailUrl + detailId + "?&pageNo=" + pageNo + "&rows=10";
                    HttpGet getMethod = new HttpGet(url);
                    getMethod.addHeader("Authorization", tokenHelper.getString(CommonUtils.tokenKey));
                    getMethod.addHeader("Content-Type", "application/json");
                    getMethod.addHeader("ckuid", CommonUtils2.buildRequestHeaders().get("ckuid"));
                    HttpResponse response = client.execute(getMethod);
                    if (response.getStatusLine().getStatusCode() == 200) {
                        // The loading dialog is closed before the body is parsed. A body that is
                        // not valid JSON therefore ends in the catch block with the dialog already
                        // gone.
                        LoadingDialog.dismissLoading();
                        String result = EntityUtils.toString(response.getEntity());
                        JSONObject datas = new JSONObject(result);
                        // The handler does not check `what`; it casts `obj` to JSONObject and
                        // reads data.list from it.
                        responseHandler.sendMessage(responseHandler.obtainMessage(22, datas));
                    } else {
                        String result = EntityUtils.toString(response.getEntity());
                        // A non-200 body is expected to be JSON with a "msg" field. If it is not,
                        // the exception is caught below, which says the request failed.
                        String msg = new JSONObject(result).getString("msg");
                        responseHandler.post(() -> showError(msg));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Runs on the handler's thread. It stops the pull spinner and takes back the
                    // page increment, so the next pull asks for the same page again; page 1 is
                    // never lowered.
                    responseHandler.post(() -> {
                        ToastUtils.showErrorToast(context, e);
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
     * 提交数据
     */
    public void submitData(){
        // Sends a POST with no body to the submit URL + detailId + "/" + taskId, on a worker
        // thread.
        new Thread() {
            public void run() {

                try {
                    String url = CommonUtils.materielDeliverSubmitUrl + detailId + "/" + taskId;
                    HttpPost httPost = new HttpPost(url);
                    httPost.addHeader("Authorization", tokenHelper.getString(CommonUtils.tokenKey));
                    httPost.addHeader("Content-Type", "application/json");
                    httPost.addHeader("ckuid", CommonUtils2.buildRequestHeaders().get("ckuid"));
                    DefaultHttpClient httpClient = new DefaultHttpClient();
                    HttpResponse response = httpClient.execute(httPost);
                    if (response.getStatusLine().getStatusCode() == 200) {

                        // The success body is read and dropped; only the status code matters.
                        EntityUtils.toString(response.getEntity());
                        LoadingDialog.dismissLoading();
                        // `Looper.prepare` gives this worker thread a message queue, which a Toast
                        // created off the main thread needs. `Looper.loop` then keeps running that
                        // queue on this thread.
                        Looper.prepare();
                        ToastUtils.showToast(context, "数据提交成功");
                        if (arguments != null) {
                            usedetail = arguments.getString("usedetail");
                        }
                        // The result Intent's action is the Bundle's "usedetail" string; it is
                        // null if the Bundle or the key is absent.
                        activity.setResult(Activity.RESULT_OK, new Intent().setAction(usedetail));
                        activity.finish();
                        Looper.loop();
                    } else {
                        String result = EntityUtils.toString(response.getEntity());
                        // A non-200 body that is not JSON, or has no "msg", throws JSONException
                        // and goes to the last catch.
                        String msg = new JSONObject(result).getString("msg");
                        responseHandler.post(() -> showError(msg));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    responseHandler.post(() -> ToastUtils.showErrorToast(context, e));
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    responseHandler.post(() -> ToastUtils.showErrorToast(context, e));
                } catch (IOException e) {
                    e.printStackTrace();
                    responseHandler.post(() -> ToastUtils.showErrorToast(context, e));
                } catch (JSONException e) {
                    e.printStackTrace();
                    responseHandler.post(() -> ToastUtils.showErrorToast(context, e));
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Builds the layout and runs `initViews`, which also starts the first load; `listView` is null
     * until this has run.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_matter_use_detail, null);
        initViews();
        return this.rootView;
    }


    public void setPresenter(ContextBarePresenter presenter) {
    }

    /**
     * Besides the toast, it empties `details` and sets a new empty adapter, so any error message
     * leaves an empty list.
     */
    public void showError(String message) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(context, message);
        details.clear();
        adapter = new MatterUseDetailAdapter(context, details);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }

    /**
     * Ignores its arguments. It hides the list until the handler shows it again, and restarts from
     * page 1 with `details` cleared.
     */
    public void onResultReturned(int requestCode, int resultCode, Intent data) {
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        listView.setVisibility(View.GONE);
        pageNo = 1;
        details.clear();
        loadDetails();

    }

    /**
     * Created with no Looper argument, so it runs on the looper of the thread that builds this
     * view. Every message's `obj` must be a JSONObject holding data.list.
     */
    Handler responseHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            JSONObject result = (JSONObject) msg.obj;
            try {
                // If data or list is missing, the JSONException is only printed, and the list
                // keeps its previous state.
                JSONArray valueJsonArray = result.getJSONObject("data").getJSONArray("list");
                if (!refreshing) {
                    details.clear();
                    refreshing = false;
                }
                // An empty first page still runs the code below, so the list is shown again with
                // the now-empty details. An empty later page only turns pulling off.
                if (valueJsonArray.length() == 0 && pageNo == 1) {
                    showError("出库（领料单）无数据！");
                }
                for (int i = 0; i < valueJsonArray.length(); i++) {
                    if (valueJsonArray.get(i) != null) {

                        // Each element is turned back into text and mapped to `MatterUseDetailObj`
                        // through `JsonUtils.parseObject`.
                        MatterUseDetailObj detailObj = JsonUtils.parseObject(valueJsonArray.get(i).toString(), MatterUseDetailObj.class);
                        details.add(detailObj);
                    }
                }
                listView.setVisibility(View.VISIBLE);
                // For example, with 10 rows already shown and 10 new ones, `details` holds 20 and
                // `scrollPosition` is 10, the first new row.
                scrollPosition = details.size() - valueJsonArray.length();
                adapter = new MatterUseDetailAdapter(context, details);
                listView.onRefreshComplete();
                // A full page of 10 means more may follow, so pulling stays on. A shorter page,
                // say 7 rows, is taken as the last page and turns pulling off.
                if (valueJsonArray.length() >= 10) {
                    listView.setMode(Mode.PULL_FROM_END);
                } else {
                    listView.setMode(Mode.DISABLED);
                }
                firstLoad = false;
                // A new adapter is built each time over the same `details` list. The selection
                // then moves to `scrollPosition` so the view stays at the new rows.
                listView.setAdapter(adapter);
                if (!firstLoad) {
                    listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
}
