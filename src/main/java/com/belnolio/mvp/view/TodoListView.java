/*
 * Runs a searchable, paged to-do screen for one of four kinds of work item ("Anci", "Expense",
 * "Resource", "Assessment"), each with a pending list and a finished list. A search submit or
 * reloadList reads the filter label into statusFlag, clears the matching list, resets to page 1
 * and asks DataPresenter2 for ten rows; pulling from the list's end asks for the next page without
 * clearing. The presenter answers through the BalanceView callbacks. showTodoList parses the JSON
 * into value beans, appends them to the list picked by listType and statusFlag, rebuilds the
 * adapter and allows further paging only after a full page. Item clicks map the row back to its
 * bean and start a detail activity for result with request code 88.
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
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import app.callback.BalanceView;
import app.presenter.DataPresenter2;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.AnciBatchActivity;
import com.belnolio.activity.AnciDetailActivity;
import com.belnolio.activity.AssessmentDetailActivity;
import com.belnolio.activity.CommonSearchActivity;
import com.belnolio.activity.ExpenseDetailActivity;
import com.belnolio.activity.ResourceDetailActivity;
import com.belnolio.adapter.AssessmentAdapter;
import com.belnolio.adapter.ExpenseSettleAdapter;
import com.belnolio.adapter.OrderListAdapter;
import com.belnolio.adapter.ResourceAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.AppUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AnciUnDoObj;
import com.belnolio.obj.AnciYesDoObj;
import com.belnolio.obj.AssessmentUnDoObj;
import com.belnolio.obj.AssessmentYesDoObj;
import com.belnolio.obj.ExpenseUnDoObj;
import com.belnolio.obj.ExpenseYesDoObj;
import com.belnolio.obj.RssourceUnDoObj;
import com.belnolio.obj.RssourceYesDoObj;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Acts both as the presenter's result callback (BalanceView) and as the click listener for the
 * back button and the filter controls. The context must be an Activity because of the cast in the
 * activity field, and setBackgroundAlpha further requires a CommonSearchActivity.
 */
public class TodoListView extends BaseMessageView implements BalanceView , View.OnClickListener {

    /**
     * Picks which of the four item kinds the screen shows. It is set by setParams and compared
     * against "Anci", "Expense", "Resource" and "Assessment"; any other value sends no request and
     * makes showTodoList do nothing beyond closing the loading dialog. Search submit and
     * reloadList call listType.equals directly, so setParams must run before either of them.
     */
    private String listType;
    /**
     * Only the "Anci" requests send this value; the other three kinds leave it out of their
     * presenter calls.
     */
    private String areaId;
    /**
     * Receives every list request. It must be set through setPresenter before the first search,
     * refresh or reload.
     */
    DataPresenter2 presenter;
    private PullToRefreshListView listView;
    /**
     * One-based page number sent with each request. New searches and reloads reset it to 1, a
     * pull-to-load raises it by one, and a failed page lowers it again so a retry asks for the
     * same page.
     */
    private int pageIndex = 1;
    /**
     * Eight accumulating lists, one for each kind and status. Only the list matching the current
     * listType and statusFlag is cleared, appended to, or indexed by item clicks. The others keep
     * whatever they last held.
     */
    private ArrayList<AnciUnDoObj.ValueBean> anciUndoList = new ArrayList<>();
    private ArrayList<AnciYesDoObj.ValueBean> anciDoneList = new ArrayList<>();
    private ArrayList<RssourceUnDoObj.ValueBean> resourceUndoList = new ArrayList<>();
    private ArrayList<RssourceYesDoObj.ValueBean> resourceDoneList = new ArrayList<>();
    private ArrayList<ExpenseUnDoObj.ValueBean> expenseUndoList = new ArrayList<>();
    private ArrayList<ExpenseYesDoObj.ValueBean> expenseDoneList = new ArrayList<>();
    private ArrayList<AssessmentUnDoObj.ValueBean> assessmentUndoList = new ArrayList<>();
    private ArrayList<AssessmentYesDoObj.ValueBean> assessmentDoneList = new ArrayList<>();
    /**
     * Supplies the phone number, read under CommonUtils.phoneNumberKey, that every presenter
     * request sends as its second argument.
     */
    private EncryptedPreferences session;
    /**
     * Inflated with no parent and kept hidden. Its text is set in initViews.
     */
    private View footerView;
    View rootView;
    private ImageView filterArrow;
    private TextView filterText;
    private SearchView searchView;
    /**
     * The last submitted query, reused by paging and reloadList. It stays null until the first
     * submit, so a refresh or reload before any search passes null to the presenter.
     */
    private String searchKeyword;
    /**
     * Tracks whether filterPopup is on screen so a second tap on the filter control closes it
     * instead of reopening it. The dismiss listener and both tab handlers reset it to false.
     */
    private boolean popupShowing;
    /**
     * Set only from the filter label when a search or reload starts. Paging and item clicks read
     * this flag rather than the label, so after the label changes they keep working on the
     * previous list until the next submit or reload.
     */
    String statusFlag ="0";  //0 代办   1 已办
    /**
     * Built lazily on the first tap of the filter control and reused after that.
     */
    private PopupWindow filterPopup;
    private LayoutInflater inflater;
    private TextView pendingTab;
    private TextView doneTab;
    /**
     * Set true when a new first page is requested and false after each response.
     */
    private boolean firstLoad = true;
    /**
     * Index of the first newly appended row, computed in showTodoList so the list can jump to it
     * after the adapter is replaced.
     */
    private int scrollPosition = 0;
    /**
     * Made visible only by showTodoListEmpty.
     */
    private RelativeLayout loadingLayout;
    private TextView backButton;
    /**
     * Creates the preferences wrapper that supplies the phone number. Widgets do not exist until
     * createView runs.
     */
    public TodoListView(Context context) {
        super(context);
        session=new EncryptedPreferences(context);
    }

