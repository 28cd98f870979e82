/*
 * Builds a page that lists work orders in two states, pending (statusFlag "0") and done ("1"),
 * picked through a popup filter, loaded ten at a time through a RecordQueryPresenter and shown in
 * a pull-to-refresh list. The host calls setQueryParams and setPresenter, then createView inflates
 * the layout and wires the search box, filter, list and item clicks. A search submit or
 * onActivityResult resets pageIndex to 1, clears the matching list and asks for page one; a pull
 * from the end raises pageIndex and asks for the next page. The presenter answers through
 * showMessage12, showMessageError or showMessageEmpty, which append rows, switch pulling on or off
 * and roll pageIndex back after a failed later page. Requests are sent only when orderType is
 * "Anci".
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

import app.callback.MessageView;
import app.presenter.RecordQueryPresenter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.LowBatchActivity;
import com.belnolio.activity.LowDetailActivity;
import com.belnolio.activity.LowSearchActivity;
import com.belnolio.adapter.OrderListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.AppUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AnciUnDoObj;
import com.belnolio.obj.AnciYesDoObj;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * 工单列表页面(待办/已办)
 */


public class LowOrderListView extends BaseMessageView implements View.OnClickListener, MessageView{

    View rootView;
    View loadMoreFooter; //加载更多视图
    /**
     * One-based page number, sent as a string together with the page size "10". Reset to 1 by a
     * new query, raised by each pull, and lowered again when a later page fails or comes back
     * empty.
     */
    private int pageIndex = 1;

    /**
     * Rows gather across pages and are cleared only when a new query restarts at page 1; the list
     * item index minus one indexes into whichever list statusFlag selects.
     */
    private ArrayList<AnciUnDoObj.ValueBean> undoOrders = new ArrayList<>(); //待办工单数据
    private ArrayList<AnciYesDoObj.ValueBean> doneOrders = new ArrayList<>(); //已办工单数据


    private SearchView searchView; //查询框
    private ImageView filterArrow; //下拉箭头
    private TextView filterText; //文本提示,待办或已办
    public PopupWindow filterPopup; //过滤弹框
    private PullToRefreshListView listView;
    private RelativeLayout emptyLayout;
    /**
     * Kept apart from PopupWindow state; the dismiss listener resets it when the popup closes from
     * an outside touch.
     */
    private boolean filterPopupShowing = false; //是否显示过滤框
    private EncryptedPreferences paramHelper ; //登录用户参数

    /**
     * keyword is the last submitted search text and stays null until the first submit; orderType
     * and regionCode come from setQueryParams.
     */
    private String keyword, orderType, regionCode;
    /**
     * Chosen from the filter label only when a query starts, not when a filter item is tapped; it
     * picks both the list and the query name ("...waitlist" for "0", "...finishlist" for "1").
     */
    String statusFlag = "0";
    /**
     * Index of the first row of the newest page, counting the list header at index 0.
     */
    private int scrollPosition = 0; //滚动视图的当前索引位置
    private TextView undoMenuItem, doneMenuItem;
    Activity activity;//当前活动页
    private TextView backButton;//关闭按钮
    RecordQueryPresenter presenter;
    private boolean reloadPending = true;

    public LowOrderListView(Context context) {
        super(context);
        // The context is cast to Activity here and to LowSearchActivity in setWindowAlpha, so the
        // view only works when hosted by that activity.
        paramHelper = new EncryptedPreferences(context);
        this.activity=(Activity)context;
    }

