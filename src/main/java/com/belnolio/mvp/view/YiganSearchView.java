/*
 * Builds a search screen for work orders that lists either pending or finished items and pages
 * through them when the user pulls up. A submitted query, or a call to reloadAfterResult, resets
 * to page 1, clears the list for the current state and asks the DataLoadService presenter to load.
 * The presenter answers through onData, onError and onStart. onData appends each page to unDoItems
 * or yesDoItems, rebuilds the adapter, and turns pull-up on only when a full page of 10 came back;
 * a pull-up then requests the next page with the same keyword. The filter popup only changes the
 * state label, and stateCode is read from that label at the next submit or reload.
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

import app.callback.CheckView;

import app.presenter.DataLoadService;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.YiganBatchActivity;
import com.belnolio.activity.YiganDetailActivity;
import com.belnolio.activity.YiganSearchActivity;
import com.belnolio.adapter.OrderListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AnciUnDoObj;
import com.belnolio.obj.AnciYesDoObj;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Receives the presenter's results through onData, onError and onStart, and handles clicks on the
 * back button and on both state controls itself.
 */
public class YiganSearchView extends BaseMessageView implements CheckView, View.OnClickListener {
    View rootView;
    private TextView backButton;
    private ImageView filterIcon;
    private TextView stateText;
    private PullToRefreshListView refreshListView;
    public PopupWindow filterPopup;
    private TextView pendingOption;
    private TextView doneOption;
    DataLoadService presenter;
    private RelativeLayout loadingLayout;
    View loadMoreView;
    /**
     * Page number, starting at 1, sent as a string. A pull-up increments it, each new search or
     * reload resets it to 1, and onError steps it back.
     */
    private int pageNo = 1;
    /**
     * Holds every loaded page of pending items. It is cleared only when a search or reload starts
     * in state "0".
     */
    private ArrayList<AnciUnDoObj.ValueBean> unDoItems = new ArrayList<>();
    private ArrayList<AnciYesDoObj.ValueBean> yesDoItems = new ArrayList<>();
    private EncryptedPreferences prefs = new EncryptedPreferences(context);
    /**
     * "0" selects the pending list and "1" the finished list. Item clicks and onData also use it
     * to pick which list and model to work with.
     */
    String stateCode = "0";
    private String keyword;
    private boolean resetPending = true;
    /**
     * List row to scroll to after a page is appended; see the worked example in onData.
     */
    private int scrollPosition = 0;
    private String orderType;
    private String userKey;
    /**
     * Tracks whether filterPopup is on screen, so that a second tap on the state controls closes
     * it instead of showing it again.
     */
    private boolean popupShowing;
    private LayoutInflater inflater;
    /**
     * The view's context must be an Activity, because this field is used to finish the screen,
     * start detail screens and set the soft input mode.
     */
    Activity hostActivity = (Activity) context;
    private SearchView searchView;

    public YiganSearchView(Context context) {
        super(context);
    }

