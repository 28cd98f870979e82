/*
 * Shows a monthly quality report list, grouped either by region or by company, that can be
 * narrowed to one region. createView binds the views, wires the listeners and runs init, which
 * reads the stored login to set the region filter and puts the previous month into the year and
 * month fields. No query runs until refresh, a tab, a month arrow or a list tap triggers one;
 * setPresenter must be called first. Each trigger sets queryName, filterRegion and the period,
 * then queryQuality calls the presenter, and onQualityLoaded rebuilds qualityList and the adapter
 * from the JSON reply.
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

import app.callback.NearCheckListView;
import app.presenter.DataLoadPresenter7;

import com.belnolio.adapter.QualityAdapter;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DateUtil;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.AppUtils;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.LoginInfo;
import com.belnolio.obj.QualityObj;
import com.belnolio.view.MyListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.belnolio.R;

/**
 * 质量查询报告页面
 */

public class QualityReportFragment extends BaseMessageView implements NearCheckListView, View.OnClickListener {

    private TextView yearText;
    private TextView monthText;
    private TextView periodLabel;
    private FrameLayout prevButton;
    private FrameLayout nextButton;
    private TextView cityTab;
    private TextView companyTab;
    private LinearLayout cityFilter;
    private ImageView cityArrow;
    private TextView summaryText;
    private LinearLayout companyFilter;
    private ImageView companyArrow;
    private TextView companyFilterText;
    private TextView titleText;
    private MyListView listView;
    private RelativeLayout filterBar;
    private RelativeLayout titleBar;
    /**
     * Supplies the phone number that is sent with every query.
     */
    private EncryptedPreferences prefs = new EncryptedPreferences(context);
    DataLoadPresenter7 presenter;
    /**
     * Region id passed as the last argument of loadDetail. It is empty for roles MM000 to MM004
     * and otherwise holds the user's own region, until a tap on a city row replaces it with that
     * row's region.
     */
    private String filterRegion = "";
    View rootView;
    /**
     * Either "city" or "company". List taps drill down only while it is "city".
     */
    private String dimensionType = "city";
    private LoginInfo loginInfo;
    /**
     * The value array of the last reply whose code was "0".
     */
    private JSONArray valueArray;
    private QualityObj lastQuality;
    private String regionId = "";
    private String roleCode;
    /**
     * Replaced by the "major" argument in init and refresh, so this default only lasts until init
     * runs.
     */
    private String major = "C31";
    /**
     * Query name sent to the presenter; it selects city or company data and is switched together
     * with dimensionType.
     */
    private String queryName = "wlbcityquality";
    /**
     * Backs the adapter, so row positions in the list view match indexes here. Each reply clears
     * and refills it, and the header filters sort it in place.
     */
    private List<QualityObj> qualityList = new ArrayList<>();
    Bundle arguments;
    Activity activity;
    /**
     * Sort direction toggles for the two header filters; true means the last sort was ascending.
     */
    private boolean cityExpanded = false;
    private boolean companyExpanded = false;

    /**
     * The cast requires an Activity context; any other Context throws ClassCastException here.
     */
    public QualityReportFragment(Context context, Bundle arguments) {
        super(context);
        this.arguments = arguments;
        activity = (Activity) this.context;
    }

    /**
     * bindViews must run before setListener and init, because both of them use the bound views.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(2131427620, null);
        bindViews();
        setListener();
        init();

        return rootView;
    }


    public void setPresenter(DataLoadPresenter7 presenter) {
        this.presenter = presenter;
    }

    /**
     * Each found view is cast to a fixed widget type, so changing a widget's type in the layout
     * throws ClassCastException here.
     */
    private void bindViews() {
        filterBar = (RelativeLayout) ViewFinder.find(rootView, 2131232221);
        cityTab = (TextView) ViewFinder.find(rootView, 2131232220);
        companyTab = (TextView) ViewFinder.find(rootView, 2131232244);
        yearText = (TextView) ViewFinder.find(rootView, 2131232242);
        monthText = (TextView) ViewFinder.find(rootView, 2131232240);
        periodLabel = (TextView) ViewFinder.find(rootView, 2131232241);
        prevButton = (FrameLayout) ViewFinder.find(rootView, 2131232224);
        nextButton = (FrameLayout) ViewFinder.find(rootView, 2131232225);
        titleBar = (RelativeLayout) ViewFinder.find(rootView, 2131232222);
        titleText = (TextView) ViewFinder.find(rootView, 2131232231);
        cityFilter = (LinearLayout) ViewFinder.find(rootView, 2131232235);
        summaryText = (TextView) ViewFinder.find(rootView, 2131232236);
        cityArrow = (ImageView) ViewFinder.find(rootView, 2131232234);
        companyFilter = (LinearLayout) ViewFinder.find(rootView, 2131232238);
        companyFilterText = (TextView) ViewFinder.find(rootView, 2131232239);
        companyArrow = (ImageView) ViewFinder.find(rootView, 2131232237);
        listView = (MyListView) ViewFinder.find(rootView, 2131232226);
    }

