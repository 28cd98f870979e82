/*
 * Shows inspection completion figures (planned count, completed count and completion ratio) for
 * one month or quarter, grouped by region or by maintenance unit, as a sortable list or as a chart
 * with a detail list. createView inflates the layout and bindViews wires every listener;
 * setListener must supply the presenter before setupPage reads the login data, sets the region
 * scope and period, and sends the first query. Each query goes through listener.query and comes
 * back through onResult or onError, which rebuild items, summary and the visible panels. Click
 * handlers change dimensionType, selectedRegionId, the period text and the sort flags, and these
 * fields are read by the next query or sort.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.ProgressView;
import app.presenter.DimensionPresenter;

import com.belnolio.R;
import com.belnolio.adapter.InspectCompleteAdapter;
import com.belnolio.adapter.InspectCompletAdapter;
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
import com.belnolio.obj.InspectCompletListObj;
import com.belnolio.obj.LoginInfo;
import com.belnolio.view.MyListView;
import com.belnolio.widget.MyRectangleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's ProgressView callback and as the single click listener for every tab,
 * navigation button and sort header registered in bindViews.
 */
public class InspectCompletView extends BaseMessageView implements ProgressView, View.OnClickListener {

    Activity activity;
    Bundle arguments;
    View rootView;
    DimensionPresenter listener;
    //用户信息
    private LoginInfo loginInfo;
    /**
     * Field initializers run after super(context) returns, so this store sees the context the
     * superclass keeps; it supplies the phone number sent with each query.
     */
    private EncryptedPreferences sessionStore = new EncryptedPreferences(context);
    //列表类型
    private String majorCode = "";
    //当前年份，当前月份，当前日期
    private int currentYear = 0;
    /**
     * Only setupQuarterPeriod writes these three fields, and advanceQuarter and retreatQuarter
     * read the year and month. In monthly mode they keep their previous values, or 0 if never set.
     */
    private int currentMonth = 0;
    private int currentDay = 0;
    //维度类型
    private String dimensionType = "city";
    //维度ID
    private String selectedRegionId = "";
    //区域标识
    private String userRegionId = "";
    //计划工作量，完成量
    private int planCount = 0, completeCount = 0;
    /**
     * Copied from the summary row and shown with a percent sign.
     */
    private double ratio = 0.0;
    //排序
    private List<InspectCompletListObj> items = new ArrayList<>();
    /**
     * Each flag holds the direction the next click on its header will apply. The click sorts that
     * way and then flips the flag. onResult resets all three after every response.
     */
    private Boolean planAscending = false, completeAscending = false, ratioAscending = false;

    /**
     * Set only when a row of the chart's detail list starts a drill-down query, so that onResult
     * reopens the chart rather than the list. Every onResult path and onError clear it.
     */
    private boolean pendingChartRefresh = false;

    // === 视图控件 ===
    private RelativeLayout regionTabLayout;
    private TextView regionTab;
    private TextView companyTab;
    private RelativeLayout tabLayout;
    private ImageView headerIcon;
    private TextView yearText;
    private TextView periodText;
    private TextView unitText;
    private ImageView arrowIcon;
    private FrameLayout prevButton;
    private FrameLayout nextButton;
    private ImageView listTabIcon;
    private ImageView chartTabIcon;
    private TextView titleText;
    private LinearLayout planSortLayout;
    private LinearLayout completeSortLayout;
    private LinearLayout ratioSortLayout;
    private RelativeLayout listLayout;
    private LinearLayout contentLayout;
    private TextView planCountText;
    private TextView completeCountText;
    private TextView ratioText;
    /**
     * Static, so all instances share it. It holds the last element of the most recent successful
     * non-empty response, and the chart tab reads it.
     */
    public static InspectCompletListObj summary;
    /**
     * Ends up holding the last list row parsed by onResult.
     */
    private InspectCompletListObj currentItem;
    private MyListView listView;
    private MyRectangleView chartView;
    private MyListView detailListView;
    private RelativeLayout chartLayout;
    private RelativeLayout footerLayout;
    private ImageView planSortIcon;
    private ImageView completeSortIcon;
    private ImageView ratioSortIcon;
    private JSONArray resultArray;