    /**
     * Must run after rootView is inflated, as createView does. It looks up every widget inside
     * rootView and wires the listeners.
     */
    private void initViews() {
        backButton = (TextView) ViewFinder.find(rootView, R.id.bar_back_button);
        backButton.setOnClickListener(this);
        loadingLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.loading);
        filterIcon = (ImageView) ViewFinder.find(rootView, R.id.iv_changeState);
        stateText = (TextView) ViewFinder.find(rootView, R.id.tv_state);
        filterIcon.setOnClickListener(this);
        stateText.setOnClickListener(this);
        searchView = (SearchView) ViewFinder.find(rootView, R.id.yigansearch);
        if (searchView != null) {
            try {    //--拿到字节码
                Class<?> argClass = searchView.getClass();
                //--指定某个私有属性,mSearchPlate是搜索框父布局的名字
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                //--暴力反射,只有暴力反射才能拿到私有属性
                ownField.setAccessible(true);
                View mView = (View) ownField.get(searchView);
                //--设置背景
                mView.setBackgroundResource(R.color.selector_search);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On API 21 and below, the magnifier and close icons are found by their framework id names
        // and given app drawables, and the box is shown expanded.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            int search_mag_icon_id = searchView.getContext()
                    .getResources()
                    .getIdentifier("android:id/search_mag_icon", null, null);
            int search_close_btn_id = searchView.getContext()
                    .getResources()
                    .getIdentifier("android:id/search_close_btn", null, null);

            ImageView search_mag_icon = (ImageView) searchView.findViewById(search_mag_icon_id);
            ImageView search_close_btn = (ImageView) searchView.findViewById(search_close_btn_id);
            search_mag_icon.setImageResource(R.drawable.selector_mag_icon);
            search_close_btn.setImageResource(R.drawable.selector_search_close);
            searchView.setIconifiedByDefault(false);
        }
        // The query text field is also found by its framework id name, but this runs on every API
        // level.
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        //--这行是取到文本框并设置相关属性
        TextView textView = (TextView) searchView.findViewById(id);
        //--颜色
        textView.setTextColor(Color.parseColor("#333333"));
        //--文字大小
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        //──文字提示颜色
        textView.setHintTextColor(Color.parseColor("#cccccc"));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            //点击搜索键调用方法
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The keyword is kept so that later pull-up pages and reloads repeat the same
                // query.
                keyword = query;
                // The filter popup only changes the label text, so the state to search is read
                // back from that label here.
                if ("待办".equals(stateText.getText())) {
                    stateCode = "0";
                } else {
                    stateCode = "1";
                }
                searchView.clearFocus();
                LoadingDialog.showLoadingDialog(context, "正在加载数据");
                // The list stays hidden until onData shows it. The chosen state's old items are
                // cleared, so the first page is not appended to earlier results.
                refreshListView.setVisibility(View.GONE);
                pageNo = 1;
                resetPending = true;
                //先判断类型
                if (orderType.equals("Anci")) {
                    if (stateCode.equals("0")) {
                        unDoItems.clear();
                        // Arguments are the endpoint name, the stored phone number, the keyword,
                        // userKey, the page number and a page size of "10".
                        presenter.loadData("xgxoneordermeterwaitlist", prefs.getString(CommonUtils.phoneNumberKey), keyword, userKey, pageNo + "", "10");
                    } else {
                        yesDoItems.clear();
                        presenter.loadData("xgxoneordermeterfinishlist", prefs.getString(CommonUtils.phoneNumberKey), keyword, userKey, pageNo + "", "10");
                    }
                }
                return false;
            }

