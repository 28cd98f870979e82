/*
 * Shows a paged list of work orders in either a pending (待办) or done (已办) state, filtered by
 * search text and order type, and opens a detail screen chosen by order type when a row is tapped.
 * The host sets the order type, initial state and presenter, then calls createView, which inflates
 * the layout and wires the search bar, the state popup and the pull-to-load list. Searching and
 * reloadAfterResult reset to page 1 and call presenter.loadTaskList, and parseResult appends each
 * reply to unDoList or yesDoList depending on statusType. For a pending "002" order not awaiting
 * sign-in, a click starts a chain: queryFaultsById, then onLoaded asks queryFaultsByAlarm, then
 * onUpdated opens one of two screens for the row saved in selectedPosition.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.AGETicketDetailActivity;
import com.belnolio.activity.ComplainTicketActivity;
import com.belnolio.activity.ComplainTicketJKActivity;
import com.belnolio.activity.DangerDealActivity;
import com.belnolio.activity.DangerDealedActivity;
import com.belnolio.activity.ElctricYesDoDetailActivity;
import com.belnolio.activity.KaoHeActivity;
import com.belnolio.activity.KaoHeBaoGaoActivity;
import com.belnolio.activity.KaoHeYesDoActivity;
import com.belnolio.activity.QualityDifDetailActivity;
import com.belnolio.activity.TicketAlarmActivity;
import com.belnolio.activity.TicketDetailActivity;
import com.belnolio.activity.TroubleOverDetailActivity;
import com.belnolio.activity.TroubleSubmitActivity;
import com.belnolio.activity.TroubleYesDoActivity;
import com.belnolio.activity.WaitDoDetailActivity;
import com.belnolio.adapter.TroubleOrderAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.TroubleNewUnDo;
import com.belnolio.obj.TroubleYesDo;

import app.callback.SyncView;
import app.presenter.SubmitPresenter2;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks for the back button and the state selector, and receives request outcomes
 * through the SyncView callbacks further down.
 */
public class TroubleListView extends BaseMessageView implements SyncView, View.OnClickListener {

    //  返回
    private TextView backButton;

    //  宿主Activity
    private Activity activity;
    /**
     * Inflated in createView; every view lookup in initViews reads from it, so createView must run
     * before any method that touches the list, search bar or tab.
     */
    View rootView;

    //  列表
    private PullToRefreshListView listView;
    View footerView;

    //  订单种类
    private String orderType;

    //  订单种类设定
    public void setOrderType(String orderType) {
        // orderType is sent as a request filter, picks the click branch, and is parsed with
        // Integer.parseInt as the request code for pending rows, so it must be numeric there:
        // "001" becomes request code 1 and "501" becomes 501.
        this.orderType = orderType;
    }

    //  搜索栏目
    private SearchView searchView;
    /**
     * Holds the last submitted search text; page requests and reloadAfterResult reuse it, so later
     * pages keep the same filter. It is null until the first submit.
     */
    private String queryText;

    //  待办 / 已办 折叠栏目
    private TextView tabTitle;
    private ImageView arrowImage;
    private RelativeLayout contentLayout;

    //  状态选择栏目
    public PopupWindow popupWindow;
    private LayoutInflater inflater;
    /**
     * togglePopup decides between dismiss and show from this flag; the dismiss listener clears it
     * when the popup closes from an outside touch.
     */
    private boolean popupShowing;
    private TextView doneOption;
    private TextView pendingOption;

    @Override
    public void onClick(View view) {
        // The back button finishes the host activity, and both the arrow and the title toggle the
        // state popup; any other id is ignored.
        switch (view.getId()) {
            case R.id.activity_back:
                activity.finish();
                break;
            case R.id.show_list_major:
            case R.id.tv_major_title:
                togglePopup();
                break;
            default:
                break;
        }
    }

    /* 自定义构造函数 */
    public TroubleListView(Context context) {
        super(context);
        // The context must be an Activity, because finish, startActivityForResult and the window
        // alpha change all go through it; any other context makes this cast throw
        // ClassCastException.
        activity = ((Activity) context);
    }

    //  记忆列表条目上拉位置
    private int scrollPosition = 0;
    //  是 首次加载 即 加载器初次显示
    private boolean isFirstLoad = true;
    //  页码
    private int pageIndex = 1;

    //  初始状态 0 为待办 其它为已办
    private int dealType;
    //  初始状态设定
    public void setDealType(int type) {
        // dealType is read only in initViews, so it must be set before createView to choose the
        // starting tab; changing it afterwards has no effect.
        dealType = type;
    }

