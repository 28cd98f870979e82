/*
 * Android search screen for work-order tasks: it inflates its layout, styles a SearchView, and
 * shows the results in a pull-to-refresh list, ten rows per request. A filter popup switches a
 * label between 待办 and 已办. That label becomes statusType only when a search is submitted or
 * reloadData runs, and statusType picks which of the two row lists is filled and which detail
 * screen a click opens. Requests go through the RecordService presenter. Answers come back through
 * the DangerEditView callbacks, which append rows, update paging and roll pageNo back on failure.
 * setTabIndex, setOrderType and setPresenter must run before createView or the first search.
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

import app.callback.DangerEditView;
import app.presenter.RecordService;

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
import com.belnolio.activity.TroubleSearchActivity;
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
import com.belnolio.obj.TroubleUnDo;
import com.belnolio.obj.TroubleYesDo;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all view state for one search screen. The presenter calls back into the overridden
 * methods, and pageNo, statusType, keyword and the two lists tie those answers to the request that
 * was last sent.
 */
public class TroubleSearchView extends BaseMessageView implements DangerEditView, View.OnClickListener {

    /**
     * The hosting Activity, cast from the constructor's context; it starts detail screens for
     * results and owns the window whose soft-input mode is set.
     */
    Activity activity;
    TextView backButton;
    RelativeLayout containerLayout;
    ImageView filterButton;
    TextView statusLabel;
    SearchView searchView;

    PullToRefreshListView listView;

    private LayoutInflater inflater;
    private TextView pendingView;
    private TextView doneView;
    /**
     * Mirrors whether the filter popup is on screen, so showFilterPopup can toggle between showing
     * and dismissing it; the dismiss listener clears it too.
     */
    private boolean popupShowing;
    public PopupWindow popupWindow;
    /**
     * 1-based page number sent with each list request; a new search resets it to 1, a pull-up
     * raises it, and failed loads lower it again.
     */
    private int pageNo = 1;
    /**
     * Pending rows accumulated over all loaded pages; cleared on each new search and read by item
     * clicks and onTicketInfo.
     */
    private ArrayList<TroubleUnDo.TroubleUnDoObj> unDoList = new ArrayList<>();
    /**
     * Finished rows accumulated over all loaded pages, filled only while statusType is "1".
     */
    private ArrayList<TroubleYesDo.TroubleYesDoObj> yesDoList = new ArrayList<>();
    /**
     * Supplies the stored phone-number value that is sent with every presenter request.
     */
    private EncryptedPreferences prefs = new EncryptedPreferences(context);
    /**
     * "0" selects the 待办 list and unDoList, "1" selects the 已办 list and yesDoList; it is read by
     * loading, clicking and onListData alike.
     */
    String statusType = "0";

    private boolean freshLoad = true;
    /**
     * Index of the first row of the page that arrived last, used to keep the list positioned at
     * the new rows after the adapter is replaced.
     */
    private int scrollPosition = 0;
    View footerView;
    private int tabIndex;
    /**
     * Last submitted query text; reloadData and pull-up paging resend it, and before any submit it
     * is still null.
     */
    private String keyword;
    RecordService presenter;
    /**
     * alarmoldcode taken from the last onAlarmCode answer, passed on to TicketAlarmActivity.
     */
    private String alarmOldCode = "";
    private String orderType;
    /**
     * Clicked list position saved for the asynchronous lookup, so onTicketInfo can find the same
     * row at selectedPosition - 1.
     */
    private int selectedPosition;
    /**
     * Step code "1" to "4" derived from the task state of the clicked 001 row. As a field it keeps
     * its earlier value, null at first, when no state matches.
     */
    private String proState;

    View rootView;


    /**
     * The context is cast to Activity, so this view can only be created with an Activity as its
     * context.
     */
    public TroubleSearchView(Context context) {
        super(context);
        activity = (Activity) context;
    }

