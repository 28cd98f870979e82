/*
 * Shows a table of analysis rows filtered by a type radio button and three spinners, loading it
 * through an AnalysisPresenter that must be set with setPresenter before createView. createView
 * inflates the layout once, reads the user id from EncryptedPreferences, gives each spinner its
 * first option and starts the first load. Later loads start from the radio listener or the shared
 * spinner listener. Each load passes type "1" with regionValue when the radio is checked,
 * otherwise type "2" with areaValue, plus monthValue. The presenter answers through showAnalysis,
 * which shows either the list with a header row or the empty layout, and dismisses the loading
 * dialog in each branch.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.adapter.AnalysisAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AnalysisByFragmentObj;
import com.belnolio.obj.AnalysisByFragmentRowObj;

import java.util.List;

import app.callback.AnalysisPresenter;
import app.callback.AnalysisView;

public class AnalysisPage extends BaseMessageView implements AnalysisView, View.OnClickListener {

    //region Variable declaration
    private View rootView;
    private PullToRefreshListView listView;
    private RelativeLayout emptyLayout;
    private RadioButton typeRadio;
    private Spinner regionSpinner;
    private Spinner areaSpinner;
    private Spinner monthSpinner;
    private AnalysisPresenter presenter;
    private String userId;
    /**
     * Each flag swallows the first onItemSelected callback its spinner delivers after setAdapter,
     * so binding the adapters does not start a reload on top of the load initData already starts.
     */
    private boolean regionFirstSelect = true, areaFirstSelect = true, monthFirstSelect = true;
    private String selectedValue, selectedCode;
    /**
     * These are the current filter values sent with every load; initSpinners replaces them with
     * the first entry of each option list.
     */
    private String regionValue = "", areaValue = "", monthValue = "";
    private String[] areaOptions;
    private AnalysisAdapter listAdapter;
    View loadMoreFooter;
    private String[] regionOptions;
    /**
     * These labels are shown in the month spinner, and monthCodes holds the value sent for the
     * label at the same index. The two arrays must keep the same length and order; for example,
     * position 1 sends "2".
     */
    private String[] monthNames = new String[]{"本月已派发", "本月已归档", "本月已结算"};
    private String[] monthCodes = new String[]{"1", "2", "3"};
    //endregion

    public AnalysisPage(Context context) {
        super(context);
    }

    //region Screen Initialization and Data Loading
    /**
     * Initialize list view
     */
    private void initListView() {
        loadMoreFooter = View.inflate(context, R.layout.msg_no_more_data, null);
        loadMoreFooter.setVisibility(View.GONE);
        TextView noNewDataMsg = ViewFinder.findView(loadMoreFooter, R.id.no_newdata_msg);
        noNewDataMsg.setText("上拉加载更多");
        listView = ViewFinder.findView(rootView, R.id.list_analysis);
        ListView lv = listView.getRefreshableView();
        lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The list starts with pulling disabled, so the labels set below only appear once a pull
        // mode is set.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉加载更多</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放加载更多...</font>"));
    }

    /**
     * Initialize radio button
     */
    private void initRadio() {
        typeRadio = ViewFinder.findView(rootView, R.id.type_radio);
        // The listener fires on both check and uncheck. It shows the loading dialog and reloads
        // with the filter that matches the new state; showAnalysis later dismisses the dialog.
        typeRadio.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                LoadingDialog.showDefaultLoading(context);
                String type = typeRadio.isChecked() ? "1" : "2";
                // When the radio is checked, the request sends type "1" with the region spinner's
                // value. When it is unchecked, it sends type "2" with the area spinner's value.
                // monthValue goes with both.
                String typeValue = typeRadio.isChecked() ? regionValue : areaValue;
                presenter.loadAnalysis(userId, type, typeValue, monthValue);
            }
        });
    }

    /**
     * Initialize spinners and bind data
     */
    private void initSpinners() {
        regionSpinner = ViewFinder.findView(rootView, R.id.year_spinner);
        areaSpinner = ViewFinder.findView(rootView, R.id.land_spinner);
        monthSpinner = ViewFinder.findView(rootView, R.id.month_spinner);
        // The first entry of each option list becomes the initial value, matching the spinner's
        // default selection at position 0. An empty array would throw here.
        regionOptions = CommonUtils2.getRecentYears();
        regionValue = regionOptions[0];
        bindSpinner(regionSpinner, regionOptions);

        areaOptions = CommonUtils2.getLastTwelveMonths();
        areaValue = areaOptions[0];
        bindSpinner(areaSpinner, areaOptions);


        // The month spinner shows monthNames, but monthValue holds the matching code, starting at
        // "1".
        monthValue = monthCodes[0];
        bindSpinner(monthSpinner, monthNames);

    }

    /**
     * Initialize data and UI components
     */
    private void initData() {
        EncryptedPreferences preferences = EncryptedPreferences.getInstance(context);
        // The stored phone number serves as userId in every loadAnalysis call.
        userId = preferences.getString(CommonUtils.phoneNumberKey);

        emptyLayout = ViewFinder.findView(rootView, R.id.layout_no_data);

        // Initialize UI components
        initRadio();
        // The spinners and the list must be set up before the first load below, because the load
        // reads the spinner values and showAnalysis uses listView and emptyLayout.
        initSpinners();
        initListView();

        // Load initial data
        LoadingDialog.showLoadingDialog(context, "");

        // presenter is used here, so setPresenter has to be called before createView.
        presenter.loadAnalysis(userId, typeRadio.isChecked() ? "1" : "2", typeRadio.isChecked() ? regionValue : areaValue, monthValue);
    }
    //endregion

    //region Public API
    /**
     * Set analysis presenter
     *
     * @param presenter new presenter
     */
    public void setPresenter(AnalysisPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The layout is inflated and initialised only on the first call; later calls return the same
     * view without reloading.
     */
    public View createView() {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.msg_calculate, null);
            initData();
        }
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void showAnalysis(AnalysisByFragmentObj resultBean) {
        // Only a response whose code is "0" with a non-empty value list fills the list. A null
        // bean, another code, or a null or empty list shows the empty layout instead.
        if (resultBean != null && "0".equals(resultBean.code)) {
            List<AnalysisByFragmentRowObj> value = resultBean.value;

            if (value != null && value.size() != 0) {

                listView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);

                // A header row is built as a data object holding the column titles and inserted at
                // index 0, so the adapter renders it as the first row. This changes the response
                // list in place; for example, 5 rows become 6.
                AnalysisByFragmentRowObj inputBean = new AnalysisByFragmentRowObj();
                inputBean.regionname = "地市";
                inputBean.orgname = "代维公司";
                inputBean.lable = "专业";
                inputBean.workload = "工作量";
                inputBean.allfee = "工单金额(万元)";
                resultBean.value.add(0, inputBean);

                listView.onRefreshComplete();
                // A new adapter replaces the old one on each load, so results are not appended to
                // earlier ones.
                listAdapter = new AnalysisAdapter(context, resultBean.value);
                listView.setAdapter(listAdapter);

                LoadingDialog.dismissLoading();

            } else {
                showEmpty();
                LoadingDialog.dismissLoading();
            }
        } else {
            showEmpty();
            LoadingDialog.dismissLoading();
        }
    }
    //endregion

    //region Helper utility functions
    /**
     * Bind data to a spinner
     *
     * @param spinner spinner to bind data to
     * @param data    data to bind
     */
    private void bindSpinner(Spinner spinner, String[] data) {
        // Every spinner shares selectListener, which tells them apart by view id.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.master_spinner, data);
        adapter.setDropDownViewResource(R.layout.master_spinner_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(selectListener);
    }

    /**
     * Display empty view when no data is available
     */
    private void showEmpty() {
        // The list is swapped for the empty layout, and any refresh in progress is ended.
        emptyLayout.setVisibility(View.VISIBLE);
        listView.onRefreshComplete();
        listView.setVisibility(View.GONE);
    }
    //endregion


    //region Event Listeners

    /**
     * Spinner item selection listener
     */
    private AdapterView.OnItemSelectedListener selectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Each case records the new value, then either returns without a request or breaks to
            // the shared reload below.
            switch (parent.getId()) {
                case R.id.year_spinner:
                    if (regionFirstSelect) {
                        regionFirstSelect = false;
                        return;
                    }
                    selectedValue = regionOptions[position];
                    selectedCode = regionOptions[position];
                    regionValue = selectedCode;
                    // A region change only reloads while the radio is checked, since only type "1"
                    // sends regionValue. Otherwise the value is kept for when the radio is checked
                    // again.
                    if (!typeRadio.isChecked()) {
                        return;
                    }
                    break;

                case R.id.land_spinner:
                    if (areaFirstSelect) {
                        areaFirstSelect = false;
                        return;
                    }
                    selectedValue = areaOptions[position];
                    selectedCode = areaOptions[position];
                    areaValue = selectedCode;
                    // This mirrors the region case: an area change reloads only while the radio is
                    // unchecked, which is type "2".
                    if (typeRadio.isChecked()) {
                        return;
                    }
                    break;

                case R.id.month_spinner:
                    if (monthFirstSelect) {
                        monthFirstSelect = false;
                        return;
                    }
                    // position indexes both arrays, so choosing the third label sends code "3".
                    selectedValue = monthNames[position];
                    selectedCode = monthCodes[position];
                    monthValue = selectedCode;
                    break;
            }

            // This is reached by a month change at any radio state, and by a region or area change
            // that matches the current type.
            LoadingDialog.showDefaultLoading(context);
            presenter.loadAnalysis(userId, typeRadio.isChecked() ? "1" : "2", typeRadio.isChecked() ? regionValue : areaValue, monthValue);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    //endregion
}
