/*
 * Shows a month's list of quality figures, grouped either by city or by company, and lets the user
 * change the month, open a row for more detail and re-sort the list. createView inflates the
 * layout, and bindViews wires the widgets, reads the stored login to set the region filter and
 * sets the starting month. Each request goes through the presenter given to setPresenter and uses
 * queryMethod, the stored phone number, the year and month on screen, majorCode and regionFilter.
 * The reply arrives in onQualityLoaded, which refills qualityLines and the list. The chosen month
 * is kept only as the text of yearText and monthText, so every request reads it back from them.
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
import com.belnolio.adapter.QualityLineAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DateUtil;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.LoginInfo;
import com.belnolio.obj.QualityLineObj;
import com.belnolio.view.MyListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QualityCheckView extends BaseMessageView implements NearCheckListView, View.OnClickListener {
    Activity activity;
    private TextView cityTab;
    private TextView companyTab;
    private TextView dateLabel;
    private TextView fiberObstructionCountLabel;
    private RelativeLayout filterBar;
    private RelativeLayout headerLayout;
    private TextView monthText;
    private FrameLayout nextMonthButton;
    private TextView obstructionDurationLabel;
    private TextView regionLabel;
    private MyListView resultList;
    private FrameLayout prevMonthButton;
    private ImageView sortAscIcon;
    private LinearLayout sortAscLayout;
    private ImageView sortDescIcon;
    private LinearLayout sortDescLayout;
    private TextView yearText;
    private LoginInfo loginInfo;
    DataLoadPresenter7 presenter;
    /**
     * Built in a field initializer, so it uses whatever context the base constructor has set by
     * then.
     */
    private EncryptedPreferences storage = new EncryptedPreferences(context);
    /**
     * Region sent with each request; empty for the five listed role codes, otherwise a region id
     * from the login or from a tapped row.
     */
    private String regionFilter = "";
    /**
     * Either "city" or "company"; row taps are acted on only while it is "city".
     */
    private String scopeType = "city";
    private String regionId = "";
    private String majorCode = "C31";
    private String queryMethod = "wlbcityquality";
    /**
     * The adapters, the row-click handler and both sorts all use this one list, so sorting it in
     * place reorders the rows that are shown.
     */
    private List<QualityLineObj> qualityLines = new ArrayList<>();
    /**
     * The two sort flags toggle independently, so each one only records the direction of the next
     * click on its own column.
     */
    private boolean sortAscActive = false;
    private boolean sortDescActive = false;
    private String roleCode;
    private JSONArray valueArray;
    private QualityLineObj lastQualityLine;
    Bundle args;
    View rootView;

    public QualityCheckView(Context context, Bundle bundle) {
        super(context);
        this.args = bundle;
        this.activity = (Activity) context;
    }

    /**
     * The presenter must be set with setPresenter before this runs. "1" and "100" are always
     * passed unchanged, and the month string comes from getYearMonth.
     */
    private void requestQuality(String major) {
        String yearMonth = getYearMonth();
        this.presenter.loadDetail(this.queryMethod, this.storage.getString(CommonUtils.phoneNumberKey), yearMonth, major, "1", "100", this.regionFilter);
    }

    private void selectCityTab() {
        this.cityTab.setBackgroundResource(R.mipmap.left_check_bg);
        this.companyTab.setBackgroundResource(R.mipmap.no_check_bg);
        this.cityTab.setTextColor(Color.parseColor("#ffffff"));
        this.companyTab.setTextColor(Color.parseColor("#525252"));
        this.regionLabel.setText("区域");
        this.queryMethod = "wlbcityquality";
        this.scopeType = "city";
        // Only the first role in the login is consulted.
        this.roleCode = this.loginInfo.value.roles.get(0).roleCode;
        this.regionId = this.loginInfo.value.regionid;
        // For these five role codes the region filter and id are cleared, so the request is not
        // filtered by region; any other role is filtered by its own regionid.
        if ("MM000".equals(this.roleCode) || "MM001".equals(this.roleCode) || "MM002".equals(this.roleCode) || "MM003".equals(this.roleCode) || "MM004".equals(this.roleCode)) {
            this.regionFilter = "";
            this.regionId = "";
        } else {
            this.regionFilter = this.regionId;
        }
        // titleText is a static view on CoverageTabView2, so this changes text shared beyond this
        // view.
        CoverageTabView2.titleText.setText("质量指标");
        requestQuality(this.majorCode);
    }

    /**
     * Leaves regionFilter as it is, so the company list stays limited to whatever region the city
     * tab or a row tap set last.
     */
    private void selectCompanyTab() {
        this.cityTab.setBackgroundResource(R.mipmap.no_check_bg);
        this.companyTab.setBackgroundResource(R.mipmap.right_check_bg);
        this.companyTab.setTextColor(Color.parseColor("#ffffff"));
        this.cityTab.setTextColor(Color.parseColor("#525252"));
        this.scopeType = "company";
        this.queryMethod = "wlbcompanyquality";
        requestQuality(this.majorCode);
    }

    private void bindViews() {
        this.headerLayout = (RelativeLayout) ViewFinder.findView(this.rootView, R.id.header_layout);
        this.cityTab = (TextView) ViewFinder.findView(this.rootView, R.id.city_tab);
        this.companyTab = (TextView) ViewFinder.findView(this.rootView, R.id.company_tab);
        this.yearText = (TextView) ViewFinder.findView(this.rootView, R.id.year_text);
        this.monthText = (TextView) ViewFinder.findView(this.rootView, R.id.month_text);
        this.dateLabel = (TextView) ViewFinder.findView(this.rootView, R.id.date_label);
        this.prevMonthButton = (FrameLayout) ViewFinder.findView(this.rootView, R.id.prev_month_button);
        this.nextMonthButton = (FrameLayout) ViewFinder.findView(this.rootView, R.id.next_month_button);
        this.filterBar = (RelativeLayout) ViewFinder.findView(this.rootView, R.id.filter_bar);
        this.regionLabel = (TextView) ViewFinder.findView(this.rootView, R.id.region_label);
        this.sortAscLayout = (LinearLayout) ViewFinder.findView(this.rootView, R.id.sort_asc_layout);
        this.obstructionDurationLabel = (TextView) ViewFinder.findView(this.rootView, R.id.obstruction_duration_label);
        this.sortAscIcon = (ImageView) ViewFinder.findView(this.rootView, R.id.sort_asc_icon);
        this.sortDescLayout = (LinearLayout) ViewFinder.findView(this.rootView, R.id.sort_desc_layout);
        this.fiberObstructionCountLabel = (TextView) ViewFinder.findView(this.rootView, R.id.fiber_obstruction_count_label);
        this.sortDescIcon = (ImageView) ViewFinder.findView(this.rootView, R.id.sort_desc_icon);
        this.resultList = (MyListView) ViewFinder.findView(this.rootView, R.id.result_list);
        // A tap in city scope narrows the list to the tapped row's region; a tap in company scope
        // does nothing.
        this.resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override // android.widget.AdapterView.OnItemClickListener
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("city".equals(QualityCheckView.this.scopeType)) {
                    QualityLineObj qualityLineObj = QualityCheckView.this.qualityLines.get(position);
                    QualityCheckView.this.regionId = qualityLineObj.getRegionid();
                    QualityCheckView qualityCheckView = QualityCheckView.this;
                    qualityCheckView.regionFilter = qualityCheckView.regionId;
                    String dimension = qualityLineObj.getDimension();
                    // Moves on to the company list only when the region id has characters past
                    // index 3 other than exactly "00". For example, "340102" gives "02" and opens
                    // the company tab, while "340100" gives "00" and reloads the city list. An id
                    // of exactly four characters gives "" and also opens the company tab.
                    if (!CommonUtils.isEmptyObject((Object) QualityCheckView.this.regionFilter) && QualityCheckView.this.regionFilter.length() >= 4 && !"00".equals(QualityCheckView.this.regionFilter.substring(4))) {
                        QualityCheckView.this.regionLabel.setText("" + dimension);
                        CoverageTabView2.titleText.setText("质量指标（" + dimension + "）");
                        // selectCompanyTab does not change regionLabel, so the tapped row's
                        // dimension set above stays visible.
                        QualityCheckView.this.selectCompanyTab();
                        return;
                    }
                    QualityCheckView.this.regionLabel.setText("" + dimension);
                    CoverageTabView2.titleText.setText("质量指标（" + dimension + "）");
                    // Stays in city scope but reloads the list with the tapped region as the
                    // filter.
                    QualityCheckView.this.scopeType = "city";
                    QualityCheckView.this.queryMethod = "wlbcityquality";
                    QualityCheckView.this.requestQuality(QualityCheckView.this.majorCode);
                }
            }
        });
        this.cityTab.setOnClickListener(this);
        this.companyTab.setOnClickListener(this);
        this.prevMonthButton.setOnClickListener(this);
        this.nextMonthButton.setOnClickListener(this);
        this.sortAscLayout.setOnClickListener(this);
        this.sortDescLayout.setOnClickListener(this);
        this.obstructionDurationLabel.setText("障碍时长（小时）");
        this.fiberObstructionCountLabel.setText("光缆障碍次数");
        // Replaces the "C31" default with the "major" value from the bundle, which may be null if
        // the key is absent.
        this.majorCode = this.args.getString("major");
        // Login details come from the stored string under CommonUtils.loginBodyKey. A parse
        // failure leaves loginInfo unusable for the role lookup below.
        LoginInfo loginInfo = JsonUtils.fromJson(EncryptedPreferences.getInstance(this.context).getString(CommonUtils.loginBodyKey), LoginInfo.class);
        this.loginInfo = loginInfo;
        // Takes the first role only; a login with no roles list or an empty one fails here.
        this.roleCode = loginInfo.value.roles.get(0).roleCode;
        this.regionId = this.loginInfo.value.regionid;
        // Same role rule as in selectCityTab, run once when the views are bound so the filter is
        // set before the first request.
        if ("MM000".equals(this.roleCode) || "MM001".equals(this.roleCode) || "MM002".equals(this.roleCode) || "MM003".equals(this.roleCode) || "MM004".equals(this.roleCode)) {
            this.regionFilter = "";
            this.regionId = "";
        } else {
            this.regionFilter = this.regionId;
        }
        // initDate must run after the text views are found, since it writes the starting month
        // into them.
        initDate();
        getYearMonth();
    }

    /**
     * The month is written from an int, so it has no leading zero: month 3 makes the string end in
     * "-3".
     */
    public String getYearMonth() {
        return this.yearText.getText().toString() + "-" + this.monthText.getText().toString();
    }

    /**
     * Re-reads "major" from the bundle, resets the month and selects the city tab, which sends a
     * request; createView must already have run.
     */
    public void reload() {
        this.majorCode = this.args.getString("major");
        initDate();
        selectCityTab();
    }

    /**
     * newMonth starts at 1 so December wraps to January, and in that case only the year is
     * increased. Both fields must hold plain integers or parseInt throws.
     */
    public void nextMonth() {
        int year = Integer.parseInt(this.yearText.getText().toString());
        int month = Integer.parseInt(this.monthText.getText().toString());
        int newMonth = 1;
        if (month != 12) {
            newMonth = 1 + month;
        } else {
            year++;
        }
        this.yearText.setText("" + year);
        this.monthText.setText("" + newMonth);
        requestQuality(this.majorCode);
    }

    public View createView() {
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.page_quality_index_input, null);
        bindViews();
        return this.rootView;
    }

    /**
     * January steps back to December of the year before; other months just drop by one. A new
     * request follows at once.
     */
    public void previousMonth() {
        int year = Integer.parseInt(this.yearText.getText().toString());
        int month = Integer.parseInt(this.monthText.getText().toString());
        if (month == 1) {
            year--;
            month = 12;
        } else {
            month--;
        }
        this.yearText.setText("" + year);
        this.monthText.setText("" + month);
        requestQuality(this.majorCode);
    }

    // Starts on the month before the current one.
    public void initDate() {
        this.yearText.setText("" + DateUtil.getCurrentYear());
        this.monthText.setText("" + DateUtil.getCurrentMonth());
        // Parses the values just written so the step back can reuse the same wrap rule as
        // previousMonth: January becomes December of the year before.
        int year = Integer.parseInt(this.yearText.getText().toString());
        int month = Integer.parseInt(this.monthText.getText().toString());
        if (month == 1) {
            year--;
            month = 12;
        } else {
            month--;
        }
        this.yearText.setText("" + year);
        this.monthText.setText("" + month);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Switches on the id of the clicked view; ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.city_tab /* 2131232220 */:
                selectCityTab();
                return;
            case R.id.prev_month_button /* 2131232224 */:
                previousMonth();
                return;
            case R.id.next_month_button /* 2131232225 */:
                nextMonth();
                return;
            case R.id.sort_asc_layout /* 2131232235 */:
                // The first click sorts ascending and shows confirm_bg1, the next click sorts
                // descending and shows confirm_bg, and so on.
                if (this.sortAscActive) {
                    this.sortAscActive = false;
                    sortByGlzasc(this.qualityLines, false);
                    this.sortAscIcon.setBackgroundResource(R.mipmap.confirm_bg);
                } else {
                    this.sortAscActive = true;
                    sortByGlzasc(this.qualityLines, true);
                    this.sortAscIcon.setBackgroundResource(R.mipmap.confirm_bg1);
                }
                // A new adapter is set after sorting so the list redraws in the new order.
                this.resultList.setAdapter(new QualityLineAdapter(this.context, this.qualityLines));
                return;
            case R.id.sort_desc_layout /* 2131232238 */:
                if (this.sortDescActive) {
                    this.sortDescActive = false;
                    sortByGlzacs(this.qualityLines, false);
                    this.sortDescIcon.setBackgroundResource(R.mipmap.confirm_bg);
                } else {
                    this.sortDescActive = true;
                    sortByGlzacs(this.qualityLines, true);
                    this.sortDescIcon.setBackgroundResource(R.mipmap.confirm_bg1);
                }
                this.resultList.setAdapter(new QualityLineAdapter(this.context, this.qualityLines));
                return;
            case R.id.company_tab /* 2131232244 */:
                // The label is set only here, not in selectCompanyTab, so the company tab reached
                // by tapping a row keeps the row's dimension as its label.
                this.regionLabel.setText("代维单位");
                selectCompanyTab();
                return;
            default:
                return;
        }
    }

    @Override
    public void onQualityLoaded(String result) throws JSONException {
        // The loading dialog is closed first, before any parsing that may throw JSONException.
        LoadingDialog.dismissLoading();
        JSONObject response = new JSONObject(result);
        // Rows are cleared and an empty adapter is set before the code is checked, so no old rows
        // stay on screen after an error or an empty reply.
        this.qualityLines.clear();
        this.resultList.setAdapter(new QualityLineAdapter(this.context, this.qualityLines));
        // Only code "0" fills the list; an empty "value" array leaves it empty without any
        // message.
        if ("0".equals(response.getString("code"))) {
            this.valueArray = response.getJSONArray("value");
            if (this.valueArray.length() > 0) {
                for (int i = 0; i < this.valueArray.length(); i++) {
                    QualityLineObj qualityLineObj = JsonUtils.fromJson(this.valueArray.get(i).toString(), QualityLineObj.class);
                    // After the loop this holds the last parsed row, or the row from an earlier
                    // load if the array was empty.
                    this.lastQualityLine = qualityLineObj;
                    this.qualityLines.add(qualityLineObj);
                }
                this.resultList.setAdapter(new QualityLineAdapter(this.context, this.qualityLines));
                return;
            }
            return;
        }
        this.qualityLines.clear();
        // Code "50" gets a one-button dialog; any other code goes to redirectOnAuthError.
        if ("50".equals(response.getString("code"))) {
            DialogUtils.showSingleButtonDialog(this.context, "暂无考核数据！", 2, "提示", null);
        } else if (CommonUtils.redirectOnAuthError(this.context, response.optString("code"))) {
            ToastUtils.showToast(this.context, CommonUtils.getErrorMessage(response.getString("code")));
        }
    }

    @Override
    public void onError(Throwable th) {
        LoadingDialog.dismissLoading();
        // The throwable's string form is placed in the dialog text.
        DialogUtils.showSingleButtonDialog(this.context, "请求失败error：" + th, 5, "提示", null);
    }

    public void setPresenter(DataLoadPresenter7 dataLoadPresenter) {
        this.presenter = dataLoadPresenter;
    }

    /**
     * Sorts the list in place by getGlzacs, keeping the sign of the difference only: 1, -1 or 0.
     */
    public void sortByGlzacs(List<QualityLineObj> list, final Boolean ascending) {
        Collections.sort(list, new Comparator<QualityLineObj>() {
            @Override // java.util.Comparator
            public int compare(QualityLineObj qualityLineObj1, QualityLineObj qualityLineObj2) {
                if (ascending.booleanValue()) {
                    // Ascending compares the first item minus the second. For values 3 and 5, 3 -
                    // 5 < 0 returns -1, so 3 comes first.
                    if (qualityLineObj1.getGlzacs() - qualityLineObj2.getGlzacs() == 0) {
                        return 0;
                    }
                    if (qualityLineObj1.getGlzacs() - qualityLineObj2.getGlzacs() > 0) {
                        return 1;
                    }
                    if (qualityLineObj1.getGlzacs() - qualityLineObj2.getGlzacs() < 0) {
                        return -1;
                    }
                } else {
                    // Descending swaps the operands. For 3 and 5, 5 - 3 > 0 returns 1, so 3 sorts
                    // after 5.
                    if (qualityLineObj2.getGlzacs() - qualityLineObj1.getGlzacs() == 0) {
                        return 0;
                    }
                    if (qualityLineObj2.getGlzacs() - qualityLineObj1.getGlzacs() > 0) {
                        return 1;
                    }
                    if (qualityLineObj2.getGlzacs() - qualityLineObj1.getGlzacs() < 0) {
                        return -1;
                    }
                }
                return 0;
            }
        });
    }

    /**
     * Same in-place scheme as sortByGlzacs, but on the double from getGlzasc, compared against
     * 0.0d.
     */
    public void sortByGlzasc(List<QualityLineObj> list, final Boolean ascending) {
        Collections.sort(list, new Comparator<QualityLineObj>() {
            @Override // java.util.Comparator
            public int compare(QualityLineObj qualityLineObj1, QualityLineObj qualityLineObj2) {
                if (ascending.booleanValue()) {
                    // Equal values return 0, so Collections.sort, which is stable, keeps their
                    // earlier order.
                    if (qualityLineObj1.getGlzasc() - qualityLineObj2.getGlzasc() == 0.0d) {
                        return 0;
                    }
                    if (qualityLineObj1.getGlzasc() - qualityLineObj2.getGlzasc() > 0.0d) {
                        return 1;
                    }
                    if (qualityLineObj1.getGlzasc() - qualityLineObj2.getGlzasc() < 0.0d) {
                        return -1;
                    }
                } else {
                    if (qualityLineObj2.getGlzasc() - qualityLineObj1.getGlzasc() == 0.0d) {
                        return 0;
                    }
                    if (qualityLineObj2.getGlzasc() - qualityLineObj1.getGlzasc() > 0.0d) {
                        return 1;
                    }
                    if (qualityLineObj2.getGlzasc() - qualityLineObj1.getGlzasc() < 0.0d) {
                        return -1;
                    }
                }
                return 0;
            }
        });
    }
}
