/*
 * Shows one month's assessment scores, either per city or per company, as a ranked list or as a
 * bar chart with an average line. createView inflates the layout, and bindViews wires the
 * listeners and reads the logged-in user's role and region. initData then sets the default period
 * and selects the city tab, which triggers the first load. Every load goes through loadAssessment
 * to the presenter, which answers through onResult or onError. onResult refills and re-sorts
 * checkCountList, then fills the list or, when a chart row click asked for it, the chart.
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

import com.belnolio.adapter.CheckCountAdapter;
import com.belnolio.adapter.ScoreRankAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DateUtil;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.JsonHelper;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.CheckCountListObj;
import com.belnolio.obj.LoginInfo;
import com.belnolio.view.MyListView;
import com.belnolio.widget.MyRectangleForCheckView;

import app.callback.ExportView2;
import app.presenter.DetailPresenter2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssessmentFragment extends BaseMessageView implements ExportView2, View.OnClickListener {

    /**
     * Inflated in createView; bindViews looks up every widget inside it, so createView must run
     * before any method that touches a view.
     */
    View rootView;
    /**
     * First role of the logged-in user; it decides whether the header is shown and whether
     * selectCityTab clears the region filter.
     */
    private String roleCode;
    /**
     * Has no default; setPresenter must be called before initData, because the first load already
     * calls it.
     */
    DetailPresenter2 presenter;

    // UI components
    private RelativeLayout headerLayout;
    private TextView cityTab;
    private TextView companyTab;
    private RelativeLayout dateLayout;
    private TextView yearText;
    private TextView monthText;
    private TextView monthUnitText;
    private FrameLayout prevMonthLayout;
    private FrameLayout nextMonthLayout;
    private ImageView listIcon;
    private ImageView chartIcon;
    private RelativeLayout listLayout;
    private TextView dimensionText;
    private LinearLayout sortLayout;
    private ImageView sortArrow;
    private MyListView cityListView;
    private RelativeLayout chartLayout;
    private RelativeLayout scoreLayout;
    private MyRectangleForCheckView scoreChart;
    private MyListView companyListView;

    private LoginInfo loginInfo;
    private String dimension;
    /**
     * Per-instance preferences, read in each load for the phone number, while bindViews uses the
     * shared getInstance for the login body.
     */
    private EncryptedPreferences preferences = new EncryptedPreferences(context);
    private String majorCode = "";
    /**
     * Sent with every request and also gates the row-click handlers, which only drill down while
     * it is "city".
     */
    private String tabType = "city";       // "city" or "company"
    /**
     * Region filter passed to the presenter; selectCityTab empties it for roles MM000 to MM004,
     * and a city row click sets it to that row's region.
     */
    private String queryRegionId = "";
    private String regionId = "";
    private String areaCode = "";
    /**
     * One-shot flag set by a chart row click; onResult reads it to show the chart instead of the
     * list, and then resets it to false on every path.
     */
    private boolean showScore = false;
    private JSONArray dataArray;
    private CheckCountListObj lastCheckCount;
    /**
     * Both adapters and the chart read this one list; each onResult clears and refills it, and the
     * sort button and chart icon re-sort it in place.
     */
    private List<CheckCountListObj> checkCountList = new ArrayList<>();
    /**
     * Holds the opposite sense of its name, as the comment says: after a sortByScore(list, true)
     * call (high to low) it is set to false.
     */
    private Boolean sortDescending = false; // false=desc, true=asc

    /**
     * Chart scale values are static, so all instances share them and they hold whatever the latest
     * chart computation set.
     */
    public static double barScale = 240.0;
    public static Double maxScore;
    public static Double minScore;
    public static double averageScore;

    /**
     * Builds the request from the displayed period, the stored phone number, the given major code,
     * the fixed values "1" and "100", the current tab type and the region filter.
     */
    private void loadAssessment(String major) {
        String period = getPeriod();
        presenter.loadDetail("wlbassessment",
                preferences.getString(CommonUtils.phoneNumberKey),
                period, major, "1", "100", tabType, queryRegionId);
    }

    /**
     * Resets both tabs to their city-selected look, forces the list view, restores the region from
     * the login info and reloads; it is used both at start-up and when the left tab is clicked.
     */
    private void selectCityTab() {
        cityTab.setBackgroundResource(com.belnolio.mobile.R.drawable.left);
        companyTab.setBackgroundResource(com.belnolio.mobile.R.drawable.middle_right);
        cityTab.setTextColor(Color.parseColor("#ffffff"));
        companyTab.setTextColor(Color.parseColor("#525252"));
        listLayout.setVisibility(View.VISIBLE);
        chartLayout.setVisibility(View.GONE);
        listIcon.setBackgroundResource(com.belnolio.mobile.R.drawable.list_2);
        chartIcon.setBackgroundResource(com.belnolio.mobile.R.drawable.chart_1);
        dimensionText.setText("区域");
        CoverageTabView.tabTitle.setText("考核统计");
        tabType = "city";
        regionId = loginInfo.value.regionid;
        // These five roles query with no region filter and no region id; every other role is
        // limited to its own region.
        if ("MM000".equals(roleCode) || "MM001".equals(roleCode)
                || "MM002".equals(roleCode) || "MM003".equals(roleCode)
                || "MM004".equals(roleCode)) {
            queryRegionId = "";
            regionId = "";
        } else {
            queryRegionId = regionId;
        }
        loadAssessment(majorCode);
    }

    /**
     * The context is cast to Activity, so passing any other kind of Context throws
     * ClassCastException here.
     */
    public AssessmentFragment(Context context, Bundle arguments) {
        super(context);
        this.arguments = arguments;
        this.activity = (Activity) this.context;
    }

    Bundle arguments;
    Activity activity;

    /**
     * Looks up every widget, attaches the click handlers and derives role, header visibility and
     * region from the stored login response; it needs rootView already inflated.
     */
    private void bindViews() {
        headerLayout = (RelativeLayout) ViewFinder.findView(rootView, com.belnolio.mobile.R.id.assessment_header);
        cityTab = (TextView) ViewFinder.findView(rootView, com.belnolio.mobile.R.id.btn_left);
        companyTab = (TextView) ViewFinder.findView(rootView, com.belnolio.mobile.R.id.btn_right);
        dateLayout = (RelativeLayout) ViewFinder.findView(rootView, com.belnolio.mobile.R.id.assessment_date);
        yearText = (TextView) ViewFinder.findView(rootView, com.belnolio.mobile.R.id.assessment_year);
        monthText = (TextView) ViewFinder.findView(rootView, com.belnolio.mobile.R.id.assessment_month);
        monthUnitText = (TextView) ViewFinder.findView(rootView, com.belnolio.mobile.R.id.assessment_month_unit);
        prevMonthLayout = (FrameLayout) ViewFinder.findView(rootView, com.belnolio.mobile.R.id.assessment_last_month);
        nextMonthLayout = (FrameLayout) ViewFinder.findView(rootView, com.belnolio.mobile.R.id.assessment_next_month);
        listIcon = (ImageView) ViewFinder.findView(rootView, com.belnolio.mobile.R.id.assessment_list);
        chartIcon = (ImageView) ViewFinder.findView(rootView, com.belnolio.mobile.R.id.assessment_chart);
        listLayout = (RelativeLayout) ViewFinder.findView(rootView, com.belnolio.mobile.R.id.assessment_listview);
        dimensionText = (TextView) ViewFinder.findView(rootView, com.belnolio.mobile.R.id.assessment_legend_title);
        sortLayout = (LinearLayout) ViewFinder.findView(rootView, com.belnolio.mobile.R.id.assessment_legend_btn);
        sortArrow = (ImageView) ViewFinder.findView(rootView, com.belnolio.mobile.R.id.assessment_legend_arrow);
        cityListView = (MyListView) ViewFinder.findView(rootView, com.belnolio.mobile.R.id.assessment_listview_pull);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows only drill down in the city tab; in the company tab a click does nothing.
                if ("city".equals(tabType)) {
                    CheckCountListObj item = checkCountList.get(position);
                    regionId = item.getRegionid();
                    queryRegionId = regionId;
                    String dim = item.getDimension();
                    // An empty region, or one whose characters from index 4 on are exactly "00",
                    // takes the first branch; for example "320100" gives substring "00", while
                    // "320105" gives "05". Both branches set the legend, the title and the
                    // dimension and then reload for the clicked region.
                    if (CommonUtils.isEmptyObject(queryRegionId) || (queryRegionId.length() >= 4 && "00".equals(queryRegionId.substring(4)))) {
                        dimensionText.setText("" + dim);
                        CoverageTabView.tabTitle.setText("考核统计（" + dim + "）");
                        dimension = dim;
                        tabType = "city";
                        loadAssessment(majorCode);
                    } else {
                        dimensionText.setText("" + dim);
                        dimension = dim;
                        CoverageTabView.tabTitle.setText("考核统计（" + dim + "）");
                        loadAssessment(majorCode);
                    }
                }
            }
        });
        chartLayout = (RelativeLayout) ViewFinder.findView(rootView, com.belnolio.mobile.R.id.assessment_chart_layout);
        scoreLayout = (RelativeLayout) ViewFinder.findView(rootView, com.belnolio.mobile.R.id.assessment_nameanddegit);
        scoreChart = (MyRectangleForCheckView) ViewFinder.findView(rootView, com.belnolio.mobile.R.id.score_chart_view);
        companyListView = (MyListView) ViewFinder.findView(rootView, com.belnolio.mobile.R.id.assessment_chart_listview);
        companyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same drill-down as the city list, but in the first branch it also sets
                // showScore, so the reply for the clicked region is drawn as the score chart.
                if ("city".equals(tabType)) {
                    CheckCountListObj item = checkCountList.get(position);
                    regionId = item.getRegionid();
                    queryRegionId = regionId;
                    String dim = item.getDimension();
                    if (CommonUtils.isEmptyObject(queryRegionId) || (queryRegionId.length() >= 4 && "00".equals(queryRegionId.substring(4)))) {
                        tabType = "city";
                        dimension = dim;
                        chartLayout.setVisibility(View.GONE);
                        showScore = true;
                        CoverageTabView.tabTitle.setText("考核统计（" + dim + "）");
                        loadAssessment(majorCode);
                    } else {
                        CoverageTabView.tabTitle.setText("考核统计（" + dim + "）");
                        dimension = dim;
                        loadAssessment(majorCode);
                    }
                }
            }
        });

        cityTab.setOnClickListener(this);
        companyTab.setOnClickListener(this);
        prevMonthLayout.setOnClickListener(this);
        nextMonthLayout.setOnClickListener(this);
        listIcon.setOnClickListener(this);
        chartIcon.setOnClickListener(this);
        sortLayout.setOnClickListener(this);

        // Parses the login body kept in encrypted preferences; roles.get(0) needs at least one
        // role, or it throws.
        String loginResponse = EncryptedPreferences.getInstance(context).getString(CommonUtils.loginBodyKey);
        loginInfo = InstanceHolder.getInstance().fromJson(loginResponse, LoginInfo.class);
        roleCode = loginInfo.value.roles.get(0).roleCode;
        // Users with these roles get no header, so they cannot switch tabs or months.
        List<String> hideHeaderRoles = Arrays.asList("MM012", "MM013", "MM014", "MM015", "MM016", "MM017", "MM018");
        if (!hideHeaderRoles.contains(roleCode)) {
            headerLayout.setVisibility(View.VISIBLE);
        } else {
            headerLayout.setVisibility(View.GONE);
        }
        regionId = loginInfo.value.regionid;
        if ("MM000".equals(roleCode) && "MM001".equals(roleCode)
                && "MM002".equals(roleCode) && "MM003".equals(roleCode)
                && "MM004".equals(roleCode)) {
            queryRegionId = "";
            regionId = "";
        } else {
            queryRegionId = regionId;
        }
        // Takes the fourth and fifth characters of the region id, so regionId needs at least five
        // characters; the parse below throws NumberFormatException if they are not digits, which
        // aborts bindViews.
        areaCode = regionId.substring(3, 5);
        // the area code must be numeric
        Integer.parseInt(areaCode);
    }

    /**
     * Joins the displayed year and month with a dash, with no zero padding, so month 3 gives
     * "…-3".
     */
    public String getPeriod() {
        return yearText.getText().toString() + "-" + monthText.getText().toString();
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(com.belnolio.mobile.R.layout.activity_assessment, null);
        bindViews();
        return rootView;
    }

    /**
     * Must follow createView: the views must exist before the default period is set and the city
     * tab triggers the first load.
     */
    public void initData() {
        majorCode = arguments.getString("major");
        setDefaultPeriod();
        selectCityTab();
    }

    /**
     * Steps forward one month, rolling December over to January of the next year, then reloads.
     */
    public void nextMonth() {
        int year = Integer.parseInt(yearText.getText().toString());
        int month = Integer.parseInt(monthText.getText().toString());
        int target;
        if (month == 12) { year++; target = 1; }
        else { target = month + 1; }
        yearText.setText("" + year);
        monthText.setText("" + target);
        loadAssessment(majorCode);
    }

    /**
     * Steps back one month, rolling January back to December of the previous year, then reloads.
     */
    public void previousMonth() {
        int year = Integer.parseInt(yearText.getText().toString());
        int month = Integer.parseInt(monthText.getText().toString());
        int target;
        if (month == 1) { year--; target = 12; }
        else { target = month - 1; }
        yearText.setText("" + year);
        monthText.setText("" + target);
        loadAssessment(majorCode);
    }

    /**
     * Starts two months before the current month. Month 1 becomes 11 and month 2 becomes 12 of the
     * previous year (month + 10), while month 5 becomes 3 of the same year.
     */
    public void setDefaultPeriod() {
        yearText.setText("" + DateUtil.getCurrentYear());
        monthText.setText("" + DateUtil.getCurrentMonth());
        monthUnitText.setText("月");
        int year = Integer.parseInt(yearText.getText().toString());
        int month = Integer.parseInt(monthText.getText().toString());
        int target;
        if (month <= 2) { year--; target = month + 10; }
        else { target = month - 2; }
        yearText.setText("" + year);
        monthText.setText("" + target);
    }

    @Override
    public void onClick(View v) {
        // Each branch updates tab, icon or layout visibility first and only then reloads or
        // rebinds, so the widgets match the state the next onResult sees.
        switch (v.getId()) {
            case com.belnolio.mobile.R.id.btn_left:
                selectCityTab();
                break;
            // Unlike selectCityTab, switching to companies keeps the current region filter and
            // title, so company results stay within the region last drilled into.
            case com.belnolio.mobile.R.id.btn_right:
                cityTab.setBackgroundResource(com.belnolio.mobile.R.drawable.middle_right);
                companyTab.setBackgroundResource(com.belnolio.mobile.R.drawable.right);
                companyTab.setTextColor(Color.parseColor("#ffffff"));
                cityTab.setTextColor(Color.parseColor("#525252"));
                listLayout.setVisibility(View.VISIBLE);
                chartLayout.setVisibility(View.GONE);
                listIcon.setBackgroundResource(com.belnolio.mobile.R.drawable.list_2);
                chartIcon.setBackgroundResource(com.belnolio.mobile.R.drawable.chart_1);
                tabType = "company";
                loadAssessment(majorCode);
                break;
            // Both month arrows fall back to the list view before loading the adjacent month.
            case com.belnolio.mobile.R.id.assessment_last_month:
                listLayout.setVisibility(View.VISIBLE);
                chartLayout.setVisibility(View.GONE);
                listIcon.setBackgroundResource(com.belnolio.mobile.R.drawable.list_2);
                chartIcon.setBackgroundResource(com.belnolio.mobile.R.drawable.chart_1);
                previousMonth();
                break;
            case com.belnolio.mobile.R.id.assessment_next_month:
                listLayout.setVisibility(View.VISIBLE);
                chartLayout.setVisibility(View.GONE);
                listIcon.setBackgroundResource(com.belnolio.mobile.R.drawable.list_2);
                chartIcon.setBackgroundResource(com.belnolio.mobile.R.drawable.chart_1);
                nextMonth();
                break;
            // Shows a dialog instead of a list when there is no data; otherwise it rebinds the
            // current list in its current order.
            case com.belnolio.mobile.R.id.assessment_list:
                listIcon.setBackgroundResource(com.belnolio.mobile.R.drawable.list_2);
                chartIcon.setBackgroundResource(com.belnolio.mobile.R.drawable.chart_1);
                listLayout.setVisibility(View.VISIBLE);
                chartLayout.setVisibility(View.GONE);
                if (CommonUtils.isEmptyObject(checkCountList)) {
                    DialogUtils.showSingleButtonDialog(context, "暂无考核数据！", 2, "提示", null);
                } else {
                    cityListView.setAdapter(new ScoreRankAdapter(context, checkCountList));
                }
                break;
            // Re-sorts from high to low, so index 0 holds the highest score and the last index the
            // lowest, and the sort arrow is reset to match.
            case com.belnolio.mobile.R.id.assessment_chart:
                listIcon.setBackgroundResource(com.belnolio.mobile.R.drawable.list_1);
                chartIcon.setBackgroundResource(com.belnolio.mobile.R.drawable.chart_2);
                listLayout.setVisibility(View.GONE);
                chartLayout.setVisibility(View.VISIBLE);
                if (!CommonUtils.isEmptyObject(checkCountList)) {
                    sortByScore(checkCountList, true);
                    sortArrow.setBackgroundResource(com.belnolio.mobile.R.drawable.arrow_down);
                    sortDescending = false;
                    maxScore = Double.parseDouble(checkCountList.get(0).getScore());
                    minScore = Double.parseDouble(checkCountList.get(checkCountList.size() - 1).getScore());
                    if (!maxScore.equals(minScore)) {
                        // The range is the spread plus 1.5, and the scale is 240 divided by it,
                        // rounded down; for scores 95 and 80 the range is 16.5 and barScale is
                        // floor(14.54) = 14. Equal scores skip the division and use 240.
                        Double range = Math.abs(maxScore - minScore + 1.5);
                        barScale = Math.floor(240.0 / range);
                    } else {
                        barScale = 240.0;
                    }
                    // The mean of all parsed scores; any score that is not numeric throws
                    // NumberFormatException.
                    averageScore = 0;
                    Double sum = 0.0;
                    for (int i = 0; i < checkCountList.size(); i++) {
                        sum += Double.parseDouble(checkCountList.get(i).getScore());
                    }
                    averageScore = sum / checkCountList.size();
                    // Rounds to one decimal (86.666 becomes 86.7), using US symbols so the dot
                    // separator always parses back with Double.parseDouble.
                    DecimalFormat df = new DecimalFormat("#####0.0", DecimalFormatSymbols.getInstance(Locale.US));
                    averageScore = Double.parseDouble(df.format(averageScore));
                    // The chart gets a single entry holding only the average, while the per-item
                    // rows go to the list below it.
                    List<CheckCountListObj> datas = new ArrayList<>();
                    CheckCountListObj avg = new CheckCountListObj();
                    avg.setScore("" + averageScore);
                    datas.add(avg);
                    scoreChart.setDatas(datas);
                    scoreChart.setPosition(0);
                    scoreChart.setAverage(averageScore);
                    scoreChart.setHighlighted();
                    scoreChart.invalidate();
                    companyListView.setAdapter(new CheckCountAdapter(context, checkCountList));
                } else {
                    chartLayout.setVisibility(View.GONE);
                    DialogUtils.showSingleButtonDialog(context, "暂无考核数据！", 2, "提示", null);
                }
                break;
            // Toggles the order: after a high-to-low sort the flag is false, so the next tap sorts
            // low to high and flips the arrow up. It rebinds only the city list.
            case com.belnolio.mobile.R.id.assessment_legend_btn:
                if (sortDescending) {
                    sortByScore(checkCountList, true);
                    sortDescending = false;
                    sortArrow.setBackgroundResource(com.belnolio.mobile.R.drawable.arrow_down);
                } else {
                    sortByScore(checkCountList, false);
                    sortDescending = true;
                    sortArrow.setBackgroundResource(com.belnolio.mobile.R.drawable.arrow_up);
                }
                cityListView.setAdapter(new ScoreRankAdapter(context, checkCountList));
                break;
        }
    }

    @Override
    public void onResult(String response) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(response);
        // Cleared before parsing so results from an earlier period or region never mix with the
        // new ones.
        checkCountList.clear();
        if ("0".equals(jsonObject.getString("code"))) {
            dataArray = jsonObject.getJSONArray("value");
            if (dataArray.length() > 0) {
                for (int i = 0; i < dataArray.length(); i++) {
                    String dataStr = dataArray.get(i).toString();
                    // Each array element is parsed on its own into a list item; lastCheckCount
                    // keeps only the last one parsed.
                    lastCheckCount = JsonHelper.parse(dataStr, CheckCountListObj.class);
                    checkCountList.add(lastCheckCount);
                }
                // Default order is high to low, matching sortDescending = false.
                sortByScore(checkCountList, true);
                sortDescending = false;
                if (showScore) {
                    listLayout.setVisibility(View.GONE);
                    chartLayout.setVisibility(View.VISIBLE);
                    scoreLayout.setVisibility(View.VISIBLE);
                    // Same scale and average computation as the chart icon branch in onClick, here
                    // run after a chart row drill-down.
                    maxScore = Double.parseDouble(checkCountList.get(0).getScore());
                    minScore = Double.parseDouble(checkCountList.get(checkCountList.size() - 1).getScore());
                    if (!maxScore.equals(minScore)) {
                        Double range = Math.abs(maxScore - minScore + 1.5);
                        barScale = Math.floor(240.0 / range);
                    } else {
                        barScale = 240.0;
                    }
                    averageScore = 0;
                    Double sum = 0.0;
                    for (int i = 0; i < checkCountList.size(); i++) {
                        sum += Double.parseDouble(checkCountList.get(i).getScore());
                    }
                    averageScore = sum / checkCountList.size();
                    DecimalFormat df = new DecimalFormat("#####0.0", DecimalFormatSymbols.getInstance(Locale.US));
                    averageScore = Double.parseDouble(df.format(averageScore));
                    List<CheckCountListObj> datas = new ArrayList<>();
                    CheckCountListObj avg = new CheckCountListObj();
                    avg.setScore("" + averageScore);
                    datas.add(avg);
                    scoreChart.setDatas(datas);
                    scoreChart.setPosition(0);
                    scoreChart.setAverage(averageScore);
                    scoreChart.setHighlighted();
                    scoreChart.invalidate();
                    companyListView.setAdapter(new CheckCountAdapter(context, checkCountList));
                } else {
                    // Plain reloads show the ranked list; the chart is only drawn here when
                    // showScore was set.
                    listLayout.setVisibility(View.VISIBLE);
                    cityListView.setVisibility(View.VISIBLE);
                    cityListView.setAdapter(new ScoreRankAdapter(context, checkCountList));
                }
                // Reset so that only the one reply after a chart row click opens the chart.
                showScore = false;
            } else {
                // A successful reply with no rows binds both lists to the now-empty list, which
                // clears any rows still on screen.
                showScore = false;
                cityListView.setAdapter(new ScoreRankAdapter(context, checkCountList));
                companyListView.setAdapter(new CheckCountAdapter(context, checkCountList));
            }
        } else {
            // On any error code the list is emptied and hidden, so stale rows are not left
            // visible.
            showScore = false;
            checkCountList.clear();
            cityListView.setAdapter(new ScoreRankAdapter(context, checkCountList));
            cityListView.setVisibility(View.INVISIBLE);
            if ("50".equals(jsonObject.getString("code"))) {
                DialogUtils.showSingleButtonDialog(context, "暂无考核数据！",
                        2, "提示", null);
            } else {
                // The toast with the error message shows only when redirectOnAuthError returns
                // true for the code.
                if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))) {
                    ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObject.getString("code")));
                }
            }
        }
    }

    @Override
    public void onError(Throwable ex) {
        LoadingDialog.dismissLoading();
        DialogUtils.showSingleButtonDialog(context, "请求失败error：" + ex,
                5, "提示", null);
    }

    /**
     * Has to be called before the first load, since loadAssessment uses the presenter without a
     * null check.
     */
    public void setPresenter(DetailPresenter2 presenter) {
        this.presenter = presenter;
    }

    /**
     * Sort by score ascending (descending=false) or descending (descending=true).
     */
    public void sortByScore(List<CheckCountListObj> list, final Boolean descending) {
        // Sorts in place, parsing both scores again for every comparison; a null or non-numeric
        // score throws. If the difference is NaN, none of the tests match, so the pair counts as
        // equal.
        Collections.sort(list, new Comparator<CheckCountListObj>() {
            @Override
            public int compare(CheckCountListObj a, CheckCountListObj b) {
                if (!descending) {
                    // ascending: a < b => -1
                    if (Double.parseDouble(a.getScore()) - Double.parseDouble(b.getScore()) == 0) {
                        return 0;
                    } else if (Double.parseDouble(a.getScore()) - Double.parseDouble(b.getScore()) > 0) {
                        return 1;
                    } else if (Double.parseDouble(a.getScore()) - Double.parseDouble(b.getScore()) < 0) {
                        return -1;
                    }
                } else {
                    // descending: b < a => -1
                    if (Double.parseDouble(b.getScore()) - Double.parseDouble(a.getScore()) == 0) {
                        return 0;
                    } else if (Double.parseDouble(b.getScore()) - Double.parseDouble(a.getScore()) > 0) {
                        return 1;
                    } else if (Double.parseDouble(b.getScore()) - Double.parseDouble(a.getScore()) < 0) {
                        return -1;
                    }
                }
                return 0;
            }
        });
    }
}
