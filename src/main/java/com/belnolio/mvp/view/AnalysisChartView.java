/*
 * Shows a chart screen with four single-choice filters and one multi-select department filter, and
 * draws two bar charts from what the presenter returns. createView inflates the layout, reads the
 * user code from encrypted preferences and starts a chained fetch of the region, department and
 * org option lists; each stage seeds its filter value from the first item before it fetches the
 * next. Filter values live in shared fields that both selection listeners read when they call
 * loadFeeAnalysis and loadFeeAnalysisCompare. Results come back through showOverall and
 * showMonthly, which either fill a histogram or swap in its empty layout, and then close the
 * loading dialog. setPresenter has to run before those callbacks and listeners reach the presenter
 * field.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import app.callback.AnalysisView2;
import app.callback.PairPresenter;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.MultiGroupHistogramChildData;
import com.belnolio.obj.MultiGroupHistogramGroupData;
import com.belnolio.obj.NearlyMonthsAnalysisObj;
import com.belnolio.obj.NearlyMonthsAnalysisRowObj;
import com.belnolio.obj.OverallAnalysisObj;
import com.belnolio.obj.OverallAnalysisRowObj;
import com.belnolio.widget.MultiGroupHistogramView;
import com.belnolio.widget.MultiSelectionSpinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AnalysisChartView extends BaseMessageView
        implements AnalysisView2, View.OnClickListener {
    /**
     * Current filter values sent to the presenter. Region and type hold ids converted from the
     * display names, while month and yes/no hold the item text unchanged.
     */
    private String regionValue = "";
    private String monthValue = "";
    private String yesNoValue = "";
    private String typeValue = "";
    /**
     * Professional code converted from the department label; it stays null until the department
     * list loads.
     */
    private String departmentCode;
    /**
     * Kept so that a selected position can be mapped back to its text; regionItems and typeItems
     * stay null until their fetch returns.
     */
    private String[] regionItems;
    private String[] monthItems;
    private String[] yesNoItems;
    private String[] typeItems;
    /**
     * Scratch pair for the latest selection, raw text and converted label; every selection
     * overwrites both.
     */
    private String currentValue;
    private String currentLabel;
    /**
     * Each flag swallows the first onItemSelected call that a Spinner makes after its adapter is
     * set, so attaching the adapter does not fire a reload. The flag is cleared on that call and
     * never reset.
     */
    private boolean firstRegionSelect = true;
    private boolean firstMonthSelect = true;
    private boolean firstTypeSelect = true;
    private boolean firstYesNoSelect = true;
    private PairPresenter presenter;
    private Spinner regionSpinner;
    private MultiSelectionSpinner departmentSpinner;
    private Spinner monthSpinner;
    private Spinner typeSpinner;
    private Spinner yesNoSpinner;
    private MultiGroupHistogramView overallHistogram;
    private MultiGroupHistogramView nearlyMonthsHistogram;
    private RelativeLayout overallEmptyLayout;
    private RelativeLayout nearlyMonthsEmptyLayout;
    private String userCode;
    private View rootView;

    /**
     * Shared by all four single-choice spinners; parent.getId() tells which one fired. Only the
     * branch for that spinner updates its stored value, and the requests below then read every
     * stored value.
     */
    private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(
                AdapterView<?> parent,
                View view,
                int position,
                long id) {
            int viewType = parent.getId();
            if (viewType == R.id.yes_no_spinner) {
                if (firstYesNoSelect) {
                    firstYesNoSelect = false;
                    return;
                }
                currentValue = yesNoItems[position];
                currentLabel = currentValue;
                yesNoValue = currentLabel;
            } else if (viewType == R.id.month_spinner) {
                if (firstMonthSelect) {
                    firstMonthSelect = false;
                    return;
                }
                currentValue = monthItems[position];
                currentLabel = currentValue;
                monthValue = currentLabel;
            } else if (viewType == R.id.region_spinner) {
                if (firstRegionSelect) {
                    firstRegionSelect = false;
                    return;
                }
                currentValue = regionItems[position];
                // Region and type names are converted to ids before they are stored, unlike month
                // and yes/no.
                currentLabel = CommonUtils2.regionNameToId(currentValue);
                regionValue = currentLabel;
            } else if (viewType == R.id.type_spinner) {
                if (firstTypeSelect) {
                    firstTypeSelect = false;
                    return;
                }
                currentValue = typeItems[position];
                currentLabel = CommonUtils2.orgNameToId(currentValue);
                typeValue = currentLabel;
            }
            // Without a region id no request is made.
            if (TextUtils.isEmpty(regionValue))
                return;
            LoadingDialog.showDefaultLoading(context);
            // The first yes/no option sends "1" and any other sends "0". For example, a new month
            // reloads only loadFeeAnalysis, a new type reloads only loadFeeAnalysisCompare, and
            // region or yes/no reload both.
            if (viewType != R.id.type_spinner)
                presenter.loadFeeAnalysis(
                        userCode,
                        regionValue,
                        monthValue,
                        yesNoValue.equals(yesNoItems[0]) ? "1" : "0",
                        departmentCode);
            // Month does not affect the compare request, and the compare request needs a type id.
            if (viewType == R.id.month_spinner || TextUtils.isEmpty(typeValue))
                return;
            presenter.loadFeeAnalysisCompare(
                    userCode,
                    regionValue,
                    typeValue,
                    yesNoValue.equals(yesNoItems[0]) ? "1" : "0",
                    departmentCode);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

    };
    /**
     * Runs when the department multi-select is confirmed. departmentCode changes only for the
     * department spinner id, but both reloads run for any id, and they skip the empty-region check
     * that the spinner listener makes.
     */
    private MultiSelectionSpinner.OnConfirmListener selectionListener = new MultiSelectionSpinner.OnConfirmListener() {
        @Override
        public void onConfirm(int id) {
            // The selection is read as one string and converted as a whole, so several chosen
            // labels yield one code argument.
            currentValue = departmentSpinner.getSelectedItemsAsString();
            if (id == R.id.department_spinner) {
                currentLabel = CommonUtils2.labelToProfessionalCode(currentValue);
                departmentCode = currentLabel;
            }
            LoadingDialog.showDefaultLoading(context);
            presenter.loadFeeAnalysis(
                    userCode,
                    regionValue,
                    monthValue,
                    yesNoValue.equals(yesNoItems[0]) ? "1" : "0",
                    departmentCode);
            if (TextUtils.isEmpty(typeValue))
                return;
            presenter.loadFeeAnalysisCompare(
                    userCode,
                    regionValue,
                    typeValue,
                    yesNoValue.equals(yesNoItems[0]) ? "1" : "0",
                    departmentCode);
        }
    };

    public AnalysisChartView(Context context) {
        super(context);
    }

    /**
     * Seeds yes/no and month from local data, then fetches the region, department and org lists in
     * a nested chain, so each stage runs only inside the previous one's callback. Any empty or
     * null list shows both empty layouts, closes the loading dialog and stops the chain.
     */
    private void startSpinners() {
        regionSpinner = ViewFinder.find(rootView, R.id.region_spinner);
        departmentSpinner = ViewFinder.find(rootView, R.id.department_spinner);
        monthSpinner = ViewFinder.find(rootView, R.id.month_spinner);
        typeSpinner = ViewFinder.find(rootView, R.id.type_spinner);
        yesNoSpinner = ViewFinder.find(rootView, R.id.yes_no_spinner);
        // The first item becomes the initial value, matching the spinner's default position 0.
        yesNoValue = (yesNoItems = new String[] { "是", "否" })[0];
        setupSpinner(yesNoSpinner, yesNoItems);
        monthValue = (monthItems = CommonUtils2.getLastTwelveMonths())[0];
        setupSpinner(monthSpinner, monthItems);
        LoadingDialog.showDefaultLoading(context);
        // 依次加载区域、部门、类型选项
        CommonUtils2.fetchRegionNames(userCode, () -> {
            regionItems = CommonUtils2.getRegionNames();
            if (regionItems == null || regionItems.length == 0) {
                showEmptyState();
                LoadingDialog.dismissLoading();
                return;
            }
            // Seeded before the adapter is attached so the region id is already set for the first
            // reload.
            regionValue = CommonUtils2.regionNameToId(regionItems[0]);
            setupSpinner(regionSpinner, regionItems);
            CommonUtils2.fetchProfessionalLabels(userCode, () -> {
                String[] items = CommonUtils2.getProfessionalLabels();
                if (items == null || items.length == 0) {
                    showEmptyState();
                    LoadingDialog.dismissLoading();
                    return;
                }
                departmentCode = CommonUtils2.labelToProfessionalCode(items[0]);
                setupSpinner(departmentSpinner, items);
                CommonUtils2.fetchOrgNames(userCode, () -> {
                    typeItems = CommonUtils2.getOrgNames();
                    if (typeItems == null || typeItems.length == 0) {
                        showEmptyState();
                        LoadingDialog.dismissLoading();
                        return;
                    }
                    // Org name converted to id; the compare request below is the first one made
                    // with it.
                    typeValue = CommonUtils2.orgNameToId(typeItems[0]);
                    setupSpinner(typeSpinner, typeItems);
                    presenter.loadFeeAnalysisCompare(
                            userCode,
                            regionValue,
                            typeValue,
                            yesNoValue.equals(yesNoItems[0]) ? "1" : "0",
                            departmentCode);
                });
                // Runs right after fetchOrgNames is started, without waiting for the org list, so
                // the order of the two initial requests depends on when that callback fires.
                presenter.loadFeeAnalysis(
                        userCode,
                        regionValue,
                        monthValue,
                        yesNoValue.equals(yesNoItems[0]) ? "1" : "0",
                        departmentCode);
            });
        });
    }

    /**
     * The chart and empty-layout views are looked up before startSpinners, because its empty-list
     * paths touch them. userCode is read first because every fetch uses it.
     */
    private void initViews() {
        overallHistogram = ViewFinder.find(rootView, R.id.overall_analysis_histogram_view);
        nearlyMonthsHistogram = ViewFinder.find(rootView, R.id.nearly_months_histogram_view);
        overallEmptyLayout = ViewFinder.find(rootView, R.id.overall_analysis_empty_layout);
        nearlyMonthsEmptyLayout = ViewFinder.find(rootView, R.id.nearly_months_empty_layout);
        userCode = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);
        startSpinners();
    }

    /**
     * Used when an option list is empty; it hides both charts at once.
     */
    private void showEmptyState() {
        showOverallEmpty();
        showNearlyMonthsEmpty();
    }

    private void showNearlyMonthsEmpty() {
        nearlyMonthsEmptyLayout.setVisibility(View.VISIBLE);
        nearlyMonthsHistogram.setVisibility(View.GONE);
    }

    private void showOverallEmpty() {
        overallEmptyLayout.setVisibility(View.VISIBLE);
        overallHistogram.setVisibility(View.GONE);
    }

    /**
     * Drives the whole setup: inflates the layout with no parent, looks up views and starts
     * loading. Every other method depends on rootView being set here.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_analysis_chart, null);
        initViews();
        return rootView;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The department spinner is a MultiSelectionSpinner and gets the confirm listener. Plain
     * spinners get an ArrayAdapter with the custom item layouts and the shared selection listener,
     * and attaching that adapter is what produces the first call the first-select flags swallow.
     */
    private void setupSpinner(Spinner spinner, String[] items) {
        if (spinner instanceof MultiSelectionSpinner) {
            ((MultiSelectionSpinner) spinner).setItems(items);
            ((MultiSelectionSpinner) spinner).setBack(selectionListener);
        } else {
            ArrayAdapter<String> regionAdapter = new ArrayAdapter<>(
                    context, R.layout.spinner_selected_item, items);
            regionAdapter.setDropDownViewResource(R.layout.spinner_drop_item);
            spinner.setAdapter(regionAdapter);
            spinner.setOnItemSelectedListener(itemSelectedListener);
        }
    }

    public void setPresenter(PairPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Empty text gives 0, otherwise the text is parsed, e.g. "12.5" gives 12.5. Callers pass null
     * through nullToEmpty first.
     */
    private static double parseFee(String fee) {
        return TextUtils.isEmpty(fee) ? 0d : Double.valueOf(fee);
    }

    @Override
    public void showOverall(OverallAnalysisObj data) {
        // Null data, a code other than "0", or no rows all count as empty.
        if (data == null || !"0".equals(data.code) || data.value == null || data.value.size() == 0) {
            showOverallEmpty();
            LoadingDialog.dismissLoading();
            return;
        }
        overallHistogram.setVisibility(View.VISIBLE);
        overallEmptyLayout.setVisibility(View.GONE);
        List<MultiGroupHistogramChildData> childList;
        List<MultiGroupHistogramGroupData> groupList;
        int listSize = data.value.size();
        // Sorting reorders data.value in place. Comparing fee2 against fee1 gives descending
        // order; for fees "30", null and "120" the order becomes 120, 30, 0, because a missing fee
        // counts as 0.
        if (listSize > 1) {
            // 按总费用从高到低排序
            Collections.sort(data.value, new Comparator<OverallAnalysisRowObj>() {
                @Override
                public int compare(OverallAnalysisRowObj overallAnalysisRowObj1, OverallAnalysisRowObj overallAnalysisRowObj2) {
                    String fee1 = CommonUtils2.nullToEmpty(overallAnalysisRowObj1.allfee);
                    String fee2 = CommonUtils2.nullToEmpty(overallAnalysisRowObj2.allfee);
                    return Double.compare(parseFee(fee2), parseFee(fee1));
                }
            });
        }
        // One group per region row, each holding a single bar for that region's total fee.
        groupList = new ArrayList<>();
        for (int i = 0; i < listSize; i++) {
            childList = new ArrayList<>();
            MultiGroupHistogramGroupData overallGroup = new MultiGroupHistogramGroupData();
            overallGroup.setGroupName(CommonUtils2.nullToEmpty(data.value.get(i).regionname));
            MultiGroupHistogramChildData overallChild = new MultiGroupHistogramChildData();
            overallChild.setSuffix("");
            overallChild.setValue(parseFee(CommonUtils2.nullToEmpty(data.value.get(i).allfee)));
            childList.add(overallChild);
            overallGroup.setChildDataList(childList);
            groupList.add(overallGroup);
        }
        overallHistogram.setDataList(context, groupList);
        int color = context.getResources().getColor(R.color.histogram_overall);
        // Both entries use the same color, and the list holds one array for the whole chart.
        int[] colors = new int[] { color, color };
        List<int[]> colorList = new ArrayList<>();
        colorList.add(colors);
        overallHistogram.setHistogramColor(colorList);
        // showMonthly also dismisses the dialog, so whichever answer arrives first closes it.
        LoadingDialog.dismissLoading();
    }

    /**
     * Uses the same empty rule as showOverall, but it keeps rows in their received order and
     * labels each group with the formatted balancemonth. allfee is parsed with Float.valueOf
     * directly, so each row must carry numeric text.
     */
    @Override
    public void showMonthly(NearlyMonthsAnalysisObj data) {
        if (data == null || !"0".equals(data.code) || data.value == null || data.value.size() == 0) {
            showNearlyMonthsEmpty();
            LoadingDialog.dismissLoading();
            return;
        }
        nearlyMonthsHistogram.setVisibility(View.VISIBLE);
        nearlyMonthsEmptyLayout.setVisibility(View.GONE);
        List<MultiGroupHistogramChildData> childList;
        List<MultiGroupHistogramGroupData> groupList;
        int listSize = data.value.size();
        groupList = new ArrayList<>();
        for (int i = 0; i < listSize; i++) {
            childList = new ArrayList<>();
            MultiGroupHistogramGroupData nearlyMonthsGroup = new MultiGroupHistogramGroupData();
            nearlyMonthsGroup.setGroupName(CommonUtils2.formatYearMonth(data.value.get(i).balancemonth));
            MultiGroupHistogramChildData nearlyMonthsChild = new MultiGroupHistogramChildData();
            nearlyMonthsChild.setSuffix("");
            nearlyMonthsChild.setValue(Float.valueOf(data.value.get(i).allfee));
            childList.add(nearlyMonthsChild);
            nearlyMonthsGroup.setChildDataList(childList);
            groupList.add(nearlyMonthsGroup);
        }
        nearlyMonthsHistogram.setDataList(context, groupList);
        int color = context.getResources().getColor(R.color.histogram_nearly_months);
        int[] colors = new int[] { color, color };
        List<int[]> colorList = new ArrayList<>();
        colorList.add(colors);
        nearlyMonthsHistogram.setHistogramColor(colorList);
        LoadingDialog.dismissLoading();
    }

}
