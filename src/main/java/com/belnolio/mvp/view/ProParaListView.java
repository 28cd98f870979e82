/*
 * Drives a searchable, paged task list with a pending/done filter. createView inflates the layout
 * and wires the widgets. A search submit or reloadData resets to page 1 and asks the presenter for
 * "gcgdwaitlist" or "gcgdhandedlist"; pulling from the end asks for the next page. parseResult
 * decrypts each response, appends its rows to dataList and rebuilds the adapter. pageIndex,
 * tabStatus, searchKeyword and dataList are shared by these callbacks, so setPresenter and
 * createView must both run before any load or result.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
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

import app.callback.JsonCallback;
import app.presenter.DataLoadPresenter4;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.ProParaOverDetailActivity;
import com.belnolio.activity.ProParaSearchActivity;
import com.belnolio.activity.ProjectParameterDetailActivity;
import com.belnolio.adapter.ProParaListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.ProParaUnDoObj;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's JSON callback and as the click handler for the back button and both
 * filter controls.
 */
public class ProParaListView extends BaseMessageView implements JsonCallback, View.OnClickListener {

    Activity activity;

    View loadMoreFooter;
    View rootView;

    private PullToRefreshListView listView;
    private RelativeLayout emptyLayout;
    private ImageView filterIcon;
    private TextView filterText;
    private TextView pendingItem;
    private TextView doneItem;

    public PopupWindow filterPopup;
    /**
     * True while the filter popup is on screen. showFilterPopup toggles it, and the dismiss
     * listener clears it.
     */
    private boolean popupShowing;
    private LayoutInflater inflater;
    private TextView backButton;
    private SearchView searchView;

    /**
     * Page number sent to the server, starting at 1. Paging raises it before asking for the next
     * page, and the error paths lower it again so a failed page is asked for once more on the next
     * pull.
     */
    private int pageIndex = 1;
    DataLoadPresenter4 presenter;
    private EncryptedPreferences requestParams;
    private boolean needRefresh;
    /**
     * Row that the list scrolls to after a page is shown, so the first newly added item sits at
     * the top.
     */
    private int listPosition;
    /**
     * Holds rows from every page loaded so far. It is cleared only when a new page-1 load starts.
     */
    private ArrayList<ProParaUnDoObj.ValueBean> dataList;
    /**
     * "0" selects the pending request and detail screen, "1" the done ones. It is read from the
     * filter label each time a fresh load starts.
     */
    String tabStatus;
    /**
     * Last submitted query, reused by paging and reloadData. It stays null until the first submit.
     */
    private String searchKeyword;

    public ProParaListView(Context context) {
        super(context);
        tabStatus = "0";
        needRefresh = true;
        listPosition = 0;
        // Supplies the phone number sent with every list request.
        requestParams = new EncryptedPreferences(this.context);
        dataList = new ArrayList<>();
        // The context must be an Activity, or this cast throws.
        activity = (Activity) this.context;
    }

    /**
     * Needs rootView already inflated. It is reached only through createView.
     */
    private void initViews() {
        backButton = (TextView) ViewFinder.findView(rootView, R.id.prohead_finish);
        backButton.setOnClickListener(this);
        emptyLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.empty_layout);
        filterIcon = (ImageView) ViewFinder.findView(rootView, R.id.ic_search_filter);
        filterText = (TextView) ViewFinder.findView(rootView, R.id.process_text);
        filterIcon.setOnClickListener(this);
        filterText.setOnClickListener(this);