    /**
     * Both lists accumulate rows across pages and are cleared only on a new search or reload.
     * Clicks index them with position i - 1, so click position 1 maps to the first row.
     */
    private ArrayList<TroubleNewUnDo.TroubleUnDoObj> unDoList = new ArrayList<>();
    private ArrayList<TroubleYesDo.TroubleYesDoObj> yesDoList = new ArrayList<>();

    //  SP存储
    private EncryptedPreferences prefStore = new EncryptedPreferences(context);

    //  代理presenter
    SubmitPresenter2 presenter;
    public void setPresenter(SubmitPresenter2 presenter) {
        this.presenter = presenter;
    }

    //  辅助变量
    private String stepData;
    /**
     * Click position kept for onUpdated, which reads row selectedPosition - 1 from unDoList once
     * the fault lookups finish.
     */
    private int selectedPosition;
    /**
     * "0" means pending and "1" means done; it decides which list parseResult fills and which
     * click branch runs.
     */
    String statusType = "0";
    /**
     * Set in onLoaded from the first alarm entry and passed on to TicketAlarmActivity in
     * onUpdated.
     */
    private String alarmOldCode = "";

    //  绘制界面
    public View createView() {
        // Inflates with no parent, so the host attaches the returned view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_trouble_list, null);
        // initViews reads dealType and needs rootView, so it runs only after inflation.
        initViews();

        return rootView;
    }

    private void initViews() {
        /* 初始化控件 */
        /* 返回按钮初始化 */
        backButton = (TextView) ViewFinder.find(rootView, R.id.activity_back);
        backButton.setOnClickListener(this);
        /* 可折叠内容 */
        contentLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.my_layout_search);
        /* 可折叠主体控制线 */
        arrowImage = (ImageView) ViewFinder.find(rootView, R.id.show_list_major);
        tabTitle = (TextView) ViewFinder.find(rootView, R.id.tv_major_title);
        /* 添加监听器 */
        arrowImage.setOnClickListener(this);
        tabTitle.setOnClickListener(this);
        /* 设置 待办 或 已办标签 */
        if (dealType == 0) {
            tabTitle.setText("待办");
            statusType = "0";
        } else {
            tabTitle.setText("已办");
            statusType = "1";
        }

        /* 搜索控键 */
        searchView = (SearchView) ViewFinder.find(rootView, R.id.my_search_bar);
        //  去除搜索控件底部缘边
        if (searchView != null) {
            // Reaches the SearchView's private mSearchPlate field by reflection to swap its
            // background. Any failure, such as the field being absent, is caught and printed, and
            // the default background stays.
            try {
                Field mSearchField = searchView.getClass().getDeclaredField("mSearchPlate");
                mSearchField.setAccessible(true);
                View mSearchView = (View) mSearchField.get(searchView);
                mSearchView.setBackgroundResource(R.drawable.search_edit_bg);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        //  版本小于等于21
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            int searchImgId;
            int closeImgId;
            searchImgId = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
            closeImgId = searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
            ImageView searchImage = (ImageView) searchView.findViewById(searchImgId);
            ImageView closeImage = (ImageView) searchView.findViewById(closeImgId);
            searchImage.setImageResource(R.drawable.my_icon_01);
            closeImage.setImageResource(R.drawable.icon_search_close);
            searchView.setIconifiedByDefault(false);
        }
        //  搜索输入栏
        int editId = 0;
        // The inner text field is found by its framework id name and restyled to dark 14sp text
        // with a light hint.
        editId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) searchView.findViewById(editId);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setHintTextColor(Color.parseColor("#cccccc"));

        // Submitting a query resets paging and requests page 1; typing alone triggers nothing.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                queryText = s;
                //  根据标签确定查询状态
                if ("待办".equals(tabTitle.getText())) {
                    statusType = "0";
                } else {
                    statusType = "1";
                }

                //  清空焦点
                searchView.clearFocus();
                // The dialog stays up until one of the callbacks below dismisses it.
                LoadingDialog.showLoadingDialog(context, "正在加载数据");
                //  隐藏列表
                listView.setVisibility(View.GONE);
                //  重新定义页码
                pageIndex = 1;
                //  第一次加载 重定向位置
                isFirstLoad = true;
                // Both lists are emptied before the request so the first reply replaces the old
                // rows instead of being appended to them.
                unDoList.clear();
                yesDoList.clear();