    /**
     * Java runs this field initializer after the superclass constructor returns, so the cast uses
     * whatever context the base class holds at that point. The cast fails if that context is not
     * an Activity.
     */
    Activity activity = (Activity) context;
    /**
     * 初始化视图控件
     *
     */
    private void initViews()
    {
        // Called once from createView, after rootView is inflated; every lookup below searches
        // rootView and relies on these ids being in layout_todo_list.
        backButton=(TextView) ViewFinder.findView(rootView,R.id.back);
        backButton.setOnClickListener(this);
        loadingLayout=(RelativeLayout)ViewFinder.findView(rootView,R.id.loading_view);
        filterArrow=(ImageView)ViewFinder.findView(rootView,R.id.filter_arrow);
        filterText=(TextView) ViewFinder.findView(rootView,R.id.filter_text);
        filterArrow.setOnClickListener(this);
        filterText.setOnClickListener(this);

        // The null check below guards only the reflection step. The lines after it use searchView
        // directly, so the layout must contain sv_search.
        searchView = (SearchView)ViewFinder.findView(rootView,R.id.sv_search);
        if (searchView != null) {
            try {    //--拿到搜索框对象，设置其背景
                // Reads SearchView's private "mSearchPlate" field through reflection to recolour
                // the input plate. If the field is missing or inaccessible, the exception is
                // caught and printed, and the default plate background stays.
                Field searchField = searchView.getClass().getDeclaredField("mSearchPlate");
                searchField.setAccessible(true);
                View searchPlate = (View) searchField.get(searchView);
                searchPlate.setBackgroundResource(R.color.edit_text_main);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // On API 21 and lower, replaces the magnifier and close icons, which are looked up by
        // their framework id names, and keeps the box expanded rather than collapsed to an icon.
        if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.LOLLIPOP){
            int searchImgId = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
            int closeImgId = searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
            ImageView searchIcon = (ImageView) searchView.findViewById(searchImgId);
            ImageView closeIcon = (ImageView) searchView.findViewById(closeImgId);
            searchIcon.setImageResource (R.drawable.search_icon);
            closeIcon.setImageResource (R.drawable.search_close_btn_drawable);
            searchView.setIconifiedByDefault(false);   //默认展开搜索框
        }
        // Looks up the framework's inner text field by resource name to set its text size and the
        // colours of its text and hint; this runs on every API level.
        int searchSrcTextId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchSrcText = (TextView) searchView.findViewById(searchSrcTextId);
        searchSrcText.setTextColor(Color.parseColor("#333333"));
        searchSrcText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        searchSrcText.setHintTextColor(Color.parseColor("#cccccc"));
        // Only submit triggers loading; typing changes nothing.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchKeyword = query;
                // Converts the filter label into statusFlag at submit time. "待办" maps to "0", and
                // any other label text maps to "1".
                if("待办".equals(filterText.getText())){
                    statusFlag="0";
                }else{
                    statusFlag="1";
                }
                // Drops focus so the keyboard can close. The list is hidden until showTodoList
                // makes it visible again.
                searchView.clearFocus();
                LoadingDialog.showLoadingDialog(context,"正在加载数据");
                listView.setVisibility(View.GONE);
                // A new query always restarts at page 1. The matching list is cleared below, so
                // showTodoList's append starts from empty.
                pageIndex = 1;
                // Each branch clears its own list before asking for page 1. The last two string
                // arguments are the page number and a page size of "10". That size must match the
                // ">= 10" full-page test in showTodoList, or paging would turn off too early or
                // stay on after the last page.
                firstLoad = true;
                if (listType.equals("Anci")){
                    if (statusFlag.equals("0")) {
                        anciUndoList.clear();
                        presenter.searchMeterOrders("xgxordermeterwaitlist",session.getString(CommonUtils.phoneNumberKey),searchKeyword,areaId,pageIndex+"","10");
                    }else{
                        anciDoneList.clear();
                        presenter.searchMeterOrders("xgxordermeterfinishlist",session.getString(CommonUtils.phoneNumberKey),searchKeyword,areaId,pageIndex+"","10");
                    }
                }else if (listType.equals("Expense")){
                    if (statusFlag.equals("0")) {
                        expenseUndoList.clear();
                        presenter.searchFeeBalance("xgxfeereviewwaitlist",session.getString(CommonUtils.phoneNumberKey),searchKeyword,pageIndex+"","10");
                    }else{
                        expenseDoneList.clear();
                        presenter.searchFeeBalance("xgxfeereviewfinishlist",session.getString(CommonUtils.phoneNumberKey),searchKeyword,pageIndex+"","10");
                    }
                }else if (listType.equals("Resource")){
                    if (statusFlag.equals("0")) {
                        resourceUndoList.clear();
                        presenter.searchResourceChanges("xgxresreviewwaitlist",session.getString(CommonUtils.phoneNumberKey),searchKeyword,pageIndex+"","10");
                    }else{
                        resourceDoneList.clear();
                        presenter.searchResourceChanges("xgxresreviewfinishlist",session.getString(CommonUtils.phoneNumberKey),searchKeyword,pageIndex+"","10");
                    }
                }else if (listType.equals("Assessment")){
                    if (statusFlag.equals("0")) {
                        assessmentUndoList.clear();
                        presenter.loadData("xgxprovinceassesswaitlist",session.getString(CommonUtils.phoneNumberKey),searchKeyword,pageIndex+"","10");
                    }else{
                        assessmentDoneList.clear();
                        presenter.loadData("xgxprovinceassessfinishlist",session.getString(CommonUtils.phoneNumberKey),searchKeyword,pageIndex+"","10");
                    }
                }
                // Returning false tells SearchView the listener did not consume the submit.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // Resizes the window when the keyboard appears and asks for the keyboard to be shown when
        // the window gets focus.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        footerView = View.inflate(context, R.layout.layout_pull_to_footer, null);
        footerView.setVisibility(View.GONE);
        TextView tvFooter = (TextView)ViewFinder.findView(footerView,R.id.tv_footer);
        tvFooter.setText("上拉加载更多");

        listView = (PullToRefreshListView) ViewFinder.findView(rootView,R.id.list);
        // A transparent selector removes the default pressed highlight from rows.
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pull-to-load is off until a response brings a full page of 10 rows (see showTodoList).
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Html.fromHtml applies a grey font colour to the pull, refreshing and release labels of
        // the loading layout.
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        // Called when the user pulls from the end, which is possible only after showTodoList has
        // switched the mode to PULL_FROM_END. It reuses the searchKeyword and statusFlag of the
        // last search or reload, so it always pages the list those set up.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next page is requested without clearing the list, so showTodoList appends it
                // below the rows already loaded.
                pageIndex++;
                // Same endpoints and argument order as the submit handler, with the raised page
                // number; no list is cleared here.
                if ("Anci".equals(listType)){
                    if (statusFlag.equals("0")) {
                        presenter.searchMeterOrders("xgxordermeterwaitlist",session.getString(CommonUtils.phoneNumberKey),searchKeyword,areaId,pageIndex+"","10");
                    }else{
                        presenter.searchMeterOrders("xgxordermeterfinishlist",session.getString(CommonUtils.phoneNumberKey),searchKeyword,areaId,pageIndex+"","10");
                    }
                }else if ("Expense".equals(listType)){
                    if (statusFlag.equals("0")) {
                        presenter.searchFeeBalance("xgxfeereviewwaitlist",session.getString(CommonUtils.phoneNumberKey),searchKeyword,pageIndex+"","10");
                    }else{
                        presenter.searchFeeBalance("xgxfeereviewfinishlist",session.getString(CommonUtils.phoneNumberKey),searchKeyword,pageIndex+"","10");
                    }
                }else if ("Resource".equals(listType)) {
                    if (statusFlag.equals("0")) {
                        presenter.searchResourceChanges("xgxresreviewwaitlist",session.getString(CommonUtils.phoneNumberKey),searchKeyword,pageIndex+"","10");
                    }else {
                        presenter.searchResourceChanges("xgxresreviewfinishlist",session.getString(CommonUtils.phoneNumberKey),searchKeyword,pageIndex+"","10");
                    }
                }else if ("Assessment".equals(listType)){
                    if (statusFlag.equals("0")) {
                        presenter.loadData("xgxprovinceassesswaitlist",session.getString(CommonUtils.phoneNumberKey),searchKeyword,pageIndex+"","10");
                    }else{
                        presenter.loadData("xgxprovinceassessfinishlist",session.getString(CommonUtils.phoneNumberKey),searchKeyword,pageIndex+"","10");
                    }
                }
            }
        });
        // Positions reach this listener shifted by one, so position 1 maps to index 0 of the
        // active list. Every branch below subtracts 1 before indexing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("Anci".equals(listType)) {
                    if("0".equals(statusFlag)) { //待办
                        // The size test skips clicks whose shifted index lies past the end of the
                        // list, and the null test skips empty slots.
                        if(anciUndoList.size()>position-1&&anciUndoList.get(position-1)!=null) {
                            // Items whose type is "ordinary" open the single-order detail screen;
                            // every other type opens the batch screen.
                            if(anciUndoList.get(position-1).getType().equals("ordinary")){  //单次
                                Intent intent=new Intent();
                                intent.setClass(context, AnciDetailActivity.class);
                                intent.putExtra("orderid", anciUndoList.get(position-1).getId());
                                intent.putExtra("orderurl", anciUndoList.get(position-1).getOrderurl());
                                intent.putExtra("taskName", anciUndoList.get(position-1).getTaskName());
                                intent.putExtra("type", anciUndoList.get(position-1).getType());
                                intent.putExtra("dostatus", anciUndoList.get(position-1).getDostatus());
                                intent.putExtra("ticketstate", "undo");
                                // A pending single order whose dostatus is null or empty shows a
                                // toast and opens nothing. The intent has already been built at
                                // that point, but it is discarded.
                                if(anciUndoList.get(position-1).getDostatus()==null||anciUndoList.get(position-1).getDostatus().equals("")){
                                    ToastUtils.showToast(activity,"工单流程参数异常");
                                    return;
                                }
                                // Every launch uses request code 88.
                                activity.startActivityForResult(intent,88);
                            }else{
                                Intent intent=new Intent();
                                intent.setClass(context, AnciBatchActivity.class);
                                intent.putExtra("orderid", anciUndoList.get(position-1).getId());
                                intent.putExtra("orderurl", anciUndoList.get(position-1).getOrderurl());
                                intent.putExtra("taskName", anciUndoList.get(position-1).getTaskName());
                                intent.putExtra("type", anciUndoList.get(position-1).getType());
                                intent.putExtra("id", anciUndoList.get(position-1).getId());
                                intent.putExtra("ticketstate", "undo");
                                activity.startActivityForResult(intent,88);
                            }
                        }
                    } else if("1".equals(statusFlag)) { //已办
                        if(anciDoneList.size()>position-1&&anciDoneList.get(position-1)!=null) {
                            if(anciDoneList.get(position-1).getType().equals("ordinary")){  //单次
                                Intent intent=new Intent();
                                intent.setClass(context, AnciDetailActivity.class);
                                intent.putExtra("orderid", anciDoneList.get(position-1).getId());
                                // Finished single orders send the literal text "orderurl" rather
                                // than a value from the bean, and include only the id and "yesdo"
                                // state besides it.
                                intent.putExtra("orderurl", "orderurl");
                                intent.putExtra("ticketstate", "yesdo");
                                activity.startActivityForResult(intent,88);
                            }else{
                                Intent intent=new Intent();
                                intent.setClass(context, AnciBatchActivity.class);
                                intent.putExtra("id", anciDoneList.get(position - 1).getId());
                                intent.putExtra("ticketstate", "yesdo");
                                activity.startActivityForResult(intent,88);
                            }
                        }
                    }
                }else if ("Expense".equals(listType)){

                    if("0".equals(statusFlag)) { //待办
                        if(expenseUndoList.size()>position-1&&expenseUndoList.get(position-1)!=null) {
                            Intent intent=new Intent();
                            intent.setClass(context, ExpenseDetailActivity.class);
                            intent.putExtra("title", expenseUndoList.get(position-1).getTitle());
                            intent.putExtra("code", expenseUndoList.get(position-1).getCode());
                            intent.putExtra("reportdate", expenseUndoList.get(position-1).getReportDate());
                            intent.putExtra("orgname", expenseUndoList.get(position-1).getOrgName());
                            intent.putExtra("id", expenseUndoList.get(position-1).getId());
                            intent.putExtra("taskid", expenseUndoList.get(position-1).getTaskId());
                            intent.putExtra("orderurl", expenseUndoList.get(position-1).getOrderurl());
                            intent.putExtra("step", expenseUndoList.get(position-1).getStep());
                            intent.putExtra("currentHandler", "不确定");
                            // Expense intents carry the pending/finished state under the key
                            // "tickettype", while the other kinds use "ticketstate"; the receiving
                            // screen's key must match.
                            intent.putExtra("tickettype", "undo");
                            activity.startActivityForResult(intent,88);
                        }
                    } else if("1".equals(statusFlag)) { //已办
                        if(expenseDoneList.size()>position-1&&expenseDoneList.get(position-1)!=null) {
                            Intent intent=new Intent();
                            intent.setClass(context, ExpenseDetailActivity.class);
                            intent.putExtra("title", expenseDoneList.get(position-1).getTitle());
                            intent.putExtra("code", expenseDoneList.get(position-1).getCode());
                            intent.putExtra("reportdate", expenseDoneList.get(position-1).getReportDate());
                            // Finished expense beans expose getOrgname and getTaskids, which
                            // differ from the pending bean's getOrgName and getTaskId. Their
                            // intent also carries no "orderurl" or "step" extras.
                            intent.putExtra("orgname", expenseDoneList.get(position-1).getOrgname());
                            intent.putExtra("id", expenseDoneList.get(position-1).getId());
                            intent.putExtra("taskid", expenseDoneList.get(position-1).getTaskids());
                            intent.putExtra("currentHandler", "不确定");
                            intent.putExtra("tickettype", "yesdo");
                            activity.startActivityForResult(intent,88);
                        }
                    }

                }else if ("Resource".equals(listType)){

                    if("0".equals(statusFlag)) { //待办
                        if(resourceUndoList.size()>position-1&&resourceUndoList.get(position-1)!=null) {
                            Intent intent=new Intent();
                            intent.setClass(context, ResourceDetailActivity.class);
                            intent.putExtra("title", resourceUndoList.get(position-1).getTitle());
                            intent.putExtra("reproter", resourceUndoList.get(position-1).getReproter());
                            intent.putExtra("reproterorg", resourceUndoList.get(position-1).getReproterorg());
                            intent.putExtra("createtime", resourceUndoList.get(position-1).getCreatetime());
                            intent.putExtra("reproternum", resourceUndoList.get(position-1).getReproternum());
                            intent.putExtra("id", resourceUndoList.get(position-1).getId());
                            intent.putExtra("type", resourceUndoList.get(position-1).getType());
                            // Appending "" turns the task id into a String extra whatever type the
                            // getter returns.
                            intent.putExtra("taskid",resourceUndoList.get(position-1).getTaskid()+"");
                            intent.putExtra("step", resourceUndoList.get(position-1).getStep());
                            intent.putExtra("month", resourceUndoList.get(position-1).getMonth());
                            intent.putExtra("ticketstate", "undo");
                            activity.startActivityForResult(intent,88);
                        }
                    } else if("1".equals(statusFlag)) { //已办
                        if(resourceDoneList.size()>position-1&&resourceDoneList.get(position-1)!=null) {
                            Intent intent=new Intent();
                            intent.setClass(context, ResourceDetailActivity.class);
                            intent.putExtra("title", resourceDoneList.get(position-1).getTitle());
                            intent.putExtra("reproter", resourceDoneList.get(position-1).getReproter());
                            intent.putExtra("reproterorg", resourceDoneList.get(position-1).getReproterorg());
                            intent.putExtra("createtime", resourceDoneList.get(position-1).getCreatetime());
                            intent.putExtra("reproternum", resourceDoneList.get(position-1).getReproternum());
                            intent.putExtra("id", resourceDoneList.get(position-1).getId());
                            intent.putExtra("type", resourceDoneList.get(position-1).getType());
                            intent.putExtra("taskid",resourceDoneList.get(position-1).getTaskid()+"");
                            // Finished resource items always send an empty step.
                            intent.putExtra("step", "");
                            intent.putExtra("month", resourceDoneList.get(position-1).getMonth());
                            intent.putExtra("ticketstate", "yesdo");
                            activity.startActivityForResult(intent,88);
                        }
                    }
                }else if ("Assessment".equals(listType)){

                    if("0".equals(statusFlag)) { //待办
                        if(assessmentUndoList.size()>position-1&&assessmentUndoList.get(position-1)!=null) {
                            Intent intent=new Intent();
                            intent.setClass(context, AssessmentDetailActivity.class);
                            intent.putExtra("id", assessmentUndoList.get(position-1).getId());
                            intent.putExtra("businessid", assessmentUndoList.get(position-1).getBusinessid());
                            intent.putExtra("month", assessmentUndoList.get(position-1).getTime());
                            intent.putExtra("taskid",assessmentUndoList.get(position-1).getTaskid()+"");
                            intent.putExtra("ticketstate", "undo");
                            activity.startActivityForResult(intent,88);
                        }
                    } else if("1".equals(statusFlag)) { //已办
                        if(assessmentDoneList.size()>position-1&&assessmentDoneList.get(position-1)!=null) {
                            Intent intent=new Intent();
                            intent.setClass(context, AssessmentDetailActivity.class);
                            // Finished assessments send only "orderid", the literal "orderurl"
                            // text and the state. Pending assessments send "id", "businessid",
                            // "month" and "taskid" instead.
                            intent.putExtra("orderid", assessmentDoneList.get(position-1).getId());
                            intent.putExtra("orderurl", "orderurl");
                            intent.putExtra("ticketstate", "yesdo");
                            activity.startActivityForResult(intent,88);
                        }
                    }
                }
            }
        });
    }

    /**
     * The first call builds the popup, colours its two entries to match the current label, dims
     * the window and shows it. Later calls toggle visibility on the popupShowing flag and recolour
     * the entries before each reopen.
     */
    private void showFilterPopup(){
        if(filterPopup==null){
            inflater = LayoutInflater.from(context);
            View cView = inflater.inflate(R.layout.popup_todo_filter,null);
            // The width is the combined on-screen width of the arrow and label, which is read when
            // the popup is first built, so both views must already be laid out. The height is two
            // 33dp rows plus 7dp, each converted by CommonUtils.dpToPx. The final true makes the
            // popup focusable.
            filterPopup = new PopupWindow(cView,filterArrow.getWidth()+filterText.getWidth(),
                    CommonUtils.dpToPx(context,33f)*2+CommonUtils.dpToPx(context,7f), true);
            filterPopup.setFocusable(true);
            filterPopup.setOutsideTouchable(true);
            filterPopup.setTouchable(true);
            // A transparent background keeps the window's own look while allowing outside touches
            // to dismiss the popup.
            filterPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Every way of closing the popup, including an outside touch, clears the flag and
            // restores full window opacity.
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupShowing=false;
                    setBackgroundAlpha(1f);
                }
            });
            pendingTab = (TextView)cView.findViewById(R.id.filter_pending_list);
            doneTab=(TextView) cView.findViewById(R.id.filter_done_list);
            // The current entry is dark (#333333) and the other is grey (#9A9A9A), chosen by
            // comparing the label with "待办".
            if("待办".equals(filterText.getText())) {
                pendingTab.setTextColor(Color.parseColor("#333333"));
                doneTab.setTextColor(Color.parseColor("#9A9A9A"));
            }else {
                pendingTab.setTextColor(Color.parseColor("#9A9A9A"));
                doneTab.setTextColor(Color.parseColor("#333333"));
            }

            // Choosing an entry only changes the label text. No data is requested until the next
            // search submit or reloadList reads the label.
            pendingTab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterText.setText("待办");
                    filterPopup.dismiss();
                    popupShowing=false;
                }
            });
            doneTab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterText.setText("已办");
                    filterPopup.dismiss();
                    popupShowing=false;
                }
            });
            // Dims the window to 70% opacity, then drops the popup 15 pixels below the label.
            setBackgroundAlpha(0.7f);
            filterPopup.showAsDropDown(filterText, 0, 15);
            popupShowing=true;
        }else{
            // The else-if condition is always true when reached, so this pair of branches simply
            // toggles the popup.
            if(popupShowing) {
                filterPopup.dismiss();
                popupShowing=false;
            }else if(!popupShowing) {
                if("待办".equals(filterText.getText())) {
                    pendingTab.setTextColor(Color.parseColor("#333333"));
                    doneTab.setTextColor(Color.parseColor("#9A9A9A"));
                }else {
                    pendingTab.setTextColor(Color.parseColor("#9A9A9A"));
                    doneTab.setTextColor(Color.parseColor("#333333"));
                }
                filterPopup.showAsDropDown(filterText,0,15);
                setBackgroundAlpha(0.7f);
                popupShowing=true;
            }
        }

    }

    /**
     * Inflates the screen layout with no parent, wires every widget, and returns the root for the
     * caller to attach; it should be called only once.
     */
    public View createView()
    {
        rootView=LayoutInflater.from(context).inflate(R.layout.layout_todo_list,null);
        initViews();
        return rootView;
    }

    /**
     * Back closes the hosting activity. Both the arrow and the label open or close the filter
     * popup; clicks from any other view fall through and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                activity.finish();
                break;
            case R.id.filter_arrow:
            case R.id.filter_text:
                showFilterPopup();
                break;
        }
    }

    /**
     * Must run before the first search or reload; type chooses the endpoint family and areaid is
     * sent only with "Anci" requests.
     */
    public void setParams(String type,String areaid){
        listType = type;
        areaId = areaid;
    }

    public void setPresenter(DataPresenter2 presenter) {
        this.presenter = presenter;
    }

    /**
     * Casts the context to CommonSearchActivity, so this view must be hosted by that activity. The
     * value is written to the window's alpha, where 1f is fully opaque and 0.7f is used to dim
     * behind the popup.
     */
    public void setBackgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = ((CommonSearchActivity)context).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((CommonSearchActivity)context).getWindow().setAttributes(lp);
    }

    /**
     * Handles one page of results for the list chosen by listType and statusFlag at the time of
     * the call, not at the time of the request. Each of the eight branches parses the JSON into
     * its own type, appends its values, rebuilds the adapter over the whole list and decides
     * whether more pages may be pulled.
     */
    @Override
    public void showTodoList(String result) throws JSONException {
        // Closes the loading dialog first so it disappears even if parsing below throws.
        LoadingDialog.dismissLoading();
        if ("Anci".equals(listType)){
            if ("0".equals(statusFlag)) {
                AnciUnDoObj aciunDo = AppUtils.getInstance().getObject(result, AnciUnDoObj.class);
                listView.setVisibility(View.VISIBLE);
                // Appends rather than replaces, because a new search or reload has already cleared
                // this list and a pull-to-load must keep the earlier pages.
                anciUndoList.addAll(aciunDo.getValue());
                // Gives the index of the first new row, shifted by one like the click positions.
                // For example, with 10 rows already shown and 10 more arriving, size is 20, so 20
                // - 10 + 1 = 11. On a first page of 7 rows, 7 - 7 + 1 = 1 lands on the first data
                // row.
                scrollPosition = anciUndoList.size() - aciunDo.getValue().size() + 1; //记录位置
                // A fresh adapter over the whole list is built for every page, which resets the
                // scroll; the selection call below moves the view back to the new rows.
                OrderListAdapter adapter = new OrderListAdapter(context, anciUndoList);
                listView.onRefreshComplete();
                // A page of exactly ten rows, matching the requested size, enables pulling from
                // the end for the next page. A shorter page, such as 7 rows, is taken as the last
                // page, so paging is turned off.
                if (aciunDo.getValue().size()>=10){
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }else{
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                // Because firstLoad is set false just above, the selection step runs after every
                // response, including the first page.
                firstLoad = false;
                listView.setAdapter(adapter);
                if(firstLoad==false) {
                    listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
                }
            }else {
                // The finished branches follow the same append, position, paging and adapter
                // steps, using the "yes-do" bean types and lists.
                AnciYesDoObj aciDo = AppUtils.getInstance().getObject(result, AnciYesDoObj.class);
                listView.setVisibility(View.VISIBLE);
                anciDoneList.addAll(aciDo.getValue());
                scrollPosition = anciDoneList.size() - aciDo.getValue().size() + 1; //记录位置
                OrderListAdapter adapter = new OrderListAdapter(context, anciDoneList);
                listView.onRefreshComplete();
                if (aciDo.getValue().size()>=10){
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }else{
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                firstLoad = false;
                listView.setAdapter(adapter);
                if(firstLoad==false) {
                    listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
                }
            }
        }else if ("Expense".equals(listType)){
            if ("0".equals(statusFlag)) {
                // Expense pages use ExpenseSettleAdapter for both statuses, but each status keeps
                // its own list.
                ExpenseUnDoObj expUnDo = AppUtils.getInstance().getObject(result, ExpenseUnDoObj.class);
                listView.setVisibility(View.VISIBLE);
                expenseUndoList.addAll(expUnDo.getValue());
                scrollPosition = expenseUndoList.size() - expUnDo.getValue().size() + 1; //记录位置
                ExpenseSettleAdapter adapter = new ExpenseSettleAdapter(context, expenseUndoList);
                listView.onRefreshComplete();
                if (expUnDo.getValue().size()>=10){
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }else{
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                firstLoad = false;
                listView.setAdapter(adapter);
                if(firstLoad==false) {
                    listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
                }
            }else{
                ExpenseYesDoObj expDo = AppUtils.getInstance().getObject(result, ExpenseYesDoObj.class);
                listView.setVisibility(View.VISIBLE);
                expenseDoneList.addAll(expDo.getValue());
                scrollPosition = expenseDoneList.size() - expDo.getValue().size() + 1; //记录位置
                ExpenseSettleAdapter adapter = new ExpenseSettleAdapter(context, expenseDoneList);
                listView.onRefreshComplete();
                if (expDo.getValue().size()>=10){
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }else{
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                firstLoad = false;
                listView.setAdapter(adapter);
                if(firstLoad==false) {
                    listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
                }
            }
        }else if ("Resource".equals(listType)){
            if ("0".equals(statusFlag)) {
                // Resource pages share ResourceAdapter between their two lists.
                RssourceUnDoObj rsUnDo = AppUtils.getInstance().getObject(result, RssourceUnDoObj.class);
                listView.setVisibility(View.VISIBLE);
                resourceUndoList.addAll(rsUnDo.getValue());
                scrollPosition = resourceUndoList.size() - rsUnDo.getValue().size() + 1; //记录位置
                ResourceAdapter adapter = new ResourceAdapter(context, resourceUndoList);
                listView.onRefreshComplete();
                if (rsUnDo.getValue().size()>=10){
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }else{
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                firstLoad = false;
                listView.setAdapter(adapter);
                if(firstLoad==false) {
                    listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
                }
            }else{
                RssourceYesDoObj rsDo = AppUtils.getInstance().getObject(result, RssourceYesDoObj.class);
                listView.setVisibility(View.VISIBLE);
                resourceDoneList.addAll(rsDo.getValue());
                scrollPosition = resourceDoneList.size() - rsDo.getValue().size() + 1; //记录位置
                ResourceAdapter adapter = new ResourceAdapter(context, resourceDoneList);
                listView.onRefreshComplete();
                if (rsDo.getValue().size()>=10){
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }else{
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                firstLoad = false;
                listView.setAdapter(adapter);
                if(firstLoad==false) {
                    listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
                }
            }
        }else if ("Assessment".equals(listType)){
            if ("0".equals(statusFlag)) {
                // Assessment pages share AssessmentAdapter between their two lists.
                AssessmentUnDoObj asUnDo = AppUtils.getInstance().getObject(result, AssessmentUnDoObj.class);
                listView.setVisibility(View.VISIBLE);
                assessmentUndoList.addAll(asUnDo.getValue());
                scrollPosition = assessmentUndoList.size() - asUnDo.getValue().size() + 1; //记录位置
                AssessmentAdapter adapter = new AssessmentAdapter(context, assessmentUndoList);
                listView.onRefreshComplete();
                if (asUnDo.getValue().size()>=10){
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }else{
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                firstLoad = false;
                listView.setAdapter(adapter);
                if(firstLoad==false) {
                    listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
                }
            }else{
                AssessmentYesDoObj asDo = AppUtils.getInstance().getObject(result, AssessmentYesDoObj.class);
                listView.setVisibility(View.VISIBLE);
                assessmentDoneList.addAll(asDo.getValue());
                scrollPosition = assessmentDoneList.size() - asDo.getValue().size() + 1; //记录位置
                AssessmentAdapter adapter = new AssessmentAdapter(context, assessmentDoneList);
                listView.onRefreshComplete();
                if (asDo.getValue().size()>=10){
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }else{
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                firstLoad = false;
                listView.setAdapter(adapter);
                if(firstLoad==false) {
                    listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
                }
            }
        }
    }

    /**
     * Clears the loading dialog and pull spinner, and reports the failure through ToastUtils. The
     * rows already loaded stay in place.
     */
    @Override
    public void showTodoListError(Throwable e) {
        LoadingDialog.dismissLoading();
        // Undoes the increment from onRefresh so the next pull asks for the same page again. Page
        // 1 is never lowered, so a failed first load still retries page 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        listView.onRefreshComplete();
        ToastUtils.showErrorToast(context, e);
    }

    /**
     * Reveals loadingLayout and stops the spinners. It neither clears the list nor changes
     * pageIndex, and it does not make the list visible, so after a new search with no results the
     * list stays hidden.
     */
    @Override
    public void showTodoListEmpty() {
        loadingLayout.setVisibility(View.VISIBLE);
        LoadingDialog.dismissLoading();
        listView.onRefreshComplete();
    }

    /**
     * Repeats the search-submit sequence without a new query. It reads the label into statusFlag,
     * clears the matching list, resets to page 1 and requests it with the last searchKeyword,
     * which may be null. Its three parameters are not read.
     */
    public void reloadList(int requestCode,int resultCode,Intent data){
        if ("待办".equals(filterText.getText())){
            statusFlag = "0";
        }else {
            statusFlag="1";
        }
        searchView.clearFocus();
        LoadingDialog.showLoadingDialog(context,"正在加载数据");
        listView.setVisibility(View.GONE);
        // Resetting to page 1 here pairs with the clear below; together they make showTodoList's
        // append rebuild the list from empty.
        pageIndex = 1;
        firstLoad = true;
        if (listType.equals("Anci")){
            if (statusFlag.equals("0")) {
                anciUndoList.clear();
                presenter.searchMeterOrders("xgxordermeterwaitlist",session.getString(CommonUtils.phoneNumberKey),searchKeyword,areaId,pageIndex+"","10");
            }else{
                anciDoneList.clear();
                presenter.searchMeterOrders("xgxordermeterfinishlist",session.getString(CommonUtils.phoneNumberKey),searchKeyword,areaId,pageIndex+"","10");
            }
        }else if (listType.equals("Expense")){
            if (statusFlag.equals("0")) {
                expenseUndoList.clear();
                presenter.searchFeeBalance("xgxfeereviewwaitlist",session.getString(CommonUtils.phoneNumberKey),searchKeyword,pageIndex+"","10");
            }else{
                expenseDoneList.clear();
                presenter.searchFeeBalance("xgxfeereviewfinishlist",session.getString(CommonUtils.phoneNumberKey),searchKeyword,pageIndex+"","10");
            }
        }else if (listType.equals("Resource")){
            if (statusFlag.equals("0")) {
                resourceUndoList.clear();
                presenter.searchResourceChanges("xgxresreviewwaitlist",session.getString(CommonUtils.phoneNumberKey),searchKeyword,pageIndex+"","10");
            }else{
                resourceDoneList.clear();
                presenter.searchResourceChanges("xgxresreviewfinishlist",session.getString(CommonUtils.phoneNumberKey),searchKeyword,pageIndex+"","10");
            }
        }else if (listType.equals("Assessment")){
            if (statusFlag.equals("0")) {
                assessmentUndoList.clear();
                presenter.loadData("xgxprovinceassesswaitlist",session.getString(CommonUtils.phoneNumberKey),searchKeyword,pageIndex+"","10");
            }else{
                assessmentDoneList.clear();
                presenter.loadData("xgxprovinceassessfinishlist",session.getString(CommonUtils.phoneNumberKey),searchKeyword,pageIndex+"","10");
            }
        }
    }
}