        //修改searchview的下划线
        searchView = (SearchView) ViewFinder.findView(rootView, R.id.serch_view);
        // Reflection reaches the search box's private "mSearchPlate" parent view to replace its
        // background. If the field is missing or not accessible, the exception is printed and the
        // default look stays.
        if (searchView != null) {
            try {    //--拿到字节码
                Class<?> argClass = searchView.getClass();
                //--指定某个私有属性,mSearchPlate是搜索框父布局的名字
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                //--暴力反射,只有暴力反射才能拿到私有属性
                ownField.setAccessible(true);
                View mView = (View) ownField.get(searchView);
                //--设置背景
                mView.setBackgroundResource(R.drawable.material_text_cursor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On API 21 and below, the platform search and close icons are found by their android:id
        // names and replaced, and the box stays expanded instead of collapsing to an icon.
        if (Build.VERSION.SDK_INT <= 21) {
            int id_search_mag_icon = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
            int id_search_cancel = searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
            ((ImageView) searchView.findViewById(id_search_mag_icon)).setImageResource(R.drawable.ic_edittext_leftsearch);
            ((ImageView) searchView.findViewById(id_search_cancel)).setImageResource(R.drawable.ic_edittext_close);
            searchView.setIconifiedByDefault(false);
        }
        // Finds the platform query text field by its id so its text size and colors can be set
        // directly.
        int id = searchView.getContext()
                .getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) searchView.findViewById(id);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setHintTextColor(Color.parseColor("#cccccc"));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String key) {
                searchKeyword = key;
                // The tab is taken from the label at submit time, so a filter choice made in the
                // popup only takes effect here or in reloadData.
                if ("待办".equals(filterText.getText())) {
                    tabStatus = "0";
                } else {
                    tabStatus = "1";
                }
                searchView.clearFocus();
                LoadingDialog.showLoadingDialog(context, "正在加载数据");
                // Hides the list until parseResult shows it again with the new rows.
                listView.setVisibility(View.GONE);
                // Restarts paging and empties dataList so the result replaces the old rows instead
                // of being appended to them.
                pageIndex = 1;
                needRefresh = true;
                if (tabStatus.equals("0")) {
                    dataList.clear();
                    presenter.loadData("gcgdwaitlist", requestParams.getString(CommonUtils.phoneNumberKey),
                            pageIndex + "", "10",searchKeyword);
                } else {
                    dataList.clear();
                    presenter.loadData("gcgdhandedlist", requestParams.getString(CommonUtils.phoneNumberKey),
                            pageIndex + "", "10",searchKeyword);
                }
                // Returning false lets the SearchView also run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        loadMoreFooter = View.inflate(context, R.layout.listview_load_footer, null);
        loadMoreFooter.setVisibility(View.GONE);
        TextView footerText = (TextView) ViewFinder.findView(loadMoreFooter, R.id.listview_foot_more);
        footerText.setText("上拉加载更多");
        listView = (PullToRefreshListView) ViewFinder.findView(rootView, R.id.listView);
        ListView actualListView = listView.getRefreshableView();
        actualListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pull-to-load stays off until parseResult receives a full page.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Do work to refresh the list here.
                pageIndex++;
                // pageIndex has just been raised. The same tab and keyword are kept, so the next
                // page continues the current query.
                if (tabStatus.equals("0")) {
                    presenter.loadData("gcgdwaitlist", requestParams.getString(CommonUtils.phoneNumberKey),
                            pageIndex + "", "10",searchKeyword);
                } else {
                    presenter.loadData("gcgdhandedlist", requestParams.getString(CommonUtils.phoneNumberKey),
                            pageIndex + "", "10",searchKeyword);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are one higher than dataList indexes because the refreshable
                // ListView puts the pull-to-refresh header at position 0. For example, tapping
                // position 3 opens dataList item 2.
                if ("0".equals(tabStatus)) { // 待办
                    if (dataList.size() > position - 1) {
                        if (dataList.get(position - 1) != null) {
                            Intent intent = new Intent();
                            intent.setClass(context, ProjectParameterDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("taskid", dataList.get(position - 1).getTaskid());
                            bundle.putString("tasktype", dataList.get(position - 1).getTasktype());
                            bundle.putString("status", dataList.get(position - 1).getStatus());
                            intent.putExtras(bundle);
                            // Request code 100 marks the pending detail screen, and 101 below
                            // marks the done one.
                            activity.startActivityForResult(intent, 100);
                        }
                    }
                } else if ("1".equals(tabStatus)) {
                    if (dataList.size() > position - 1) {
                        if (dataList.get(position - 1) != null) {
                            Intent intent = new Intent();
                            intent.setClass(context, ProParaOverDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("taskid", dataList.get(position - 1).getTaskid());
                            bundle.putString("tasktype", dataList.get(position - 1).getTasktype());
                            bundle.putString("status", dataList.get(position - 1).getStatus());
                            intent.putExtras(bundle);
                            activity.startActivityForResult(intent, 101);
                        }
                    }
                }
            }
        });
    }

    /**
     * The first call builds the popup and shows it. Later calls reuse it and toggle it between
     * shown and dismissed.
     */
    private void showFilterPopup() {
        View contentView;
        if (filterPopup == null) {
            inflater = LayoutInflater.from(this.context);
            contentView = inflater.inflate(R.layout.department_popup_layout, null);
            // Width matches the icon and label together. Height is two 33dp rows plus 7dp of
            // padding.
            filterPopup = new PopupWindow(contentView, filterIcon.getWidth() + filterText.getWidth(),
                    CommonUtils.dpToPx(this.context, 33) * 2 + CommonUtils.dpToPx(this.context, 7), true);
            filterPopup.setFocusable(true);
            filterPopup.setOutsideTouchable(true);
            filterPopup.setTouchable(true);
            // A background drawable is set so that, together with outside-touchable, a tap outside
            // the popup dismisses it.
            filterPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Fires on every dismissal, whether by an outside tap or an item click. It restores
            // full window opacity and clears the showing flag.
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupShowing = false;
                    setWindowAlpha(1f);
                }
            });
            pendingItem = (TextView) contentView.findViewById(R.id.to_do);
            doneItem = (TextView) contentView.findViewById(R.id.done);
            // The current choice is drawn dark (#333333) and the other grey (#9A9A9A).
            if ("待办".equals(filterText.getText())) {
                pendingItem.setTextColor(Color.parseColor("#333333"));
                doneItem.setTextColor(Color.parseColor("#9A9A9A"));
            } else {
                pendingItem.setTextColor(Color.parseColor("#9A9A9A"));
                doneItem.setTextColor(Color.parseColor("#333333"));
            }
            pendingItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only changes the label. No request is made until the next search submit or
                    // reloadData.
                    filterText.setText("待办");
                    filterPopup.dismiss();
                    popupShowing = false;
                }
            });
            doneItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterText.setText("已办");
                    filterPopup.dismiss();
                    popupShowing = false;
                }
            });
            // Dims the host window behind the popup to 70% opacity.
            setWindowAlpha(0.7f);
            filterPopup.showAsDropDown(filterText, 0, 15);
            popupShowing = true;
        } else {
            if (popupShowing) {
                filterPopup.dismiss();
                popupShowing = false;
            } else {
                if (!popupShowing) {
                    // Recolored on every reopen because the label may have changed since the popup
                    // was last shown.
                    if ("待办".equals(filterText.getText())) {
                        pendingItem.setTextColor(Color.parseColor("#333333"));
                        doneItem.setTextColor(Color.parseColor("#9A9A9A"));
                    } else {
                        pendingItem.setTextColor(Color.parseColor("#9A9A9A"));
                        doneItem.setTextColor(Color.parseColor("#333333"));
                    }
                    filterPopup.showAsDropDown(filterText, 0, 15);
                    setWindowAlpha(0.7f);
                    popupShowing = true;
                }
            }
        }
    }

    /**
     * Must be called once before any other use, since every handler reads the views found here.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.com_asupport_prohead_layout, null);
        initViews();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prohead_finish:
                activity.finish();
                break;
            case R.id.process_text:
            case R.id.ic_search_filter:
                showFilterPopup();
                break;
        }
    }

    public void setPresenter(DataLoadPresenter4 presenter) {
        this.presenter = presenter;
    }

    //设置添加屏幕的背景透明度
    public void setWindowAlpha(float al) {
        // The host must be a ProParaSearchActivity, or the cast throws. A value of 0.7 dims the
        // window and 1 restores it.
        WindowManager.LayoutParams lp = ((ProParaSearchActivity) this.context).getWindow().getAttributes();
        lp.alpha = al;
        ((ProParaSearchActivity) this.context).getWindow().setAttributes(lp);
    }

    @Override
    public void parseResult(String data) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonData;
        JSONObject params = new JSONObject(data);
        String param = DesCipher.getInstance().decrypt(params.getString("param"));
        jsonData = new JSONObject(param);
        if ("0".equals(jsonData.getString("code"))) {
            ProParaUnDoObj obj = InstanceHolder.getInstance().fromJson(param, ProParaUnDoObj.class);
            // Example: with 10 rows already held and 10 new ones, size becomes 20 and listPosition
            // becomes 11. That is the first new row plus the one-row header offset.
            dataList.addAll(obj.getValue());
            listPosition = (dataList.size() - obj.getValue().size()) + 1;
            ProParaListAdapter adapter = new ProParaListAdapter(context, dataList);
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.onRefreshComplete();
            // A page of 10 (the requested size) means more may follow, so pulling from the end is
            // enabled. A shorter page is treated as the last one.
            if (obj.getValue().size() >= 10) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            needRefresh = false;
            // A new adapter over the whole accumulated list resets the scroll position, so the
            // selection is set afterwards.
            listView.setAdapter(adapter);
            if (!needRefresh) {
                listView.getRefreshableView().setSelectionFromTop(listPosition, 0);
            }
        } else if ("50".equals(jsonData.getString("code"))) {
            showEmpty();
        } else {
            listView.onRefreshComplete();
            // If page 1 fails, an adapter over the already emptied dataList clears any old rows.
            // If a later page fails, pageIndex is lowered so the next pull asks for the same page
            // again.
            if (pageIndex == 1) {
                listView.setAdapter(new ProParaListAdapter(context, dataList));
            } else {
                pageIndex--;
            }
            listView.setVisibility(View.VISIBLE);
            // The mapped error message is shown only when redirectOnAuthError returns true.
            if (CommonUtils.redirectOnAuthError(context, jsonData.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonData.getString("code")));
            }
        }
    }

    @Override
    public void showError(Throwable error) {
        LoadingDialog.dismissLoading();
        listView.onRefreshComplete();
        if (pageIndex > 1) {
            pageIndex--;
        }
        ToastUtils.showErrorToast(context, error);
    }

    /**
     * Only shows the empty layout and stops the loading indicators. The list's visibility and pull
     * mode are left unchanged.
     */
    public void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
        LoadingDialog.dismissLoading();
        listView.onRefreshComplete();
    }

    /**
     * Repeats the search-submit flow using the current filter label and the last submitted
     * keyword, so the list restarts from page 1.
     */
    public void reloadData(int requestCode, int resultCode, Intent data) {
        if ("待办".equals(filterText.getText())) {
            tabStatus = "0";
        } else {
            tabStatus = "1";
        }
        searchView.clearFocus();
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        listView.setVisibility(View.GONE);
        pageIndex = 1;
        needRefresh = true;
        if (tabStatus.equals("0")) {
            dataList.clear();
            presenter.loadData("gcgdwaitlist", requestParams.getString(CommonUtils.phoneNumberKey),
                    pageIndex + "", "10",searchKeyword);
        } else {
            dataList.clear();
            presenter.loadData("gcgdhandedlist", requestParams.getString(CommonUtils.phoneNumberKey),
                    pageIndex + "", "10",searchKeyword);
        }
    }

}
