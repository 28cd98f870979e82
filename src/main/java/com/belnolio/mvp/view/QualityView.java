/*
 * Shows a monthly quality ranking (fault count and fault rate per row) in either a city dimension
 * or a company dimension. Tabs, month arrows and list taps update shared state (apiName,
 * dimensionType, regionFilter, regionId, major and the year and month texts), and then loadData
 * passes that state to the presenter's loadDetail. The presenter answers through onQualityLoaded
 * or onError, which refill items and rebind the list adapter. The sort headers reorder items in
 * place and rebind the adapter. setListener must be called before any load, and createView must
 * run before refresh, because refresh reads the views and the loginInfo that initViews sets.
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

import com.belnolio.R;
import com.belnolio.adapter.QualityJiKeAdapter;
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
import com.belnolio.obj.LoginInfo;
import com.belnolio.obj.QualityJiKeObj;
import com.belnolio.view.MyListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QualityView extends BaseMessageView implements NearCheckListView, View.OnClickListener {
    View rootView;
    DataLoadPresenter7 presenter;
    // region 控件相关定义
    private RelativeLayout headerLayout;
    private TextView cityTabView;
    private TextView companyTabView;
    private TextView yearText;
    private TextView monthText;
    private TextView unitText;
    private FrameLayout prevMonthButton;
    private FrameLayout nextMonthButton;
    private RelativeLayout filterContainer;
    private TextView dimensionText;
    private LinearLayout countSortLayout;
    private TextView countLabel;
    private ImageView countArrow;
    private LinearLayout rateSortLayout;
    private TextView rateLabel;
    private ImageView rateArrow;
    private MyListView listView;
    /**
     * 本地偏好设置存储
     */
    private EncryptedPreferences storage;
    /**
     * 区域过滤
     */
    private String regionFilter = "";
    /**
     * 维度类型
     */
    private String dimensionType = "city";
    /**
     * 区域ID
     */
    private String regionId = "";
    //C31 基站  C30 传输
    private String major = "C31";
    /**
     * 接口名称
     */
    private String apiName = "wlbcityquality";
    /**
     * 数据项
     */
    private List<QualityJiKeObj> items = new ArrayList<>();
    /**
     * The element parsed most recently in onQualityLoaded.
     */
    private QualityJiKeObj lastItem;
    /**
     * Raw value array from the last successful response.
     */
    private JSONArray valueArray;
    // endregion
    //region 排序参数
    private boolean countAscending = false;
    /**
     * Each sort flag starts false, and every tap flips it before sorting. The first tap therefore
     * sorts ascending, and the next tap sorts descending.
     */
    private boolean rateAscending = false;
    //endregion
    Bundle args;
    Activity activity;
    private LoginInfo loginInfo;
    /**
     * The first role code from the login info. It decides whether a region filter is applied.
     */
    private String roleCode;

    /**
     * The context is cast to Activity, so this view must be created with an Activity.
     */
    public QualityView(Context context, Bundle args) {
        super(context);
        this.args = args;
        activity = (Activity) this.context;
        storage = new EncryptedPreferences(this.context);
    }

    /**
     * The month comes straight from the texts and is not zero-padded: month 4 gives a value ending
     * in "-4", not "-04".
     */
    private void loadData(String usermajor) {
        String yearMonth = getYearMonth();

        presenter.loadDetail(apiName, storage.getString(CommonUtils.phoneNumberKey), yearMonth, usermajor, "1", "100", regionFilter);
    }

    /**
     * Besides switching tabs, this recomputes the role-based filter, so it also undoes any region
     * drill-down made by a list tap.
     */
    private void showCityMode() {
        //刷新选项卡状态
        cityTabView.setBackgroundResource(R.drawable.normal);
        companyTabView.setBackgroundResource(R.drawable.press);
        cityTabView.setTextColor(Color.parseColor("#ffffff"));
        companyTabView.setTextColor(Color.parseColor("#525252"));
        dimensionText.setText("区域");
        apiName = "wlbcityquality";
        dimensionType = "city";
        //刷新主体内容
        roleCode = loginInfo.value.roles.get(0).roleCode;
        regionId = loginInfo.value.regionid;
        if (("MM000".equals(roleCode) || "MM001".equals(roleCode)) || "MM002".equals(roleCode) || "MM003".equals(roleCode) || "MM004".equals(roleCode)) {
            regionFilter = "";
            regionId = "";
        } else {
            regionFilter = regionId;
        }
        // Writes to CoverageTabView2's static titleText, which drops any area suffix added by a
        // drill-down.
        CoverageTabView2.titleText.setText("质量指标");

        loadData(this.major);
    }

    /**
     * regionFilter is left as it is, so after a city drill-down the company list is loaded for
     * that region.
     */
    private void showCompanyMode() {
        //刷新选项卡状态
        cityTabView.setBackgroundResource(R.drawable.press);
        companyTabView.setBackgroundResource(R.drawable.normal_right);
        companyTabView.setTextColor(Color.parseColor("#ffffff"));
        cityTabView.setTextColor(Color.parseColor("#525252"));
        //刷新主体内容
        dimensionType = "company";
        apiName = "wlbcompanyquality";
        loadData(this.major);
    }

    private void initViews() {
        headerLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.rl_cal);
        cityTabView = (TextView) ViewFinder.findView(rootView, R.id.tv_select_zonemode);
        companyTabView = (TextView) ViewFinder.findView(rootView, R.id.tv_select_companymode);
        yearText = (TextView) ViewFinder.findView(rootView, R.id.tv_more);
        monthText = (TextView) ViewFinder.findView(rootView, R.id.tv_finish);
        unitText = (TextView) ViewFinder.findView(rootView, R.id.tv_cancel);
        prevMonthButton = (FrameLayout) ViewFinder.findView(rootView, R.id.iv_left);
        nextMonthButton = (FrameLayout) ViewFinder.findView(rootView, R.id.iv_right);
        filterContainer = (RelativeLayout) ViewFinder.findView(rootView, R.id.rl);
        dimensionText = (TextView) ViewFinder.findView(rootView, R.id.tv_taskNum);
        countSortLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.ll_task);

        countLabel = (TextView) ViewFinder.findView(rootView, R.id.tv_all);
        countArrow = (ImageView) ViewFinder.findView(rootView, R.id.iv_duo);
        rateSortLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.ll_sign);
        rateLabel = (TextView) ViewFinder.findView(rootView, R.id.tv_sign_num);
        rateArrow = (ImageView) ViewFinder.findView(rootView, R.id.iv_signed);
        listView = (MyListView) ViewFinder.findView(rootView, R.id.mListView);

        // 添加ListView的点击事件监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps only act in the city dimension; rows in the company dimension do nothing.
                if ("city".equals(dimensionType)) {
                    QualityJiKeObj item = items.get(position);
                    regionId = item.getRegionid();
                    regionFilter = regionId;
                    String areaName = item.getDimension();

                    // The text after the first four characters decides the branch. "123400" has
                    // tail "00", so the city list reloads filtered to that region. "123456" has
                    // tail "56", and a four-character id has an empty tail; both switch to company
                    // mode. An empty id also reloads the city list.
                    if (CommonUtils.isEmptyObject(regionFilter) || (regionFilter.length() >= 4 && "00".equals(regionFilter.substring(4)))) {
                        dimensionText.setText("" + areaName);
                        CoverageTabView2.titleText.setText("质量指标" + "（" + areaName + "）");
                        dimensionType = "city";
                        apiName = "wlbcityquality";

                        loadData(major);
                    } else {
                        dimensionText.setText("" + areaName);
                        CoverageTabView2.titleText.setText("质量指标" + "（" + areaName + "）");
                        // dimensionText and the title are set here because showCompanyMode sets
                        // neither of them.
                        showCompanyMode();
                    }
                }
            }
        });

        //region 绑定控件点击事件监听器
        cityTabView.setOnClickListener(this);
        companyTabView.setOnClickListener(this);
        prevMonthButton.setOnClickListener(this);
        nextMonthButton.setOnClickListener(this);
        countSortLayout.setOnClickListener(this);
        rateSortLayout.setOnClickListener(this);
        //endregion

        //region 设置默认状态
        countLabel.setText("本月障碍次数");

        rateLabel.setText("障碍率");
        // major comes from the argument bundle; refresh reads it again.
        this.major = args.getString("major");
        //endregion
        String loginJson = EncryptedPreferences.getInstance(context).getString(CommonUtils.loginBodyKey);
        // The login JSON is parsed into LoginInfo here; showCityMode later reads its roles and
        // regionid.
        loginInfo = InstanceHolder.getInstance().fromJson(loginJson, LoginInfo.class);

        roleCode = loginInfo.value.roles.get(0).roleCode;
        regionId = loginInfo.value.regionid;
        // Same role rule as in showCityMode, applied once at build time before any tab is tapped.
        if (("MM000".equals(roleCode) || "MM001".equals(roleCode)) || "MM002".equals(roleCode) || "MM003".equals(roleCode) || "MM004".equals(roleCode)) {
            regionFilter = "";
            regionId = "";
        } else {
            regionFilter = regionId;
        }
        // Sets the month texts to the previous month, which is the default period shown.
        setCurrentMonth();
        getYearMonth();
    }

    /**
     * Joins the year and month texts with a dash; whatever the texts hold is sent as the period.
     */
    public String getYearMonth() {
        return yearText.getText().toString() + "-" + monthText.getText().toString();
    }

    /**
     * Rereads major, resets the period to the previous month and switches to city mode, which also
     * triggers the load.
     */
    public void refresh() {
        this.major = args.getString("major");

        setCurrentMonth();
        showCityMode();
    }

    /**
     * December rolls over to January of the next year: year Y with month 12 becomes Y+1 and 1. Any
     * other month just adds one.
     */
    public void nextMonth() {
        int nextYear = Integer.parseInt(yearText.getText().toString());
        int nextMonth = Integer.parseInt(monthText.getText().toString());
        if (nextMonth == 12) {
            nextYear++;
            nextMonth = 1;
        } else {
            nextMonth++;
        }
        yearText.setText("" + nextYear);
        monthText.setText("" + nextMonth);
        loadData(major);
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_quality_analysis, null);
        initViews();
        return rootView;
    }

    /**
     * January rolls back to December of the previous year: year Y with month 1 becomes Y-1 and 12.
     */
    public void previousMonth() {
        int preYear = Integer.parseInt(yearText.getText().toString());
        int preMonth = Integer.parseInt(monthText.getText().toString());
        if (preMonth == 1){
            preYear--;
            preMonth = 12;
        }else {
            preMonth--;
        }
        yearText.setText("" + preYear);
        monthText.setText("" + preMonth);
        loadData(major);
    }

    /**
     * Writes the current year and month and then steps back one. For example, a current month of 1
     * shows 12 of the previous year.
     */
    public void setCurrentMonth() {
        //初始化日期相关控件
        yearText.setText("" + DateUtil.getCurrentYear());
        monthText.setText("" + DateUtil.getCurrentMonth());
        // 默认显示上一个月
        int preYear = Integer.parseInt(yearText.getText().toString());
        int preMonth = Integer.parseInt(monthText.getText().toString());
        if (preMonth == 1){
            preYear--;
            preMonth = 12;
        }else {
            preMonth--;
        }
        yearText.setText("" + preYear);
        monthText.setText("" + preMonth);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                previousMonth();
                break;
            case R.id.iv_right:
                nextMonth();
                break;
            case R.id.tv_select_zonemode:
                showCityMode();
                break;
            case R.id.tv_select_companymode:
                // The company tab sets its own dimension label, because showCompanyMode leaves the
                // label alone.
                dimensionText.setText("代维单位");
                showCompanyMode();
                break;
            case R.id.ll_sign:
                // A new adapter is set after the in-place sort so that the list redraws in the new
                // order.
                if (rateAscending) {
                    rateAscending = false;
                    sortByRate(items, false);
                    rateArrow.setBackgroundResource(R.drawable.down);
                } else {
                    rateAscending = true;
                    sortByRate(items, true);
                    rateArrow.setBackgroundResource(R.drawable.up);
                }
                listView.setAdapter(new QualityJiKeAdapter(this.context, items));
                break;
            case R.id.ll_task:
                if (countAscending) {
                    countAscending = false;
                    sortByCount(items, false);
                    countArrow.setBackgroundResource(R.drawable.down);
                } else {
                    countAscending = true;
                    sortByCount(items, true);
                    countArrow.setBackgroundResource(R.drawable.up);
                }
                listView.setAdapter(new QualityJiKeAdapter(this.context, items));
                break;
            default:
                break;
        }

    }

    @Override
    public void onQualityLoaded(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject respJson = new JSONObject(result);
        // Cleared before the code check, so every response, including a failed one, replaces the
        // previous rows.
        items.clear();
        if ("0".equals(respJson.getString("code"))) {
            valueArray = respJson.getJSONArray("value");
            if (valueArray.length() > 0) {
                for (int i = 0; i < valueArray.length(); i++) {
                    lastItem = JsonUtils.parseObject(valueArray.get(i).toString(), QualityJiKeObj.class);
                    items.add(lastItem);
                }
            }
            listView.setAdapter(new QualityJiKeAdapter(this.context, items));
        } else {
            items.clear();
            listView.setAdapter(new QualityJiKeAdapter(this.context, items));
            if ("50".equals(respJson.getString("code"))) {
                DialogUtils.showSingleButtonDialog(context, "暂无考核数据！", 2, "提示", null);
            } else if (CommonUtils.redirectOnAuthError(context, respJson.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(respJson.getString("code")));
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Dismisses the loading indicator and shows the exception text in a dialog.
        LoadingDialog.dismissLoading();
        DialogUtils.showSingleButtonDialog(context, "请求失败error：" + e, 5, "提示", null);
    }

    public void setListener(DataLoadPresenter7 qualityPresenter) {
        this.presenter = qualityPresenter;
    }


    /**
     * Orders rows by fault rate using the sign of the difference. In ascending order, 0.5 against
     * 0.2 gives 0.3 > 0, so the comparator returns 1 and 0.2 comes first. Rows with equal rates
     * keep their order, because Collections.sort is stable.
     */
    public void sortByRate(List<QualityJiKeObj> items, final Boolean sortOrder) {
        Collections.sort(items, new Comparator<QualityJiKeObj>() {
            @Override
            public int compare(QualityJiKeObj s1, QualityJiKeObj s2) {
                if (sortOrder) {
                    return (s1.getZal() - s2.getZal()) == 0.0 ? 0 : ((s1.getZal() - s2.getZal()) > 0.0 ? 1 : ((s1.getZal() - s2.getZal()) < 0.0 ? -1 : 0));
                } else {
                    return (s2.getZal() - s1.getZal()) == 0.0 ? 0 : ((s2.getZal() - s1.getZal()) > 0.0 ? 1 : ((s2.getZal() - s1.getZal()) < 0.0 ? -1 : 0));
                }
            }
        });
    }

    /**
     * Same sign-of-difference ordering as sortByRate, but applied to the monthly fault count.
     */
    public void sortByCount(List<QualityJiKeObj> items, final Boolean sortOrder) {
        Collections.sort(items, new Comparator<QualityJiKeObj>() {
            @Override
            public int compare(QualityJiKeObj s1, QualityJiKeObj s2) {
                if (sortOrder) {
                    return (s1.getByzacs() - s2.getByzacs()) == 0 ? 0 : ((s1.getByzacs() - s2.getByzacs()) > 0 ? 1 : ((s1.getByzacs() - s2.getByzacs()) < 0 ? -1 : 0));
                } else {
                    return (s2.getByzacs() - s1.getByzacs()) == 0 ? 0 : ((s2.getByzacs() - s1.getByzacs()) > 0 ? 1 : ((s2.getByzacs() - s1.getByzacs()) < 0 ? -1 : 0));
                }
            }
        });
    }
}
