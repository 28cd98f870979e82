/*
 * Shows settlement progress rows filtered by period, region and maintenance company. A radio
 * button switches the period spinner between years and quarters. Region and company lists are
 * fetched one after the other, and each complete choice of all three asks the presenter for rows,
 * which come back through showProgress. Tapping a data row sends a detail query whose answer
 * showDetail turns into a dialog. The three spinners share one selection listener and the
 * ignore-first flags, and the presenter must be set before any load request fires.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import app.callback.SettlementPresenter;
import app.callback.SettlementView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.adapter.SettlementProgressAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.SettlementProgressDetailObj;
import com.belnolio.obj.SettlementProgressDetailRowObj;
import com.belnolio.obj.SettlementProgressObj;
import com.belnolio.obj.SettlementProgressRowObj;

public class SettlementProgressView extends BaseMessageView implements SettlementView, View.OnClickListener {
    private View rootView;
    private RadioButton periodTypeRadio; // 年/季
    private Spinner periodSpinner; // 年/季列表
    private Spinner regionSpinner; // 地市列表
    private Spinner companySpinner; // 代维公司列表
    private RelativeLayout emptyLayout;
    private PullToRefreshListView listView;
    private SettlementProgressAdapter listAdapter;
    private String userId;
    private String[] yearOptions;
    /**
     * Each flag swallows the first selection event its spinner reports after an adapter is bound.
     * Binding a list reports its initial position, and without these flags that alone would start
     * a load. The radio handler re-arms the period flag before each rebind.
     */
    private boolean ignoreFirstPeriodSelect = true;
    private boolean ignoreFirstRegionSelect = true;
    private boolean ignoreFirstCompanySelect = true;
    View footerView;
    /**
     * Scratch values shared by all three spinners that describe only the latest selection; the
     * lasting filter lives in selectedYear, selectedQuarter, regionCode and companyCode.
     */
    private String selectedValue;
    private String selectedCode;
    private SettlementPresenter presenter;
    private String[] quarterOptions = {"第一季度", "第二季度", "第三季度", "第四季度"};
    private String selectedYear = "";
    /**
     * Quarter number from 1 to 4, sent to the presenter as a string in quarter mode.
     */
    private int selectedQuarter = 1;
    private String[] regionOptions;
    private String[] companyOptions;
    /**
     * Both codes stay empty until their lists are fetched, and every load from the listener or the
     * radio button waits until both are non-empty.
     */
    private String regionCode = "";
    private String companyCode = "";

    /**
     * One listener serves all three spinners and tells them apart by the parent view id. After
     * updating the matching state it issues one load with the full current filter.
     */
    private AdapterView.OnItemSelectedListener spinnerSelectListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()) {
                case R.id.settlement_progress_time_spinner:
                    if (ignoreFirstPeriodSelect) {
                        ignoreFirstPeriodSelect = false;
                        return;
                    }
                    if (periodTypeRadio.isChecked()) {
                        // In year mode the year label itself is the code sent to the presenter.
                        selectedValue = yearOptions[position];
                        selectedCode = selectedValue;
                        selectedYear = selectedCode;
                    } else {
                        selectedValue = quarterOptions[position];
                        selectedCode = selectedValue;
                        // The quarter is one more than what indexOfValue returns for the label;
                        // with a zero-based index, 第三季度 at position 2 gives quarter 3.
                        selectedQuarter = CommonUtils2.indexOfValue(quarterOptions, selectedValue) + 1;
                    }
                    break;
                case R.id.settlement_progress_region_spinner:
                    if (ignoreFirstRegionSelect) {
                        ignoreFirstRegionSelect = false;
                        return;
                    }
                    selectedValue = regionOptions[position];
                    // The region label is converted to the code the presenter receives; the label
                    // itself is not sent.
                    selectedCode = CommonUtils2.labelToProfessionalCode(selectedValue);
                    regionCode = selectedCode;
                    break;
                case R.id.settlement_progress_company_spinner:
                    if (ignoreFirstCompanySelect) {
                        ignoreFirstCompanySelect = false;
                        return;
                    }
                    selectedValue = companyOptions[position];
                    selectedCode = CommonUtils2.regionNameToId(selectedValue);
                    companyCode = selectedCode;
                    break;
            }
            // Year mode sends the year with an empty quarter. Quarter mode sends an empty year
            // with the quarter as text such as "3".
            if (!TextUtils.isEmpty(companyCode) && !TextUtils.isEmpty(regionCode)) {
                LoadingDialog.showDefaultLoading(context);
                presenter.loadSettlement(
                        userId,  // 用户id
                        periodTypeRadio.isChecked() ? selectedYear : "", // 年份
                        periodTypeRadio.isChecked() ? "" : String.valueOf(selectedQuarter), // 季度
                        companyCode, // 代维id
                        regionCode // 地区Id
                );
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    public SettlementProgressView(Context context) {
        super(context);
    }

    /**
     * userId must be read before initSpinners, whose fetches and loads pass it. The radio button
     * must be found before the spinners because every load reads its checked state.
     */
    private void initViews() {
        userId = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);
        emptyLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.empty);
        initPeriodTypeRadio();
        initSpinners();
        initListView();
    }

    /**
     * The period spinner is filled at once from the recent-years list, with the first year chosen.
     * Region labels are fetched next, and company names are fetched only after they arrive, so the
     * two requests run in sequence. A null or empty result from either shows the empty state and
     * closes the loading dialog without a load.
     */
    private void initSpinners() {
        periodSpinner = (Spinner) ViewFinder.findView(rootView, R.id.settlement_progress_time_spinner);
        regionSpinner = (Spinner) ViewFinder.findView(rootView, R.id.settlement_progress_region_spinner);
        companySpinner = (Spinner) ViewFinder.findView(rootView, R.id.settlement_progress_company_spinner);
        yearOptions = CommonUtils2.getRecentYears();
        // The default year matches position 0, the spinner's initial selection whose event is
        // skipped, so the first load uses this year.
        selectedYear = yearOptions[0];
        bindSpinner(periodSpinner, yearOptions);
        LoadingDialog.showDefaultLoading(context);
        CommonUtils2.fetchProfessionalLabels(userId, new CommonUtils2.OnDoneListener() {
            @Override
            public void onDone() {
                regionOptions = CommonUtils2.getProfessionalLabels();
                if (regionOptions == null || regionOptions.length == 0) {
                    showEmptyState();
                    LoadingDialog.dismissLoading();
                } else {
                    // Seeding the code from the first entry stands in for the skipped first
                    // selection event, so the initial load below uses the first region.
                    regionCode = CommonUtils2.labelToProfessionalCode(regionOptions[0]); // 初始化地区
                    bindSpinner(regionSpinner, regionOptions);
                    CommonUtils2.fetchRegionNames(userId, new CommonUtils2.OnDoneListener() {
                        @Override
                        public void onDone() {
                            companyOptions = CommonUtils2.getRegionNames();
                            if (companyOptions == null || companyOptions.length == 0) {
                                showEmptyState();
                                LoadingDialog.dismissLoading();
                            } else {
                                // Same seeding for the company code; once both codes are set, the
                                // listener and radio button may start loads.
                                companyCode = CommonUtils2.regionNameToId(companyOptions[0]); // 初始化代维
                                bindSpinner(companySpinner, companyOptions);
                                // The initial load, issued only here, once both lists are bound.
                                LoadingDialog.showLoadingDialog(context, "正在加载数据");
                                presenter.loadSettlement(
                                        userId,  // 用户id
                                        periodTypeRadio.isChecked() ? selectedYear : "", // 年份
                                        (periodTypeRadio.isChecked() ? "" : String.valueOf(selectedQuarter)), // 季度
                                        companyCode, // 代维id
                                        regionCode // 地区Id
                                );
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Each call replaces any previous adapter with a new one and reattaches the shared listener. A
     * rebind therefore reports a fresh initial selection that the ignore flags must absorb.
     */
    private void bindSpinner(Spinner spinner, String[] content) {
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, content);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);
        spinner.setOnItemSelectedListener(spinnerSelectListener);
    }

    /**
     * Pull mode is disabled, so the pull, refreshing and release labels set below show only if the
     * mode is changed later. The transparent selector hides the tap highlight, and the footer uses
     * the list_load layout.
     */
    private void initListView() {
        footerView = View.inflate(context, R.layout.list_load, null);
        listView = (PullToRefreshListView) ViewFinder.findView(rootView, R.id.settlement_progress_listview);
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getRefreshableView().addFooterView(footerView);
        // 上拉加载的提示文字
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉加载更多</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放加载更多...</font>"));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are read from the inner ListView by position. The footer's item is not a
                // SettlementProgressRowObj, so taps on it are skipped, and position 1 is excluded
                // as well.
                Object item = listView.getRefreshableView().getItemAtPosition(position);
                if (item instanceof SettlementProgressRowObj && position != 1) {
                    SettlementProgressRowObj progressObj = (SettlementProgressRowObj) item;
                    LoadingDialog.showLoadingDialog(context, "正在加载数据");
                    // This four-argument overload passes the row's id, business type and
                    // organisation id. It is separate from the five-argument list query.
                    presenter.loadSettlement(
                            userId, // 用户Id
                            progressObj.id,
                            progressObj.BUSINESSTYPE,
                            progressObj.orgid
                    );
                }
            }
        });
    }

    /**
     * Toggling the radio swaps the period spinner between years and quarters, restores the earlier
     * choice in the new list and reloads. Example: switching to quarters with selectedQuarter 3
     * selects position 2. Switching to years selects the index of selectedYear, or position 0 if
     * it is not in the list.
     */
    private void initPeriodTypeRadio() {
        periodTypeRadio = (RadioButton) ViewFinder.findView(rootView, R.id.settlement_progress_year_radio);
        periodTypeRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int position = 0;
                if (isChecked) {
                    ignoreFirstPeriodSelect = true; // 忽略重新绑定后触发的第一次选中事件
                    bindSpinner(periodSpinner, yearOptions);
                    for (int i = 0; i < yearOptions.length; i++) {
                        if (selectedYear.equals(yearOptions[i])) {
                            position = i;
                            break;
                        }
                    }
                    periodSpinner.setSelection(position, true);
                } else {
                    ignoreFirstPeriodSelect = true; // 忽略重新绑定后触发的第一次选中事件
                    bindSpinner(periodSpinner, quarterOptions);
                    for (int i = 0; i < quarterOptions.length; i++) {
                        if (selectedQuarter == i + 1) {
                            position = i;
                            break;
                        }
                    }
                    periodSpinner.setSelection(position, true);
                }
                // The reload happens here and not through the spinner listener, because the
                // re-armed flag swallows the selection event after the rebind.
                if (!TextUtils.isEmpty(companyCode) && !TextUtils.isEmpty(regionCode)) {
                    LoadingDialog.showDefaultLoading(context);
                    presenter.loadSettlement(
                            userId,  // 用户id
                            periodTypeRadio.isChecked() ? selectedYear : "", // 年份
                            periodTypeRadio.isChecked() ? "" : String.valueOf(selectedQuarter), // 季度
                            companyCode, // 代维id
                            regionCode // 地区Id
                    );
                }
            }
        });
    }

    /**
     * Ends any running refresh before hiding the list, and shows the empty layout in its place.
     */
    private void showEmptyState() {
        emptyLayout.setVisibility(View.VISIBLE);
        listView.onRefreshComplete();
        listView.setVisibility(View.GONE);
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.settlement_progress, null);
        initViews();
        return rootView;
    }

    public void setPresenter(SettlementPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Rows are shown only for code "0" with a non-empty value list. Anything else, including a
     * null object, switches to the empty state. Both paths close the loading dialog.
     */
    @Override
    public void showProgress(SettlementProgressObj settlementProgressObj) {
        if (settlementProgressObj != null && "0".equals(settlementProgressObj.code)
                && settlementProgressObj.value != null
                && settlementProgressObj.value.size() != 0) {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // A caption row is inserted at index 0 of the received list so the adapter shows
            // column titles first; this changes the caller's list in place.
            SettlementProgressRowObj settlementProgressRowObj = new SettlementProgressRowObj();
            settlementProgressRowObj.regionname = "地市";
            settlementProgressRowObj.orgname = "代维公司";
            settlementProgressRowObj.taxfeetotal = "应支付代维费用(万元)";
            settlementProgressRowObj.checkstatus = "流程状态";
            settlementProgressRowObj.taskname = "当前环节";
            settlementProgressObj.value.add(0, settlementProgressRowObj);
            listView.onRefreshComplete();
            // A fresh adapter is built for each reply instead of updating the previous one.
            listAdapter = new SettlementProgressAdapter<>(context, settlementProgressObj.value);
            listView.setAdapter(listAdapter);
            LoadingDialog.dismissLoading();
        }else{
            showEmptyState();
            LoadingDialog.dismissLoading();
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * For code "0" and a non-empty list, one block of ten labelled lines is built per detail row,
     * with a blank line between rows, and shown in a notice dialog. Any other reply only closes
     * the loading dialog, so the user sees no message.
     */
    @Override
    public void showDetail(SettlementProgressDetailObj detailObj) {
        if (detailObj != null && "0".equals(detailObj.code)) {
            if (detailObj.value != null && detailObj.value.size() != 0) {
                int detailSize = detailObj.value.size();
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < detailSize; i++) {
                    SettlementProgressDetailRowObj object = detailObj.value.get(i);
                    // 费用明细
                    stringBuffer.append("应支付代维费（不含税）：");
                    // Every field passes through CommonUtils2.nullToEmpty; appending a null String
                    // directly to a StringBuffer would write the text "null".
                    stringBuffer.append(CommonUtils2.nullToEmpty(object.aftermaybefee));
                    stringBuffer.append("\n");
                    stringBuffer.append("专业：");
                    stringBuffer.append(CommonUtils2.nullToEmpty(object.lable));
                    stringBuffer.append("\n");
                    stringBuffer.append("按次服务费（不含税）：");
                    stringBuffer.append(CommonUtils2.nullToEmpty(object.peerfee));
                    stringBuffer.append("\n");
                    stringBuffer.append("报账金额（含税）：");
                    stringBuffer.append(CommonUtils2.nullToEmpty(object.receiptfee));
                    stringBuffer.append("\n");
                    stringBuffer.append("其他扣款（不含税）：");
                    stringBuffer.append(CommonUtils2.nullToEmpty(object.otherbasefee));
                    stringBuffer.append("\n");
                    stringBuffer.append("包年服务费（不含税）：");
                    stringBuffer.append(CommonUtils2.nullToEmpty(object.basefee));
                    stringBuffer.append("\n");
                    stringBuffer.append("费用合计（不含税）：");
                    stringBuffer.append(CommonUtils2.nullToEmpty(object.feetotal));
                    stringBuffer.append("\n");
                    stringBuffer.append("考核扣款（不含税）：");
                    stringBuffer.append(CommonUtils2.nullToEmpty(object.amercefee));
                    stringBuffer.append("\n");
                    stringBuffer.append("专业管理员确认结果：");
                    stringBuffer.append(CommonUtils2.nullToEmpty(object.approveresult));
                    stringBuffer.append("\n");
                    stringBuffer.append("专业管理员确认意见：");
                    stringBuffer.append(CommonUtils2.nullToEmpty(object.approveremark));
                    stringBuffer.append("\n");
                    stringBuffer.append("\n");
                }
                String message = stringBuffer.toString();
                // The loading dialog is closed before the detail dialog opens.
                LoadingDialog.dismissLoading();
                DialogUtils.showNoticeDialog(context, message, "结算进度详情");
            }else{
                LoadingDialog.dismissLoading();
            }
        }else{
            LoadingDialog.dismissLoading();
        }
    }
}