                // Arguments: operation name, phone number, page number as text, page size "10",
                // status, search text and order type.
                presenter.loadTaskList("wlbtasksearch",
                        prefStore.getString(CommonUtils.phoneNumberKey),
                        "" + pageIndex, "10", statusType, queryText, orderType);
                // Returning false leaves the SearchView to perform its default handling of the
                // submit.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

        //设置软键盘可用状态
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        /* 调度控件初始化 */
        footerView = View.inflate(context, R.layout.view_footer_loadlayout, null);
        footerView.setVisibility(View.GONE);
        ((TextView) ViewFinder.find(footerView, R.id.footer_loading)).setText("上拉加载更多");
        listView = (PullToRefreshListView) ViewFinder.find(rootView, R.id.my_list_view_task);
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pulling is disabled until parseResult sees a full page of 10 rows.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));// 刚上拉时
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));// 刷新时
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));// 释放时
        // onRefresh fires only while parseResult has set the mode to PULL_FROM_END.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next page is requested, and parseResult raises the page number only once
                // that page arrives, so it appends the next page to the rows already kept.
                presenter.loadTaskList("wlbtasksearch",
                        prefStore.getString(CommonUtils.phoneNumberKey),
                        "" + (pageIndex + 1), "10", statusType, queryText, orderType);
            }
        });

        /* 详情点击控键 */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //  待办
                if ("0".equals(statusType)) {
                    // Guards the index: with 10 rows, position 10 maps to index 9 and opens, while
                    // position 11 is ignored.
                    if (unDoList.size() > i - 1) {
                        if ("501".equals(orderType)) {
                            Intent intent = new Intent();
                            intent.setClass(context, DangerDealActivity.class);
                            intent.putExtra("id", unDoList.get(i-1).ID);
                            intent.putExtra("taskcode", unDoList.get(i - 1).TASK_CODE);
                            intent.putExtra("taskName", unDoList.get(i - 1).TASKNAME);
                            intent.putExtra("taskid", unDoList.get(i - 1).TASKID);
                            intent.putExtra("pid", unDoList.get(i - 1).PID);
                            intent.putExtra("processname", unDoList.get(i - 1).PROCESSNAME);

                            // Request code is the numeric order type, so "501" returns to the host
                            // as 501.
                            activity.startActivityForResult(intent, Integer.parseInt(orderType));
                        } else if ("001".equals(orderType)) {
                            // Maps the task state text to a step code: 签收 gives "1", 退单审核 "2",
                            // 填写回单 "3" and 验证回单 "4".
                            if (unDoList.get(i - 1).PROINSTTASKSTATE.equals("签收")) {
                                stepData = "1";
                            } else if (unDoList.get(i - 1).PROINSTTASKSTATE.equals("退单审核")) {
                                stepData = "2";
                            } else if (unDoList.get(i - 1).PROINSTTASKSTATE.equals("填写回单")) {
                                stepData = "3";
                            } else if (unDoList.get(i - 1).PROINSTTASKSTATE.equals("验证回单")) {
                                stepData = "4";
                            }
                            Intent intent = new Intent();
                            intent.setClass(context, WaitDoDetailActivity.class);
                            intent.putExtra("id", unDoList.get(i-1).ID);
                            intent.putExtra("createDate", unDoList.get(i - 1).CREATEDATEDIS);
                            intent.putExtra("pid", unDoList.get(i - 1).PID);
                            intent.putExtra("step", unDoList.get(i - 1).TASKID);
                            intent.putExtra("taskCode", unDoList.get(i - 1).TASK_CODE);
                            intent.putExtra("stepdata", stepData);
                            intent.putExtra("flag", "1");
                            intent.putExtra("taskDate", unDoList.get(i - 1).TASKDATE);
                            intent.putExtra("taskDetail", unDoList.get(i - 1).TASKDETAIL);
                            intent.putExtra("taskName", unDoList.get(i - 1).TASKNAME);
                            intent.putExtra("taskTypeDis", unDoList.get(i - 1).TASKTYPEDIS);
                            activity.startActivityForResult(intent, Integer.parseInt(orderType));
                        } else if ("500".equals(orderType)) {
                            Intent intent = new Intent();
                            intent.setClass(context, AGETicketDetailActivity.class);
                            intent.putExtra("id", unDoList.get(i - 1).ID);
                            intent.putExtra("createDateDis", unDoList.get(i - 1).CREATEDATEDIS);
                            intent.putExtra("taskId", unDoList.get(i - 1).TASKID);
                            intent.putExtra("taskCode", unDoList.get(i - 1).TASK_CODE);
                            intent.putExtra("ordertype", "500");
                            intent.putExtra("button", "true");
                            intent.putExtra("PROCESSNAME", unDoList.get(i - 1).PROCESSNAME);

                            activity.startActivityForResult(intent, Integer.parseInt(orderType));
                        } else if ("905".equals(orderType)) {
                            //  考核报告 分支
                            if ("510".equals(unDoList.get(i - 1).WORKORDERTYPE)) {
                                Intent intent = new Intent();
                                intent.setClass(context, KaoHeBaoGaoActivity.class);
                                intent.putExtra("id", unDoList.get(i - 1).ID);
                                intent.putExtra("ordertype", orderType);
                                intent.putExtra("isyiban", "0");
                                intent.putExtra("pid", unDoList.get(i - 1).PID);

                                intent.putExtra("taskName", unDoList.get(i - 1).TASKNAME);
                                intent.putExtra("taskid", unDoList.get(i - 1).TASKID);
                                intent.putExtra("step", unDoList.get(i - 1).STEP);

                                activity.startActivityForResult(intent, Integer.parseInt(orderType));
                            //  考核单 分支
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context, KaoHeActivity.class);
                                intent.putExtra("id", unDoList.get(i - 1).ID);

                                intent.putExtra("taskName", unDoList.get(i - 1).TASKNAME);
                                intent.putExtra("taskid", unDoList.get(i - 1).TASKID);
                                intent.putExtra("step", unDoList.get(i - 1).STEP);
                                intent.putExtra("ordertype", orderType);
                                intent.putExtra("button", "true");

                                activity.startActivityForResult(intent, Integer.parseInt(orderType));
                            }
                        //  投诉单 分支
                        } else if ("504".equals(orderType)) {
                            // BUSINESSTYPE "C34" picks the JK complaint screen; both screens
                            // receive the same extras.
                            if ("C34".equals(unDoList.get(i - 1).BUSINESSTYPE)) {
                                Intent intent = new Intent();
                                intent.setClass(context, ComplainTicketJKActivity.class);
                                intent.putExtra("id", unDoList.get(i - 1).ID);
                                intent.putExtra("taskName", unDoList.get(i - 1).TASKNAME);
                                intent.putExtra("taskid", unDoList.get(i - 1).TASKID);
                                intent.putExtra("step", unDoList.get(i - 1).STEP);
                                intent.putExtra("ordertype", orderType);
                                intent.putExtra("businesstype", unDoList.get(i - 1).BUSINESSTYPE);

                                activity.startActivityForResult(intent, Integer.parseInt(orderType));
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context, ComplainTicketActivity.class);
                                intent.putExtra("id", unDoList.get(i - 1).ID);
                                intent.putExtra("taskName", unDoList.get(i - 1).TASKNAME);
                                intent.putExtra("taskid", unDoList.get(i - 1).TASKID);
                                intent.putExtra("step", unDoList.get(i - 1).STEP);
                                intent.putExtra("ordertype", orderType);
                                intent.putExtra("businesstype", unDoList.get(i - 1).BUSINESSTYPE);

                                activity.startActivityForResult(intent, Integer.parseInt(orderType));
                            }
                        }

                        //  故障单 分支
                        if ("002".equals(orderType)) {
                            // Three cases: "002_2" opens the quality screen; state 待签收 opens the
                            // ticket detail with its button enabled; anything else starts the
                            // async fault lookup, and the screen is opened later in onUpdated.
                            if ("002_2".equals(unDoList.get(i - 1).WORKORDERTYPE)) {
                                Intent intent = new Intent(context, QualityDifDetailActivity.class);
                                intent.putExtra("fragementType", "QualityDifUnDoFragmentView");
                                intent.putExtra("id", unDoList.get(i - 1).ID);
                                activity.startActivityForResult(intent, Integer.parseInt(orderType));
                            } else if (unDoList.get(i - 1).PROINSTTASKSTATE.equals("待签收")) {
                                Intent intent = new Intent();
                                intent.setClass(context, TicketDetailActivity.class);
                                intent.putExtra("id", unDoList.get(i - 1).ID);
                                intent.putExtra("ordertype", orderType);
                                intent.putExtra("createDateDis", unDoList.get(i - 1).CREATEDATEDIS);
                                intent.putExtra("pid", unDoList.get(i - 1).PID);
                                intent.putExtra("taskId", unDoList.get(i - 1).TASKID);
                                intent.putExtra("taskCode", unDoList.get(i - 1).TASK_CODE);
                                intent.putExtra("button", "true");

                                activity.startActivityForResult(intent, Integer.parseInt(orderType));
                            } else {
                                // Saved before the async call because the reply arrives in another
                                // callback that only has this field to find the row.
                                selectedPosition = i;
                                //  待办查询
                                LoadingDialog.showLoadingDialog(context, "查看排障助手...");
                                presenter.queryFaultsById("wlbfaultdetail",
                                        prefStore.getString(CommonUtils.phoneNumberKey), unDoList.get(i - 1).ID, "1", "10");
                            }
                        }
                    }
                //  已办
                } else if ("1".equals(statusType)) {
                    // Only this done branch checks the list size; the later ones call
                    // yesDoList.get(i - 1) directly, which throws IndexOutOfBoundsException for an
                    // index past the end rather than returning null.
                    if ("501".equals(orderType)) {
                        //  已办 详细 确认界面
                        if (yesDoList.size() > i - 1) {
                            Intent intent = new Intent();
                            intent.setClass(context, DangerDealedActivity.class);
                            intent.putExtra("id", yesDoList.get(i - 1).getId());
                            intent.putExtra("creatername", yesDoList.get(i - 1).getCreatername());
                            intent.putExtra("workordertypename", yesDoList.get(i - 1).getWorkordertypename());
                            intent.putExtra("proinsttaskstate", yesDoList.get(i - 1).getProinsttaskstate());
                            intent.putExtra("createdatedis", yesDoList.get(i - 1).getCreatedatedis());
                            intent.putExtra("taskcode", yesDoList.get(i - 1).getTaskcode());
                            intent.putExtra("taskName", yesDoList.get(i - 1).getTaskname());
                            //  启动完结节点确认界面
                            context.startActivity(intent);
                        }
                    }

                    // Done electric orders open their detail screen with ordertype fixed to "500"
                    // and the deal fields from the row.
                    if ("500".equals(orderType)) {
                        //  已办 详细 确认界面
                        if (yesDoList.get(i - 1) != null) {
                            Intent intent = new Intent();
                            intent.setClass(context, ElctricYesDoDetailActivity.class);
                            intent.putExtra("id", yesDoList.get(i - 1).getId());
                            intent.putExtra("taskId", yesDoList.get(i - 1).getTaskid());
                            intent.putExtra("taskCode", yesDoList.get(i - 1).getTaskcode());
                            intent.putExtra("ordertype", "500");
                            intent.putExtra("taskName", yesDoList.get(i - 1).getTaskname());
                            intent.putExtra("taskTypedis", yesDoList.get(i - 1).getTasktypedis());
                            intent.putExtra("dealMan", yesDoList.get(i - 1).getDealman());
                            intent.putExtra("taskDate", yesDoList.get(i - 1).getTaskdate());
                            intent.putExtra("dealTime", yesDoList.get(i - 1).getDealtime());
                            intent.putExtra("dealContent", yesDoList.get(i - 1).getDealcontent());
                            context.startActivity(intent);
                        }
                    }

                    if ("905".equals(orderType)) {
                        //  已办 详细 确认界面
                        if (yesDoList.get(i - 1) != null) {
                            //  考核报告 分支
                            if ("510".equals(yesDoList.get(i - 1).getWorkordertype())) {
                                Intent intent = new Intent();
                                intent.setClass(context, KaoHeBaoGaoActivity.class);
                                intent.putExtra("id", yesDoList.get(i - 1).getId());
                                intent.putExtra("ordertype", orderType);
                                intent.putExtra("isyiban", "0");
                                intent.putExtra("pid", yesDoList.get(i - 1).getPid());
                                intent.putExtra("taskName", yesDoList.get(i - 1).getTaskname());
                                intent.putExtra("taskid", yesDoList.get(i - 1).getTaskid());
                                intent.putExtra("step", yesDoList.get(i - 1).getStep());
                                context.startActivity(intent);
                            //  考核单 分支
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context, KaoHeYesDoActivity.class);
                                intent.putExtra("id", yesDoList.get(i - 1).getId());
                                intent.putExtra("ordertype", orderType);
                                context.startActivity(intent);
                            }
                        }
                    }

                    // Orders "001" and "504" both open TroubleYesDoActivity; "001" sends
                    // createdatedis, while "504" sends dealTime instead.
                    if ("001".equals(orderType)) {
                        //  已办 详细 确认界面
                        if (yesDoList.get(i - 1) != null) {
                            Intent intent = new Intent();
                            intent.setClass(context, TroubleYesDoActivity.class);
                            intent.putExtra("id", yesDoList.get(i - 1).getId());
                            intent.putExtra("ordertype", orderType);
                            intent.putExtra("taskId", yesDoList.get(i - 1).getTaskid());
                            intent.putExtra("taskCode", yesDoList.get(i - 1).getTaskcode());
                            intent.putExtra("taskName", yesDoList.get(i - 1).getTaskname());
                            intent.putExtra("taskTypedis", yesDoList.get(i - 1).getTasktypedis());
                            intent.putExtra("dealMan", yesDoList.get(i - 1).getDealman());
                            intent.putExtra("taskDate", yesDoList.get(i - 1).getTaskdate());
                            intent.putExtra("createdatedis", yesDoList.get(i - 1).getCreatedatedis());
                            intent.putExtra("dealContent", yesDoList.get(i - 1).getDealcontent());
                            //  启动完结信息确认界面
                            context.startActivity(intent);
                        }
                    }

                    if ("504".equals(orderType)) {
                        //  已办 详细 确认界面
                        if (yesDoList.get(i - 1) != null) {
                            Intent intent = new Intent();
                            intent.setClass(context, TroubleYesDoActivity.class);
                            intent.putExtra("id", yesDoList.get(i - 1).getId());
                            intent.putExtra("ordertype", orderType);
                            intent.putExtra("taskId", yesDoList.get(i - 1).getTaskid());
                            intent.putExtra("taskCode", yesDoList.get(i - 1).getTaskcode());
                            intent.putExtra("taskName", yesDoList.get(i - 1).getTaskname());
                            intent.putExtra("taskTypedis", yesDoList.get(i - 1).getTasktypedis());
                            intent.putExtra("dealMan", yesDoList.get(i - 1).getDealman());
                            intent.putExtra("taskDate", yesDoList.get(i - 1).getTaskdate());
                            intent.putExtra("dealTime", yesDoList.get(i - 1).getDealtime());
                            intent.putExtra("dealContent", yesDoList.get(i - 1).getDealcontent());
                            //  启动完结信息确认界面
                            context.startActivity(intent);
                        }
                    }

                    if ("002".equals(orderType)) {
                        //  已办 详细 确认界面
                        if (yesDoList.get(i - 1) != null) {
                            // "002_2" opens the quality screen in its done mode; other types open
                            // TroubleOverDetailActivity, with tagname passed through
                            // CommonUtils2.nullToEmpty.
                            if ("002_2".equals(yesDoList.get(i - 1).getWorkordertype())) {
                                Intent intent = new Intent(context, QualityDifDetailActivity.class);
                                intent.putExtra("fragementType", "QualityDifYesDoFragmentView");
                                intent.putExtra("id", yesDoList.get(i - 1).getId());
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context, TroubleOverDetailActivity.class);
                                intent.putExtra("id", yesDoList.get(i - 1).getId());
                                intent.putExtra("taskId", yesDoList.get(i - 1).getTaskid());
                                intent.putExtra("taskCode", yesDoList.get(i - 1).getTaskcode());
                                intent.putExtra("taskName", yesDoList.get(i - 1).getTaskname());
                                intent.putExtra("taskTypedis", yesDoList.get(i - 1).getTasktypedis());
                                intent.putExtra("dealMan", yesDoList.get(i - 1).getDealman());
                                intent.putExtra("taskDate", yesDoList.get(i - 1).getTaskdate());
                                intent.putExtra("dealTime", yesDoList.get(i - 1).getDealtime());
                                intent.putExtra("dealContent", yesDoList.get(i - 1).getDealcontent());
                                intent.putExtra("tagname", CommonUtils2.nullToEmpty(yesDoList.get(i - 1).tagname));
                                //  启动完结信息确认界面
                                context.startActivity(intent);
                            }
                        }
                    }
                }
            }
        });
    }

    /* 折叠控制 */
    private void togglePopup() {
        // The popup is built on the first call and reused afterwards. Its width equals the arrow
        // plus title widths, and its height is two 33 dp rows plus 7 dp.
        if (popupWindow == null) {
            inflater = LayoutInflater.from(context);
            View popView = inflater.inflate(R.layout.task_popup_list, null);
            popupWindow = new PopupWindow(popView, arrowImage.getWidth() + tabTitle.getWidth(), CommonUtils.dpToPx(context, 33) * 2 + CommonUtils.dpToPx(context, 7), true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            // A background drawable together with outside touch lets a tap outside the popup
            // dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //添加pop窗口关闭事件
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                // Any dismissal, including a tap outside, clears the flag and restores full window
                // opacity, undoing the 0.7 dim.
                @Override
                public void onDismiss() {
                    popupShowing = false;

                    setWindowAlpha(1.0f);
                }
            });

            doneOption = (TextView) popView.findViewById(R.id.tv_query_option_popup_done);
            pendingOption = (TextView) popView.findViewById(R.id.tv_query_option_popup_pending);
            //  根据已办还是待办选择字体颜色
            if ("待办".equals(tabTitle.getText())) {
                doneOption.setTextColor(Color.parseColor("#333333"));
                pendingOption.setTextColor(Color.parseColor("#9A9A9A"));
            } else {
                doneOption.setTextColor(Color.parseColor("#9A9A9A"));
                pendingOption.setTextColor(Color.parseColor("#333333"));
            }
            // Picking an option only changes the tab label; no request is made, and statusType
            // changes on the next submit or reload.
            doneOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabTitle.setText("待办");
                    popupWindow.dismiss();
                    popupShowing = false;
                }
            });
            pendingOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabTitle.setText("已办");
                    popupWindow.dismiss();
                    popupShowing = false;
                }
            });

            // Dims the host window while the popup is showing.
            setWindowAlpha(0.7f);
            popupWindow.showAsDropDown(tabTitle, 0, 15);
            popupShowing = true;
        } else {
            // Later calls toggle: a showing popup is dismissed, otherwise the option colours are
            // refreshed from the tab and the popup is shown again with the dim.
            if (popupShowing) {
                popupWindow.dismiss();
                popupShowing = false;
            } else if (!popupShowing) {
                //  根据已办还是待办选择字体颜色
                if ("待办".equals(tabTitle.getText())) {
                    doneOption.setTextColor(Color.parseColor("#333333"));
                    pendingOption.setTextColor(Color.parseColor("#9A9A9A"));
                } else {
                    doneOption.setTextColor(Color.parseColor("#9A9A9A"));
                    pendingOption.setTextColor(Color.parseColor("#333333"));
                }
                popupWindow.showAsDropDown(tabTitle, 0, 15);

                setWindowAlpha(0.7f);
                popupShowing = true;
            }
        }
    }
    //  透明度
    public void setWindowAlpha(float f) {
        // Alpha applies to the whole host window, so everything behind the popup fades together.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams layoutParams = activity.getWindow()
                .getAttributes();
        layoutParams.alpha = f;
        activity.getWindow().setAttributes(layoutParams);
    }

    //  刷新错误
    @Override
    public void onRefreshError(Throwable err) {
        //  界面关闭
        LoadingDialog.dismissLoading();
    }

    //  重新载入
    public void reloadAfterResult(int requestCode, int resultCode, Intent data) {
        //  根据标签确定查询状态
        if ("待办".equals(tabTitle.getText())) {
            statusType = "0";
        } else {
            statusType = "1";
        }

        //  清空焦点
        searchView.clearFocus();
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        //  隐藏列表
        listView.setVisibility(View.GONE);
        //  重新定义页码
        pageIndex = 1;
        //  第一次加载 重定向位置
        isFirstLoad = true;
        // Clearing before the request makes the reply rebuild the list from page 1.
        unDoList.clear();
        yesDoList.clear();

        presenter.loadTaskList("wlbtasksearch",
                prefStore.getString(CommonUtils.phoneNumberKey),
                "" + pageIndex, "10", statusType, queryText, orderType);
    }

    //  删除错误
    @Override
    public void onDeleteError(Throwable err) {
        //  界面关闭
        LoadingDialog.dismissLoading();
    }

    /**
     * Takes the first entry of the "value" array, keeps its alarmoldcode, and asks for faults by
     * that code, page 1 of 10. An empty array makes getJSONObject(0) throw JSONException, which
     * this method declares.
     */
    @Override
    public void onLoaded(String successAlarm) throws JSONException {
        //  界面关闭
        LoadingDialog.dismissLoading();

        //  告警老编号
        JSONObject jData = new JSONObject(successAlarm);
        JSONArray alarm = jData.optJSONArray("value");
        alarmOldCode = alarm.getJSONObject(0).optString("alarmoldcode");
        presenter.queryFaultsByAlarm("faultordercause",
                prefStore.getString(CommonUtils.phoneNumberKey),
                alarm.getJSONObject(0).optString("alarmoldcode"), "1", "10");
    }

    //  子请求跳转
    @Override
    public void onUpdated(String successOther) throws JSONException {
        //  界面关闭
        LoadingDialog.dismissLoading();

        //  根据有无匹配告警进行区分
        Boolean forward = new JSONObject(successOther).optString("value").length() > 5;
        if (!forward) {
            Intent intent = new Intent();
            intent.setClass(context, TroubleSubmitActivity.class);
            // The row is read from unDoList at the position saved on click, so the list must not
            // have been cleared or reloaded in between.
            intent.putExtra("id", unDoList.get(selectedPosition - 1).ID);
            intent.putExtra("createDateDis", unDoList.get(selectedPosition - 1).CREATEDATEDIS);
            intent.putExtra("ordertype", orderType);
            intent.putExtra("taskId", unDoList.get(selectedPosition - 1).TASKID);
            intent.putExtra("taskCode", unDoList.get(selectedPosition - 1).TASK_CODE);
            intent.putExtra("businesstype", unDoList.get(selectedPosition - 1).BUSINESSTYPE);
            intent.putExtra("workordertype", unDoList.get(selectedPosition -1).WORKORDERTYPE);

            context.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, TicketAlarmActivity.class);
            intent.putExtra("json", successOther);
            intent.putExtra("ordertype", orderType);
            intent.putExtra("alarmoldcode", alarmOldCode);

            intent.putExtra("id", unDoList.get(selectedPosition - 1).ID);
            intent.putExtra("createDateDis", unDoList.get(selectedPosition - 1).CREATEDATEDIS);
            intent.putExtra("taskId", unDoList.get(selectedPosition - 1).TASKID);
            intent.putExtra("taskCode", unDoList.get(selectedPosition - 1).TASK_CODE);
            intent.putExtra("businesstype", unDoList.get(selectedPosition - 1).BUSINESSTYPE);
            intent.putExtra("workordertype", unDoList.get(selectedPosition -1).WORKORDERTYPE);

            context.startActivity(intent);
        }
    }

    //  返回数据
    @Override
    public void parseResult(String successLog) throws JSONException {
        //  界面关闭
        LoadingDialog.dismissLoading();
        // Trace: a search sets pageIndex to 1 with isFirstLoad true, so the first reply keeps page
        // 1. A pull then requests page 2, and its reply raises pageIndex to 2.
        if (!isFirstLoad) {
            pageIndex++;
        }

        //  待办
        if ("0".equals(statusType)) {
            //  数据处理
            TroubleNewUnDo undoPage = InstanceHolder.getInstance().fromJson(successLog, TroubleNewUnDo.class);
            listView.setVisibility(View.VISIBLE);
            unDoList.addAll(undoPage.value);
            // First page: 10 - 10 = 0; third page of 10 after 20 kept rows: 30 - 10 = 20.
            scrollPosition = unDoList.size() - undoPage.value.size();
            // A new adapter is built over the whole accumulated list on every page.
            TroubleOrderAdapter adapter = new TroubleOrderAdapter<>(context, unDoList);
            listView.onRefreshComplete();
            //  加载判定
            if (undoPage.value.size() >= 10) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }

            // The flag is cleared before the check below, so the scroll runs on every reply; on
            // the first page it lands on position 0.
            isFirstLoad = false;
            listView.setAdapter(adapter);
            if (!isFirstLoad) {
                //滑动到指定位置
                listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
            }
        //  已办
        } else {
            //  数据处理
            TroubleYesDo donePage = InstanceHolder.getInstance().fromJson(successLog, TroubleYesDo.class);
            listView.setVisibility(View.VISIBLE);
            yesDoList.addAll(donePage.value);
            scrollPosition = yesDoList.size() - donePage.value.size();
            TroubleOrderAdapter adapter = new TroubleOrderAdapter<>(context, yesDoList);
            listView.onRefreshComplete();
            //  加载判定
            if (donePage.value.size() >= 10) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }

            isFirstLoad = false;
            listView.setAdapter(adapter);
            if (!isFirstLoad) {
                //滑动到指定位置
                listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
            }
        }
    }

    //  错误
    @Override
    public void onError(Throwable ex) {
        //  界面关闭
        LoadingDialog.dismissLoading();
        listView.onRefreshComplete();
    }

    //  开始
    @Override
    public void onNoData() {
        // Reveals the search area; the list visibility is not changed, so a list hidden by a
        // search stays hidden when no data comes back.
        contentLayout.setVisibility(View.VISIBLE);
        //  界面关闭
        LoadingDialog.dismissLoading();
        listView.onRefreshComplete();
    }
}
