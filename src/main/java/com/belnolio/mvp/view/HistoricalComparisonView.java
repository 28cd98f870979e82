/*
 * Draws a grouped bar chart of scores over four months for each city or organisation, filtered by
 * period, professional label and city. initViews binds the radio button and checkboxes, fills the
 * period spinner and starts two fetches, for city names and professional labels; the first
 * loadAssessHistory request goes out once the values it needs exist. Later spinner changes and
 * radio toggles send new requests from the shared periodValue, yearCode and selectedOrg. The
 * presenter answers through showComparison, which slots rows by name and month and draws one bar
 * per checked box; checkbox toggles redraw the last response without a request.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.callback.MessagePresenter;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.HistoricalComparisonObj;
import com.belnolio.obj.HistoricalComparisonRowObj;
import com.belnolio.obj.MultiGroupHistogramChildData;
import com.belnolio.obj.MultiGroupHistogramGroupData;
import com.belnolio.widget.MultiGroupHistogramView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * desc: 历史同期 数据 ui视图
 */

public class HistoricalComparisonView extends BaseMessageView implements app.callback.HistoricalComparisonView, View.OnClickListener {

    /**
     * Receives every loadAssessHistory request; it must be set before the fetches started in
     * createView finish, because their callbacks send the first request.
     */
    private MessagePresenter presenter;
    /**periodOptions 账期列表    **yearOptions 年度列表*/
    private String[] cityNames, periodOptions, yearOptions, legendLabels;
    /**柱状图 图例 文字*/
    private TextView labelOne, labelTwo, labelThree, labelFour;
    /**各个城市/部门 下拉框*/
    private Spinner periodSpinner, yearSpinner, citySpinner;
    /**城市下拉框的容器*/
    private FrameLayout spinnerPanel;
    /**多组柱状图组件*/
    private MultiGroupHistogramView histogramView;
    /**历史信息*/
    private HistoricalComparisonObj comparisonData;
    /**
     * periodValue is the selected period, yearCode the code of the selected professional label,
     * and selectedOrg the id of the selected city. All three go into every loadAssessHistory call.
     */
    private String selectedValue, resultValue, yearCode = "", periodValue = "", selectedOrg, accountToken;
    private RelativeLayout chartContainer;
    private View rootView;
    /**
     * Checked means organisation mode: requests use type "org" with an empty org id, rows group by
     * orgname and the city spinner is hidden. Unchecked means city mode with type "cityorg" and
     * selectedOrg.
     */
    private RadioButton radioOrg;
    /**
     * Each box turns one of the four month slots on or off, in order: first is slot 0 through
     * fourth as slot 3; the same order picks the bar colours.
     */
    private CheckBox checkFirst, checkSecond, checkThird, checkFourth;
    /**
     * Each flag swallows the first selection callback its spinner delivers, which Spinner fires
     * for the initial item once an adapter is set, so filling a spinner sends no request of its
     * own.
     */
    private boolean cityInitialized = true, periodInitialized = true, yearInitialized = true;

    public HistoricalComparisonView(Context context) {
        super(context);
    }



    /**
     * desc: 统计 当前有几项被选中
     */
    private int countSelectedChecks() {
        // Returns the number of checked boxes, 0 to 4, except that a single checked box is
        // reported as 5 to 8 by which box it is: only the third checked gives 7, first and third
        // checked gives 2. showComparison treats any value above 4 as a one-bar chart and sorts
        // it.
        int count = 0;
        boolean first = false, second = false, third = false, forth = false;
        if (checkFirst.isChecked()) {
            first = true;
            count++;
        }
        if (checkSecond.isChecked()) {
            second = true;
            count++;
        }
        if (checkThird.isChecked()) {
            third = true;
            count++;
        }
        if (checkFourth.isChecked()) {
            forth = true;
            count++;
        }
        if (count == 1) { // 只有一项被选中时需要特殊处理
            if (first)
                count = 5;
            else if (second)
                count = 6;
            else if (third)
                count = 7;
            else if (forth)
                count = 8;
        }
        return count;
    }