    /**
     * The cast fails with ClassCastException unless the context is an Activity. The bundle must
     * carry the "major" key that setupPage reads.
     */
    public InspectCompletView(Context context, Bundle bundle) {
        super(context);
        arguments = bundle;
        activity = (Activity) context;
    }

    /**
     * Resets the tab title to the base title, which undoes a drill-down title. It then queries
     * with the period from getPeriodText, the current dimensionType and selectedRegionId.
     */
    private void requestData(String majorCode) {
        TabPagerView.titleView.setText("巡检完成情况");
        String yearMonth;
        if ("C30".equals(majorCode) || "C34".equals(majorCode) || "C37".equals(majorCode)) {
            yearMonth = getPeriodText();
        } else {
            yearMonth = getPeriodText();
        }
        // The fixed "1" and "100" go to the presenter with the other arguments. A result larger
        // than the second value is not fetched again by this view.
        listener.query("wlbpatrol", sessionStore.getString(CommonUtils.phoneNumberKey), yearMonth, majorCode, "1", "100", dimensionType, selectedRegionId, "");
    }

    /**
     * Needs rootView, so it can run only from createView after inflation. Every widget field used
     * later is assigned here.
     */
    private void bindViews() {
        regionTabLayout = ViewFinder.findView(rootView, R.id.layout_region_tab);
        regionTab = ViewFinder.findView(rootView, R.id.tv_region_tab);
        companyTab = ViewFinder.findView(rootView, R.id.tv_company_tab);
        tabLayout = ViewFinder.findView(rootView, R.id.layout_tabs);
        headerIcon = ViewFinder.findView(rootView, R.id.iv_help_tip);
        yearText = ViewFinder.findView(rootView, R.id.tv_year);
        periodText = ViewFinder.findView(rootView, R.id.tv_period);
        unitText = ViewFinder.findView(rootView, R.id.tv_unit_quarter);
        arrowIcon = ViewFinder.findView(rootView, R.id.iv_more_arrow);
        prevButton = ViewFinder.findView(rootView, R.id.fl_prev);
        nextButton = ViewFinder.findView(rootView, R.id.fl_next);
        listTabIcon = ViewFinder.findView(rootView, R.id.iv_list_tab);
        chartTabIcon = ViewFinder.findView(rootView, R.id.iv_chart_tab);
        listLayout = ViewFinder.findView(rootView, R.id.rl_list);
        chartLayout = ViewFinder.findView(rootView, R.id.rl_chart);
        footerLayout = ViewFinder.findView(rootView, R.id.rl_list_footer);
        titleText = ViewFinder.findView(rootView, R.id.iv_backlogo);
        planCountText = ViewFinder.findView(rootView, R.id.tv_plan_count);
        completeCountText = ViewFinder.findView(rootView, R.id.tv_complete_count);
        ratioText = ViewFinder.findView(rootView, R.id.tv_ratio);
        contentLayout = ViewFinder.findView(rootView, R.id.ll_unit);
        listLayout = ViewFinder.findView(rootView, R.id.rl_list);
        planSortLayout = ViewFinder.findView(rootView, R.id.ll_plan_sort);
        completeSortLayout = ViewFinder.findView(rootView, R.id.ll_complete_sort);
        ratioSortLayout = ViewFinder.findView(rootView, R.id.ll_ratio_sort);
        planSortIcon = ViewFinder.findView(rootView, R.id.iv_plan_sort);
        completeSortIcon = ViewFinder.findView(rootView, R.id.iv_complete_sort);
        ratioSortIcon = ViewFinder.findView(rootView, R.id.iv_ratio_sort);
        // listView
        listView = ViewFinder.findView(rootView, R.id.lv_list_data);
        // position indexes items directly. This holds because every sort reorders items and then
        // builds a new adapter over the same list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Drill-down works only in the region dimension and only from the base title. A
                // drilled-down title no longer matches, so at most one level is entered.
                if ("city".equals(dimensionType)) {
                    InspectCompletListObj item = items.get(position);
                    selectedRegionId = item.getRegionid();
                    if ("巡检完成情况".equals(TabPagerView.titleView.getText().toString())) {
                        titleText.setText(item.getDimension() + "");
                        dimensionType = "city";
                        // queryPatrol is used rather than requestData because requestData would
                        // reset this drilled-down title.
                        TabPagerView.titleView.setText("巡检完成情况（" + item.getDimension() + ")");
                        queryPatrol(majorCode, userRegionId);
                    }
                }
            }
        });
        // chartView
        chartView = ViewFinder.findView(rootView, R.id.rectangle_view);
        // Same drill-down as the main list, but started from the chart panel.
        detailListView = ViewFinder.findView(rootView, R.id.lv_chart_data);
        detailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("city".equals(dimensionType)) {
                    InspectCompletListObj item = items.get(position);
                    selectedRegionId = item.getRegionid();
                    if ("巡检完成情况".equals(TabPagerView.titleView.getText().toString())) {
                        titleText.setText(item.getDimension() + "");
                        dimensionType = "city";
                        TabPagerView.titleView.setText("巡检完成情况（" + item.getDimension() + ")");
                        // The chart is hidden while loading. pendingChartRefresh makes onResult
                        // show it again with the drilled-down data.
                        chartLayout.setVisibility(View.GONE);
                        pendingChartRefresh = true;
                        queryPatrol(majorCode, userRegionId);
                    }
                }
            }
        });
        // All of these route into onClick, which switches on the view id.
        regionTab.setOnClickListener(this);
        companyTab.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        listTabIcon.setOnClickListener(this);
        chartTabIcon.setOnClickListener(this);
        planSortLayout.setOnClickListener(this);
        completeSortLayout.setOnClickListener(this);
        ratioSortLayout.setOnClickListener(this);
    }

    /**
     * For example, year text "2024" and period text "3" give "2024-3". Values are written with
     * ""+int, so months and quarters carry no leading zero.
     */
    public String getPeriodText() {
        return yearText.getText().toString() + "-" + periodText.getText().toString();
    }

    /**
     * Call after createView and setListener, because it touches bound views and ends in
     * requestData. A login body with an empty roles list makes get(0) throw.
     */
    public void setupPage() {
        String comm = EncryptedPreferences.getInstance(context).getString(CommonUtils.loginBodyKey);
        loginInfo = InstanceHolder.getInstance().fromJson(comm, LoginInfo.class);
        // Only the first role decides tab visibility and region scope.
        String roleCode = loginInfo.value.roles.get(0).roleCode;
        // Roles MM012 to MM018 lose the region and maintenance-unit tabs entirely.
        if ("MM012".equals(roleCode) || "MM013".equals(roleCode) || "MM014".equals(roleCode) || "MM015".equals(roleCode) || "MM016".equals(roleCode) || "MM017".equals(roleCode) || "MM018".equals(roleCode)) {
            regionTabLayout.setVisibility(View.GONE);
        } else {
            regionTabLayout.setVisibility(View.VISIBLE);
        }
        userRegionId = loginInfo.value.regionid;
        // Roles MM000 to MM004 query with an empty region ID. Every other role is pinned to its
        // own region, and the region tab later restores that value.
        if ("MM000".equals(roleCode) || "MM001".equals(roleCode) || "MM002".equals(roleCode) || "MM003".equals(roleCode) || "MM004".equals(roleCode)) {
            selectedRegionId = "";
            userRegionId = "";
        } else {
            selectedRegionId = userRegionId;
        }
        dimensionType = "city";
        titleText.setText("区域");
        listLayout.setVisibility(View.VISIBLE);
        chartLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
        chartLayout.setVisibility(View.GONE);
        // The totals and list stay hidden until onResult receives a non-empty array.
        contentLayout.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.INVISIBLE);
        // C31 and C32 use quarters and C30 uses months. Any other code leaves the year and period
        // text as they are, while prev and next treat C34 and C37 as monthly.
        majorCode = arguments.getString("major");
        if ("C31".equals(majorCode)) {
            setupQuarterPeriod();
        } else if ("C30".equals(majorCode)) {
            setupMonthPeriod();
        } else if ("C32".equals(majorCode)) {
            setupQuarterPeriod();
        }
        requestData(majorCode);
    }

    /**
     * Rolls quarter 4 over to quarter 1 of the next year. The new year and quarter are displayed
     * and queried whatever the current date is.
     */
    public void advanceQuarter() {
        int year = Integer.parseInt(yearText.getText().toString());
        int quarter = Integer.parseInt(periodText.getText().toString());
        if (quarter == 4) {
            year++;
            quarter = 1;
        } else {
            quarter++;
        }
        // Example: today is August 2024. Moving to 2024 Q3 gives 9 < 8 false, so
        // setupQuarterPeriod runs. Moving to Q2 gives 6 < 8 true, so it does not run. When it
        // runs, its text changes are overwritten just below. What remains is the refreshed
        // currentYear, currentMonth and currentDay and the quarter unit label.
        if (! (year <= currentYear && quarter * 3 < currentMonth) && year >= currentYear) {
            setupQuarterPeriod();
        }
        yearText.setText("" + year);
        periodText.setText("" + quarter);
        requestData(majorCode);
    }

    /**
     * Rolls December over to January of the next year, with no limit against future months.
     */
    public void advanceMonth() {
        int year = Integer.parseInt(yearText.getText().toString());
        int month = Integer.parseInt(periodText.getText().toString());
        if (month == 12) {
            year++;
            month = 1;
        } else {
            month++;
        }
        yearText.setText("" + year);
        periodText.setText("" + month);
        requestData(majorCode);
    }

    /**
     * Inflating with a null parent means the root element's layout params are not applied. Binding
     * views here is why setupPage must come after this call.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.sub_layout_inspect_complet, null);
        bindViews();
        return rootView;
    }

    /**
     * Rolls quarter 1 back to quarter 4 of the previous year, then applies the same current-date
     * check as advanceQuarter.
     */
    public void retreatQuarter() {
        int year = Integer.parseInt(yearText.getText().toString());
        int quarter = Integer.parseInt(periodText.getText().toString());
        if (quarter == 1) {
            year--;
            quarter = 4;
        } else {
            quarter--;
        }
        // Example: today is August 2024. Stepping back from 2024 Q3 to Q2 gives 6 < 8 true, so the
        // period is not reset before the new text is written.
        if (! (year <= currentYear && quarter * 3 < currentMonth) && year >= currentYear) {
            setupQuarterPeriod();
        }
        yearText.setText("" + year);
        periodText.setText("" + quarter);
        requestData(majorCode);
    }

    /**
     * Rolls January back to December of the previous year before querying.
     */
    public void retreatMonth() {
        int year = Integer.parseInt(yearText.getText().toString());
        int month = Integer.parseInt(periodText.getText().toString());
        if (month == 1) {
            year--;
            month = 12;
        } else {
            month--;
        }
        yearText.setText("" + year);
        periodText.setText("" + month);
        requestData(majorCode);
    }

    /**
     * The locals shadow the currentYear and currentMonth fields, so monthly mode leaves those
     * fields unchanged. Parsing the text and writing it back yields the same text.
     */
    public void setupMonthPeriod() {
        int currentYear = DateUtil.getCurrentYear();
        int currentMonth = DateUtil.getCurrentMonth();
        yearText.setText("" + currentYear);
        periodText.setText("" + currentMonth);
        unitText.setText("月");
        int year = Integer.parseInt(yearText.getText().toString());
        int month = Integer.parseInt(periodText.getText().toString());
        yearText.setText("" + year);
        periodText.setText("" + month);
    }

    /**
     * Sets the year text and the quarter for today and records today's year, month and day for the
     * navigation checks. getCurrentDay must return digits, or parseInt throws
     * NumberFormatException.
     */
    public void setupQuarterPeriod() {
        yearText.setText("" + DateUtil.getCurrentYear());
        currentMonth = DateUtil.getCurrentMonth();
        currentYear = DateUtil.getCurrentYear();
        String day = DateUtil.getCurrentDay();
        currentDay = Integer.parseInt(day);
        // Months 1 to 3 map to quarter 1, and so on, so August gives "3". A month outside 1 to 12
        // leaves the period text unchanged.
        switch (currentMonth) {
            case 1:
            case 2:
            case 3:
                periodText.setText("1");
                break;
            case 4:
            case 5:
            case 6:
                periodText.setText("2");
                break;
            case 7:
            case 8:
            case 9:
                periodText.setText("3");
                break;
            case 10:
            case 11:
            case 12:
                periodText.setText("4");
                break;
        }
        unitText.setText("季度");
        switch (currentMonth) {
            case 1:
            case 4:
            case 7:
            case 10:
                Integer.parseInt(day);
                break;
            case 2:
                Integer.parseInt(day);
                break;
            case 3:
                Integer.parseInt(day);
                break;
            case 5:
                Integer.parseInt(day);
                break;
            case 6:
                Integer.parseInt(day);
                break;
            case 8:
                Integer.parseInt(day);
                break;
            case 9:
                Integer.parseInt(day);
                break;
            case 11:
                Integer.parseInt(day);
                break;
            case 12:
                Integer.parseInt(day);
                break;
        }
    }

    /**
     * Clears the pending chart flag so a later successful response shows the list. Then it closes
     * the loading dialog and shows the throwable's string in a dialog.
     */
    @Override
    public void onError(Throwable throwable) {
        pendingChartRefresh = false;
        LoadingDialog.dismissLoading();
        DialogUtils.showSingleButtonDialog(context, "请求失败error：" + throwable, 5, "提示", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Returns to the region dimension scoped to the user's region, or to all regions for
            // roles whose region ID was cleared. It also switches to the list panel and queries
            // again.
            case R.id.tv_region_tab:
                regionTab.setBackgroundResource(R.drawable.corners_bg_all_red_8dp);
                companyTab.setBackgroundResource(R.drawable.corners_bg_all_white_8dp);
                regionTab.setTextColor(Color.parseColor("#ffffff"));
                companyTab.setTextColor(Color.parseColor("#525252"));
                listLayout.setVisibility(View.VISIBLE);
                chartLayout.setVisibility(View.GONE);
                listTabIcon.setBackgroundResource(R.mipmap.icon_list_selected);
                chartTabIcon.setBackgroundResource(R.mipmap.icon_chart_unselected);
                titleText.setText("区域");
                dimensionType = "city";
                selectedRegionId = userRegionId;
                requestData(majorCode);
                break;
            // Switches to the maintenance-unit dimension and keeps the current selectedRegionId,
            // so a drilled-down region still limits the query.
            case R.id.tv_company_tab:
                regionTab.setBackgroundResource(R.drawable.corners_bg_all_white_8dp);
                companyTab.setBackgroundResource(R.drawable.corners_bg_all_red_right_8dp);
                companyTab.setTextColor(Color.parseColor("#ffffff"));
                regionTab.setTextColor(Color.parseColor("#525252"));
                listLayout.setVisibility(View.VISIBLE);
                chartLayout.setVisibility(View.GONE);
                listTabIcon.setBackgroundResource(R.mipmap.icon_list_selected);
                chartTabIcon.setBackgroundResource(R.mipmap.icon_chart_unselected);
                titleText.setText("代维单位");
                dimensionType = "company";
                requestData(majorCode);
                break;
            // C30, C34 and C37 step by month and other majors step by quarter. Both paths first
            // return to the list panel, because onResult redraws the chart only after a chart
            // drill-down.
            case R.id.fl_prev:
                if ("C30".equals(majorCode) || "C34".equals(majorCode) || "C37".equals(majorCode)) {
                    listLayout.setVisibility(View.VISIBLE);
                    chartLayout.setVisibility(View.GONE);
                    listTabIcon.setBackgroundResource(R.mipmap.icon_list_selected);
                    chartTabIcon.setBackgroundResource(R.mipmap.icon_chart_unselected);
                    retreatMonth();
                } else {
                    listLayout.setVisibility(View.VISIBLE);
                    chartLayout.setVisibility(View.GONE);
                    listTabIcon.setBackgroundResource(R.mipmap.icon_list_selected);
                    chartTabIcon.setBackgroundResource(R.mipmap.icon_chart_unselected);
                    retreatQuarter();
                }
                break;
            case R.id.fl_next:
                if ("C30".equals(majorCode) || "C34".equals(majorCode) || "C37".equals(majorCode)) {
                    listLayout.setVisibility(View.VISIBLE);
                    chartLayout.setVisibility(View.GONE);
                    listTabIcon.setBackgroundResource(R.mipmap.icon_list_selected);
                    chartTabIcon.setBackgroundResource(R.mipmap.icon_chart_unselected);
                    advanceMonth();
                } else {
                    listLayout.setVisibility(View.VISIBLE);
                    chartLayout.setVisibility(View.GONE);
                    listTabIcon.setBackgroundResource(R.mipmap.icon_list_selected);
                    chartTabIcon.setBackgroundResource(R.mipmap.icon_chart_unselected);
                    advanceQuarter();
                }
                break;
            // Only switches panels, with no new query. The warning appears when
            // CommonUtils.isEmptyObject reports items as empty.
            case R.id.iv_list_tab:
                listTabIcon.setBackgroundResource(R.mipmap.icon_list_selected);
                chartTabIcon.setBackgroundResource(R.mipmap.icon_chart_unselected);
                listLayout.setVisibility(View.VISIBLE);
                chartLayout.setVisibility(View.GONE);
                if (CommonUtils.isEmptyObject(items)) {
                    DialogUtils.showSingleButtonDialog(context, "暂无巡检数据！", 2, "提示", null);
                }
                break;
            // The chart is drawn from a one-element list holding the summary row, with the summary
            // ratio as its average. The detail list below it uses InspectCompleteAdapter over the
            // same items. If summary is empty, the dialog appears but the chart panel stays
            // visible.
            case R.id.iv_chart_tab:
                listTabIcon.setBackgroundResource(R.mipmap.icon_list_unselected);
                chartTabIcon.setBackgroundResource(R.mipmap.icon_chart_selected);
                listLayout.setVisibility(View.GONE);
                chartLayout.setVisibility(View.VISIBLE);
                if (!CommonUtils.isEmptyObject(summary)) {
                    List<InspectCompletListObj> objArrayList = new ArrayList<>();
                    objArrayList.add(summary);
                    chartView.setDatas(objArrayList);
                    chartView.setPosition(0);
                    chartView.setAverage(summary.getRatio());
                    chartView.setHighlighted();
                    chartView.invalidate();
                    detailListView.setAdapter(new InspectCompleteAdapter(context, items));
                } else {
                    DialogUtils.showSingleButtonDialog(context, "暂无巡检数据！", 2, "提示", null);
                }
                break;
            // After a response planAscending is false. The first click therefore sorts by plan
            // descending and shows the xia icon, and the second click sorts ascending and shows
            // shang. A fresh adapter keeps list positions equal to items indexes.
            case R.id.ll_plan_sort:
                if (planAscending) {
                    sortByPlan(items, planAscending);
                    planAscending = false;
                    planSortIcon.setBackgroundResource(R.mipmap.shang);
                } else {
                    sortByPlan(items, planAscending);
                    planAscending = true;
                    planSortIcon.setBackgroundResource(R.mipmap.xia);
                }
                listView.setAdapter(new InspectCompletAdapter(context, items));
                break;
            case R.id.ll_complete_sort:
                if (completeAscending) {
                    sortByComplete(items, completeAscending);
                    completeAscending = false;
                    completeSortIcon.setBackgroundResource(R.mipmap.shang);
                } else {
                    sortByComplete(items, completeAscending);
                    completeAscending = true;
                    completeSortIcon.setBackgroundResource(R.mipmap.xia);
                }
                listView.setAdapter(new InspectCompletAdapter(context, items));
                break;
            // onResult has already sorted by ratio descending and set this flag to true. The first
            // ratio click after a load therefore sorts ascending.
            case R.id.ll_ratio_sort:
                if (ratioAscending) {
                    sortByRatio(items, ratioAscending);
                    ratioAscending = false;
                    ratioSortIcon.setBackgroundResource(R.mipmap.shang);
                } else {
                    sortByRatio(items, ratioAscending);
                    ratioAscending = true;
                    ratioSortIcon.setBackgroundResource(R.mipmap.xia);
                }
                listView.setAdapter(new InspectCompletAdapter(context, items));
                break;
        }
    }

    /**
     * Resets the sort state, parses the response, and fills items and summary on code "0". It then
     * shows the chart or the list depending on pendingChartRefresh. A missing "code" or "value"
     * key makes getString or getJSONArray throw JSONException out of this method.
     */
    @Override
    public void onResult(String s) throws JSONException {
        LoadingDialog.dismissLoading();
        planSortIcon.setBackgroundResource(R.mipmap.shang);
        completeSortIcon.setBackgroundResource(R.mipmap.shang);
        ratioSortIcon.setBackgroundResource(R.mipmap.shang);
        planAscending = false;
        completeAscending = false;
        ratioAscending = false;
        JSONObject object = new JSONObject(s);
        // Cleared before the code is checked, so a failed or empty response leaves no stale rows
        // for clicks or sorts.
        items.clear();
        if ("0".equals(object.getString("code"))) {
            resultArray = object.getJSONArray("value");
            // Example: a four-element array yields three list rows plus the summary. A one-element
            // array yields no rows and only the summary.
            if (resultArray.length() > 0) {
                // the last element is the summary row, the rest are list rows
                for (int i = 0; i < resultArray.length() - 1; i++) {
                    InspectCompletListObj resultInspectObj = JsonUtils.fromJson(resultArray.get(i).toString(), InspectCompletListObj.class);
                    currentItem = resultInspectObj;
                    items.add(currentItem);
                }
                // The initial order is ratio descending. Setting the flag to true makes the next
                // ratio click sort ascending.
                sortByRatio(items, ratioAscending);
                ratioAscending = true;
                summary = JsonUtils.fromJson(resultArray.get(resultArray.length() - 1).toString(), InspectCompletListObj.class);
                planCount = summary.getPlan();
                completeCount = summary.getComplete();
                ratio = summary.getRatio();
                planCountText.setText("" + planCount);
                completeCountText.setText("" + completeCount);
                // Concatenating the double gives text such as "87.5%" or "100.0%".
                ratioText.setText(ratio + "%");
                listView.setAdapter(new InspectCompletAdapter(context, items));
                // Set by a drill-down from the chart's detail list. In that case the chart is
                // rebuilt from the new summary and rows instead of the list being revealed.
                if (pendingChartRefresh) {
                    listLayout.setVisibility(View.GONE);
                    chartLayout.setVisibility(View.VISIBLE);
                    footerLayout.setVisibility(View.VISIBLE);
                    List<InspectCompletListObj> objArrayList = new ArrayList<>();
                    objArrayList.add(summary);
                    chartView.setDatas(objArrayList);
                    chartView.setPosition(0);
                    chartView.setAverage(summary.getRatio());
                    chartView.setHighlighted();
                    chartView.invalidate();
                    detailListView.setAdapter(new InspectCompleteAdapter(context, items));
                } else {
                    // The normal path reveals the totals and list that setupPage hid.
                    footerLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                }
                pendingChartRefresh = false;
            } else {
                pendingChartRefresh = false;
                listView.setAdapter(new InspectCompletAdapter(context, items));
                contentLayout.setVisibility(View.GONE);
                listView.setVisibility(View.INVISIBLE);
                chartLayout.setVisibility(View.GONE);
                footerLayout.setVisibility(View.GONE);
            }
        } else {
            pendingChartRefresh = false;
            items.clear();
            listView.setAdapter(new InspectCompletAdapter(context, items));
            contentLayout.setVisibility(View.GONE);
            listView.setVisibility(View.INVISIBLE);
            chartLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
            // Code "50" means no data and gets the no-data dialog. Other codes go to
            // CommonUtils.redirectOnAuthError, and the toast is shown only when that call returns
            // true.
            if ("50".equals(object.getString("code"))) {
                DialogUtils.showSingleButtonDialog(context, "暂无巡检数据！", 2, "提示", null);
            } else {
                if (CommonUtils.redirectOnAuthError(context, object.optString("code"))) {
                    ToastUtils.showToast(context, CommonUtils.getErrorMessage(object.getString("code")));
                }
            }
        }
    }

    /**
     * Ascending orders by ratio and then by plan ascending. Descending orders by ratio and then by
     * plan descending. Returning only the sign of the ratio difference keeps close values apart:
     * ratios 80.5 and 80.1 give -1 in descending mode, so 80.5 comes first.
     */
    public void sortByRatio(List<InspectCompletListObj> nodeArrayList, final Boolean mAsc) {
        Collections.sort(nodeArrayList, new Comparator<InspectCompletListObj>() {
            @Override
            public int compare(InspectCompletListObj node, InspectCompletListObj nextNode) {
                if (mAsc) {
                    if (node.getRatio() - nextNode.getRatio() == 0) {
                        return node.getPlan() - nextNode.getPlan();
                    }
                    return node.getRatio() - nextNode.getRatio() > 0 ? 1 : (node.getRatio() - nextNode.getRatio() < 0 ? -1 : 0);
                } else {
                    if (node.getRatio() - nextNode.getRatio() == 0) {
                        return nextNode.getPlan() - node.getPlan();
                    }
                    return nextNode.getRatio() - node.getRatio() > 0 ? 1 : (nextNode.getRatio() - node.getRatio() < 0 ? -1 : 0);
                }
            }
        });
    }

    /**
     * Orders by completed count in the chosen direction. Ties are broken by ratio ascending in
     * both directions, with the difference truncated to int. Ratios 80.5 and 80.1 give (int)0.4 =
     * 0 and count as equal, and because Collections.sort is stable they keep their prior order.
     */
    public void sortByComplete(List<InspectCompletListObj> nodeArrayList, final Boolean mAsc) {
        Collections.sort(nodeArrayList, new Comparator<InspectCompletListObj>() {
            @Override
            public int compare(InspectCompletListObj node, InspectCompletListObj nextNode) {
                if (mAsc) {
                    int orderLevelDiff = node.getComplete() - nextNode.getComplete();
                    if (orderLevelDiff != 0) {
                        return orderLevelDiff;
                    } else {
                        double orderDiff = node.getRatio() - nextNode.getRatio();
                        return (int) orderDiff;
                    }
                } else {
                    int orderLevelDiff = nextNode.getComplete() - node.getComplete();
                    if (orderLevelDiff != 0) {
                        return orderLevelDiff;
                    } else {
                        double orderDiff = node.getRatio() - nextNode.getRatio();
                        return (int) orderDiff;
                    }
                }
            }
        });
    }

    /**
     * Sends the same query as requestData but leaves the tab title alone, so a drilled-down title
     * stays. The region comes from the selectedRegionId field that the click handler has just set.
     */
    private void queryPatrol(String majorCode, String regionId) {
        String yearMonth;
        if ("C30".equals(majorCode) || "C34".equals(majorCode) || "C37".equals(majorCode)) {
            yearMonth = getPeriodText();
        } else {
            yearMonth = getPeriodText();
        }
        listener.query("wlbpatrol", sessionStore.getString(CommonUtils.phoneNumberKey), yearMonth, majorCode, "1", "100", dimensionType, selectedRegionId, "");
    }

    /**
     * Must be called before setupPage, because every query dereferences this presenter.
     */
    public void setListener(DimensionPresenter listener) {
        this.listener = listener;
    }

    /**
     * Orders by planned count in the chosen direction. Ties are broken by ratio ascending, with
     * the difference truncated to int as in sortByComplete.
     */
    public void sortByPlan(List<InspectCompletListObj> nodeArrayList, final Boolean mAsc) {
        Collections.sort(nodeArrayList, new Comparator<InspectCompletListObj>() {
            @Override
            public int compare(InspectCompletListObj node, InspectCompletListObj nextNode) {
                if (mAsc) {
                    int orderLevelDiff = node.getPlan() - nextNode.getPlan();
                    if (orderLevelDiff != 0) {
                        return orderLevelDiff;
                    } else {
                        double orderDiff = node.getRatio() - nextNode.getRatio();
                        return (int) orderDiff;
                    }
                } else {
                    int orderLevelDiff = nextNode.getPlan() - node.getPlan();
                    if (orderLevelDiff != 0) {
                        return orderLevelDiff;
                    } else {
                        double orderDiff = node.getRatio() - nextNode.getRatio();
                        return (int) orderDiff;
                    }
                }
            }
        });
    }
}