    /**
     * The order type string picks the branch for item clicks and is sent with every list request;
     * Integer.parseInt of it becomes the request code, for example "001" gives 1.
     */
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_right:
                activity.finish();
                break;
            case R.id.filter_text:
            case R.id.toptaskimg_check:
                showFilterPopup();
                break;
        }
    }

    /**
     * Finds and wires every widget under rootView, so createView must have inflated rootView
     * first. tabIndex must already be set, because it decides the starting label and statusType.
     */
    private void initViews() {
        backButton = (TextView) ViewFinder.findView(rootView, R.id.search_right);
        backButton.setOnClickListener(this);

        containerLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.fragmenttroublesearch_relative);
        filterButton = (ImageView) ViewFinder.findView(rootView, R.id.toptaskimg_check);
        statusLabel = (TextView) ViewFinder.findView(rootView, R.id.filter_text);
        filterButton.setOnClickListener(this);
        statusLabel.setOnClickListener(this);
        // Tab 0 starts on the 待办 list and any other index starts on 已办.
        if (tabIndex == 0) {
            statusLabel.setText("待办");
            statusType = "0";
        } else {
            statusLabel.setText("已办");
            statusType = "1";
        }
        searchView = (SearchView) ViewFinder.findView(rootView, R.id.search);
        //设置搜索框背景
        if (null != searchView) {
            // Reaches the SearchView's private plate field by reflection to replace its
            // background. Any failure is only printed, so the default plate stays and setup
            // continues.
            try {
                Field field = searchView.getClass().getDeclaredField("mSearchPlate");
                field.setAccessible(true);
                View view = (View) field.get(searchView);
                view.setBackgroundResource(2131034314);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On API levels up to Lollipop, the framework's magnifier and close icons are found by
        // resource name and replaced, and the view is kept expanded instead of collapsing to an
        // icon.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {

            int mSearchMagIconId = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
            int mSearchCloseIconId = searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);

            //SearchView的放大镜
            ImageView mSearchMagIconImage = (ImageView) searchView.findViewById(mSearchMagIconId);
            //SearchView的关闭按钮
            ImageView mSearchCloseIconImage = (ImageView) searchView.findViewById(mSearchCloseIconId);

            mSearchMagIconImage.setImageResource(R.drawable.toolbar_search_gray);
            mSearchCloseIconImage.setImageResource(R.drawable.search_close);

            searchView.setIconifiedByDefault(false);
        }

        // The query text field is looked up by its framework id name, because SearchView does not
        // expose it directly.
        int searchSrcTextId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);

        TextView searchText = (TextView) searchView.findViewById(searchSrcTextId);
        searchText.setTextColor(Color.parseColor("#333333"));
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        searchText.setHintTextColor(Color.parseColor("#cccccc"));


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
            // statusType is re-read from the label here, so a choice made in the filter popup only
            // takes effect when the next search is submitted.
            keyword=query;
                        if ("待办".equals(statusLabel.getText())) {
                            statusType = "0";
                        } else {
                            statusType = "1";
                        }
                        searchView.clearFocus();
                        LoadingDialog.showLoadingDialog(context, "正在加载数据");
                        listView.setVisibility(View.GONE);
                        // A new search starts again at page 1 with both lists emptied; freshLoad
                        // and the hidden list are undone when onListData runs.
                        pageNo = 1;
                        freshLoad = true;
                        unDoList.clear();
                        yesDoList.clear();
                        // Requests page 1 with page size "10"; onListData depends on that size to
                        // decide whether more pages exist.
                        presenter.loadTaskList("wlbtasksearch", prefs.getString(CommonUtils.phoneNumberKey), pageNo + "", "10", statusType, keyword, orderType);

                // Returning false leaves the SearchView's own submit handling in place after the
                // request is sent.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Typing alone sends no request; only a submit searches.
                return false;
            }
        });
        // Resizes the window for the keyboard and asks for it to be shown when the screen opens.
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        footerView = View.inflate(context, R.layout.next_load, null);
        footerView.setVisibility(View.GONE);
        TextView textView = (TextView) ViewFinder.findView(footerView, R.id.next_load);
        textView.setText("上拉加载更多");
        listView = (PullToRefreshListView) ViewFinder.findView(rootView, R.id.troublesearch_listview);
        ListView refreshableList = listView.getRefreshableView();
        refreshableList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Paging starts disabled; onListData turns on pull-from-end only after a full page of 10
        // rows arrives.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        // A pull-up asks for the next page with the same query and filters. pageNo is raised
        // before the request, so onFetchError and onNoData lower it if that page fails.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                pageNo++;
                presenter.loadTaskList("wlbtasksearch", prefs.getString(CommonUtils.phoneNumberKey), pageNo + "", "10", statusType, keyword, orderType);
            }
        });

        // Opens a detail screen for the tapped row. Which activity opens depends on statusType,
        // then on orderType, and for some types on a field of the row.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {


                // Rows are read at position - 1, so position is treated as one past the list
                // index; the size check keeps that index below the list's size.
                if ("0".equals(statusType)) {
                    if (unDoList.size() > position - 1) {
                        if ("501".equals(orderType)) {
                            Intent intent = new Intent();
                            intent.setClass(context, DangerDealActivity.class);
                            intent.putExtra("id", unDoList.get(position - 1).getId());
                            intent.putExtra("taskcode", unDoList.get(position - 1).getTaskcode());
                            intent.putExtra("taskName", unDoList.get(position - 1).getTaskname());
                            intent.putExtra("taskid", unDoList.get(position - 1).getTaskid());
                            // Pending detail screens are started for a result, with the order type
                            // number as request code, for example 501 for "501".
                            activity.startActivityForResult(intent, Integer.parseInt(orderType));
                        } else if ("001".equals(orderType)) {
                            // Maps the row's task state to a step code: 签收 gives "1", 退单审核 "2",
                            // 填写回单 "3", 验证回单 "4".
                            if (unDoList.get(position - 1).getProinsttaskstate().equals("签收")) {
                                proState = "1";
                            } else if (unDoList.get(position - 1).getProinsttaskstate().equals("退单审核")) {
                                proState = "2";
                            } else if (unDoList.get(position - 1).getProinsttaskstate().equals("填写回单")) {
                                proState = "3";
                            } else if (unDoList.get(position - 1).getProinsttaskstate().equals("验证回单")) {
                                proState = "4";
                            }
                            Intent intent = new Intent();
                            intent.setClass(context, WaitDoDetailActivity.class);
                            intent.putExtra("id", unDoList.get(position - 1).getId());
                            intent.putExtra("createDate", unDoList.get(position - 1).getCreatedatedis());
                            intent.putExtra("pid", unDoList.get(position - 1).getPid());
                            intent.putExtra("step", unDoList.get(position - 1).getTaskid());
                            intent.putExtra("taskCode", unDoList.get(position - 1).getTaskcode());
                            intent.putExtra("stepdata", proState);
                            intent.putExtra("flag", "1");
                            intent.putExtra("taskDate", unDoList.get(position - 1).getTaskdate());
                            intent.putExtra("taskDetail", unDoList.get(position - 1).getTaskdetail());
                            intent.putExtra("taskName", unDoList.get(position - 1).getTaskname());
                            intent.putExtra("taskTypeDis", unDoList.get(position - 1).getTasktypedis());
                            intent.putExtra("emergencyLevel", unDoList.get(position - 1).getEmergencylevel());
                            activity.startActivityForResult(intent, Integer.parseInt(orderType));
                        } else if ("500".equals(orderType)) {
                            Intent intent = new Intent();
                            intent.setClass(context, AGETicketDetailActivity.class);
                            intent.putExtra("id", unDoList.get(position - 1).getId());
                            intent.putExtra("createDateDis", unDoList.get(position - 1).getCreatedatedis());
                            intent.putExtra("taskId", unDoList.get(position - 1).getTaskid());
                            intent.putExtra("taskCode", unDoList.get(position - 1).getTaskcode());
                            intent.putExtra("ordertype", "500");
                            intent.putExtra("button", "true");
                            intent.putExtra("PROCESSNAME", unDoList.get(position - 1).processname);
                            activity.startActivityForResult(intent, Integer.parseInt(orderType));
                        } else if ("905".equals(orderType)) {
                            // For order type 905, rows whose workordertype is "510" open the
                            // report screen and all others open the KaoHe screen.
                            if ("510".equals(unDoList.get(position - 1).getWorkordertype())) {
                                Intent intent = new Intent();
                                intent.setClass(context, KaoHeBaoGaoActivity.class);
                                intent.putExtra("id", unDoList.get(position - 1).getId());
                                intent.putExtra("ordertype", orderType);
                                intent.putExtra("isyiban", "0");
                                intent.putExtra("pid", unDoList.get(position - 1).getPid());
                                intent.putExtra("taskName", unDoList.get(position - 1).getTaskname());
                                intent.putExtra("taskid", unDoList.get(position - 1).getTaskid());
                                intent.putExtra("step", unDoList.get(position - 1).getStep());

                                activity.startActivityForResult(intent, Integer.parseInt(orderType));
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context, KaoHeActivity.class);
                                intent.putExtra("id", unDoList.get(position - 1).getId());
                                intent.putExtra("taskName", unDoList.get(position - 1).getTaskname());
                                intent.putExtra("taskid", unDoList.get(position - 1).getTaskid());
                                intent.putExtra("step", unDoList.get(position - 1).getStep());
                                intent.putExtra("ordertype", orderType);
                                intent.putExtra("button", "true");
                                activity.startActivityForResult(intent, Integer.parseInt(orderType));
                            }

                        } else if ("504".equals(orderType)) {
                            // For order type 504, business type "C34" picks the JK complaint
                            // screen; any other value picks the plain complaint screen, with the
                            // same extras.
                            if ("C34".equals(unDoList.get(position - 1).getBusinesstype())) {
                                Intent intent = new Intent();
                                intent.setClass(context, ComplainTicketJKActivity.class);
                                intent.putExtra("id", unDoList.get(position - 1).getId());
                                intent.putExtra("taskName", unDoList.get(position - 1).getTaskname());
                                intent.putExtra("taskid", unDoList.get(position - 1).getTaskid());
                                intent.putExtra("step", unDoList.get(position - 1).getStep());
                                intent.putExtra("ordertype", orderType);
                                intent.putExtra("businesstype", unDoList.get(position - 1).getBusinesstype());
                                activity.startActivityForResult(intent, Integer.parseInt(orderType));
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context, ComplainTicketActivity.class);
                                intent.putExtra("id", unDoList.get(position - 1).getId());
                                intent.putExtra("taskName", unDoList.get(position - 1).getTaskname());
                                intent.putExtra("taskid", unDoList.get(position - 1).getTaskid());
                                intent.putExtra("step", unDoList.get(position - 1).getStep());
                                intent.putExtra("ordertype", orderType);
                                intent.putExtra("businesstype", unDoList.get(position - 1).getBusinesstype());
                                activity.startActivityForResult(intent, Integer.parseInt(orderType));
                            }

                        }
                        // This check stands apart from the chain above, but it cannot overlap with
                        // it, because orderType can equal only one of the compared strings.
                        if ("002".equals(orderType)) {
                            if ("002_2".equals(unDoList.get(position - 1).getWorkordertype())) {
                                Intent intent = new Intent(context, QualityDifDetailActivity.class);
                                intent.putExtra("fragementType", "QualityDifUnDoFragmentView");
                                intent.putExtra("id", unDoList.get(position - 1).getId());
                                activity.startActivityForResult(intent, Integer.parseInt(orderType));
                            } else if (unDoList.get(position - 1).getProinsttaskstate().equals("待签收")) {

                                Intent intent = new Intent();
                                intent.setClass(context, TicketDetailActivity.class);
                                intent.putExtra("id", unDoList.get(position - 1).getId());
                                intent.putExtra("ordertype", orderType);
                                intent.putExtra("createDateDis", unDoList.get(position - 1).getCreatedatedis());
                                intent.putExtra("pid", unDoList.get(position - 1).getPid());
                                intent.putExtra("taskId", unDoList.get(position - 1).getTaskid());
                                intent.putExtra("taskCode", unDoList.get(position - 1).getTaskcode());
                                intent.putExtra("button", "true");
                                intent.putExtra("tagname", CommonUtils2.nullToEmpty(unDoList.get(position - 1).tagname));
                                activity.startActivityForResult(intent, Integer.parseInt(orderType));
                            } else {
                                // The click position is saved before the asynchronous query,
                                // because the answer is handled later in onTicketInfo, which has
                                // no position of its own.
                                selectedPosition = position;
                                LoadingDialog.showLoadingDialog(context, "查看排障助手...");
                                // Looks up the clicked row's id with page "1" and size "10" while
                                // a loading dialog is shown.
                                presenter.queryTroublesById("wlbfaultdetail", prefs.getString(CommonUtils.phoneNumberKey), unDoList.get(position - 1).getId(), "1", "10");

                            }

                        }
                    }
                } else if ("1".equals(statusType)) {

                    if ("501".equals(orderType)) {
                        // Only order type 501 checks the size before reading the row; it then
                        // returns without trying the other types.
                        if (yesDoList.size() > position - 1) {
                            Intent intent = new Intent();
                            intent.setClass(context, DangerDealedActivity.class);
                            intent.putExtra("id", yesDoList.get(position - 1).getId());
                            intent.putExtra("creatername", yesDoList.get(position - 1).getCreatername());
                            intent.putExtra("workordertypename", yesDoList.get(position - 1).getWorkordertypename());
                            intent.putExtra("proinsttaskstate", yesDoList.get(position - 1).getProinsttaskstate());
                            intent.putExtra("createdatedis", yesDoList.get(position - 1).getCreatedatedis());
                            intent.putExtra("taskcode", yesDoList.get(position - 1).getTaskcode());
                            intent.putExtra("taskName", yesDoList.get(position - 1).getTaskname());
                            context.startActivity(intent);
                        }


                        return;
                    }
                    // For 500, return is reached only inside the null check on the row, so
                    // execution otherwise falls through to the checks below.
                    if ("500".equals(orderType)) {
                        if (yesDoList.get(position - 1) != null) {
                            Intent intent = new Intent();
                            intent.setClass(context, ElctricYesDoDetailActivity.class);
                            intent.putExtra("id", yesDoList.get(position - 1).getId());
                            intent.putExtra("taskId", yesDoList.get(position - 1).getTaskid());
                            intent.putExtra("taskCode", yesDoList.get(position - 1).getTaskcode());
                            intent.putExtra("ordertype", "500");
                            intent.putExtra("taskName", yesDoList.get(position - 1).getTaskname());
                            intent.putExtra("taskTypedis", yesDoList.get(position - 1).getTasktypedis());
                            intent.putExtra("dealMan", yesDoList.get(position - 1).getDealman());
                            intent.putExtra("taskDate", yesDoList.get(position - 1).getTaskdate());
                            intent.putExtra("dealTime", yesDoList.get(position - 1).getDealtime());
                            intent.putExtra("dealContent", yesDoList.get(position - 1).getDealcontent());
                            context.startActivity(intent);

                            return;
                        }

                    }
                    if ("905".equals(orderType)) {
                        if (yesDoList.get(position - 1) != null) {
                            if ("510".equals(yesDoList.get(position - 1).getWorkordertype())) {
                                Intent intent = new Intent();
                                intent.setClass(context, KaoHeBaoGaoActivity.class);
                                intent.putExtra("id", yesDoList.get(position - 1).getId());
                                intent.putExtra("ordertype", orderType);
                                intent.putExtra("isyiban", "0");
                                intent.putExtra("pid", yesDoList.get(position - 1).getPid());
                                intent.putExtra("taskName", yesDoList.get(position - 1).getTaskname());
                                intent.putExtra("taskid", yesDoList.get(position - 1).getTaskid());
                                intent.putExtra("step", yesDoList.get(position - 1).getStep());
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context, KaoHeYesDoActivity.class);
                                intent.putExtra("id", yesDoList.get(position - 1).getId());
                                intent.putExtra("ordertype", orderType);
                                context.startActivity(intent);
                            }
                        }
                        return;
                    }
                    // Order types 001 and 504 both open TroubleYesDoActivity. They differ only in
                    // sending createdatedis for 001 and dealTime for 504.
                    if ("001".equals(orderType)) {
                        if (yesDoList.get(position - 1) != null) {
                            Intent intent = new Intent();
                            intent.setClass(context, TroubleYesDoActivity.class);
                            intent.putExtra("id", yesDoList.get(position - 1).getId());
                            intent.putExtra("ordertype", orderType);
                            intent.putExtra("taskId", yesDoList.get(position - 1).getTaskid());
                            intent.putExtra("taskCode", yesDoList.get(position - 1).getTaskcode());
                            intent.putExtra("taskName", yesDoList.get(position - 1).getTaskname());
                            intent.putExtra("taskTypedis", yesDoList.get(position - 1).getTasktypedis());
                            intent.putExtra("dealMan", yesDoList.get(position - 1).getDealman());
                            intent.putExtra("taskDate", yesDoList.get(position - 1).getTaskdate());
                            intent.putExtra("createdatedis", yesDoList.get(position - 1).getCreatedatedis());
                            intent.putExtra("dealContent", yesDoList.get(position - 1).getDealcontent());
                            context.startActivity(intent);
                        }
                    }
                    if ("504".equals(orderType)) {
                        if (yesDoList.get(position - 1) != null) {
                            Intent intent = new Intent();
                            intent.setClass(context, TroubleYesDoActivity.class);
                            intent.putExtra("id", yesDoList.get(position - 1).getId());
                            intent.putExtra("ordertype", orderType);
                            intent.putExtra("taskId", yesDoList.get(position - 1).getTaskid());
                            intent.putExtra("taskCode", yesDoList.get(position - 1).getTaskcode());
                            intent.putExtra("taskName", yesDoList.get(position - 1).getTaskname());
                            intent.putExtra("taskTypedis", yesDoList.get(position - 1).getTasktypedis());
                            intent.putExtra("dealMan", yesDoList.get(position - 1).getDealman());
                            intent.putExtra("taskDate", yesDoList.get(position - 1).getTaskdate());
                            intent.putExtra("dealTime", yesDoList.get(position - 1).getDealtime());
                            intent.putExtra("dealContent", yesDoList.get(position - 1).getDealcontent());
                            context.startActivity(intent);
                        }
                    }
                    if ("002".equals(orderType)) {
                        if (yesDoList.get(position - 1) != null) {


                            // 002 rows of work-order type 002_2 open the quality detail screen
                            // with the 已办 fragment name; the others open the closed-trouble detail
                            // screen.
                            if ("002_2".equals(yesDoList.get(position - 1).getWorkordertype())) {
                                Intent intent = new Intent(context, QualityDifDetailActivity.class);
                                intent.putExtra("fragementType", "QualityDifYesDoFragmentView");
                                intent.putExtra("id", yesDoList.get(position - 1).getId());
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent();

                                intent.setClass(context, TroubleOverDetailActivity.class);
                                intent.putExtra("id", yesDoList.get(position - 1).getId());
                                intent.putExtra("taskId", yesDoList.get(position - 1).getTaskid());
                                intent.putExtra("taskCode", yesDoList.get(position - 1).getTaskcode());
                                intent.putExtra("taskName", yesDoList.get(position - 1).getTaskname());
                                intent.putExtra("taskTypedis", yesDoList.get(position - 1).getTasktypedis());
                                intent.putExtra("dealMan", yesDoList.get(position - 1).getDealman());
                                intent.putExtra("taskDate", yesDoList.get(position - 1).getTaskdate());
                                intent.putExtra("dealTime", yesDoList.get(position - 1).getDealtime());
                                intent.putExtra("dealContent", yesDoList.get(position - 1).getDealcontent());
                                intent.putExtra("tagname", CommonUtils2.nullToEmpty(yesDoList.get(position - 1).tagname));
                                context.startActivity(intent);
                            }
                        }
                    }
                }

            }
        });


    }

    /**
     * Builds the popup on first use and shows it. Later calls toggle it: if popupShowing is set it
     * is dismissed, otherwise the item colors are refreshed from the label and it is shown again.
     */
    private void showFilterPopup() {
        if (popupWindow == null) {
            inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.popupwindow_filter, null);
            // The width matches the icon plus the label together. The height is two 33dp rows plus
            // 7dp; at a density of 2 that gives 66 * 2 + 14 = 146 pixels. The last argument makes
            // the popup focusable.
            popupWindow = new PopupWindow(view,
                    filterButton.getWidth() + statusLabel.getWidth(),
                    CommonUtils.dpToPx(context, 33.0F) * 2 + CommonUtils.dpToPx(context, 7.0F),
                    true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            // A background is set so that touches outside the popup can dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    popupShowing = false;
                    setWindowAlpha(1.0f);
                }
            });
            pendingView = (TextView) view.findViewById(R.id.yirenling_tv);
            doneView = (TextView) view.findViewById(R.id.weirenling_tv);
            // The current choice is drawn in dark text and the other in grey, based on the label
            // text.
            if ("待办".equals(statusLabel.getText())) {
                pendingView.setTextColor(Color.parseColor("#333333"));
                doneView.setTextColor(Color.parseColor("#9A9A9A"));
            } else {
                pendingView.setTextColor(Color.parseColor("#9A9A9A"));
                doneView.setTextColor(Color.parseColor("#333333"));
            }
            pendingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing only changes the label; statusType and the list stay as they are
                    // until the next submit or reloadData.
                    statusLabel.setText("待办");
                    popupWindow.dismiss();
                    popupShowing = false;
                }
            });
            doneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statusLabel.setText("已办");
                    popupWindow.dismiss();
                    popupShowing = false;
                }
            });
            // The window is dimmed while the popup is shown, and the dismiss listener restores it
            // to 1.0.
            setWindowAlpha(0.7f);
            popupWindow.showAsDropDown(statusLabel, 0, 15);
            popupShowing = true;
        } else {
            if (popupShowing) {
                popupWindow.dismiss();
                popupShowing = false;
            } else {
                if (!popupShowing) {
                    if ("待办".equals(statusLabel.getText())) {
                        pendingView.setTextColor(Color.parseColor("#333333"));
                        doneView.setTextColor(Color.parseColor("#9A9A9A"));
                    } else {
                        pendingView.setTextColor(Color.parseColor("#9A9A9A"));
                        doneView.setTextColor(Color.parseColor("#333333"));
                    }
                    popupWindow.showAsDropDown(statusLabel, 0, 15);
                    setWindowAlpha(0.7f);
                    popupShowing = true;
                }
            }
        }
    }


    /**
     * Inflates the screen layout and wires its widgets, returning the root for the host to
     * display. It must be called once before any callback touches listView or statusLabel.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_trouble_search_two, null);
        initViews();
        return rootView;
    }

    @Override
    public void onFetchError(Throwable throwable) {
        // The loading dialog is closed, and a failed page is rolled back so it can be pulled again.
        LoadingDialog.dismissLoading();
        listView.onRefreshComplete();
        // Rolls back the page that failed: if a pull-up from page 2 to page 3 fails, pageNo goes
        // back to 2, so the next pull asks for page 3 again. Page 1 is never lowered.
        if (pageNo > 1) {
            pageNo--;
        }
    }

    /**
     * Only closes the loading dialog; list state and pageNo are left unchanged.
     */
    @Override
    public void onRefreshError(Throwable throwable) {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onAlarmCode(String json) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(json);
        JSONArray jsonArray = jsonObject.optJSONArray("value");
        alarmOldCode = jsonArray.getJSONObject(0).optString("alarmoldcode");
        presenter.queryTroublesByAlarm("faultordercause", prefs.getString(CommonUtils.phoneNumberKey), jsonArray.getJSONObject(0).optString("alarmoldcode"), "1", "10");
    }

    @Override
    public void onTicketInfo(String json) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(json);
        String value = jsonObject.optString("value");

        if (value.length() <= 5) {
            Intent intent = new Intent();
            intent.setClass(context, TroubleSubmitActivity.class);
            // The row is looked up again through selectedPosition - 1, the same offset used when
            // the item was clicked.
            intent.putExtra("id", unDoList.get(selectedPosition - 1).getId());
            intent.putExtra("createDateDis", unDoList.get(selectedPosition - 1).getCreatedatedis());
            intent.putExtra("ordertype", orderType);
            intent.putExtra("taskId", unDoList.get(selectedPosition - 1).getTaskid());
            intent.putExtra("taskCode", unDoList.get(selectedPosition - 1).getTaskcode());
            intent.putExtra("tagname", CommonUtils2.nullToEmpty(unDoList.get(selectedPosition - 1).tagname));
            intent.putExtra("businesstype", CommonUtils2.nullToEmpty(unDoList.get(selectedPosition - 1).businesstype));
            intent.putExtra("workordertype", CommonUtils2.nullToEmpty(unDoList.get(selectedPosition - 1).workordertype));
            context.startActivity(intent);

        } else {
            Intent intent = new Intent();
            intent.setClass(context, TicketAlarmActivity.class);
            intent.putExtra("json", json);
            intent.putExtra("ordertype", orderType);
            intent.putExtra("alarmoldcode", alarmOldCode);
            intent.putExtra("id", unDoList.get(selectedPosition - 1).getId());
            intent.putExtra("createDateDis", unDoList.get(selectedPosition - 1).getCreatedatedis());
            intent.putExtra("taskId", unDoList.get(selectedPosition - 1).getTaskid());
            intent.putExtra("taskCode", unDoList.get(selectedPosition - 1).getTaskcode());
            intent.putExtra("businesstype", unDoList.get(selectedPosition - 1).getBusinesstype());
            intent.putExtra("workordertype", unDoList.get(selectedPosition - 1).getWorkordertype());
            intent.putExtra("tagname", CommonUtils2.nullToEmpty(unDoList.get(selectedPosition - 1).tagname));
            context.startActivity(intent);
        }


    }

    /**
     * Changes the host window's alpha to dim it or restore it; the cast requires the context to be
     * a TroubleSearchActivity.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((TroubleSearchActivity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((TroubleSearchActivity) context).getWindow().setAttributes(lp);
    }

    /**
     * Every request in this view goes through this presenter, so it must be set before the first
     * search or pull.
     */
    public void setPresenter(RecordService presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onListData(String json) throws JSONException {
        LoadingDialog.dismissLoading();
        if ("0".equals(statusType)) {
            TroubleUnDo unDoTask = InstanceHolder.getInstance().fromJson(json, TroubleUnDo.class);
            listView.setVisibility(View.VISIBLE);
            unDoList.addAll(unDoTask.value);

            // Index of the first new row. With 10 rows already held and 10 arriving, 20 - 10 = 10;
            // on page 1, 10 - 10 = 0, so the list starts at its top.
            scrollPosition = unDoList.size() - unDoTask.value.size();
            // A new adapter over the whole accumulated list replaces the previous one on each
            // page, instead of updating it.
            TroubleOrderAdapter recordAdapter = new TroubleOrderAdapter<>(context, unDoList);
            listView.onRefreshComplete();
            // A page of 10 (the page size sent in loadTaskList) may have more behind it, so pull-up
            // paging is enabled. A shorter page ends paging. The threshold must stay in step with
            // the "10" page size.
            if (unDoTask.value.size() >= 10) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            // Because freshLoad is cleared just above, the selection step below runs for every
            // page.
            freshLoad = false;

            listView.setAdapter(recordAdapter);
            if (!freshLoad) {
                listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
            }
        } else {
            // The 已办 branch repeats the same append, paging decision and scroll steps for
            // yesDoList.
            TroubleYesDo troubleYesDo = InstanceHolder.getInstance().fromJson(json, TroubleYesDo.class);
            listView.setVisibility(View.VISIBLE);
            yesDoList.addAll(troubleYesDo.value);
            scrollPosition = yesDoList.size() - troubleYesDo.value.size();
            TroubleOrderAdapter adapter = new TroubleOrderAdapter<>(context, yesDoList);
            listView.onRefreshComplete();
            // The same threshold of 10 decides paging here: a full page enables pull-from-end, and
            // a shorter one disables it.
            if (troubleYesDo.value.size() >= 10) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            freshLoad = false;
            listView.setAdapter(adapter);
            if (!freshLoad) {
                listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
            }
        }
    }

    @Override
    public void onListError(Throwable throwable) {
        LoadingDialog.dismissLoading();
        listView.onRefreshComplete();
    }

    @Override
    public void onNoData() {
        // The lists keep whatever rows they already held. The loading state and spinner are
        // cleared, and a failed page is rolled back.
        containerLayout.setVisibility(View.VISIBLE);
        LoadingDialog.dismissLoading();
        listView.onRefreshComplete();
        if (pageNo > 1) {
            pageNo--;
        }
    }

    /**
     * Must be set before createView, since initViews reads it once to pick the starting label.
     */
    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /**
     * Reloads page 1 with the current label, the last keyword and orderType, repeating the reset
     * done on submit. The request code, result code and intent passed in are not read.
     */
    public void reloadData(int requestCode, int resultCode, Intent data) {
        // As on submit, statusType follows the label, so a popup choice made since the last search
        // applies here.
        if ("待办".equals(statusLabel.getText())) {
            statusType = "0";
        } else {
            statusType = "1";
        }
        searchView.clearFocus();
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        listView.setVisibility(View.GONE);
        pageNo = 1;
        freshLoad = true;
        unDoList.clear();
        yesDoList.clear();
        // keyword is left from the last submit, so the reload repeats that search; if nothing was
        // submitted it is still null.
        presenter.loadTaskList("wlbtasksearch", prefs.getString(CommonUtils.phoneNumberKey), pageNo + "", "10", statusType, keyword, orderType);
    }
}