    /**
     * desc:  绑定四个多选框
     */
    private void bindCheckBoxes() {
        // All four boxes share checkChangeListener, so any toggle redraws from the last response.
        checkFirst = (CheckBox) ViewFinder.findView(rootView, R.id.chk_first);
        checkFirst.setOnCheckedChangeListener(checkChangeListener);
        checkSecond = (CheckBox) ViewFinder.findView(rootView, R.id.chk_second);
        checkSecond.setOnCheckedChangeListener(checkChangeListener);
        checkThird = (CheckBox) ViewFinder.findView(rootView, R.id.chk_third);
        checkThird.setOnCheckedChangeListener(checkChangeListener);
        checkFourth = (CheckBox) ViewFinder.findView(rootView, R.id.chk_fourth);
        checkFourth.setOnCheckedChangeListener(checkChangeListener);
        // The legend labels are bound here, before loadSpinners runs, because refreshLabels writes
        // to them.
        labelOne = (TextView) ViewFinder.findView(rootView, R.id.tag_one);
        labelTwo = (TextView) ViewFinder.findView(rootView, R.id.tag_two);
        labelThree = (TextView) ViewFinder.findView(rootView, R.id.tag_third);
        labelFour = (TextView) ViewFinder.findView(rootView, R.id.tag_forth);
    }

