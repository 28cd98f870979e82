/*
 * Shows a paged list of pending work orders for the order type read from the arguments key "code".
 * Data moves in two paths. In the list path, reloadList or a pull from the end asks the presenter
 * for a page of 10, and onSubmitSuccess, onSubmitError or onCancel handle the answer. In the tap
 * path, an item opens a detail screen chosen by order type, or for some 002-family items starts a
 * fault lookup whose results reach onDetail and onSummary. The host must call setPresenter and
 * createView before reloadList, and forward onActivityResult so that returning from a detail
 * screen recreates the activity.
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

import app.callback.ReportPresenter22;
import app.callback.ReportView22;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.AGETicketDetailActivity;
import com.belnolio.activity.ComplainTicketActivity;
import com.belnolio.activity.ComplainTicketJKActivity;
import com.belnolio.activity.DangerDealActivity;
import com.belnolio.activity.KaoHeActivity;
import com.belnolio.activity.KaoHeBaoGaoActivity;
import com.belnolio.activity.QualityDifDetailActivity;
import com.belnolio.activity.TicketAlarmActivity;
import com.belnolio.activity.TicketDetailActivity;
import com.belnolio.activity.TroubleSubmitActivity;
import com.belnolio.activity.WaitDoDetailActivity;
import com.belnolio.adapter.TroubleOrderAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.TroubleUnDo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TroubleOrderListView extends BaseMessageView implements ReportView22 {
    View loadMoreView;
    Activity activity;
    private View rootView;
    private ReportPresenter22 presenter;
    private PullToRefreshListView listView;
    /**
     * Last page number loaded. A pull asks for pageNo + 1, but the counter only moves forward once
     * that page arrives in onSubmitSuccess, so a failed pull asks for the same page again.
     */
    private int pageNo = 1;
    private RelativeLayout emptyLayout;
    /**
     * True until the first page arrives. onSubmitSuccess uses it to decide whether to advance
     * pageNo, and onCancel uses it to decide whether to show the empty layout.
     */
    private boolean firstLoad = true;
    /**
     * List position of the first row of the page just appended, worked out in onSubmitSuccess.
     */
    private int scrollPosition = 0;
    private ArrayList<TroubleUnDo.TroubleUnDoObj> items = new ArrayList<>();
    /**
     * Set by onDetail and passed to TicketAlarmActivity by onSummary.
     */
    private String alarmOldCode = "";
    /**
     * Field initializers run after super(context) returns, so this reads the context field
     * inherited from the base view.
     */
    private EncryptedPreferences sessionStore = new EncryptedPreferences(context);
    private Bundle arguments;
    /**
     * List position (not item index) of the row whose fault lookup is pending. onSummary subtracts
     * 1 to find the item.
     */
    private int clickedPosition;
    /**
     * Picks the request filter and the tap branch. createView fills it from the arguments, which
     * overwrites any earlier setOrderType call.
     */
    private String orderType;
    /**
     * Only the "001" branch sets this. If the task state matches none of the four labels, it keeps
     * its value from an earlier tap, or null if there was none.
     */
    private String stepState;

    /**
     * The context must be an Activity, because the cast throws otherwise and the activity is
     * needed to start screens for a result and to recreate.
     */
    public TroubleOrderListView(Context context, Bundle arguments) {
        super(context);
        this.arguments = arguments;
        activity = (Activity) context;
    }

    private void readOrderType() {
        // arguments must not be null.
        orderType = arguments.getString("code");
    }

    private void initViews() {
        emptyLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.emptylayout);
        // Inflated with no parent and kept hidden. Only its label is set here.
        loadMoreView = View.inflate(context, R.layout.load_more, null);
        loadMoreView.setVisibility(View.GONE);
        ((TextView) ViewFinder.find(loadMoreView, R.id.tv_state)).setText("上拉加载更多");
        listView = (PullToRefreshListView) ViewFinder.find(rootView, R.id.wlborderwaitlist_list);
        ListView actualListView = listView.getRefreshableView();
        actualListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pulling stays off until onSubmitSuccess receives a full page.
        listView.setMode(Mode.DISABLED);
        // 设置PullToRefreshListView加载时的状态，拉的时候的状态，和释放刷新时的状态的文本
        listView.getLoadingLayoutProxy()
                .setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy()
                .setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy()
                .setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));

        // Example: after page 1 loads, pageNo is 1, so a pull asks for page "2" with page size
        // "10".
        listView.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        // The next page is requested here. onSubmitSuccess raises the page number
                        // and appends the new page to items.
                        presenter.loadWaitingOrders("wlborderwaitlist",
                                sessionStore.getString(CommonUtils.phoneNumberKey),
                                "", (pageNo + 1) + "",
                                "10", orderType);
                    }
                });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are one ahead of item indexes, so position 3 maps to items.get(2). The
                // size check stops taps past the end of items.
                if (items.size() > position - 1) {
                    // Order types 002, 002_1 and 002_2 share this branch, which splits further on
                    // the item's work order type and task state.
                    if (items.get(position - 1) != null && ("002".equals(orderType) || "002_1".equals(orderType) || ("002_2".equals(orderType)))) {
                        if ("002_2".equals(items.get(position - 1).getWorkordertype())) {
                            // 质量差
                            Intent intent = new Intent(context, QualityDifDetailActivity.class);
                            intent.putExtra("fragementType", "QualityDifUnDoFragmentView");
                            // pass id
                            intent.putExtra("id", items.get(position - 1).getId());
                            activity.startActivityForResult(intent, 2);
                        } else if (items.get(position - 1).getProinsttaskstate().equals("待签收")) {
                            Intent intent = new Intent();
                            intent.setClass(context, TicketDetailActivity.class);
                            intent.putExtra("id", items.get(position - 1).getId());
                            intent.putExtra("ordertype", orderType);
                            intent.putExtra("createDateDis",
                                    items.get(position - 1).getCreatedatedis());
                            intent.putExtra("pid", items.get(position - 1).getPid());
                            intent.putExtra("taskId", items.get(position - 1).getTaskid());
                            intent.putExtra("taskCode", items.get(position - 1).getTaskcode());
                            intent.putExtra("button", "true");
                            intent.putExtra("tagname", CommonUtils2.nullToEmpty(items.get(position - 1).tagname));
                            activity.startActivityForResult(intent, 2);
                        } else {
                            // The lookup answers asynchronously, so the tapped position is kept
                            // for onSummary to read.
                            clickedPosition = position;
                            LoadingDialog.showLoadingDialog(context, "查看排障助手...");
                            presenter.queryFaultsById("wlbfaultdetail",
                                    sessionStore.getString(CommonUtils.phoneNumberKey),
                                    items.get(position - 1).getId(),
                                    "1", "10");
                        }

                    } else if (items.get(position - 1) != null && "001".equals(orderType)) {
                        // Maps the task state label to a step number from 1 to 4 for the detail
                        // screen.
                        if (items.get(position - 1).getProinsttaskstate()
                                .equals("签收")) {
                            stepState = "1";
                        } else if (items.get(position - 1).getProinsttaskstate()
                                .equals("退单审核")) {
                            stepState = "2";
                        } else if (items.get(position - 1).getProinsttaskstate()
                                .equals("填写回单")) {
                            stepState = "3";
                        } else if (items.get(position - 1).getProinsttaskstate()
                                .equals("验证回单")) {
                            stepState = "4";
                        }
                        Intent intent = new Intent();
                        intent.setClass(context, WaitDoDetailActivity.class);
                        intent.putExtra("id", items.get(position - 1).getId());
                        intent.putExtra("ordertype", orderType);
                        intent.putExtra("createDate",
                                items.get(position - 1).getCreatedatedis());
                        intent.putExtra("pid", items.get(position - 1).getPid());
                        intent.putExtra("step", items.get(position - 1).getTaskid());
                        intent.putExtra("taskCode", items.get(position - 1).getTaskcode());
                        intent.putExtra("stepdata", stepState);
                        intent.putExtra("flag", "1");
                        intent.putExtra("taskDate", items.get(position - 1).getTaskdate());
                        intent.putExtra("taskDetail", items.get(position - 1).getTaskdetail());
                        intent.putExtra("taskName", items.get(position - 1).getTaskname());
                        intent.putExtra("taskTypeDis", items.get(position - 1).getTasktypedis());
                        intent.putExtra("emergencyLevel", items.get(position - 1).getEmergencylevel());
                        // Request code 1 marks a return from the 001 detail, which
                        // onActivityResult handles.
                        activity.startActivityForResult(intent, 1);
                    } else if (items.get(position - 1) != null && "501".equals(orderType)) {
                        Intent intent = new Intent();
                        intent.setClass(context, DangerDealActivity.class);
                        intent.putExtra("id", items.get(position - 1).getId());
                        intent.putExtra("ordertype", orderType);
                        intent.putExtra("taskcode", items.get(position - 1).getTaskcode());
                        intent.putExtra("taskName", items.get(position - 1).getTaskname());
                        intent.putExtra("taskid", items.get(position - 1).getTaskid());
                        activity.startActivityForResult(intent, 501);
                    } else if (items.get(position - 1) != null && "500".equals(orderType)) {
                        Intent intent = new Intent();
                        intent.setClass(context, AGETicketDetailActivity.class);
                        intent.putExtra("id", items.get(position - 1).getId());
                        intent.putExtra("createDateDis",
                                items.get(position - 1).getCreatedatedis());
                        intent.putExtra("taskId", items.get(position - 1).getTaskid());
                        intent.putExtra("taskCode", items.get(position - 1).getTaskcode());
                        intent.putExtra("ordertype", orderType);
                        intent.putExtra("button", "true");
                        intent.putExtra("PROCESSNAME", items.get(position - 1).processname);
                        activity.startActivityForResult(intent, 500);

                    } else if (items.get(position - 1) != null && "905".equals(orderType)) {

                        // Work order type 510 opens the report through context.startActivity, with
                        // no request code, so returning from it does not trigger the recreate in
                        // onActivityResult.
                        if ("510".equals(items.get(position - 1).getWorkordertype())) {
                            Intent intent = new Intent();
                            intent.setClass(context, KaoHeBaoGaoActivity.class);
                            intent.putExtra("id", items.get(position - 1).getId());
                            intent.putExtra("ordertype", orderType);
                            intent.putExtra("isyiban", "0");
                            intent.putExtra("pid", items.get(position - 1).getPid());
                            intent.putExtra("taskName", items.get(position - 1).getTaskname());
                            intent.putExtra("taskid", items.get(position - 1).getTaskid());
                            intent.putExtra("step", items.get(position - 1).getStep());
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(context, KaoHeActivity.class);
                            intent.putExtra("id", items.get(position - 1).getId());
                            intent.putExtra("taskName", items.get(position - 1).getTaskname());
                            intent.putExtra("taskid", items.get(position - 1).getTaskid());
                            intent.putExtra("step", items.get(position - 1).getStep());
                            intent.putExtra("ordertype", orderType);
                            intent.putExtra("button", "true");
                            activity.startActivityForResult(intent, 905);
                        }

                    } else if (items.get(position - 1) != null && "504".equals(orderType)) {
                        // Both 504 branches send the same extras and request code. Only the target
                        // activity differs, chosen by business type C34.
                        if ("C34".equals(items.get(position - 1).getBusinesstype())) {
                            Intent intent = new Intent();
                            intent.setClass(context, ComplainTicketJKActivity.class);
                            intent.putExtra("id", items.get(position - 1).getId());
                            intent.putExtra("taskName", items.get(position - 1).getTaskname());
                            intent.putExtra("taskid", items.get(position - 1).getTaskid());
                            intent.putExtra("step", items.get(position - 1).getStep());
                            intent.putExtra("ordertype", orderType);
                            intent.putExtra("businesstype", items.get(position - 1).getBusinesstype());
                            activity.startActivityForResult(intent, 504);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(context, ComplainTicketActivity.class);
                            intent.putExtra("id", items.get(position - 1).getId());
                            intent.putExtra("taskName", items.get(position - 1).getTaskname());
                            intent.putExtra("taskid", items.get(position - 1).getTaskid());
                            intent.putExtra("step", items.get(position - 1).getStep());
                            intent.putExtra("ordertype", orderType);
                            intent.putExtra("businesstype", items.get(position - 1).getBusinesstype());
                            activity.startActivityForResult(intent, 504);
                        }
                    }
                }
            }
        });

    }

    /**
     * Clears the loaded rows and resets paging, hides both the list and the empty layout until an
     * answer arrives, then asks for page 1. createView and setPresenter must have run first,
     * because listView, emptyLayout and presenter are otherwise null.
     */
    public void reloadList() {
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        pageNo = 1;
        firstLoad = true;
        items.clear();
        presenter.loadWaitingOrders("wlborderwaitlist",
                sessionStore.getString(CommonUtils.phoneNumberKey), "", pageNo + "",
                "10", orderType);
    }

    /**
     * Inflates the layout, wires listeners, then reads the order type. The listeners read
     * orderType only when they fire, so the order of these two calls does not affect them.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_wait_deal, null);
        initViews();
        readOrderType();
        return rootView;
    }

    /**
     * Takes effect on the next request or tap. A call before createView is overwritten by
     * readOrderType.
     */
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Only closes the loading dialog. The list and paging state stay as they are.
     */
    @Override
    public void onRetryError(Throwable e) {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onSyncError(Throwable e) {
        // Like onRetryError, this only closes the loading dialog.
        LoadingDialog.dismissLoading();
    }

    /**
     * Reads the first entry of the "value" array and looks up fault causes by its alarm old code.
     * A missing "value" array makes optJSONArray return null, and an empty one makes
     * getJSONObject(0) throw.
     */
    @Override
    public void onDetail(String JsonContext) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject dataJsonObj = new JSONObject(JsonContext);
        JSONArray menuInfoArr = dataJsonObj.optJSONArray("value");
        alarmOldCode = menuInfoArr.getJSONObject(0).optString("alarmoldcode");
        presenter.queryFaultsByAlarm("faultordercause",
                sessionStore.getString(CommonUtils.phoneNumberKey),
                menuInfoArr.getJSONObject(0).optString("alarmoldcode"),
                "1", "10");
    }

    /**
     * Chooses the next screen by the length of "value". optString returns "" for a missing key and
     * the text form of an array, so "" (length 0) or "[]" (length 2) opens TroubleSubmitActivity,
     * while longer content opens TicketAlarmActivity with the raw JSON. Both start with request
     * code 2, and both read the item at clickedPosition - 1.
     */
    @Override
    public void onSummary(String JsonContext) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject dataJsonObj = new JSONObject(JsonContext);
        String message = dataJsonObj.optString("value");
        if (message.length() <= 5) {
            Intent intent = new Intent();
            intent.setClass(context, TroubleSubmitActivity.class);
            intent.putExtra("id", items.get(clickedPosition - 1).getId());
            intent.putExtra("ordertype", orderType);
            intent.putExtra("createDateDis",
                    items.get(clickedPosition - 1).getCreatedatedis());
            intent.putExtra("taskId", items.get(clickedPosition - 1).getTaskid());
            intent.putExtra("taskCode", items.get(clickedPosition - 1).getTaskcode());
            intent.putExtra("tagname", CommonUtils2.nullToEmpty(items.get(clickedPosition - 1).tagname));
            intent.putExtra("businesstype", CommonUtils2.nullToEmpty(items.get(clickedPosition - 1).businesstype));
            intent.putExtra("workordertype", CommonUtils2.nullToEmpty(items.get(clickedPosition - 1).workordertype));
            activity.startActivityForResult(intent, 2);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, TicketAlarmActivity.class);
            intent.putExtra("json", JsonContext);
            intent.putExtra("alarmoldcode", alarmOldCode);
            intent.putExtra("id", items.get(clickedPosition - 1).getId());
            intent.putExtra("createDateDis",
                    items.get(clickedPosition - 1).getCreatedatedis());
            intent.putExtra("taskId", items.get(clickedPosition - 1).getTaskid());
            intent.putExtra("taskCode", items.get(clickedPosition - 1).getTaskcode());
            intent.putExtra("businesstype", items.get(clickedPosition - 1).getBusinesstype());
            intent.putExtra("workordertype", items.get(clickedPosition - 1).getWorkordertype());
            intent.putExtra("tagname", CommonUtils2.nullToEmpty(items.get(clickedPosition - 1).tagname));
            activity.startActivityForResult(intent, 2);

        }
    }

    /**
     * Must be called before any load or pull, since every request goes through it.
     */
    public void setPresenter(ReportPresenter22 presenter) {
        this.presenter = presenter;
    }

    /**
     * The host activity has to forward its results here. For the six request codes used by the tap
     * handlers, it recreates the activity whatever resultCode and data are, and other codes are
     * ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 || requestCode == 500 || requestCode == 905 || requestCode == 504 || requestCode == 2 || requestCode == 501) {
            // 从详情页返回后重建页面
            activity.recreate();
        }
    }

    /**
     * Adds the new page to items and rebuilds the adapter over all rows. Example: first answer
     * with 10 rows gives scrollPosition 10 - 10 + 1 = 1, turns pulling on and leaves pageNo at 1.
     * A second answer with 4 rows gives 14 items, scrollPosition 14 - 4 + 1 = 11, turns pulling
     * off and makes pageNo 2.
     */
    @Override
    public void onSubmitSuccess(String JsonContext) throws JSONException {
        LoadingDialog.dismissLoading();
        TroubleUnDo menuInfo = JsonUtils.getInstance().fromJson(JsonContext, TroubleUnDo.class);
        // The list is shown even when the page is empty. The empty layout appears only through
        // onCancel.
        listView.setVisibility(View.VISIBLE);
        items.addAll(menuInfo.value);
        scrollPosition = items.size() - menuInfo.value.size() + 1;
        TroubleOrderAdapter mAdapter = new TroubleOrderAdapter<>(context, items);
        listView.onRefreshComplete();
        // 10 is the page size sent in each request, so a shorter page is treated as the last one
        // and pulling stops.
        if (menuInfo.value.size() >= 10) {
            listView.setMode(Mode.PULL_FROM_END);
        } else {
            listView.setMode(Mode.DISABLED);
        }

        if (!firstLoad) {
            pageNo++;
        }
        firstLoad = false;
        // A new adapter resets the scroll, which is why the selection below moves back to the
        // first appended row.
        listView.setAdapter(mAdapter);
        if (!firstLoad) {
            // 保存位置,为了下次加载后接着显示数据
            listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
        }
    }

    /**
     * Stops the pull spinner. pageNo is unchanged, so the next pull asks for the same page again.
     */
    @Override
    public void onSubmitError(Throwable e) {
        LoadingDialog.dismissLoading();
        listView.onRefreshComplete();
    }

    /**
     * Shows the empty layout only when no page has loaded yet, so rows already shown stay visible.
     * Pulling is turned off either way.
     */
    @Override
    public void onCancel() {
        LoadingDialog.dismissLoading();
        if (firstLoad) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        listView.onRefreshComplete();
        listView.setMode(Mode.DISABLED);
    }
}
