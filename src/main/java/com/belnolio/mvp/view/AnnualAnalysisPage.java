/*
 * Builds a page with two bar charts. One compares regions for a chosen month. The other shows the
 * monthly history of one chosen region. createView inflates the layout and initViews binds the
 * checkboxes, containers and spinners. Spinner setup fetches the label lists asynchronously and
 * then asks the presenter for data, which comes back through showAnnual and showNearAnnual. The
 * spinner, multi-select and checkbox listeners share regionCode, periodValue, yesNoValue and
 * detailCode. They either re-query the presenter or redraw from the last cached result, and both
 * show methods dismiss the shared loading dialog on every path.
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
import android.widget.RelativeLayout;
import android.widget.Spinner;

import app.callback.AnnualAnalysisPresenter;
import app.callback.AnnualAnalysisView;
import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AnnualAnalysisObj;
import com.belnolio.obj.AnnualAnalysisRowObj;
import com.belnolio.obj.MultiGroupHistogramChildData;
import com.belnolio.obj.MultiGroupHistogramGroupData;
import com.belnolio.obj.NearAnnualAnalysisObj;
import com.belnolio.obj.NearAnnualAnalysisRowObj;
import com.belnolio.widget.MultiGroupHistogramView;
import com.belnolio.widget.MultiSelectionSpinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AnnualAnalysisPage extends BaseMessageView implements AnnualAnalysisView, View.OnClickListener {

    /**
     * Inflated root from createView; every view lookup in this class searches under it, so
     * createView must run before any other method touches a view.
     */
    private View rootView;
    /**
     * Placeholder container shown instead of the annual chart when there is nothing to draw; it
     * and histogramView are always toggled in opposite directions.
     */
    private RelativeLayout histogramContainer = null;
    private RelativeLayout monthlyContainer = null;
    private MultiGroupHistogramView histogramView = null;
    private MultiGroupHistogramView monthlyHistogramView = null;
    private AnnualAnalysisPresenter presenter;
    /**
     * Last annual response, kept so checkbox toggles can redraw without a new request; it may be
     * null or an error response, which showAnnual turns into the empty state.
     */
    private AnnualAnalysisObj annualAnalysis = null;
    private NearAnnualAnalysisObj nearAnnualAnalysis = null;
    private MultiSelectionSpinner regionSpinner = null;
    private Spinner periodSpinner = null;
    private Spinner yesNoSpinner = null;
    private Spinner detailSpinner = null;
    private String userId;
    private String[] regionItems = null;
    private String[] periodItems = null;
    private String yesNoItems[] = null;
    private String[] subItems = null;
    private String selectedCode;
    private String selectedItem;

    private CheckBox feeCheckBox;
    private CheckBox workNumCheckBox;
    private CheckBox monthFeeCheckBox;
    private CheckBox monthWorkNumCheckBox;

    /**
     * Setting an adapter makes a Spinner report its initial selection once; each flag swallows
     * that first callback so setup does not trigger a duplicate reload.
     */
    private boolean ignorePeriodSelect = true;
    private boolean ignoreDetailSelect = true;
    private boolean ignoreYesNoSelect = true;

    /**
     * Current query parameters. An empty detailCode means region names have not loaded, and the
     * listeners then skip loadNearAnnual.
     */
    private String yesNoValue = "";
    private String regionCode = "";
    private String periodValue = "";
    private String detailCode = "";

    public AnnualAnalysisPage(Context context) {
        super(context);
    }

    private void bindCheckBoxes() {
        feeCheckBox = (CheckBox)ViewFinder.findView(rootView, R.id.cb_annual_fee);
        workNumCheckBox = (CheckBox)ViewFinder.findView(rootView, R.id.cb_annual_worknum);
        monthFeeCheckBox = (CheckBox)ViewFinder.findView(rootView, R.id.cb_month_fee);
        monthWorkNumCheckBox = (CheckBox)ViewFinder.findView(rootView, R.id.cb_month_worknum);
        feeCheckBox.setOnCheckedChangeListener(checkChangeListener);
        workNumCheckBox.setOnCheckedChangeListener(checkChangeListener);
        monthFeeCheckBox.setOnCheckedChangeListener(checkChangeListener);
        monthWorkNumCheckBox.setOnCheckedChangeListener(checkChangeListener);
    }

    private void initSpinners() {
        yesNoSpinner = (Spinner) ViewFinder.findView(rootView, R.id.sp_year_or_month);
        yesNoItems = new String[] {
                "是",
                "否"
        };
        // The default is the first item, which every load call sends as "1"; any other value is
        // sent as "0".
        yesNoValue = yesNoItems[0];

        bindSpinner(yesNoSpinner, yesNoItems);

        regionSpinner = (MultiSelectionSpinner) ViewFinder.findView(rootView, R.id.sp_region);
        periodSpinner = (Spinner) ViewFinder.findView(rootView, R.id.sp_month);
        detailSpinner = (Spinner) ViewFinder.findView(rootView, R.id.sp_region_detail);

        periodItems = CommonUtils2.getLastTwelveMonths();
        // The first entry of the returned month list is the initial period, matching the spinner's
        // default selection.
        periodValue = periodItems[0];
        bindSpinner(periodSpinner, periodItems);

        //load orgnames
        LoadingDialog.showDefaultLoading(context);
        // The fetches are chained: region names are requested only after labels arrive and are
        // non-empty. With no labels both charts go to the empty state and neither load is issued.
        CommonUtils2.fetchProfessionalLabels(userId, new CommonUtils2.OnDoneListener() {
            @Override
            public void onDone() {
                regionItems = CommonUtils2.getProfessionalLabels();
                if(regionItems == null || regionItems.length == 0) {
                    showAnnualAndNearEmpty();
                    LoadingDialog.dismissLoading();
                    return;
                }
                // The first label's code is the initial region filter, matching what the
                // multi-select spinner starts with.
                regionCode = CommonUtils2.labelToProfessionalCode(regionItems[0]);
                bindSpinner(regionSpinner, regionItems);
                presenter.loadAnnual(userId, periodValue, yesNoValue.equals(yesNoItems[0])?"1":"0", regionCode);

                CommonUtils2.fetchRegionNames(userId, new CommonUtils2.OnDoneListener() {
                    @Override
                    public void onDone() {
                        subItems = CommonUtils2.getRegionNames();
                        if(subItems == null || subItems.length == 0) {
                            showNearEmpty();
                            LoadingDialog.dismissLoading();
                            return;
                        }
                        detailCode = CommonUtils2.regionNameToId(subItems[0]);
                        bindSpinner(detailSpinner, subItems);
                        // The history chart starts with the first region name's id, filtered by
                        // the same regionCode and yes/no flag as the annual chart.
                        presenter.loadNearAnnual(userId, detailCode, yesNoValue.equals(yesNoItems[0])?"1":"0", regionCode);
                    }
                });
            }
        });
    }

    private void initViews() {
        bindCheckBoxes();
        histogramContainer = (RelativeLayout)ViewFinder.findView(rootView, R.id.chart_content);
        monthlyContainer = (RelativeLayout)ViewFinder.findView(rootView, R.id.chart_content2);
        // The stored phone number serves as the user id sent with every fetch and presenter load.
        userId = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);
        // The empty-state helpers reached from the fetch callbacks use the histogram views
        // assigned below, so those callbacks must not run before initViews returns.
        initSpinners();
        histogramView = (MultiGroupHistogramView)ViewFinder.findView(rootView, R.id.multi_group_histogram_view_annual);
        monthlyHistogramView = (MultiGroupHistogramView)ViewFinder.findView(rootView, R.id.multi_group_histogram_view_month);
    }

    /**
     * Null or empty text counts as 0; otherwise Double.valueOf parses it, e.g. "12.5" gives 12.5,
     * and non-numeric text throws NumberFormatException.
     */
    private static double parseValue(String value) {
        return TextUtils.isEmpty(value) ? 0d : Double.valueOf(value);
    }

    private void showAnnualAndNearEmpty() {
        showAnnualEmpty();
        showNearEmpty();
    }

    /**
     * Shows the placeholder and hides the chart; showAnnual reverses both when it has data to
     * draw.
     */
    private void showAnnualEmpty() {
        histogramContainer.setVisibility(View.VISIBLE);
        histogramView.setVisibility(View.GONE);
    }

    private void showNearEmpty() {
        monthlyContainer.setVisibility(View.VISIBLE);
        monthlyHistogramView.setVisibility(View.GONE);
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.pager_page_yearanalysis, null);
        initViews();
        return rootView;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The multi-select spinner takes its items directly and reports through regionSelectListener
     * on confirm. Plain spinners get an ArrayAdapter and the shared spinnerSelectListener, which
     * tells them apart by view id.
     */
    private void bindSpinner(Spinner spinner, String[] items) {

        if(spinner instanceof MultiSelectionSpinner) {
            MultiSelectionSpinner multiSelectionSpinner = (MultiSelectionSpinner)spinner;
            multiSelectionSpinner.setItems(items);
            multiSelectionSpinner.setBack(regionSelectListener);
        } else {
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(context, R.layout.common_spinner_item, items);
            spinnerAdapter.setDropDownViewResource(R.layout.common_spinner_dropdown_item);
            spinner.setAdapter(spinnerAdapter);
            spinner.setOnItemSelectedListener(spinnerSelectListener);
        }
    }

    /**
     * Which chart reloads depends on the spinner. The yes/no spinner reloads both, the period
     * spinner only the annual chart, and the detail spinner only the history chart. The two pid
     * checks before the loads encode this.
     */
    private AdapterView.OnItemSelectedListener spinnerSelectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            int pid = parent.getId();
            if(pid == R.id.sp_year_or_month) {
                if(ignoreYesNoSelect) {
                    ignoreYesNoSelect = false;
                    return;
                }

                selectedItem = yesNoItems[position];
                selectedCode = selectedItem;
                yesNoValue = selectedCode;
            } else if(pid == R.id.sp_month) {
                if(ignorePeriodSelect) {
                    ignorePeriodSelect = false;
                    return;
                }

                selectedItem = periodItems[position];
                selectedCode = selectedItem;

                // Re-selecting the current period returns early, before the loading dialog is
                // shown, so no request is made.
                if(periodValue.equals(selectedCode)) {
                    return;
                } else {
                    periodValue = selectedCode;
                }
            } else if(pid == R.id.sp_region_detail) {
                if(ignoreDetailSelect) {
                    ignoreDetailSelect = false;
                    return;
                }
                selectedItem = subItems[position];
                selectedCode = CommonUtils2.regionNameToId(selectedItem);
                detailCode = selectedCode;
            }
            // The dialog is shown once even when two loads follow; whichever show method answers
            // first dismisses it.
            LoadingDialog.showDefaultLoading(context);
            //reload
            if(pid != R.id.sp_region_detail) {
                presenter.loadAnnual(userId, periodValue, yesNoValue.equals(yesNoItems[0])?"1":"0", regionCode);
            }
            if(pid != R.id.sp_month) {
                // Without a detail code there is no region to query for history. Only the annual
                // load, if any, runs and dismisses the dialog.
                if (TextUtils.isEmpty(detailCode)) {
                    return;
                }
                // The negated test gives the same mapping as the other calls: the first yes/no
                // item maps to "1" and anything else to "0".
                presenter.loadNearAnnual(userId, detailCode, !yesNoValue.equals(yesNoItems[0])?"0":"1", regionCode);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * On confirm, the joined selection text is converted to a region code and both charts reload
     * with it. If the id is not the region spinner's, the previous regionCode is reused.
     */
    private MultiSelectionSpinner.OnConfirmListener regionSelectListener = new MultiSelectionSpinner.OnConfirmListener() {

        @Override
        public void onConfirm(int id) {
            String selected = regionSpinner.getSelectedItemsAsString();
            if (id == R.id.sp_region) {
                selectedCode = CommonUtils2.labelToProfessionalCode(selected);
                regionCode = selectedCode;
            }
            LoadingDialog.showDefaultLoading(context);
            presenter.loadAnnual(userId, periodValue, yesNoValue.equals(yesNoItems[0])?"1":"0", regionCode);

            if (TextUtils.isEmpty(detailCode)) {
                return;
            }
            presenter.loadNearAnnual(userId, detailCode, !yesNoValue.equals(yesNoItems[0])?"0":"1", regionCode);
        }
    };


    public void setPresenter(AnnualAnalysisPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The response is cached before validation, so a later checkbox toggle replays the same
     * outcome, empty or drawn. Only code "0" with at least one row is drawn.
     */
    @Override
    public void showAnnual(AnnualAnalysisObj annual) {
        annualAnalysis = annual;
        if(annual == null || !"0".equals(annual.code)) {
            showAnnualEmpty();
            LoadingDialog.dismissLoading();
            return;
        }
        List<AnnualAnalysisRowObj> analysisRows = annual.value;
        if(analysisRows == null || analysisRows.size() == 0) {
            showAnnualEmpty();
            LoadingDialog.dismissLoading();
            return;
        }

        // Even with data, clearing both metric checkboxes shows the placeholder instead of an
        // empty chart.
        if(!feeCheckBox.isChecked() && !workNumCheckBox.isChecked()) {
            //no checked.
            showAnnualEmpty();
        } else {
            histogramView.setVisibility(View.VISIBLE);
            histogramContainer.setVisibility(View.GONE);

            int count = annual.value.size();
            List<AnnualAnalysisRowObj> tmpRows = null;
            // With exactly one metric checked, a copy is sorted descending by that metric. With
            // both checked, rows keep server order and the original list is used unsorted. For
            // example, allfee "5", "" and "12" sort to 12, 5, then the empty value as 0.
            if(feeCheckBox.isChecked() && !workNumCheckBox.isChecked()) {
                //order by fee
                tmpRows = new ArrayList<>();
                tmpRows.addAll(annual.value);
                Collections.sort(tmpRows, new Comparator<AnnualAnalysisRowObj>() {
                    @Override
                    public int compare(AnnualAnalysisRowObj lhs, AnnualAnalysisRowObj rhs) {
                        // Passing rhs first reverses the natural order, giving largest-first.
                        return Double.compare(parseValue(rhs.allfee), parseValue(lhs.allfee));
                    }
                });
            } else if(workNumCheckBox.isChecked() && !feeCheckBox.isChecked()){
                //order by worknum
                tmpRows = new ArrayList<>();
                tmpRows.addAll(annual.value);
                Collections.sort(tmpRows, new Comparator<AnnualAnalysisRowObj>() {
                    @Override
                    public int compare(AnnualAnalysisRowObj lhs, AnnualAnalysisRowObj rhs) {
                        return Double.compare(parseValue(rhs.worknum), parseValue(lhs.worknum));
                    }
                });
            } else {
                tmpRows = annual.value;
            }

            // Each row becomes one group named by its region, with one bar per checked metric, fee
            // before worknum.
            List<MultiGroupHistogramGroupData> groupData = new ArrayList<>();
            for(int i = 0; i < count; i++) {
                List<MultiGroupHistogramChildData> childList = new ArrayList<>();
                MultiGroupHistogramGroupData data = new MultiGroupHistogramGroupData();
                data.setGroupName(CommonUtils2.nullToEmpty(tmpRows.get(i).regionname));
                if(feeCheckBox.isChecked()) {
                    MultiGroupHistogramChildData child1 = new MultiGroupHistogramChildData();
                    child1.setSuffix("");
                    child1.setValue(parseValue(tmpRows.get(i).allfee));
                    childList.add(child1);
                }
                if(workNumCheckBox.isChecked()) {
                    MultiGroupHistogramChildData child2 = new MultiGroupHistogramChildData();
                    child2.setSuffix("");
                    child2.setValue(parseValue(tmpRows.get(i).worknum));
                    childList.add(child2);
                }
                data.setChildDataList(childList);
                groupData.add(data);
            }

            histogramView.setDataList(context, groupData);

            // Colors are appended in the same fee-then-worknum order as the child bars, so the two
            // lists stay aligned.
            List<int[]> colors = new ArrayList<>();
            if(feeCheckBox.isChecked()) {
                int color1 = context.getResources().getColor(R.color.selected_light);
                colors.add(new int[]{color1, color1});
            }

            if(workNumCheckBox.isChecked()) {
                int color2 = context.getResources().getColor(R.color.orange_light);
                colors.add(new int[]{color2, color2});
            }

            histogramView.setHistogramColor(colors);
        }
        LoadingDialog.dismissLoading();
    }

    /**
     * Same flow as showAnnual, without sorting. Groups keep server order and are named by the
     * formatted hismonth.
     */
    @Override
    public void showNearAnnual(NearAnnualAnalysisObj near) {
        nearAnnualAnalysis = near;
        if(near == null || !"0".equals(near.code)) {
            showNearEmpty();
            LoadingDialog.dismissLoading();
            return;
        }
        List<NearAnnualAnalysisRowObj> analysisRows = near.value;
        if(analysisRows == null || analysisRows.size() == 0) {
            showNearEmpty();
            LoadingDialog.dismissLoading();
            return;
        }

        if(!monthFeeCheckBox.isChecked() && !monthWorkNumCheckBox.isChecked()) {
            //no checked.
            showNearEmpty();
        } else {
            monthlyHistogramView.setVisibility(View.VISIBLE);
            monthlyContainer.setVisibility(View.GONE);

            int count = near.value.size();
            List<MultiGroupHistogramGroupData> groupData = new ArrayList<>();
            for(int i = 0; i < count; i++) {
                List<MultiGroupHistogramChildData> childList = new ArrayList<>();
                MultiGroupHistogramGroupData data = new MultiGroupHistogramGroupData();
                data.setGroupName(CommonUtils2.formatYearMonth(near.value.get(i).hismonth));
                if(monthFeeCheckBox.isChecked()) {
                    MultiGroupHistogramChildData child1 = new MultiGroupHistogramChildData();
                    child1.setSuffix("");
                    child1.setValue(parseValue(near.value.get(i).allfee));
                    childList.add(child1);
                }
                if(monthWorkNumCheckBox.isChecked()) {
                    MultiGroupHistogramChildData child2 = new MultiGroupHistogramChildData();
                    child2.setSuffix("");
                    child2.setValue(parseValue(near.value.get(i).worknum));
                    childList.add(child2);
                }
                data.setChildDataList(childList);
                groupData.add(data);
            }

            monthlyHistogramView.setDataList(context, groupData);

            List<int[]> colors = new ArrayList<>();
            if(monthFeeCheckBox.isChecked()) {
                int color1 = context.getResources().getColor(R.color.selected_light);
                colors.add(new int[]{color1, color1});
            }

            if(monthWorkNumCheckBox.isChecked()) {
                int color2 = context.getResources().getColor(R.color.orange_light);
                colors.add(new int[]{color2, color2});
            }

            monthlyHistogramView.setHistogramColor(colors);
        }
        LoadingDialog.dismissLoading();
    }

    /**
     * Toggling redraws from the cached response. Before any response arrives, the cache is null,
     * so the show method takes its empty path.
     */
    private CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int id = buttonView.getId();
            switch (id) {
                case R.id.cb_annual_fee:
                    showAnnual(annualAnalysis);
                    break;
                case R.id.cb_annual_worknum:
                    showAnnual(annualAnalysis);
                    break;
                case R.id.cb_month_fee:
                    showNearAnnual(nearAnnualAnalysis);
                    break;
                case R.id.cb_month_worknum:
                    showNearAnnual(nearAnnualAnalysis);
                    break;
            }
        }
    };
}