    private void setListener() {
        cityTab.setOnClickListener(this);
        companyTab.setOnClickListener(this);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        cityFilter.setOnClickListener(this);
        companyFilter.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (dimensionType) {
                    case "city": {
                        // Reads the same index as the tapped row, which holds because the adapter
                        // is always built from qualityList.
                        QualityObj qualityObj = qualityList.get(position);
                        regionId = qualityObj.getRegionid();

                        filterRegion = regionId;
                        String qualityRegion = qualityObj.getDimension();
                        // Stays in the city view when the tapped region id is empty, or when the
                        // characters after the fourth are exactly "00". For example "123400" gives
                        // substring "00", so the city list is requeried for that region, while
                        // "123456" switches to the company view for it.
                        if (CommonUtils.isEmptyObject(filterRegion) || (filterRegion.length() > 4 && "00".equals(filterRegion.substring(4)))) {
                            titleText.setText("" + qualityRegion);
                            // CoverageTabView2.titleText is a static field, so this header text is
                            // shared with that view.
                            CoverageTabView2.titleText.setText("质量指标（" + qualityRegion + "）");
                            dimensionType = "city";
                            queryName = "wlbcityquality";
                            queryQuality(major);
                        } else {
                            titleText.setText("" + qualityRegion);
                            CoverageTabView2.titleText.setText("质量指标（" + qualityRegion + "）");
                            // filterRegion keeps the tapped region, so the company query is
                            // limited to it.
                            showCompanyQuality();
                        }
                        break;
                    }
                }


            }
        });


    }

    /**
     * Expects a stored login JSON with at least one role; only the first role decides the region
     * filter. The five listed role codes clear the filter so queries cover every region, and any
     * other role is pinned to its own regionid.
     */
    private void init() {
        major = arguments.getString("major");
        String loginInfoStr = EncryptedPreferences.getInstance(context).getString(CommonUtils.loginBodyKey);
        LoginInfo loginInfo = AppUtils.getInstance().fromJson(loginInfoStr, LoginInfo.class);
        this.loginInfo = loginInfo;
        roleCode = loginInfo.value.roles.get(0).roleCode;

        regionId = loginInfo.value.regionid;

        if ("MM000".equals(roleCode) || "MM001".equals(roleCode) || "MM002".equals(roleCode) || "MM003".equals(roleCode) || "MM004".equals(roleCode)) {
            filterRegion = "";
            regionId = "";

        } else {
            filterRegion = regionId;

        }
        setCurrentPeriod();
        getPeriod();

    }

    /**
     * Month is not zero-padded: month 3 gives "...-3" rather than "...-03".
     */
    public String getPeriod() {
        return yearText.getText().toString() + "-" + monthText.getText().toString();

    }

    /**
     * Goes back to the previous month and the city tab, and resets the region filter from the
     * login, so any drill-down is dropped.
     */
    public void refresh() {
        major = arguments.getString("major");
        setCurrentPeriod();
        showCityQuality();

    }

    /**
     * The year and month TextViews are the only store of the period, so both must hold plain
     * integers or parseInt throws.
     */
    public void nextMonth() {


        // 获取当前年份
        int currentYear = Integer.parseInt(yearText.getText().toString());
        int currentMonth = Integer.parseInt(monthText.getText().toString());
        int nextMonth, nextYear;

        // 检查是否达到12月
        if (currentMonth == 12) {
            // 如果是12月，切换到下一年的1月
            nextYear = currentYear + 1;
            nextMonth = 1;
        } else {
            // 否则，增加月份数
            nextYear = currentYear;
            nextMonth = currentMonth + 1;
        }

        // 更新UI上的年份和月份显示
        yearText.setText("" + nextYear);
        monthText.setText("" + nextMonth);
        queryQuality(major);
    }


    /**
     * Mirror of nextMonth; the year has no lower bound and simply keeps decreasing.
     */
    public void previousMonth() {

        // 获取当前年份
        int currentYear = Integer.parseInt(yearText.getText().toString());
        int currentMonth = Integer.parseInt(monthText.getText().toString());
        int previousMonth, previousYear;

        // 检查是否是一月
        if (currentMonth == 1) {
            // 如果是一月，切换到去年的12月
            previousYear = currentYear - 1;
            previousMonth = 12;
        } else {
            // 否则，减少月份数
            previousYear = currentYear;
            previousMonth = currentMonth - 1;
        }

        // 更新UI上的年份和月份显示
        yearText.setText("" + previousYear);
        monthText.setText("" + previousMonth);
        queryQuality(major);
    }




    /**
     * The current year and month are written first only so they can be parsed back and moved one
     * month earlier. The default period is therefore the month before the current one; if the
     * current month is 1, it becomes month 12 of the previous year.
     */
    public void setCurrentPeriod() {
        yearText.setText("" + DateUtil.getCurrentYear());
        monthText.setText("" + DateUtil.getCurrentMonth());
        // 获取当前年份
        int currentYear = Integer.parseInt(yearText.getText().toString());
        int currentMonth = Integer.parseInt(monthText.getText().toString());
        int previousMonth;
        int previousYear = currentYear;

// 检查是否是一月
        if (currentMonth == 1) {
            // 如果是一月，切换到去年的12月
            previousYear = currentYear - 1;
            previousMonth = 12;
        } else {
            previousYear = currentYear;
            // 否则，减少月份数
            previousMonth = currentMonth - 1;
        }

// 更新UI上的年份和月份显示
        yearText.setText("" + previousYear);
        monthText.setText("" + previousMonth);


    }




    @Override
    public void onClick(View v) {
        // Each case id matches a view bound in bindViews: the city tab, company tab, previous and
        // next buttons, city filter and company filter.
        switch (v.getId()) {
            case 2131232220:
                showCityQuality();
                break;
            case 2131232244:
                // showCompanyQuality does not set the title, so the company tab sets it here. A
                // drill-down sets the region name instead.
                titleText.setText("代维单位");
                showCompanyQuality();
                break;
            case 2131232224:
                previousMonth();
                break;
            case 2131232225:
                nextMonth();
                break;
            case 2131232235:
                // First tap sorts ascending and shows the up arrow; the next tap sorts
                // descending. The list is sorted in place and a new adapter is set to redraw it.
                if (cityExpanded) {
                    cityExpanded = false;
                    sortByResidential(qualityList, false);
                    cityArrow.setBackgroundResource(R.drawable.discover_inspect_triangle_down);
                } else {
                    cityExpanded = true;
                    sortByResidential(qualityList, true);
                    cityArrow.setBackgroundResource(R.drawable.discover_inspect_triangle_up);
                }
                listView.setAdapter(new QualityAdapter(context, qualityList));
                break;
            // Same toggle as the city filter, sorting by getFault. The first tap sorts ascending.
            case 2131232238:
                if (companyExpanded) {
                    companyExpanded = false;
                    sortByFault(qualityList, false);
                    companyArrow.setBackgroundResource(R.drawable.discover_inspect_triangle_down);
                } else {
                    companyExpanded = true;
                    sortByFault(qualityList, true);
                    companyArrow.setBackgroundResource(R.drawable.discover_inspect_triangle_up);
                }
                listView.setAdapter(new QualityAdapter(context, qualityList));
                break;
            default:
                break;
        }
    }
    /**
     * The parameter shadows the field, and every caller passes the field. Period, queryName and
     * filterRegion are read at call time, so they must be set before this runs.
     */
    private void queryQuality(String major) {
        String period = getPeriod();
        presenter.loadDetail(queryName, prefs.getString(CommonUtils.phoneNumberKey), period, major, "1", "100", filterRegion);
    }

    /**
     * Leaves filterRegion as it is, so after a drill-down the company list stays scoped to the
     * tapped region.
     */
    private void showCompanyQuality() {
        cityTab.setBackgroundResource(R.drawable.discover_inspect_nav_transparent);
        companyTab.setBackgroundResource(R.drawable.discover_inspect_nav_right);
        companyTab.setTextColor(Color.parseColor("#ffffff"));
        cityTab.setTextColor(Color.parseColor("#525252"));
        dimensionType = "company";

        queryName = "wlbcompanyquality";
        queryQuality(major);
    }

    /**
     * Rebuilds roleCode, regionId and filterRegion from the login, using the same role rule as
     * init, and resets the shared header title.
     */
    private void showCityQuality() {
        cityTab.setBackgroundResource(R.drawable.discover_inspect_nav_left);
        companyTab.setBackgroundResource(R.drawable.discover_inspect_nav_transparent);
        cityTab.setTextColor(Color.parseColor("#ffffff"));
        companyTab.setTextColor(Color.parseColor("#525252"));
        titleText.setText("区域");
        queryName = "wlbcityquality";
        dimensionType = "city";
        roleCode = loginInfo.value.roles.get(0).roleCode;
        regionId = loginInfo.value.regionid;
        if ("MM000".equals(roleCode) || "MM001".equals(roleCode) || "MM002".equals(roleCode) || "MM003".equals(roleCode) || "MM004".equals(roleCode)) {
            filterRegion = "";
            regionId = "";

        } else {
            filterRegion = regionId;

        }
        CoverageTabView2.titleText.setText("质量指标");
        queryQuality(major);
    }

    /**
     * The list is cleared before the code is checked, so any reply other than code "0" leaves an
     * empty list. getString throws JSONException when "code" is missing, after the loading dialog
     * has already been dismissed.
     */
    @Override
    public void onQualityLoaded(String s) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(s);
        qualityList.clear();
        if ("0".equals(jsonObject.getString("code"))) {
            valueArray = jsonObject.getJSONArray("value");
            // A successful but empty value array shows an empty list.
            if (valueArray.length() > 0) {
                for (int i = 0; i < valueArray.length(); i++) {
                    // Each element is turned back into a JSON string and parsed into a QualityObj;
                    // lastQuality ends up as the final element.
                    QualityObj quality = JsonUtils.parseObject(valueArray.get(i).toString(), QualityObj.class);
                    lastQuality = quality;
                    qualityList.add(quality);
                }
            }
            listView.setAdapter(new QualityAdapter(context, qualityList));

        } else {
            qualityList.clear();
            listView.setAdapter(new QualityAdapter(context, qualityList));
            // Code "50" shows a no-data dialog. Any other failure shows a toast only when
            // redirectOnAuthError returns true for that code.
            if ("50".equals(jsonObject.getString("code"))) {
                DialogUtils.showSingleButtonDialog(context, "暂无考核数据！", 2, "提示", null);
            } else if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObject.getString("code")));
            }


        }

    }

    @Override
    public void onError(Throwable e) {
        LoadingDialog.dismissLoading();
        // The throwable's string form is appended to the dialog text. The list keeps whatever it
        // held before.
        DialogUtils.showSingleButtonDialog(context, "请求失败error：" + e, 5, "提示", null);

    }

    /**
     * Sorts the list in place, ascending by getFault when isUp is true and descending otherwise,
     * using only the sign of the difference. Collections.sort is stable, so equal entries keep
     * their order; for example faults 3, 1, 2 sort to 1, 2, 3 when isUp is true. A null isUp
     * throws when it is unboxed.
     */
    public void sortByFault(List<QualityObj> carList, final Boolean isUp) {
        Collections.sort(carList, new Comparator<QualityObj>() {
            @Override
            public int compare(QualityObj o1, QualityObj o2) {
                if (isUp) {
                    if (o1.getFault() - o2.getFault() == 0) {
                        return 0;
                    } else if (o1.getFault() - o2.getFault() > 0) {
                        return 1;
                    } else if (o1.getFault() - o2.getFault() < 0) {
                        return -1;
                    } else {
                        return 0;
                    }
                } else {
                    if (o2.getFault() - o1.getFault() == 0) {
                        return 0;
                    } else if (o2.getFault() - o1.getFault() > 0) {
                        return 1;
                    } else if (o2.getFault() - o1.getFault() < 0) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            }
        });
    }

    /**
     * Same ordering as sortByFault but keyed on getResidential. The city header filter calls it.
     */
    public void sortByResidential(List<QualityObj> carList, final Boolean isUp) {
        Collections.sort(carList, new Comparator<QualityObj>() {
            @Override
            public int compare(QualityObj o1, QualityObj o2) {
                if (isUp) {
                    if (o1.getResidential() - o2.getResidential() == 0) {
                        return 0;
                    } else if (o1.getResidential() - o2.getResidential() > 0) {
                        return 1;
                    } else if (o1.getResidential() - o2.getResidential() < 0) {
                        return -1;
                    } else {
                        return 0;
                    }
                } else {
                    if (o2.getResidential() - o1.getResidential() == 0) {
                        return 0;
                    } else if (o2.getResidential() - o1.getResidential() > 0) {
                        return 1;
                    } else if (o2.getResidential() - o1.getResidential() < 0) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            }
        });
    }
}