            //文字改变时
            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        loadMoreView = View.inflate(context, R.layout.pullup_loadmore, null);
        loadMoreView.setVisibility(View.GONE);
        ((TextView) ViewFinder.find(loadMoreView,R.id.loadmore)).setText("上拉加载更多");
        refreshListView = (PullToRefreshListView) ViewFinder.find(rootView, R.id.lv);
        refreshListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pull-up stays off until onData receives a full page.
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshListView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        refreshListView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));// 刷新时
        refreshListView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));// 释放刷新
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up asks for the next page with the current keyword and state. If that
                // request fails, onError steps pageNo back.
                pageNo++;
                if ("Anci".equals(orderType)) {
                    if (stateCode.equals("0")) {
                        presenter.loadData("xgxoneordermeterwaitlist", prefs.getString(CommonUtils.phoneNumberKey), keyword,userKey, pageNo + "", "10");
                    } else {
                        presenter.loadData("xgxoneordermeterfinishlist", prefs.getString(CommonUtils.phoneNumberKey), keyword,userKey, pageNo + "", "10");
                    }
                }
            }
        });
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                if ("Anci".equals(orderType)) {
                    if ("0".equals(stateCode)) {
                        // position - 1 turns the clicked row into an item index, because the
                        // pull-to-refresh list counts its header row before the items. The size
                        // check ignores rows that have no item.
                        if (unDoItems.size() > (position - 1) && unDoItems.get((position - 1)) != null) {
                            // Items of type "ordinary" open the single-order detail screen; every
                            // other type opens the batch screen.
                            if (unDoItems.get((position - 1)).getType().equals("ordinary")) {

                                Intent intent = new Intent();
                                intent.setClass(context, YiganDetailActivity.class);

                                intent.putExtra("orderid", unDoItems.get((position - 1)).getId());
                                intent.putExtra("orderurl", unDoItems.get((position - 1)).getOrderurl());
                                intent.putExtra("taskName", unDoItems.get((position - 1)).getTaskName());
                                intent.putExtra("type", unDoItems.get((position - 1)).getType());
                                intent.putExtra("dostatus",unDoItems.get((position - 1)).getDostatus());
                                intent.putExtra("ticketstate", "undo");
                                // A pending order whose dostatus is null or empty is refused with
                                // a toast, and no screen is opened.
                                if(unDoItems.get((position - 1)).getDostatus()==null||unDoItems.get((position - 1)).getDostatus().equals("")){
                                    ToastUtils.showToast(hostActivity,"工单流程参数异常");
                                    return;
                                }
                                // All four branches start their screen with request code 88.
                                hostActivity.startActivityForResult(intent, 88);

                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context, YiganBatchActivity.class);
                                intent.putExtra("orderid", unDoItems.get((position - 1)).getId());
                                intent.putExtra("orderurl", unDoItems.get((position - 1)).getOrderurl());
                                intent.putExtra("taskName", unDoItems.get((position - 1)).getTaskName());
                                intent.putExtra("type", unDoItems.get((position - 1)).getType());
                                intent.putExtra("id", unDoItems.get((position - 1)).getId());
                                intent.putExtra("ticketstate", "undo");
                                hostActivity.startActivityForResult(intent, 88);
                            }
                        }
                    } else if ("1".equals(stateCode)) {

                        if (yesDoItems.size() > (position - 1) && yesDoItems.get((position - 1)) != null) {
                            // Finished orders send fewer extras than pending ones: the id, the
                            // literal string "orderurl" and the "yesdo" state, or only the id and
                            // state for batch items.
                            if (yesDoItems.get((position - 1)).getType().equals("ordinary")) {

                                Intent intent = new Intent();
                                intent.setClass(context, YiganDetailActivity.class);

                                intent.putExtra("orderid", yesDoItems.get((position - 1)).getId());
                                intent.putExtra("orderurl", "orderurl");
                                intent.putExtra("ticketstate", "yesdo");
                                hostActivity.startActivityForResult(intent, 88);

                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context, YiganBatchActivity.class);
                                intent.putExtra("id", yesDoItems.get((position - 1)).getId());
                                intent.putExtra("ticketstate", "yesdo");
                                hostActivity.startActivityForResult(intent, 88);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * On first use it builds the popup and shows it below the state label. Later calls hide it if
     * it is showing, or recolor the options and show it again.
     */
    private void toggleFilterPopup() {
        if (filterPopup == null) {
            inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.popup_statefilter, null);
            // The width matches the icon plus the state label. The height fits two 33dp rows plus
            // 7dp.
            filterPopup = new PopupWindow(view, filterIcon.getWidth() + stateText.getWidth(), CommonUtils.dpToPx(context, 33) * 2 + CommonUtils.dpToPx(context, 7), true);
            filterPopup.setFocusable(true);
            filterPopup.setOutsideTouchable(true);
            filterPopup.setTouchable(true);
            // A background drawable is set so that touches outside the popup can dismiss it.
            filterPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // When the popup closes by any means, including an outside touch, the flag is
                    // cleared and the window's full opacity is restored.
                    popupShowing = false;
                    setWindowAlpha(1f);
                }
            });
            pendingOption = (TextView) view.findViewById(R.id.tv_pending);
            doneOption = (TextView) view.findViewById(R.id.tv_done);
            // The option that matches the current label is drawn dark and the other one grey.
            if ("待办".equals(stateText.getText())) {
                pendingOption.setTextColor(Color.parseColor("#333333"));
                doneOption.setTextColor(Color.parseColor("#9A9A9A"));
            } else {
                pendingOption.setTextColor(Color.parseColor("#9A9A9A"));
                doneOption.setTextColor(Color.parseColor("#333333"));
            }
            pendingOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Choosing an option only changes the label; nothing loads until the next
                    // submit or reload.
                    stateText.setText("待办");
                    filterPopup.dismiss();
                    popupShowing = false;
                }
            });
            doneOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stateText.setText("已办");
                    filterPopup.dismiss();
                    popupShowing = false;
                }
            });
            // The window is dimmed to 0.7 alpha while the popup is shown.
            setWindowAlpha(0.7f);
            filterPopup.showAsDropDown(stateText, 0, 15);
            popupShowing = true;
        } else {
            if (popupShowing) {
                filterPopup.dismiss();
                popupShowing = false;
            } else if (!popupShowing) {
                // The colors are refreshed before each reshow because the label may have changed
                // since the popup was built.
                if ("待办".equals(stateText.getText())) {
                    pendingOption.setTextColor(Color.parseColor("#333333"));
                    doneOption.setTextColor(Color.parseColor("#9A9A9A"));
                } else {
                    pendingOption.setTextColor(Color.parseColor("#9A9A9A"));
                    doneOption.setTextColor(Color.parseColor("#333333"));
                }
                filterPopup.showAsDropDown(stateText, 0, 15);
                setWindowAlpha(0.7f);
                popupShowing = true;
            }
        }
    }

    /**
     * Inflates the screen layout and wires its widgets; the host displays the returned root view.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_yigan_search, null);
        initViews();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bar_back_button:
                hostActivity.finish();
                break;
            case R.id.iv_changeState:
            case R.id.tv_state:
                toggleFilterPopup();
                break;
            default:
                break;
        }
    }

    public void setOrderParams(String orderType, String userKey) {
        this.orderType = orderType;
        this.userKey = userKey;
    }

    public void setPresenter(DataLoadService presenter) {
        this.presenter = presenter;
    }

    /**
     * The context must be a YiganSearchActivity here, or the cast throws ClassCastException.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = ((YiganSearchActivity) context).getWindow().getAttributes();
        params.alpha = alpha;
        ((YiganSearchActivity) context).getWindow().setAttributes(params);
    }

    @Override
    public void onData(String data) throws JSONException {
        LoadingDialog.dismissLoading();
        if ("Anci".equals(orderType)) {
            if ("0".equals(stateCode)) {

                AnciUnDoObj bean = InstanceHolder.getInstance().fromJson(data, AnciUnDoObj.class);
                refreshListView.setVisibility(View.VISIBLE);
                unDoItems.addAll(bean.getValue());
                // This is the row of the first new item. For example, with 10 old items and 10 new
                // ones, 20 - 10 + 1 = 11; the +1 skips the header row.
                scrollPosition = unDoItems.size() - bean.getValue().size() + 1;
                OrderListAdapter adapterAnciUnDo = new OrderListAdapter(context, unDoItems);
                refreshListView.onRefreshComplete();
                // A page of 10 or more items means more may follow, so pulling from the end is
                // enabled; a shorter page turns pull-up off.
                if (bean.getValue().size() >= 10) {

                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

                } else {

                    refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

                }
                resetPending = false;
                // Setting a fresh adapter resets the scroll, so the selection is then moved to the
                // first new row.
                refreshListView.setAdapter(adapterAnciUnDo);
                if (!resetPending) {
                    refreshListView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
                }

            } else {

                AnciYesDoObj bean = InstanceHolder.getInstance().fromJson(data, AnciYesDoObj.class);
                refreshListView.setVisibility(View.VISIBLE);
                yesDoItems.addAll(bean.getValue());
                // Same calculation as for pending items, using the finished list.
                scrollPosition = yesDoItems.size() - bean.getValue().size() + 1;
                OrderListAdapter adapterAnciYesDo = new OrderListAdapter(context, yesDoItems);
                refreshListView.onRefreshComplete();
                if (bean.getValue().size() >= 10) {

                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

                } else {
                    refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                resetPending = false;
                refreshListView.setAdapter(adapterAnciYesDo);
                if (!resetPending) {
                    refreshListView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
                }

            }

        }
    }

    @Override
    public void onError(Throwable error) {
        LoadingDialog.dismissLoading();
        // Ends any running pull-up animation so the list can be pulled again.
        refreshListView.onRefreshComplete();
        // After a failed later page, pageNo goes back by one so the next pull-up requests the same
        // page again. Page 1 is never decremented.
        if (pageNo > 1) {
            pageNo--;
        }
        ToastUtils.showErrorToast(context,error);
    }

    @Override
    public void onStart() {
        // Shows the in-layout loading area, dismisses the dialog and stops any pull-up animation.
        loadingLayout.setVisibility(View.VISIBLE);
        LoadingDialog.dismissLoading();
        refreshListView.onRefreshComplete();
    }

    /**
     * Repeats the submit path with the stored keyword: it reads the state from the label, resets
     * to page 1, clears that state's list and reloads. The requestCode, resultCode and data
     * parameters are not read.
     */
    public void reloadAfterResult(int requestCode, int resultCode, Intent data) {
        if ("待办".equals(stateText.getText())) {
            stateCode = "0";
        } else {
            stateCode = "1";
        }
        searchView.clearFocus();
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        refreshListView.setVisibility(View.GONE);
        pageNo = 1;
        resetPending = true;
        //先判断类型
        if (orderType.equals("Anci")) {
            if (stateCode.equals("0")) {
                unDoItems.clear();
                presenter.loadData("xgxoneordermeterwaitlist", prefs.getString(CommonUtils.phoneNumberKey), keyword, userKey, pageNo + "", "10");
            } else {
                yesDoItems.clear();
                presenter.loadData("xgxoneordermeterfinishlist", prefs.getString(CommonUtils.phoneNumberKey), keyword, userKey, pageNo + "", "10");
            }
        }
    }
}