    private void initViews() {
        backButton = (TextView) ViewFinder.findView(rootView, R.id.backButton);
        backButton.setOnClickListener(this);
        emptyLayout = (RelativeLayout) ViewFinder.findView(rootView,R.id.emptyLayout);
        filterArrow = (ImageView) ViewFinder.findView(rootView, R.id.ivFilterArrow);
        filterText = (TextView) ViewFinder.findView(rootView, R.id.tvFilter);
        filterArrow.setOnClickListener(this);
        filterText.setOnClickListener(this);
        searchView = (SearchView) ViewFinder.findView(rootView, R.id.searchInput);
        if (searchView != null) {
            //通过反射替换搜索框输入区域的背景
            try {
                // The plate behind the text field is reached through the SearchView's private
                // field; if the lookup fails the error is only printed and the default background
                // stays.
                Field field = searchView.getClass().getDeclaredField("mSearchPlate");
                field.setAccessible(true);
                View mView = (View) field.get(searchView);
                mView.setBackgroundResource(R.color.transparent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On API 21 and below the magnifier and close icons are found through framework ids and
        // replaced, and the box is kept expanded instead of starting as an icon.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            int search_mag_icon_id = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
            int close_button_id = searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
            ImageView searchIcon = (ImageView) searchView.findViewById(search_mag_icon_id);
            ImageView closeIcon = (ImageView) searchView.findViewById(close_button_id);
            searchIcon.setImageResource(R.drawable.xgx_search);
            closeIcon.setImageResource(R.drawable.search_ic_close);
            searchView.setIconifiedByDefault(false);
        }
        // The inner text field is found by the framework id so its text colour, 14sp size and hint
        // colour can be set.
        int search_src_id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) searchView.findViewById(search_src_id);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setHintTextColor(Color.parseColor("#cccccc"));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submit always starts a fresh query: the filter label decides statusFlag, the
                // matching list is emptied and page 1 is requested.
                keyword = query;
                if ("待办".equals(filterText.getText())) {
                    statusFlag = "0";
                } else {
                    statusFlag = "1";
                }
                searchView.clearFocus();
                LoadingDialog.showLoadingDialog(context,"正在加载数据");
                // The list stays hidden until showMessage12 makes it visible again.
                listView.setVisibility(View.GONE);
                pageIndex = 1;
                reloadPending = true;
                if (orderType.equals("Anci")) {
                    if (statusFlag.equals("0")) {
                        undoOrders.clear();
                        presenter.queryRecords("xgxorderlownetwaitlist", paramHelper.getString(CommonUtils.phoneNumberKey),keyword, regionCode,pageIndex+"","10");
                    } else {
                        doneOrders.clear();
                        presenter.queryRecords("xgxorderlownetfinishlist", paramHelper.getString(CommonUtils.phoneNumberKey),keyword, regionCode,pageIndex +"","10");
                    }
                }
                // Returning false leaves the SearchView's own submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }

        });

