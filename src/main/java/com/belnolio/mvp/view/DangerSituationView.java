/*
 * Shows monthly danger statistics that can be grouped by region, maintenance company or specialty,
 * and loads them again from the presenter whenever the grouping, month or region changes.
 * createView inflates the layout and wires the listeners. setPresenter supplies the presenter.
 * initFromArguments then reads the login data and the bundle and issues the first load, so views
 * and presenter must both exist before it runs. Results arrive in showData, which rebuilds
 * dangerItems and the list adapter, and the two sort headers reorder that same list in place while
 * keeping its last row at the bottom. Tapping a row name can drill into a region, and tapping its
 * danger icon opens the detail list activity with the current filters.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.activity.DangerSituationListActivity;
import com.belnolio.adapter.DangerSituationAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DateUtil;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.DangerSituationObj;
import com.belnolio.obj.LoginInfo;
import com.belnolio.view.MyListView;
import app.callback.ResultView22;
import app.presenter.DataDetailPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DangerSituationView extends BaseMessageView implements ResultView22, View.OnClickListener {
    private LoginInfo loginInfo;
    /**
     * Java runs field initializers after super(context) returns, so the context inherited from
     * BaseMessageView is already set when this preferences object is built.
     */
    private EncryptedPreferences prefs = new EncryptedPreferences(context);
    /**
     * Grouping sent to the presenter: "0" region, "1" company, "2" specialty. The onClick handlers
     * and the row listener compare against these same strings.
     */
    private String tabType = "0";
    /**
     * Region name passed to the detail activity for the company and specialty tabs.
     * selectRegionTab resets it, and a drill-in sets it to the tapped city.
     */
    private String regionLabel = "区域";
    /**
     * The login user's own region. It is emptied for roles MM000 to MM004, so for them
     * selectRegionTab clears the region filter.
     */
    private String userRegionId = "";
    /**
     * Region filter sent with every load and used as g_regionid for the detail activity. An empty
     * string means no region was chosen.
     */
    private String selectedRegionId = "";
    private String selectedCity = "";
    /**
     * Month filter in buildDateString form. It stays "" when the bundle's tab is not "0".
     */
    private String selectedDate = "";
    /**
     * Backing list for every adapter built here. showData refills it, and the sort methods reorder
     * it in place.
     */
    private List<DangerSituationObj> dangerItems = new ArrayList<>();
    /**
     * Direction the next click on each sort header applies. The two flags toggle independently of
     * each other.
     */
    private boolean dangerSortAscending = true;
    private boolean dealSortAscending = true;
    private DangerSituationObj lastDangerItem;
    private JSONArray valueArray;
    private String roleCode;
    private RelativeLayout filterLayout;
    private TextView yearText;
    private TextView monthText;
    private FrameLayout prevMonthButton;
    private FrameLayout nextMonthButton;
    private TextView regionText;
    private MyListView listView;
    private LinearLayout dangerSortLayout;
    private ImageView dangerSortIcon;
    private LinearLayout dealSortLayout;
    private ImageView dealSortIcon;
    DataDetailPresenter presenter;

    DangerSituationAdapter.ItemActionListener itemActionListener;

    Bundle arguments;
    private TextView companyTab;
    private TextView regionTab;


    View rootView;

    Activity activity;


    private TextView specialtyTab;


    public DangerSituationView(Context context, Bundle bundle) {
        super(context);
        arguments = bundle;
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        activity = (Activity)(this.context);

    }

    /**
     * Going back to the region tab drops any drilled-in region and returns to the user's own
     * region before loading.
     */
    private void selectRegionTab() {
        regionTab.setBackgroundResource(R.drawable.nonclick2);
        regionTab.setTextColor(0xFF0B8EEC);
        companyTab.setBackgroundResource(R.drawable.onclick2);
        companyTab.setTextColor(0xFF333333);
        specialtyTab.setBackgroundResource(R.drawable.onclick2);
        specialtyTab.setTextColor(0xFF333333);
        regionText.setText("区域");
        tabType = "0";
        selectedRegionId = userRegionId;
        regionLabel = "区域";
        StatisticsTabView.sharedTitleView.setText("隐患情况");
        loadDangerReports();
    }
    /**
     * Unlike selectRegionTab, this keeps selectedRegionId and regionLabel, so the company grouping
     * stays scoped to the current region.
     */
    private void selectCompanyTab() {
        regionTab.setBackgroundResource(R.drawable.onclick2);
        regionTab.setTextColor(0xFF333333);
        companyTab.setBackgroundResource(R.drawable.nonclick2);
        companyTab.setTextColor(0xFF0B8EEC);
        specialtyTab.setBackgroundResource(R.drawable.onclick2);
        specialtyTab.setTextColor(0xFF333333);

        regionText.setText("代维公司");
        tabType = "1";
        StatisticsTabView.sharedTitleView.setText("隐患情况");
        loadDangerReports();
    }
    /**
     * Like the company tab, this keeps the current region filter and only changes the grouping
     * before loading again.
     */
    private void selectSpecialtyTab() {
        regionTab.setBackgroundResource(R.drawable.onclick2);
        regionTab.setTextColor(0xFF333333);
        companyTab.setBackgroundResource(R.drawable.onclick2);
        companyTab.setTextColor(0xFF333333);
        specialtyTab.setBackgroundResource(R.drawable.nonclick2);
        specialtyTab.setTextColor(0xFF0B8EEC);
        regionText.setText("专业");
        tabType = "2";
        StatisticsTabView.sharedTitleView.setText("隐患情况");
        loadDangerReports();
    }

    /**
     * Must run after the layout is inflated into rootView. createView guarantees that order.
     */
    private void initViews() {
        regionTab = ViewFinder.findView(rootView, R.id.notice_tab);
        companyTab = ViewFinder.findView(rootView, R.id.task_tab);
        specialtyTab = ViewFinder.findView(rootView, R.id.cl_tab);
        filterLayout = ViewFinder.findView(rootView, R.id.danger_filter_layout);
        yearText = ViewFinder.findView(rootView, R.id.year_text);
        monthText = ViewFinder.findView(rootView, R.id.month_text);
        prevMonthButton = ViewFinder.findView(rootView, R.id.month_prev);
        nextMonthButton = ViewFinder.findView(rootView, R.id.month_next);
        regionText = ViewFinder.findView(rootView, R.id.region_text);
        dangerSortLayout = ViewFinder.findView(rootView, R.id.danger_sort_layout);
        dangerSortIcon = ViewFinder.findView(rootView, R.id.danger_sort_icon);
        dealSortIcon = ViewFinder.findView(rootView, R.id.deal_sort_icon);
        dealSortLayout = ViewFinder.findView(rootView, R.id.deal_sort_layout);
        listView = ViewFinder.findView(rootView, R.id.danger_listview);

        regionTab.setOnClickListener(this);
        companyTab.setOnClickListener(this);
        specialtyTab.setOnClickListener(this);
        prevMonthButton.setOnClickListener(this);
        nextMonthButton.setOnClickListener(this);
        dangerSortLayout.setOnClickListener(this);
        dealSortLayout.setOnClickListener(this);

        itemActionListener = new DangerSituationAdapter.ItemActionListener() {
            @Override
            public void onItemNameClick(int pos, DangerSituationObj data) {
                // Drill-in only applies to region rows. On the company and specialty tabs a name
                // tap does nothing.
                if (!"0".equals(tabType)) {
                    return;
                }
                String cityname = data.getName();
                String cityid = data.getRegionid();
                // refresh ui
                selectedRegionId = cityid;
                selectedCity = cityname;
                regionText.setText(selectedCity + "");
                StatisticsTabView.sharedTitleView.setText("隐患情况（" + selectedCity + "）");
                regionLabel = selectedCity;
                // region ids not ending in "00" switch to the company tab
                if (!CommonUtils.isEmptyObject(selectedRegionId) && (selectedRegionId.length() < 4 || !"00".equals(selectedRegionId.substring(4)))){
                    selectCompanyTab();
                    regionText.setText(selectedCity + "");
                    StatisticsTabView.sharedTitleView.setText("隐患情况（" + selectedCity + "）");

                }
                else{
                    regionText.setText(selectedCity + "");
                    StatisticsTabView.sharedTitleView.setText("隐患情况（" + selectedCity + "）");
                    regionLabel = selectedCity;
                    loadDangerReports();
                }
            }
            @Override
            public void onDangerIconClick(int position, DangerSituationObj dangerObj) {
                Intent intent = new Intent();
                intent.setClass(context, DangerSituationListActivity.class);
                intent.putExtra("date",selectedDate);
                // On the region tab the row itself is the region, so the row's ID and name replace
                // the current selection.
                if("0".equals(tabType)){
                    intent.putExtra("regionid",dangerObj.getRegionid());
                    intent.putExtra("regionname",dangerObj.getName());
                    intent.putExtra("orgid","");
                    intent.putExtra("orgname","");
                    intent.putExtra("codevalue","");
                    intent.putExtra("codename","");

                }else if("1".equals(tabType)){
                    intent.putExtra("regionid",selectedRegionId);
                    intent.putExtra("regionname",regionLabel);
                    intent.putExtra("orgid",dangerObj.getOrgid());
                    intent.putExtra("orgname",dangerObj.getName());
                    intent.putExtra("codevalue","");
                    intent.putExtra("codename","");
                }else if("2".equals(tabType)){
                    intent.putExtra("regionid",selectedRegionId);
                    intent.putExtra("regionname",regionLabel);
                    intent.putExtra("orgid","");
                    intent.putExtra("orgname","");
                    intent.putExtra("codevalue",dangerObj.getCodevalue());
                    intent.putExtra("codename",dangerObj.getName());
                }
                // All three branches start the activity. They differ only in g_regionid and
                // selCity, which fall back to "" when no region or city is selected.
                if (!CommonUtils.isEmptyObject(selectedRegionId)) {
                    if (!CommonUtils.isEmptyObject(selectedCity)) {
                        intent.putExtra("g_regionid",selectedRegionId);
                        intent.putExtra("selCity",selectedCity);
                        activity.startActivity(intent);
                    }else {
                        intent.putExtra("g_regionid",selectedRegionId);
                        intent.putExtra("selCity","");
                        activity.startActivity(intent);
                    }
                }else {
                    intent.putExtra("g_regionid","");
                    intent.putExtra("selCity","");
                    activity.startActivity(intent);
                }
            }
        };

        // Initial styling matches the region tab, consistent with the default tabType "0".
        regionTab.setBackgroundResource(R.drawable.nonclick2);
        regionTab.setTextColor(0xFF0B8EEC);
        companyTab.setBackgroundResource(R.drawable.onclick2);
        companyTab.setTextColor(0xFF333333);
        specialtyTab.setBackgroundResource(R.drawable.onclick2);
        specialtyTab.setTextColor(0xFF333333);
    }
    public void setPresenter(DataDetailPresenter presenter) {
        this.presenter = presenter;

    }

    /**
     * Needs presenter set and, through showData, the list view created. Results come back through
     * showData or showFailure.
     */
    private void loadDangerReports() {
        presenter.loadDetail("dangerreport",
                tabType,
                "1",
                "30",
                prefs.getString(CommonUtils.phoneNumberKey),
                selectedDate,
                selectedRegionId);
    }

    @Override
    public void showData(String response) throws JSONException {
        // Hides any loading dialog before parsing, so an exception while parsing does not leave it
        // on screen.
        LoadingDialog.dismissLoading();
        JSONObject root = new JSONObject(response);
        // Cleared before the code check, so both the success and the error paths start from an
        // empty list.
        dangerItems.clear();
        String retCode = root.getString("code");
        if ("0".equals(retCode)) {
            valueArray = root.getJSONArray("value");
            if (valueArray.length() > 0) {
                for (int i = 0; i < valueArray.length(); i++) {
                    // Each array element is serialised back to text and mapped onto
                    // DangerSituationObj. Rows keep server order, so the last one stays last for
                    // the sort methods.
                    DangerSituationObj item = JsonUtils.fromJson(
                            valueArray.get(i).toString(), DangerSituationObj.class);
                    lastDangerItem = item;
                    dangerItems.add(item);
                }
            }
            // A fresh adapter is set on each response rather than refreshing the old one.
            DangerSituationAdapter adapter = new DangerSituationAdapter(context, dangerItems, itemActionListener);
            listView.setAdapter(adapter);
        }else {
            dangerItems.clear();
            // On any non-zero code the list is shown empty.
            listView.setAdapter(new DangerSituationAdapter(context, dangerItems, itemActionListener));
            // Code "50" only gets an informational dialog. For other codes, a toast with the
            // message from getErrorMessage appears only when redirectOnAuthError returns true.
            if ("50".equals(root.getString("code"))) {
                DialogUtils.showSingleButtonDialog(context,
                        "暂无隐患数据！",
                        2,
                        "提示",
                        null);
            } else if(CommonUtils.redirectOnAuthError(context, root.optString("code"))){
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(root.getString("code")));
            }
        }

    }
    @Override
    public void showFailure(Throwable exception) {
        // The exception's string form is shown directly in the dialog text.
        LoadingDialog.dismissLoading();
        DialogUtils.showSingleButtonDialog(context,
                "请求失败error："+exception,
                5,
                "提示",
                null);
    }

    /**
     * Month text is not zero-padded. Month 3 of year Y gives "Y-3", and initDate parses that same
     * shape.
     */
    public String buildDateString() {
        return yearText.getText().toString() + "-" + monthText.getText().toString();
    }
    /**
     * Call after createView and setPresenter, because it touches views and can load straight away.
     */
    public void initFromArguments() {
        String loginResponse = EncryptedPreferences.getInstance(context).getString(CommonUtils.loginBodyKey);
        loginInfo = InstanceHolder.getInstance().fromJson(loginResponse, LoginInfo.class);
        String city = arguments.getString("selCity");
        selectedCity = city;
        // Only the first role in the list decides region scope and whether the company tab is
        // shown.
        roleCode = loginInfo.value.roles.get(0).roleCode;
        userRegionId = loginInfo.value.regionid;
        if ("MM000".equals(roleCode) ||
                "MM001".equals(roleCode) ||
                "MM002".equals(roleCode) ||
                "MM003".equals(roleCode) ||
                "MM004".equals(roleCode)) {
            selectedRegionId = "";
            userRegionId = "";
        } else {
            selectedRegionId = userRegionId;
        }
        // listview and tab depended
        String tabType = arguments.getString("tab");
        // The bundle's "tab" value decides whether the month filter is used. It is read into a
        // local and does not change the tabType field.
        if ("0".equals(tabType)) {
            initDate();
            selectedDate = buildDateString();
        } else if ("1".equals(tabType)) {
            // When "tab" is "1" the month picker is hidden and no date is sent. Other values leave
            // selectedDate as "".
            filterLayout.setVisibility(View.GONE);
            selectedDate = "";
        }
        // check permission
        if (!("MM003".equals(roleCode) ||
                "MM004".equals(roleCode)||
                "MM007".equals(roleCode)||
                "MM008".equals(roleCode)||
                "MM011".equals(roleCode))) {
                // hide the company tab for other roles
            companyTab.setVisibility(View.GONE);
        }
        // Without a preselected city the first load uses the role-based region. Otherwise the
        // bundle's regionid replaces it and the same drill-in rule as the row listener applies.
        if (CommonUtils.isEmptyObject( selectedCity)) {
            loadDangerReports();
        }else {
            String regionid = arguments.getString("regionid");
            String cityname = selectedCity;
            selectedRegionId = regionid;
            selectedCity = cityname;
            regionText.setText(selectedCity + "");
            StatisticsTabView.sharedTitleView.setText("隐患情况（" + selectedCity + "）");
            regionLabel = selectedCity;
            // Same rule as the row listener: an ID whose characters from index 4 are not exactly
            // "00" goes to the company tab, otherwise the region tab loads for that region.
            if (!CommonUtils.isEmptyObject(selectedRegionId) && (selectedRegionId.length() < 4 || !"00".equals(selectedRegionId.substring(4)))){
                selectCompanyTab();
                regionText.setText(selectedCity + "");
                StatisticsTabView.sharedTitleView.setText("隐患情况（" + selectedCity + "）");
            }else{
                regionText.setText(selectedCity + "");
                StatisticsTabView.sharedTitleView.setText("隐患情况（" + selectedCity + "）");
                regionLabel = selectedCity;
                loadDangerReports();
            }
        }

    }
    /**
     * Year and month are parsed from the displayed text, so they must hold plain integers.
     */
    public void nextMonth() {
        int year = Integer.parseInt(this.yearText.getText().toString());
        int month = Integer.parseInt(this.monthText.getText().toString());
        // December rolls over: month 12 of year Y becomes month 1 of Y+1.
        if (month == 12){
            year+=1;
            month=1;
        }else {
            month+=1;
        }
        this.yearText.setText(""+year);
        this.monthText.setText(""+month);

        // The filter is rebuilt from the updated text before loading, so the request matches what
        // is displayed.
        selectedDate = buildDateString();
        loadDangerReports();
    }
    public View createView() {
        // Inflated with no parent; the caller attaches the returned view.
        rootView = LayoutInflater.from(context).inflate(R.layout.task_danger_situation,null);
        initViews();
        return rootView;
    }
    public void previousMonth() {
        int year = Integer.parseInt(this.yearText.getText().toString());
        int month = Integer.parseInt(this.monthText.getText().toString());
        // January rolls back: month 1 of year Y becomes month 12 of Y-1.
        if (month == 1){
            year-=1;
            month=12;
        }else {
            month-=1;
        }
        this.yearText.setText(""+year);
        this.monthText.setText(""+month);

        selectedDate = buildDateString();
        loadDangerReports();
    }

    public void initDate() {
        String date = arguments.getString("date");
        // Without a date argument the current year and month from DateUtil are shown.
        if (CommonUtils.isEmptyObject(date)) {
            // current date
            this.yearText.setText(DateUtil.getCurrentYear()+"");
            this.monthText.setText(DateUtil.getCurrentMonth()+"");
        }
        else{
            // Expects the buildDateString shape: the first 4 characters are the year and
            // everything after index 5 is the month, so "Y-3" with a 4-digit Y yields month "3".
            this.yearText.setText(date.substring(0,4));
            this.monthText.setText(date.substring(5));
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.notice_tab:
                selectRegionTab();
                break;
            case R.id.task_tab:
                selectCompanyTab();
                break;
            case R.id.cl_tab:
                selectSpecialtyTab();
                break;
            case R.id.month_prev:
                previousMonth();
                break;
            case R.id.month_next:
                nextMonth();
                break;
            case R.id.danger_sort_layout:
                // sort by dangercount
                sortByDangerCount(dangerItems,dangerSortAscending);
                // The list is sorted with the current flag, then the flag flips. The first click
                // sorts ascending, shows down_sort and makes the next click sort descending.
                if (dangerSortAscending) {
                    dangerSortAscending = false;
                    dangerSortIcon.setBackgroundResource(R.drawable.down_sort);
                } else {
                    dangerSortAscending = true;
                    dangerSortIcon.setBackgroundResource(R.drawable.up_sort);
                }
                // Rebinding a new adapter shows the reordered dangerItems.
                DangerSituationAdapter perCompanyAdapter = new DangerSituationAdapter(context, dangerItems,itemActionListener);
                listView.setAdapter(perCompanyAdapter);
                break;
            case R.id.deal_sort_layout:
                // sort by dealpercent
                sortByDealPercent(dangerItems,dealSortAscending);
                // Same toggle as the count header, but with its own flag, so the two headers
                // alternate independently.
                if (dealSortAscending) {
                    dealSortAscending = false;
                    dealSortIcon.setBackgroundResource(R.drawable.down_sort);
                } else {
                    dealSortAscending = true;
                    dealSortIcon.setBackgroundResource(R.drawable.up_sort);
                }
                DangerSituationAdapter adapter = new DangerSituationAdapter(context, dangerItems,itemActionListener);
                listView.setAdapter(adapter);
                break;
        }
    }
    /**
     * Sorts every row except the last by its deal percentage and then appends that last row again,
     * so it stays at the bottom. An empty list returns unchanged.
     */
    public void sortByDealPercent(List<DangerSituationObj> dangerObj,final Boolean ascending){
        if (dangerObj.isEmpty()) {
            return;
        }
        // remove last one(total data)
        DangerSituationObj total = dangerObj.get((dangerObj.size()-1));
        // The last row is taken out so the sort never moves it. A one-row list sorts nothing and
        // gets that row back.
        dangerObj.remove((dangerObj.size()-1));
        Collections.sort(dangerObj, new Comparator<DangerSituationObj>() {
            @Override
            public int compare(DangerSituationObj data1, DangerSituationObj data2) {
                // Percent text such as "85.5%" becomes 85.5 before comparison. Text that is still
                // not a number after "%" is removed makes Double.parseDouble throw
                // NumberFormatException.
                String percent1 = data1.getDealdangercount();
                percent1 = percent1.replace("%","");
                String percent2 = data2.getDealdangercount();
                percent2 = percent2.replace("%","");
                //升序
                return ascending ? Double.compare(Double.parseDouble(percent1), Double.parseDouble(percent2))
                        //降序
                        : Double.compare(Double.parseDouble(percent2), Double.parseDouble(percent1));
            }
        });
        // The held-back last row goes back to the end, whichever direction was used.
        dangerObj.add(total);
    }
    /**
     * Same holdback of the last row as sortByDealPercent, but it compares the integer danger
     * counts.
     */
    public void sortByDangerCount(List<DangerSituationObj> dangerObj,final Boolean ascending){
        if (dangerObj.isEmpty()) {
            return;
        }
        // remove last one(total data)
        DangerSituationObj total = dangerObj.get((dangerObj.size()-1));
        dangerObj.remove((dangerObj.size()-1));
        Collections.sort(dangerObj, new Comparator<DangerSituationObj>() {
            @Override
            public int compare(DangerSituationObj data1, DangerSituationObj data2) {
                //升序
                return ascending ? Integer.compare(data1.getDangercount(), data2.getDangercount())
                        //降序
                        : Integer.compare(data2.getDangercount(), data1.getDangercount());
            }
        });
        // The held-back last row is restored at the end of the list.
        dangerObj.add(total);
    }



}