    /**
     * desc:  绑定 条件选择框  设置监听器
     */
    private void bindRadioButton(){
        radioOrg = (RadioButton) ViewFinder.findView(rootView, R.id.radio_part);
        radioOrg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Org mode hides the city picker; city mode shows it only once city names have
                // loaded, and without them no request is sent because there is no city id to send.
                if (radioOrg.isChecked()) {
                    spinnerPanel.setVisibility(View.GONE);
                } else {
                    if (cityNames == null || cityNames.length == 0) {
                        spinnerPanel.setVisibility(View.GONE);
                        return;
                    } else {
                        spinnerPanel.setVisibility(View.VISIBLE);
                    }
                }
                // Until the label fetch sets yearCode, a toggle only changes visibility.
                if (TextUtils.isEmpty(yearCode))
                    return;
                LoadingDialog.showDefaultLoading(context);
                // The mode decides both the type and the org id: "org" with an empty id, or
                // "cityorg" with the selected city id.
                presenter.loadAssessHistory(accountToken, yearCode, radioOrg
                        .isChecked() == true ? "org" : "cityorg", periodValue,
                        radioOrg.isChecked() == true ? ""
                                : selectedOrg);
            }
        });
    }

    /**
     * desc: 加载各种下拉框
     */
    private void loadSpinners() {
        periodSpinner = (Spinner) ViewFinder.findView(rootView, R.id.spinner_period);
        yearSpinner = (Spinner) ViewFinder.findView(rootView, R.id.spinner_year);
        citySpinner = (Spinner) ViewFinder.findView(rootView, R.id.spinner_city);
        spinnerPanel = (FrameLayout) ViewFinder.findView(rootView, R.id.container);
        spinnerPanel.setVisibility(View.GONE);
        // 账期
        periodOptions = CommonUtils2.getLastTwelveMonths();
        // The first entry of the period list becomes the starting period, and the legend labels
        // are built from it before the spinner is filled.
        periodValue = periodOptions[0];
        refreshLabels();
        setupSpinner(periodSpinner, periodOptions);
        // 城市
        LoadingDialog.showDefaultLoading(context);
        CommonUtils2.fetchOrgNames(accountToken, new CommonUtils2.OnDoneListener() {
            @Override
            public void onDone() {
                cityNames = CommonUtils2.getOrgNames();
                //收到事件
                if (cityNames == null || cityNames.length == 0) {
                    spinnerPanel.setVisibility(View.GONE);
                    LoadingDialog.dismissLoading();
                } else {
                    //默认为第0个城市
                    selectedOrg = CommonUtils2.orgNameToId(cityNames[0]);
                    if (radioOrg.isChecked()) {
                        spinnerPanel.setVisibility(View.GONE);
                    } else {
                        spinnerPanel.setVisibility(View.VISIBLE);
                    }
                    setupSpinner(citySpinner, cityNames);
                    // In city mode the first request needs both a city id and a professional code,
                    // so this sends it only if the label fetch already finished; otherwise the
                    // label callback sends it. Either order yields one first request.
                    if (!radioOrg.isChecked() && !TextUtils.isEmpty(yearCode)) {
                        presenter.loadAssessHistory(accountToken, yearCode, "cityorg", periodValue, selectedOrg);
                    }
                }
            }
        });
        // 专业
        CommonUtils2.fetchProfessionalLabels(accountToken, new CommonUtils2.OnDoneListener() {
            @Override
            public void onDone() {
                yearOptions = CommonUtils2.getProfessionalLabels();
                //收到事件
                if (yearOptions == null || yearOptions.length == 0) {
                    // With no labels there is no professional code, so no request can be sent and
                    // the empty state is shown at once.
                    showEmptyState();
                    LoadingDialog.dismissLoading();
                } else {
                    //默认为第0项
                    yearCode = CommonUtils2.labelToProfessionalCode(yearOptions[0]);
                    setupSpinner(yearSpinner, yearOptions);
                    // This first request is sent once a professional code exists. In city mode it
                    // waits for a city id; otherwise the city load sends it.
                    if (radioOrg.isChecked() || !TextUtils.isEmpty(selectedOrg)) {
                        presenter.loadAssessHistory(accountToken, yearCode, radioOrg.isChecked() ? "org" : "cityorg", periodValue, radioOrg.isChecked() ? "" : selectedOrg);
                    }
                }
            }
        });
    }

    private void initViews() {
        accountToken = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);
        chartContainer = (RelativeLayout) ViewFinder.findView(rootView, R.id.empty_layout);
        bindRadioButton();
        bindCheckBoxes();
        loadSpinners();
        histogramView = (MultiGroupHistogramView)
                ViewFinder.findView(rootView, R.id.histogram_multiple);
    }

    /**
     * 初始化日期标签
     */
    private void refreshLabels() {
        // Rebuilds the four legend months only when none exist yet or the last one differs from
        // periodValue, so choosing the same period again leaves them alone. These labels are both
        // the legend text and the keys showComparison matches row months against, so at least four
        // entries are needed.
        if (legendLabels == null || legendLabels.length == 0
                || !periodValue.equals(legendLabels[legendLabels.length - 1])) {
            legendLabels = CommonUtils2.buildMonthRange(periodValue,
                    4, false);
            labelOne.setText(legendLabels[0]);
            labelTwo.setText(legendLabels[1]);
            labelThree.setText(legendLabels[2]);
            labelFour.setText(legendLabels[3]);
        }
    }

    private void showEmptyState() {
        // Swaps the chart for the empty layout; the chart is shown again by the next
        // showComparison that has data to draw.
        chartContainer.setVisibility(View.VISIBLE);
        histogramView.setVisibility(View.GONE);
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_statistics_comparison_history, null);
        initViews();
        return rootView;
    }

    /**
     * 填充下拉框 并添加监听
     */
    private void setupSpinner(Spinner sp, String[] names) {
        ArrayAdapter<String> aaChild = new ArrayAdapter<String>(context,
                R.layout.simple_spinner_item, names);
        aaChild.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(aaChild);
        // All three spinners share one listener, which tells them apart by view id.
        sp.setOnItemSelectedListener(periodSelectListener);
    }

    public void setPresenter(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    private AdapterView.OnItemSelectedListener periodSelectListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {
            switch (parent.getId()) {
                case R.id.spinner_period:
                    if (periodInitialized) {
                        periodInitialized = false;
                        return;
                    }
                    // Period: the shown label is itself the value, and the legend months are
                    // rebuilt from it.
                    selectedValue = periodOptions[position];
                    resultValue = selectedValue;
                    periodValue = resultValue;
                    refreshLabels();
                    break;
                case R.id.spinner_year:
                    if (yearInitialized) {
                        yearInitialized = false;
                        return;
                    }
                    // Professional label: the shown label is mapped to its code.
                    selectedValue = yearOptions[position];
                    resultValue = CommonUtils2
                            .labelToProfessionalCode(selectedValue);
                    yearCode = resultValue;
                    break;
                case R.id.spinner_city:
                    if (cityInitialized) {
                        cityInitialized = false;
                        return;
                    }
                    // City: the shown name is mapped to its org id.
                    selectedValue = cityNames[position];
                    resultValue = CommonUtils2
                            .orgNameToId(selectedValue);
                    selectedOrg = resultValue;
                    break;
            }
            // After any change a request is sent only when a code exists and either org mode is on
            // or a city id is set; a change before that just updates the stored value for the
            // later request.
            if (TextUtils.isEmpty(yearCode)) {
                return;
            }
            if (radioOrg.isChecked() || !TextUtils.isEmpty(selectedOrg)) {
                LoadingDialog.showDefaultLoading(context);
                presenter.loadAssessHistory(
                        accountToken,
                        yearCode,
                        radioOrg.isChecked() == true ? "org"
                                : "cityorg", periodValue,
                        radioOrg.isChecked() == true ? ""
                                : selectedOrg);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    @Override
    public void showComparison(HistoricalComparisonObj comparison) {
        // Stored before any check so checkbox toggles can redraw this same response, including an
        // empty or failed one.
        comparisonData = comparison;
        // Only a response code of "0" counts as success; anything else, a null response or an
        // empty value list shows the empty state and closes the loading dialog.
        if (comparison == null || !"0".equals(comparison.code)) {
            showEmptyState();
            LoadingDialog.dismissLoading();
            return;
        }
        List<HistoricalComparisonRowObj> list = comparison.value;
        if (list == null || list.size() == 0) {
            showEmptyState();
            LoadingDialog.dismissLoading();
            return;
        }
        // 统计有几项被选中
        int selCount = countSelectedChecks();
        // No checked box means no bars to draw.
        if (selCount <= 0) {
            showEmptyState();
            LoadingDialog.dismissLoading();
            return;
        }
        histogramView.setVisibility(View.VISIBLE);
        chartContainer.setVisibility(View.GONE);
        int maxSize = comparison.value.size();
        // LinkedHashMap keeps groups in the order their names first appear in the response.
        LinkedHashMap<String, List<HistoricalComparisonRowObj>> map = new LinkedHashMap<>();
        for (int i = 0; i < maxSize; i++) {
            HistoricalComparisonRowObj item = comparison.value.get(i);
            String key = item.cityname;
            // Rows are grouped by city name, or by organisation name in org mode.
            if (radioOrg.isChecked()) {
                key = item.orgname;
            }
            List<HistoricalComparisonRowObj> subItems = map.get(key);
            String month = item.month;
            boolean newSubList = false;
            // Each new group starts as four empty slots, one per legend month.
            if (subItems == null) {
                subItems = new ArrayList<>();
                subItems.add(null);
                subItems.add(null);
                subItems.add(null);
                subItems.add(null); // 生成一个有4个空位的数组
                newSubList = true;
            }
            final int legendCnt = legendLabels.length;
            // A row goes into the slot whose legend month equals its month: with labels m1 to m4 a
            // row for m3 fills slot 2. A row matching no label is dropped, a name enters the map
            // only once one of its rows matches, and a later row for the same name and month
            // replaces the earlier one.
            for (int k = 0; k < legendCnt; k++) {
                if (!month.equals(legendLabels[k]))
                    continue;
                if (newSubList) {
                    subItems.set(k, item);
                    map.put(key, subItems);
                } else {
                    map.get(key).set(k, item);
                }
                break;
            }
        }
        List<String> cities = new ArrayList<>();
        List<List<HistoricalComparisonRowObj>> cityGroups = new ArrayList<>();
        // Names and slot lists are split into two parallel lists in map order.
        for (Map.Entry<String, List<HistoricalComparisonRowObj>> entry : map
                .entrySet()) {
            cities.add(entry.getKey());
            cityGroups.add(entry.getValue());
        }
        List<MultiGroupHistogramGroupData> groups = new ArrayList<>();
        int citySize = cities.size();
        for (int i = 0; i < citySize; i++) {
            List<MultiGroupHistogramChildData> childDataList = new ArrayList<>();
            MultiGroupHistogramGroupData groupData = new MultiGroupHistogramGroupData();
            groupData.setGroupName(CommonUtils2.formatNumber(cities.get(i)));
            int groupSize = cityGroups.get(i).size();
            for (int z = 0; z < groupSize; z++) {
                // A slot becomes a bar only if its checkbox is checked, so with the first and
                // third boxes checked each group gets bars for slots 0 and 2; an empty slot is
                // drawn as 0.
                if (!(z == 0 && !checkFirst.isChecked())
                        && !(1 == z && !checkSecond.isChecked())
                        && !(2 == z && !checkThird.isChecked())
                        && !(3 == z && !checkFourth.isChecked())) {
                    String value = "0";
                    if (cityGroups.get(i).get(z) != null) {
                        value = CommonUtils2
                                .formatNumber(cityGroups.get(i).get(z).score);
                    }
                    MultiGroupHistogramChildData childData = new MultiGroupHistogramChildData();
                    childData.setSuffix("");
                    // The score passes through formatNumber and is parsed back into a double for
                    // the chart.
                    childData.setValue(Double.valueOf(value));
                    childDataList.add(childData);
                }
            }
            groupData.setChildDataList(childDataList);
            groups.add(groupData);
        }
        // Empty when no row's month matched any legend label.
        if (groups.size() == 0) {
            showEmptyState();
            LoadingDialog.dismissLoading();
            return;
        }
        // Above 4 means exactly one box is checked, so each group has one bar; groups are ordered
        // by that bar's value, largest first, with a group lacking bars counted as 0.
        if (selCount > 4) {
            final List<MultiGroupHistogramGroupData> sortGroups = groups;
            for (int i = 0; i < sortGroups.size(); i++) {
                Collections.sort(sortGroups,
                        new Comparator<MultiGroupHistogramGroupData>(){
                            @Override
                            public int compare(MultiGroupHistogramGroupData lhs, MultiGroupHistogramGroupData rhs) {
                                double lhsValue = 0;
                                double rhsValue = 0;
                                if (rhs.getChildDataList() != null
                                        && rhs.getChildDataList().size() != 0) {
                                    rhsValue = rhs.getChildDataList().get(0)
                                            .getValue();
                                }
                                if (lhs.getChildDataList() != null
                                        && lhs.getChildDataList()
                                        .size() != 0) {
                                    lhsValue = lhs.getChildDataList().get(0)
                                            .getValue();
                                }
                                return Double.compare(rhsValue, lhsValue);
                            }
                        });
            }
        }
        histogramView.setDataList(context, groups);
        // One colour pair per checked box, in the same slot order as the bars, so the nth colour
        // matches the nth bar of each group: first and third checked give purple then green.
        List<int[]> colors = new ArrayList<>();
        if (checkFirst.isChecked()) {
            int color = context.getResources().getColor(R.color.bg_histogram_purple);
            colors.add(new int[]{color, color});
        }
        if (checkSecond.isChecked()) {
            int color = context.getResources().getColor(R.color.bg_histogram_red);
            colors.add(new int[]{color, color});
        }
        if (checkThird.isChecked()) {
            int color = context.getResources().getColor(R.color.bg_histogram_green);
            colors.add(new int[]{color, color});
        }
        if (checkFourth.isChecked()) {
            int color = context.getResources().getColor(R.color.bg_histogram_orange);
            colors.add(new int[]{color, color});
        }
        histogramView.setHistogramColor(colors);
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onClick(View view) {

    }

    private CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton view, boolean ischecked) {
            // Redraws from the stored response only; changing which months are shown sends no new
            // request.
            showComparison(comparisonData);
        }
    };
}