        // The window resizes for the soft keyboard and asks for it to be shown when the page
        // opens.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        loadMoreFooter = View.inflate(context, R.layout.basics_load_more, null);
        loadMoreFooter.setVisibility(View.GONE);
        TextView tvLoadMoreHint=(TextView)ViewFinder.findView(loadMoreFooter,R.id.tvLoadMoreHint);
        tvLoadMoreHint.setText("上拉加载更多");
        listView = (PullToRefreshListView) ViewFinder.findView(rootView, R.id.listContent);

        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Pulling stays off until a response brings a full page of ten rows.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is raised before the request; the error and empty callbacks
                // lower it again so the same page is requested on the next pull.
                pageIndex++;
                if ("Anci".equals(orderType)) {
                    if (statusFlag.equals("0")) {
                        presenter.queryRecords("xgxorderlownetwaitlist", paramHelper.getString(CommonUtils.phoneNumberKey),keyword, regionCode,pageIndex+"","10");
                    } else {
                        presenter.queryRecords("xgxorderlownetfinishlist", paramHelper.getString(CommonUtils.phoneNumberKey),keyword, regionCode,pageIndex+"","10");
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //列表头部占用第一个位置,数据索引为position-1
                if ("Anci".equals(orderType)) {
                    if ("0".equals(statusFlag)) {
                        // The size check keeps position - 1 below the end of the list before the
                        // row is read.
                        if (undoOrders.size() > (position - 1) && undoOrders.get(position-1)!=null){
                            // Rows of type "ordinary" open LowDetailActivity; every other type
                            // opens LowBatchActivity.
                            if(undoOrders.get(position-1).getType().equals("ordinary")){
                                Intent intent = new Intent();
                                intent.setClass(context, LowDetailActivity.class);
                                intent.putExtra("orderid", undoOrders.get(position-1).getId());
                                intent.putExtra("orderurl", undoOrders.get(position-1).getOrderurl());
                                intent.putExtra("taskName", undoOrders.get(position-1).getTaskName());
                                intent.putExtra("type", undoOrders.get(position-1).getType());
                                intent.putExtra("dostatus", undoOrders.get(position-1).getDostatus());


                                intent.putExtra("ticketstate","undo");
                                // The detail screen is opened only when dostatus is non-empty;
                                // otherwise only a toast is shown.
                                if(undoOrders.get(position-1).getDostatus() == null || undoOrders.get(position-1).getDostatus().equals("")){
                                    ToastUtils.showToast(activity,"工单流程参数异常");
                                }else{
                                    // Request code 88; onActivityResult below ignores the code and
                                    // reloads page 1 of the current filter.
                                    activity.startActivityForResult(intent, 88);
                                }

                            }else {
                                Intent intent=new Intent();
                                intent.setClass(context, LowBatchActivity.class);
                                intent.putExtra("orderid", undoOrders.get(position-1).getId());
                                intent.putExtra("orderurl", undoOrders.get(position-1).getOrderurl());
                                intent.putExtra("taskName", undoOrders.get(position-1).getTaskName());
                                intent.putExtra("type", undoOrders.get(position-1).getType());
                                intent.putExtra("id", undoOrders.get(position-1).getId());
                                intent.putExtra("ticketstate","undo");
                                activity.startActivityForResult(intent,88);

                            }

                        }
                    } else if ("1".equals(statusFlag)) {
                        if (doneOrders.size() > (position - 1) && doneOrders.get(position-1)!=null){
                            if(doneOrders.get(position-1).getType().equals("ordinary")){
                                Intent intent = new Intent();
                                intent.setClass(context, LowDetailActivity.class);
                                intent.putExtra("orderid", doneOrders.get(position-1).getId());
                                // Done orders pass only the id, the literal text "orderurl" and
                                // ticketstate "yesdo", not the extra fields that pending orders
                                // carry.
                                intent.putExtra("orderurl", "orderurl");
                                intent.putExtra("ticketstate","yesdo");
                                activity.startActivityForResult(intent, 88);
                            }else {
                                Intent intent=new Intent();
                                intent.setClass(context, LowBatchActivity.class);
                                intent.putExtra("id", doneOrders.get(position-1).getId());
                                intent.putExtra("ticketstate","yesdo");
                                activity.startActivityForResult(intent,88);

                            }

                        }
                    }
                }
            }
        });
    }
    /**
     * 过滤框开关
     */
    private void toggleFilterPopup() {
        // The popup is built on the first call and reused afterwards; later calls show or hide it
        // according to filterPopupShowing.
        if (filterPopup == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            //引入窗口配置文件
            View view = inflater.inflate(R.layout.basics_list_filter_popup, null);
            //创建PopupWindow对象
            filterPopup = new PopupWindow(view, filterArrow.getWidth() + filterText.getWidth(), CommonUtils.dpToPx(context, 33) * 2 + CommonUtils.dpToPx(context,7), true);
            //需要设置一下此参数，点击外边可消失
            filterPopup.setFocusable(true);
            filterPopup.setOutsideTouchable(true);
            filterPopup.setTouchable(true);//设置可点击
            filterPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //设置popupwindow消失后监听器
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    filterPopupShowing = false;
                    setWindowAlpha(1.0f);
                }
            });
            undoMenuItem = (TextView) view.findViewById(R.id.undoMenuItem);
            doneMenuItem = (TextView) view.findViewById(R.id.tvNoticeList);
            // The current choice is shown dark (#333333) and the other grey (#9A9A9A).
            if ("待办".equals(filterText.getText())) {
                undoMenuItem.setTextColor(Color.parseColor("#333333"));
                doneMenuItem.setTextColor(Color.parseColor("#9A9A9A"));
            } else {
                undoMenuItem.setTextColor(Color.parseColor("#9A9A9A"));
                doneMenuItem.setTextColor(Color.parseColor("#333333"));
            }
            undoMenuItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking an item only changes the label; no reload happens until the next
                    // search submit or onActivityResult reads the label.
                    filterText.setText("待办");
                    filterPopup.dismiss();
                    filterPopupShowing = false;
                }
            });
            doneMenuItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterText.setText("已办");
                    filterPopup.dismiss();
                    filterPopupShowing = false;
                }
            });
            // Dims the host window to 0.7 while the popup is open; the dismiss listener restores
            // 1.0.
            setWindowAlpha(0.7f);
            filterPopup.showAsDropDown(filterText, 0, 15);
            filterPopupShowing = true;
        } else {
            if (filterPopupShowing) {
                filterPopup.dismiss();
                filterPopupShowing = false;
            } else {
                if (!filterPopupShowing) {
                    // Colours are refreshed on every reopen because the label may have changed
                    // since the popup was last shown.
                    if ("待办".equals(filterText.getText())) {
                        undoMenuItem.setTextColor(Color.parseColor("#333333"));
                        doneMenuItem.setTextColor(Color.parseColor("#9A9A9A"));
                    } else {
                        undoMenuItem.setTextColor(Color.parseColor("#9A9A9A"));
                        doneMenuItem.setTextColor(Color.parseColor("#333333"));
                    }
                    filterPopup.showAsDropDown(filterText, 0, 15);
                    setWindowAlpha(0.7f);
                    filterPopupShowing = true;
                }
            }
        }

    }
    /**
     * Inflates the layout and wires all views; it must run before any callback below, since they
     * all use the views it finds.
     */
    public View createView() {
        rootView= LayoutInflater.from(context).inflate(R.layout.activity_low_month_list_view, null);
        initViews();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivFilterArrow:
            case R.id.tvFilter: //如果点击下拉箭头或待办文字
                toggleFilterPopup();
                break;
            case R.id.backButton: //关闭按钮
                activity.finish();
                break;
        }
    }

    public void setQueryParams(String orderType,String regionCode){
        this.orderType=orderType;
        this.regionCode=regionCode;
    }

    public void setPresenter(RecordQueryPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Lower alpha makes the whole host window more transparent; the popup uses it to dim the page
     * behind it.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((LowSearchActivity) context).getWindow().getAttributes();
        // 0.0-1.0值越小背景越暗
        lp.alpha = alpha;
        ((LowSearchActivity) context).getWindow().setAttributes(lp);
    }

    @Override
    public void showMessage12(String msg) throws JSONException {
        LoadingDialog.dismissLoading();
        // A successful page hides the empty view that showMessageEmpty may have shown.
        emptyLayout.setVisibility(View.GONE);
        if("Anci".equals(orderType)){
            if ("0".equals(statusFlag)) {
                AnciUnDoObj undoOrder = AppUtils.getInstance().fromJson(msg, AnciUnDoObj.class);
                listView.setVisibility(View.VISIBLE);
                undoOrders.addAll(undoOrder.getValue());
                scrollPosition = undoOrders.size() - undoOrder.getValue().size() + 1;
                OrderListAdapter adapter = new OrderListAdapter(context, undoOrders);
                listView.onRefreshComplete();
                if (undoOrder.getValue().size() >= 10) {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                } else {
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                reloadPending = false;
                // Setting a new adapter sends the list back to the top, so the selection is set
                // afterwards to keep the newest page in view.
                listView.setAdapter(adapter);
                if (!reloadPending) {
                    listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
                }
            } else {
                AnciYesDoObj doneOrder = AppUtils.getInstance().fromJson(msg, AnciYesDoObj.class);
                listView.setVisibility(View.VISIBLE);
                doneOrders.addAll(doneOrder.getValue());
                scrollPosition = doneOrders.size() - doneOrder.getValue().size() + 1;
                OrderListAdapter adapter = new OrderListAdapter(context, doneOrders);
                listView.onRefreshComplete();
                if (doneOrder.getValue().size() >= 10) {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                } else {
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                reloadPending = false;
                listView.setAdapter(adapter);
                if (!reloadPending) {
                    listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
                }
            }
        }
    }

    @Override
    public void showMessageError(Throwable error) {
        // Also runs for a failed first page, where pageIndex is already 1 and stays there.
        LoadingDialog.dismissLoading();
        // Ends the pull-up indicator so the list can be pulled again. A failed pull-up page is
        // requested again on the next pull.
        if (pageIndex > 1) {
            pageIndex--;
        }
        listView.onRefreshComplete();
        ToastUtils.showErrorToast(context,error);
    }

    @Override
    public void showMessageEmpty() {
        // The empty view is shown even when an empty later page follows rows already on screen.
        // Example: pageIndex 3 comes back empty, pageIndex drops to 2 and the next pull requests
        // page 3 again.
        emptyLayout.setVisibility(View.VISIBLE);
        LoadingDialog.dismissLoading();
        if (pageIndex > 1) {
            pageIndex--;
        }
        listView.onRefreshComplete();
    }

    /**
     * Ignores the request and result codes: any return reloads page 1 of the filter named by the
     * label, keeping keyword and regionCode.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ("待办".equals(filterText.getText())) {
            statusFlag = "0";
        } else {
            statusFlag = "1";
        }
        searchView.clearFocus();
        LoadingDialog.showLoadingDialog(context,"正在加载数据");
        listView.setVisibility(View.GONE);
        pageIndex = 1;
        reloadPending = true;
        if(orderType.equals("Anci")){
            if (statusFlag.equals("0")) {
                undoOrders.clear();
                presenter.queryRecords("xgxorderlownetwaitlist", paramHelper.getString(CommonUtils.phoneNumberKey),keyword, regionCode,pageIndex+"","10");
            } else {
                doneOrders.clear();
                presenter.queryRecords("xgxorderlownetfinishlist", paramHelper.getString(CommonUtils.phoneNumberKey),keyword, regionCode,pageIndex+"","10");
            }
        }
    }
}
