/*
 * Shows inspection-completion statistics for a chosen period and drill level, fetched through a
 * ParsedShellPresenter and shown either as a sortable list or as a chart. onCreateView inflates
 * the layout, then bindViews wires the views, reads the stored login to pick the role's visible
 * controls and region scope, and sends a first request for the current quarter. Tabs, the
 * city/company toggle and the prev/next buttons change currentType, regionLevel, regionId and the
 * year/period TextViews, then call loadCompletion. loadCompletion reads those TextViews back to
 * build the date parameter, so the TextViews are the stored period state. onResult treats the last
 * element of the response array as the totals row and the others as list rows; onError only resets
 * state and reports.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import app.callback.ImageView2;
import app.presenter.ParsedShellPresenter;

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

public class InspectCompletFragment extends BaseMessageView implements ImageView2, View.OnClickListener {
    /**
     * Static, so it is shared by every instance of this class. It holds the totals row of the
     * latest response that had a non-empty value array, and chart_icon draws from it. Error
     * responses and empty arrays do not replace it, so the previous totals stay in place.
     */
    public static InspectCompletListObj summaryObj;
    private LinearLayout planSortBtn;
    private LinearLayout completeSortBtn;
    private LinearLayout ratioSortBtn;
    Activity hostActivity;
    Bundle bundleArgs;
    private ImageView planSortIcon;
    private ImageView completeSortIcon;
    private ImageView ratioSortIcon;
    private TextView dimensionLabel;
    private TextView planValueText;
    private TextView completeValueText;
    private TextView ratioText;
    private LinearLayout listHeader;
    private RelativeLayout listLayout;
    private MyListView listView;
    private RelativeLayout chartLayout;
    private RelativeLayout summaryLayout;
    private MyRectangleView chartView;
    private MyListView chartListView;
    private TextView titleText;
    private TextView quarterTab;
    private TextView monthTab;
    private TextView yearTab;
    private ImageView quarterIndicator;
    private ImageView monthIndicator;
    private ImageView yearIndicator;
    private RelativeLayout roleTabLayout;
    private TextView cityToggle;          //城市/区域
    private TextView companyToggle;       //代维单位
    private RelativeLayout toggleLayout;
    private ImageView filterIcon;
    private TextView yearText;
    private TextView periodText;
    private TextView unitText;
    private ImageView arrowIcon;
    private FrameLayout prevFrame;
    private FrameLayout nextFrame;
    private ImageView listIcon;           //表格视图
    private ImageView chartIcon;          //柱状图视图
    /**
     * Type code sent as the tab argument. C30, C34 and C37 move by month on prev/next; every other
     * code moves by quarter.
     */
    private String currentType = "";
    /**
     * currentYear and currentMonth are written only by resetToCurrentQuarter. They are the upper
     * bound that nextQuarter and previousQuarter check against.
     */
    private int currentYear = 0;
    private int currentMonth = 0;
    /**
     * Receives the parsed value of DateUtil.getCurrentDay() in resetToCurrentQuarter.
     */
    private int currentYearCode = 0;
    /**
     * Only the "city" level lets a tap on a list row drill down; after switch_company sets
     * "company", row taps do nothing.
     */
    private String regionLevel = "city";  // 城市（city）或代维单位（company）
    /**
     * Region sent with every request. bindViews sets it to the login region, or to "" for the
     * roles in its second role check, and a row tap replaces it with that row's region.
     */
    private String regionId = "";            // 当前区域ID
    private String userRegionId = "";           // 用户登录显示的区域
    private int planCount = 0;
    private int completeCount = 0;
    private double completeRatio = 0;
    /**
     * Holds the most recently parsed row while onResult fills inspectItems.
     */
    private InspectCompletListObj currentItem;
    /**
     * The same list object is passed to every adapter and sorted in place, so a sort reorders what
     * the adapters show once they are rebuilt.
     */
    private List<InspectCompletListObj> inspectItems = new ArrayList<>();
    /**
     * Supplies the stored value that loadCompletion and requestStats send as the token argument.
     */
    private EncryptedPreferences prefsStore = new EncryptedPreferences(context);
    private JSONArray resultArray;
    /**
     * Sort flags are read before they are toggled. While a flag is false, the next click sorts
     * descending and then sets it to true; while it is true, the next click sorts ascending and
     * sets it back to false.
     */
    private Boolean planSortAsc = false;
    private Boolean completeSortAsc = false;
    private Boolean ratioSortAsc = false;
    /**
     * Set only by a tap in the chart list, so that the next onResult reopens the chart view. Every
     * onResult branch and onError set it back to false.
     */
    private boolean showChart = false;
    private LoginInfo loginInfo;
    ParsedShellPresenter presenter;
    View rootView;

    /**
     * The context must be an Activity, because the constructor casts it to one and the cast throws
     * otherwise.
     */
    public InspectCompletFragment(Context context, Bundle bundle) {
        super(context);
        this.bundleArgs = bundle;
        this.hostActivity = ((Activity) this.context);
    }

    /**
     * An empty code returns without changes. Otherwise the tab style is updated before currentType
     * is stored. Month-type codes (C30, C34, C37) reset the period to the current month, and C31,
     * C32 and C33 reset it to the current quarter before loading. Any other code is only stored
     * and styled, with no request.
     */
    private void switchType(String tab) {
        if (CommonUtils.isEmptyObject(tab))
            return;
        updateTabStyle(tab);
        currentType = tab;
        if ("C30".equals(tab)) { // 月
            // 每次切换到月视图，都要重置到当前月
            resetToCurrentMonth();
            loadCompletion(tab);
        } else if ("C31".equals(tab)) { // 季
            // 每次切换到季视图，都要重置到当前季度
            resetToCurrentQuarter();
            loadCompletion(tab);
        } else if ("C32".equals(tab)) { // 年
            // 每次切换到年视图，都要重置到当前季度
            resetToCurrentQuarter();
            loadCompletion(tab);
        } else if ("C33".equals(tab)) {
            resetToCurrentQuarter();
            loadCompletion(tab);
        } else if ("C34".equals(tab)) {
            resetToCurrentMonth();
            loadCompletion(tab);
        } else if ("C37".equals(tab)) {
            resetToCurrentMonth();
            loadCompletion(tab);
        }
    }
    //从服务器获取巡检数据
    private void loadCompletion(String tab) {
        // Putting the plain title back also re-enables drill-down, because the row-click listeners
        // act only while the title equals this exact text.
        titleText.setText("巡检完成情况");
        String requestType;
        // Both branches build the same year-period string.
        if ("C30".equals(tab) || "C34".equals(tab) || "C37".equals(tab)) {
            requestType = getDateParam();
        } else {
            requestType = getDateParam();
        }
        String token = prefsStore.getString(CommonUtils.phoneNumberKey);
        // Sends the fixed "1" and "100" together with the current regionLevel and regionId. The
        // response arrives in onResult or onError.
        presenter.loadParsedShellData("wlbpatrol", token, requestType, tab, "1", "100", regionLevel, regionId,"");
    }

    /**
     * Finds the views, attaches listeners, applies the login-based role rules, and then loads the
     * current quarter. The presenter must be set before this runs, because the last step sends a
     * request.
     */
    private void bindViews() {
        titleText = (TextView) ViewFinder.find(rootView, R.id.title_text);
        quarterTab = (TextView) ViewFinder.find(rootView, 2131231453);
        monthTab = (TextView) ViewFinder.find(rootView, 2131231473);
        yearTab = (TextView) ViewFinder.find(rootView, 2131231476);
        quarterIndicator = (ImageView) ViewFinder.find(rootView, 2131231441);
        monthIndicator = (ImageView) ViewFinder.find(rootView, 2131231442);
        yearIndicator = (ImageView) ViewFinder.find(rootView, 2131231443);

        roleTabLayout = (RelativeLayout) ViewFinder.find(rootView, 2131231432);
        cityToggle = (TextView) ViewFinder.find(rootView, 2131231431);
        companyToggle = (TextView) ViewFinder.find(rootView, 2131231472);
        toggleLayout = (RelativeLayout) ViewFinder.find(rootView, 2131231468);
        filterIcon = (ImageView) ViewFinder.find(rootView, 2131231179);
        yearText = (TextView) ViewFinder.find(rootView, 2131231471);
        periodText = (TextView) ViewFinder.find(rootView, 2131231469);
        unitText = (TextView) ViewFinder.find(rootView, 2131231470);
        arrowIcon = (ImageView) ViewFinder.find(rootView, 2131231180);
        prevFrame = (FrameLayout) ViewFinder.find(rootView, 2131231454);
        nextFrame = (FrameLayout) ViewFinder.find(rootView, 2131231455);
        listIcon = (ImageView) ViewFinder.find(rootView, 2131231435);
        chartIcon = (ImageView) ViewFinder.find(rootView, 2131231439);
        listLayout = (RelativeLayout) ViewFinder.find(rootView, 2131231436);
        chartLayout = (RelativeLayout) ViewFinder.find(rootView, 2131231440);
        summaryLayout = (RelativeLayout) ViewFinder.find(rootView, 2131231434);
        dimensionLabel = (TextView) ViewFinder.find(rootView, 2131231465);
        planValueText = (TextView) ViewFinder.find(rootView, 2131231444);
        completeValueText = (TextView) ViewFinder.find(rootView, 2131231448);
        ratioText = (TextView) ViewFinder.find(rootView, 2131231447);

        listHeader = (LinearLayout) ViewFinder.find(rootView, 2131231437);
        listLayout = (RelativeLayout) ViewFinder.find(rootView, 2131231436);
        planSortBtn = (LinearLayout) ViewFinder.find(rootView, 2131231452);
        completeSortBtn = (LinearLayout) ViewFinder.find(rootView, 2131231475);
        ratioSortBtn = (LinearLayout) ViewFinder.find(rootView, 2131231474);
        planSortIcon = (ImageView) ViewFinder.find(rootView, 2131231449);
        completeSortIcon = (ImageView) ViewFinder.find(rootView, 2131231450);
        ratioSortIcon = (ImageView) ViewFinder.find(rootView, 2131231451);
        listView = (MyListView) ViewFinder.find(rootView, 2131231456);

        // Drill-down works only at city level and only from the plain title. Appending the tapped
        // dimension to the title makes a second tap do nothing until loadCompletion restores the
        // title. The position indexes inspectItems directly, which matches the rows because the
        // list adapter is built from that same list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("city".equals(regionLevel)) {
                    InspectCompletListObj partItem = inspectItems.get(position);
                    regionId = partItem.getRegionid();
                    String totalTitle = "巡检完成情况";
                    String strTitle = titleText.getText().toString();
                    if (totalTitle.equals(strTitle)) {
                        dimensionLabel.setText(partItem.getDimension() + "");
                        regionLevel = "city";
                        titleText.setText(totalTitle + "（" + partItem.getDimension() + ")");
                        // requestStats sends the field regionId that was just set to the tapped
                        // row's region. Its own regionId argument is not used in the request.
                        requestStats(currentType, userRegionId);
                    }
                }
            }
        });

        chartView = (MyRectangleView) ViewFinder.find(rootView, 2131232050);
        chartListView = (MyListView) ViewFinder.find(rootView, 2131231457);
        // Works like the list drill-down, but it also hides the chart and sets showChart. onResult
        // then shows the chart again, filled with the drilled-down rows.
        chartListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("city".equals(regionLevel)) {
                    InspectCompletListObj rItem = inspectItems.get(position);
                    regionId = rItem.getRegionid();
                    String totalTitle = "巡检完成情况";
                    String strTitle = titleText.getText().toString();
                    if (totalTitle.equals(strTitle)) {
                        dimensionLabel.setText(rItem.getDimension() + "");
                        regionLevel = "city";
                        titleText.setText(totalTitle + "（" + rItem.getDimension() + ")");
                        chartLayout.setVisibility(View.GONE);
                        showChart = true;
                        requestStats(currentType, userRegionId);
                    }
                }
            }
        });

        // 设置点击事件
        quarterTab.setOnClickListener(this);
        monthTab.setOnClickListener(this);
        yearTab.setOnClickListener(this);
        cityToggle.setOnClickListener(this);
        companyToggle.setOnClickListener(this);
        prevFrame.setOnClickListener(this);
        nextFrame.setOnClickListener(this);
        listIcon.setOnClickListener(this);
        chartIcon.setOnClickListener(this);
        planSortBtn.setOnClickListener(this);
        completeSortBtn.setOnClickListener(this);
        ratioSortBtn.setOnClickListener(this);

        // Reads the stored login JSON into LoginInfo. Only the first role is checked, so the roles
        // list must not be empty or get(0) throws.
        String loginData = EncryptedPreferences.getInstance(context).getString(CommonUtils.loginBodyKey);
        loginInfo = InstanceHolder.getInstance().fromJson(loginData, LoginInfo.class);
        String roleCode =loginInfo.value.roles.get(0).roleCode;
        // For these role codes the city/company toggle bar is hidden. Every other role sees it.
        if ("MM012".equals(roleCode) || "MM013".equals(roleCode) || "MM014".equals(roleCode) || "MM015".equals(roleCode)
                || "MM016".equals(roleCode) || "MM017".equals(roleCode) || "MM018".equals(roleCode)) {
            roleTabLayout.setVisibility(View.GONE);
        } else {
            roleTabLayout.setVisibility(View.VISIBLE);
        }
        userRegionId =  loginInfo.value.regionid;
        // For these role codes both the request region and the region restored by the tabs are "".
        // Every other role is scoped to the region of its login.
        if ("MM000".equals(roleCode) || "MM001".equals(roleCode) || "MM002".equals(roleCode) || "MM003".equals(roleCode) || "MM004".equals(roleCode)) {
            regionId = "";
            userRegionId = "";
        }else {
            regionId = userRegionId;
        }
        // The screen starts on the quarter type, but updateTabStyle is not called here, so the tab
        // colours come from the layout.
        currentType = "C31";
        resetToCurrentQuarter();
        loadCompletion(currentType);
    }

    //生成请求用的日期参数（年-期）
    public String getDateParam() {
        String dateCode = yearText.getText().toString() + "-" + periodText.getText().toString();
        return dateCode;
    }

    //切换到下一季度巡检情况，不超过当前季度
    public void nextQuarter() {
        int year = Integer.parseInt(yearText.getText().toString());
        int period = Integer.parseInt(periodText.getText().toString());
        if (period == 4) {
            year++;
            period = 1;
        } else {
            period++;
        }
        if (period * 3 < currentMonth && year <= currentYear || year < currentYear) {
            yearText.setText(year + "");
            periodText.setText(period + "");
        } else {
            resetToCurrentQuarter();
        }
        loadCompletion(currentType);

    }
    //更新切换标签样式
    public void updateTabStyle(String type) {
        if ("C31".equals(type)) {
            quarterTab.setTextColor(Color.parseColor("#0B8EEC"));
            monthTab.setTextColor(Color.parseColor("#333333"));
            yearTab.setTextColor(Color.parseColor("#333333"));

            quarterIndicator.setVisibility(View.VISIBLE);
            monthIndicator.setVisibility(View.INVISIBLE);
            yearIndicator.setVisibility(View.INVISIBLE);
        } else if ("C30".equals(type)) {
            quarterTab.setTextColor(Color.parseColor("#333333"));
            monthTab.setTextColor(Color.parseColor("#0B8EEC"));
            yearTab.setTextColor(Color.parseColor("#333333"));

            quarterIndicator.setVisibility(View.INVISIBLE);
            monthIndicator.setVisibility(View.VISIBLE);
            yearIndicator.setVisibility(View.INVISIBLE);
        } else if ("C32".equals(type)) {
            quarterTab.setTextColor(Color.parseColor("#333333"));
            monthTab.setTextColor(Color.parseColor("#333333"));
            yearTab.setTextColor(Color.parseColor("#0B8EEC"));

            quarterIndicator.setVisibility(View.INVISIBLE);
            monthIndicator.setVisibility(View.INVISIBLE);
            yearIndicator.setVisibility(View.VISIBLE);
        }
    }

    //切换到下一个月的巡检情况
    public void nextMonth() {
        int year = Integer.parseInt(yearText.getText().toString());
        int period = Integer.parseInt(periodText.getText().toString());
        if (period == 12) {
            year++;
            period = 1;
        } else {
            period++;
        }
        yearText.setText(year + "" );
        periodText.setText(period + "");
        loadCompletion(currentType);

    }

    /**
     * The layout is inflated with no parent. Because bindViews sends the first request,
     * setPresenter must be called before this method.
     */
    public View onCreateView() {
        rootView = LayoutInflater.from(context).inflate(2131427434, null);
        bindViews();
        return rootView;
    }

    //切换到上一季度巡检情况
    public void previousQuarter() {
        int year = Integer.parseInt(yearText.getText().toString());
        int period = Integer.parseInt(periodText.getText().toString());
        if (period == 1) {
            year--;
            period = 4;
        } else {
            period--;
        }
        if (period * 3 < currentMonth && year <= currentYear || year < currentYear) {
            yearText.setText(year + "" );
            periodText.setText(period + "");
        } else {
            resetToCurrentQuarter();
        }
        loadCompletion(currentType);
    }
    //切换到上一个月的巡检情况
    public void previousMonth() {
        int year = Integer.parseInt(yearText.getText().toString());
        int period = Integer.parseInt(periodText.getText().toString());
        if (period == 1) {
            year--;
            period = 12;
        } else {
            period--;
        }
        yearText.setText(year + "" );
        periodText.setText(period + "");
        loadCompletion(currentType);
    }

    //重置到当前月
    public void resetToCurrentMonth() {
        yearText.setText(DateUtil.getCurrentYear() + "");
        periodText.setText(DateUtil.getCurrentMonth() + "");
        unitText.setText("月");
        int year = Integer.parseInt(yearText.getText().toString());
        int month = Integer.parseInt(periodText.getText().toString());
        yearText.setText(year + "");
        periodText.setText(month + "");
    }
    //重置到当前季度
    public void resetToCurrentQuarter() {
        yearText.setText(DateUtil.getCurrentYear() + "");
        currentMonth = DateUtil.getCurrentMonth();
        currentYear = DateUtil.getCurrentYear();
        String currentDay = DateUtil.getCurrentDay();
        currentYearCode = Integer.parseInt(currentDay);

        if (currentMonth == 1 || currentMonth == 2 || currentMonth == 3) {
            periodText.setText("1");
        } else if (currentMonth == 4 || currentMonth == 5 || currentMonth == 6) {
            periodText.setText("2");
        } else if (currentMonth == 7 || currentMonth == 8 || currentMonth == 9) {
            periodText.setText("3");
        } else if (currentMonth == 10 || currentMonth == 11 || currentMonth == 12) {
            periodText.setText("4");
        }
        unitText.setText("季度");
        if (currentMonth == 1 || currentMonth == 4 || currentMonth == 7 || currentMonth == 10) {
            Integer.parseInt(currentDay);
        } else if (currentMonth == 2) {
            Integer.parseInt(currentDay);
        } else if (currentMonth == 3) {
            Integer.parseInt(currentDay);
        } else if (currentMonth == 5) {
            Integer.parseInt(currentDay);
        } else if (currentMonth == 6) {
            Integer.parseInt(currentDay);
        } else if (currentMonth == 8) {
            Integer.parseInt(currentDay);
        } else if (currentMonth == 9) {
            Integer.parseInt(currentDay);
        } else if (currentMonth == 11) {
            Integer.parseInt(currentDay);
        } else if (currentMonth == 12) {
            Integer.parseInt(currentDay);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quarter_tab: // 切换到季
                cityToggle.setBackgroundResource(R.drawable.discover_inspect_nav_left);
                companyToggle.setBackgroundResource(R.drawable.discover_inspect_nav_transparent);
                cityToggle.setTextColor(Color.parseColor("#ffffff"));
                companyToggle.setTextColor(Color.parseColor("#525252"));
                listLayout.setVisibility(View.VISIBLE);
                chartLayout.setVisibility(View.GONE);
                listIcon.setBackgroundResource(R.drawable.discover_inspect_cell_selected);
                chartIcon.setBackgroundResource(R.drawable.discover_inspect_chart);
                dimensionLabel.setText("区域");
                regionLevel = "city";
                regionId = userRegionId;
                listLayout.setVisibility(View.VISIBLE);
                chartLayout.setVisibility(View.GONE);
                listHeader.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.INVISIBLE);
                switchType("C31");
                break;
            case R.id.month_tab:    // 切换到月
                cityToggle.setBackgroundResource(R.drawable.discover_inspect_nav_left);
                companyToggle.setBackgroundResource(R.drawable.discover_inspect_nav_transparent);
                cityToggle.setTextColor(Color.parseColor("#ffffff"));
                companyToggle.setTextColor(Color.parseColor("#525252"));
                listLayout.setVisibility(View.VISIBLE);
                chartLayout.setVisibility(View.GONE);

                listIcon.setBackgroundResource(R.drawable.discover_inspect_cell_selected);
                chartIcon.setBackgroundResource(R.drawable.discover_inspect_chart);
                dimensionLabel.setText("区域");
                regionLevel = "city";
                regionId = userRegionId;
                listLayout.setVisibility(View.VISIBLE);
                chartLayout.setVisibility(View.GONE);
                listHeader.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.INVISIBLE);
                switchType("C30");
                break;
            case R.id.year_tab: // 切换到年
                cityToggle.setBackgroundResource(R.drawable.discover_inspect_nav_left);
                companyToggle.setBackgroundResource(R.drawable.discover_inspect_nav_transparent);
                cityToggle.setTextColor(Color.parseColor("#ffffff"));
                companyToggle.setTextColor(Color.parseColor("#525252"));

                listLayout.setVisibility(View.VISIBLE);
                chartLayout.setVisibility(View.GONE);

                dimensionLabel.setText("区域");
                regionLevel = "city";
                regionId = userRegionId;

                listLayout.setVisibility(View.VISIBLE);
                chartLayout.setVisibility(View.GONE);
                listHeader.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.INVISIBLE);
                switchType("C32");
                break;
            // Returns to city level and the login region, then reloads the current type without
            // resetting the period.
            case R.id.switch_city:
                cityToggle.setBackgroundResource(R.drawable.discover_inspect_nav_left);
                companyToggle.setBackgroundResource(R.drawable.discover_inspect_nav_transparent);
                cityToggle.setTextColor(Color.parseColor("#ffffff"));
                companyToggle.setTextColor(Color.parseColor("#525252"));
                listLayout.setVisibility(View.VISIBLE);
                chartLayout.setVisibility(View.GONE);
                listIcon.setBackgroundResource(R.drawable.discover_inspect_cell_selected);
                chartIcon.setBackgroundResource(R.drawable.discover_inspect_chart);
                dimensionLabel.setText("区域");
                regionLevel = "city";
                regionId = userRegionId;
                loadCompletion(currentType);
                break;
            // Changes only the level. regionId keeps its current value, which can be a
            // drilled-down region, and the same period is reloaded.
            case R.id.switch_company:
                cityToggle.setBackgroundResource(R.drawable.discover_inspect_nav_transparent);
                companyToggle.setBackgroundResource(R.drawable.discover_inspect_nav_right);
                companyToggle.setTextColor(Color.parseColor("#ffffff"));
                cityToggle.setTextColor(Color.parseColor("#525252"));
                listLayout.setVisibility(View.VISIBLE);
                chartLayout.setVisibility(View.GONE);
                listIcon.setBackgroundResource(R.drawable.discover_inspect_cell_selected);
                chartIcon.setBackgroundResource(R.drawable.discover_inspect_chart);
                dimensionLabel.setText("代维单位");
                regionLevel = "company";
                loadCompletion(currentType);
                break;
            // Month-type codes step by month and the others step by quarter. Both paths switch to
            // the list view before the new request.
            case R.id.prevFrame: // 上一期
                if ("C30".equals(currentType) || "C34".equals(currentType) || "C37".equals(currentType)) {
                    listLayout.setVisibility(View.VISIBLE);
                    chartLayout.setVisibility(View.GONE);
                    listIcon.setBackgroundResource(R.drawable.discover_inspect_cell_selected);
                    chartIcon.setBackgroundResource(R.drawable.discover_inspect_chart);
                    previousMonth();
                } else {
                    listLayout.setVisibility(View.VISIBLE);
                    chartLayout.setVisibility(View.GONE);
                    listIcon.setBackgroundResource(R.drawable.discover_inspect_cell_selected);
                    chartIcon.setBackgroundResource(R.drawable.discover_inspect_chart);
                    previousQuarter();
                }
                break;
            case R.id.nextFrame: // 下一期
                if ("C30".equals(currentType) || "C34".equals(currentType) || "C37".equals(currentType)) {
                    listLayout.setVisibility(View.VISIBLE);
                    chartLayout.setVisibility(View.GONE);
                    listIcon.setBackgroundResource(R.drawable.discover_inspect_cell_selected);
                    chartIcon.setBackgroundResource(R.drawable.discover_inspect_chart);
                    nextMonth();
                } else {
                    listLayout.setVisibility(View.VISIBLE);
                    chartLayout.setVisibility(View.GONE);
                    listIcon.setBackgroundResource(R.drawable.discover_inspect_cell_selected);
                    chartIcon.setBackgroundResource(R.drawable.discover_inspect_chart);
                    nextQuarter();
                }
                break;
            // Switches the view only, with no reload. A dialog warns when there are no rows.
            case R.id.list_icon:
                listIcon.setBackgroundResource(R.drawable.discover_inspect_cell_selected);
                chartIcon.setBackgroundResource(R.drawable.discover_inspect_chart);
                listLayout.setVisibility(View.VISIBLE);
                chartLayout.setVisibility(View.GONE);
                // 判断是否有数据
                if (CommonUtils.isEmptyObject(inspectItems)) {
                    DialogUtils.showSingleButtonDialog(context, "暂无巡检数据！", 2, "提示", null);
                }
                break;
            // The chart plots one bar from summaryObj at position 0, highlighted, with its ratio
            // as the average line. The list under the chart shows the current rows. If there is no
            // summary yet, a dialog is shown instead.
            case R.id.chart_icon:
                listIcon.setBackgroundResource(R.drawable.discover_inspect_cell);
                chartIcon.setBackgroundResource(R.drawable.discover_inspect_chart_selected);
                listLayout.setVisibility(View.GONE);
                chartLayout.setVisibility(View.VISIBLE);
                // 判断是否有数据
                if (!CommonUtils.isEmptyObject(summaryObj)) {
                    List<InspectCompletListObj> pitem = new ArrayList<InspectCompletListObj>();
                    pitem.add(summaryObj);
                    chartView.setDatas(pitem);
                    chartView.setPosition(0);
                    chartView.setAverage(summaryObj.getRatio());
                    chartView.setHighlighted();
                    chartView.invalidate();
                    InspectCompleteAdapter chartListViewAdapter = new InspectCompleteAdapter(context, inspectItems);
                    chartListView.setAdapter(chartListViewAdapter);
                } else {
                    DialogUtils.showSingleButtonDialog(context, "暂无巡检数据！", 2, "提示", null);
                }
                break;
            // After onResult, ratioSortAsc is true, because the default sort was already
            // descending. The first ratio click therefore sorts ascending and shows the down icon.
            // The adapter is rebuilt so the reordered list is shown.
            case R.id.ratioSortBtn://排序按钮响应事件绑定
                if (ratioSortAsc) {
                    sortByRatio(inspectItems, ratioSortAsc);
                    ratioSortAsc = false;
                    ratioSortIcon.setBackgroundResource(R.drawable.discover_inspect_triangle_down);
                } else {
                    sortByRatio(inspectItems, ratioSortAsc);
                    ratioSortAsc = true;
                    ratioSortIcon.setBackgroundResource(R.drawable.discover_inspect_triangle_up);
                }
                InspectCompletAdapter adapter = new InspectCompletAdapter(context, inspectItems);
                listView.setAdapter(adapter);
                break;
            // Sorts by plan count. The flag works the same way as the ratio flag, but it starts
            // false after each response, so the first click sorts descending.
            case R.id.planSortBtn:
                if (planSortAsc) {
                    sortByPlan(inspectItems, planSortAsc);
                    planSortAsc = false;
                    planSortIcon.setBackgroundResource(R.drawable.discover_inspect_triangle_down);
                } else {
                    sortByPlan(inspectItems, planSortAsc);
                    planSortAsc = true;
                    planSortIcon.setBackgroundResource(R.drawable.discover_inspect_triangle_up);
                }
                InspectCompletAdapter planAdapter = new InspectCompletAdapter(context, inspectItems);
                listView.setAdapter(planAdapter);
                break;
            // Sorts by completed count, with the same flag behaviour as the plan sort.
            case R.id.completeSortBtn:
                if (completeSortAsc) {
                    sortByComplete(inspectItems, completeSortAsc);
                    completeSortAsc = false;
                    completeSortIcon.setBackgroundResource(R.drawable.discover_inspect_triangle_down);
                } else {
                    sortByComplete(inspectItems, completeSortAsc);
                    completeSortAsc = true;
                    completeSortIcon.setBackgroundResource(R.drawable.discover_inspect_triangle_up);
                }
                InspectCompletAdapter completeAdapter = new InspectCompletAdapter(context, inspectItems);
                listView.setAdapter(completeAdapter);
                break;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onResult(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        //改变按钮图标显示
        planSortIcon.setBackgroundResource(R.drawable.discover_inspect_triangle_down);
        completeSortIcon.setBackgroundResource(R.drawable.discover_inspect_triangle_down);
        ratioSortIcon.setBackgroundResource(R.drawable.discover_inspect_triangle_down);

        //设置按钮默认被恢复显示
        planSortAsc = false;
        completeSortAsc = false;
        ratioSortAsc = false;

        JSONObject obj = new JSONObject(result);
        inspectItems.clear();
        // On code "0", every element except the last becomes a row and the last becomes the totals
        // row. For example, a 4-element array gives 3 rows and 1 summary, and a 1-element array
        // gives no rows but still fills the totals.
        if ("0".equals(obj.getString("code"))) {
            resultArray = obj.getJSONArray("value");
            if (resultArray.length() > 0) {
                for (int i = 0; i < resultArray.length() - 1; i++) {
                    currentItem = JsonUtils.fromJson(resultArray.get(i).toString(), InspectCompletListObj.class);
                    inspectItems.add(currentItem);
                }
                //默认根据完成率排序,降序行为
                sortByRatio(inspectItems, ratioSortAsc);
                ratioSortAsc = true;

                int summaryIndex = resultArray.length() - 1;
                summaryObj = JsonUtils.fromJson(resultArray.get(summaryIndex).toString(), InspectCompletListObj.class);
                planCount = summaryObj.getPlan();
                completeCount = summaryObj.getComplete();
                completeRatio = summaryObj.getRatio();

                planValueText.setText(planCount + "");
                completeValueText.setText(completeCount + "");
                // The ratio is shown as its double value followed by "%".
                ratioText.setText(completeRatio + "%");
                // 绑定列表视图
                InspectCompletAdapter listViewAdapter = new InspectCompletAdapter(context, inspectItems);
                listView.setAdapter(listViewAdapter);
                // 判断是否显示图表视图
                if (showChart) {
                    listLayout.setVisibility(View.GONE);
                    chartLayout.setVisibility(View.VISIBLE);
                    summaryLayout.setVisibility(View.VISIBLE);
                    List<InspectCompletListObj> pitem = new ArrayList<InspectCompletListObj>();
                    pitem.add(summaryObj);
                    chartView.setDatas(pitem);
                    chartView.setPosition(0);
                    chartView.setAverage(summaryObj.getRatio());
                    chartView.setHighlighted();
                    chartView.invalidate();
                    InspectCompleteAdapter chartListViewAdapter = new InspectCompleteAdapter(context, inspectItems);
                    chartListView.setAdapter(chartListViewAdapter);
                } else {
                    summaryLayout.setVisibility(View.VISIBLE);
                    listHeader.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                }
                showChart = false;
            } else {
                showChart = false;
            }
        } else {
            showChart = false;
            inspectItems.clear();
            InspectCompletAdapter listViewAdapter = new InspectCompletAdapter(context, inspectItems);
            listView.setAdapter(listViewAdapter);
            listHeader.setVisibility(View.GONE);
            listView.setVisibility(View.INVISIBLE);
            chartLayout.setVisibility(View.GONE);
            summaryLayout.setVisibility(View.GONE);

            if ("50".equals(obj.getString("code"))) {
                DialogUtils.showSingleButtonDialog(context, "暂无巡检数据！", 2, "提示", null);
            } else if (CommonUtils.redirectOnAuthError(context, obj.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(obj.getString("code")));
            }
        }

    }

    /**
     * Ascending sorts by ratio from low to high and breaks ties by plan from low to high.
     * Descending reverses both. For example, in descending order with ratios 80 and 95, right
     * minus left is 15 > 0 when left is 80, so 95 comes first.
     */
    public void sortByRatio(List<InspectCompletListObj> list, final Boolean asc) {
        Collections.sort(list, new Comparator<InspectCompletListObj>() {
            public int compare(InspectCompletListObj left, InspectCompletListObj right) {
                //完成率相等时按计划排序
                if (asc) {
                    if (left.getRatio() - right.getRatio() == 0) {
                        return left.getPlan() - right.getPlan();
                    } else if (left.getRatio() - right.getRatio() > 0) {
                        return 1;
                    } else if (left.getRatio() - right.getRatio() < 0) {
                        return -1;
                    }
                    return 0;
                } else {
                    if (left.getRatio() - right.getRatio() == 0) {
                        return right.getPlan() - left.getPlan();
                    } else if (right.getRatio() - left.getRatio() > 0) {
                        return 1;
                    } else if (right.getRatio() - left.getRatio() < 0) {
                        return -1;
                    }
                    return 0;
                }
            }
        });
    }

    @Override
    public void onError(Throwable error) {
        showChart = false;
        LoadingDialog.dismissLoading();
        String errorString = "请求失败error：" + error;
        DialogUtils.showSingleButtonDialog(context, errorString, 5, "提示", null);
    }

    /**
     * Sorts by completed count in the requested direction. Ties fall back to the ratio difference
     * cast to int, which runs ascending in both directions; for example, ratios 80.4 and 80.9 give
     * (int)(-0.5) = 0 and count as equal.
     */
    public void sortByComplete(List<InspectCompletListObj> list, final Boolean asc) {
        Collections.sort(list, new Comparator<InspectCompletListObj>() {
            public int compare(InspectCompletListObj left, InspectCompletListObj right) {
                if (asc) {
                    int count = left.getComplete() - right.getComplete();
                    if (count != 0) {
                        return count;
                    }
                    return (int) (left.getRatio() - right.getRatio());
                } else {
                    int count = right.getComplete() - left.getComplete();
                    if (count != 0) {
                        return count;
                    }
                    return (int) (left.getRatio() - right.getRatio());
                }
            }
        });
    }


    /**
     * Both branches build the same date string. The request sends the field this.regionId and the
     * current regionLevel; the regionId argument shadows the field name but is not read.
     */
    private void requestStats(String currentType, String regionId) {
        String dateParam;
        if ("C30".equals(currentType) || "C34".equals(currentType) || "C37".equals(currentType)) {
            dateParam = getDateParam();
        } else {
            dateParam = getDateParam();
        }
        String token = prefsStore.getString(CommonUtils.phoneNumberKey);
        presenter.loadParsedShellData("wlbpatrol", token, dateParam, currentType, "1", "100", regionLevel, this.regionId,"");
    }

    /**
     * Must be called before onCreateView, because bindViews sends a request through this
     * presenter.
     */
    public void setPresenter(ParsedShellPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Sorts by plan count in the requested direction, with the same int-cast ratio tie-break as
     * sortByComplete.
     */
    public void sortByPlan(List<InspectCompletListObj> list, final Boolean asc) {
        Collections.sort(list, new Comparator<InspectCompletListObj>() {
            public int compare(InspectCompletListObj left, InspectCompletListObj right) {
                if (asc) {
                    int count = left.getPlan() - right.getPlan();
                    if (count != 0) {
                        return count;
                    }
                    return (int) (left.getRatio() - right.getRatio());
                } else {
                    int count = right.getPlan() - left.getPlan();
                    if (count != 0) {
                        return count;
                    }
                    return (int) (left.getRatio() - right.getRatio());
                }
            }
        });
    }
}
