/*
 * Shows a table of unit costs filtered by three selectors: two plain spinners and a multi-select
 * spinner. initViews fills the selectors from CommonUtils2 in a chained order and then runs the
 * first PagedPresenter.loadUnitScale query. After that, each selection change rewrites one of
 * typeParam, regionParam or multiParam and queries again with all three. showUnits shows the rows
 * under an inserted header row, or shows the empty view when the reply has no usable rows.
 * setPresenter must be called before createView, because the chain ends in a presenter call.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.callback.PagedPresenter;
import app.callback.UnitView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.adapter.UnitPriceAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.UnitByObj;
import com.belnolio.obj.UnitByRowObj;
import com.belnolio.widget.MultiSelectionSpinner;

import java.util.List;

public class UnitCostView extends BaseMessageView implements UnitView, View.OnClickListener {
    private String userKey;
    private View rootView;
    private Spinner typeSpinner;
    private Spinner regionSpinner;
    private MultiSelectionSpinner multiSpinner;

    private RelativeLayout emptyView;
    View footerView;
    private PullToRefreshListView refreshView;
    private UnitPriceAdapter adapter;

    private PagedPresenter presenter;

    private String[] typeNames;

    private String[] regionNames;
    private String selected;
    private String tmpValue;

    /**
     * One-shot flags read by the shared selection listener, one for each spinner case.
     */
    private boolean firstTypeSelect = true;
    private boolean firstRegionSelect = true;

    /**
     * Query parameters; loadUnitScale always receives all three. typeParam stays empty until
     * region names load, and no selection triggers a query while it is empty.
     */
    private String typeParam = "";
    private String regionParam = "";
    private String multiParam = "";

    private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // One listener serves both plain spinners, so the case is chosen by the spinner's view
            // id.
            switch (parent.getId()) {
                case R.id.region_spinner:
                    // the spinner fires once when its adapter is set; skip that call
                    if (firstTypeSelect) {
                        firstTypeSelect = false;
                        return;
                    }
                    // The choice from the getLastTwelveMonths array goes into regionParam as is,
                    // with no conversion.
                    selected = typeNames[position];
                    tmpValue = selected;
                    regionParam = tmpValue;
                    break;
                case R.id.unit_type_spinner:
                    if (firstRegionSelect) {
                        firstRegionSelect = false;
                        return;
                    }
                    selected = regionNames[position];
                    // The region name is turned into an id with regionNameToId before it becomes
                    // typeParam.
                    tmpValue = CommonUtils2.regionNameToId(selected);
                    typeParam = tmpValue;
                    break;
            }
            if (TextUtils.isEmpty(typeParam))
                return;
            LoadingDialog.showDefaultLoading(context);
            // Every accepted change shows the loading dialog, and showUnits dismisses it.
            presenter.loadUnitScale(userKey, typeParam, regionParam, multiParam);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    private MultiSelectionSpinner.OnConfirmListener multiSelectListener = new MultiSelectionSpinner.OnConfirmListener() {
        @Override
        public void onConfirm(int id) {
            // The multi-select value is the selected labels joined into one string. It is
            // converted to a professional code only for the skill sub spinner, and the query waits
            // until typeParam is set.
            selected = multiSpinner.getSelectedItemsAsString();
            if (id == R.id.unit_skill_sub_spinner) {
                tmpValue = CommonUtils2.labelToProfessionalCode(selected);
                multiParam = tmpValue;
            }
            if (!TextUtils.isEmpty(typeParam)) {
                LoadingDialog.showDefaultLoading(context);
                presenter.loadUnitScale(userKey, typeParam, regionParam, multiParam);
            }
        }
    };

    public UnitCostView(Context context) {
        super(context);
    }

    private void initViews() {
        emptyView = ViewFinder.findView(rootView, R.id.empty_view);
        userKey = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);
        typeSpinner = ViewFinder.findView(rootView, R.id.unit_type_spinner);
        regionSpinner = ViewFinder.findView(rootView, R.id.region_spinner);
        multiSpinner = ViewFinder.findView(rootView, R.id.unit_skill_sub_spinner);
        typeNames = CommonUtils2.getLastTwelveMonths();
        // regionParam defaults to the first entry, so the first query has a value before any
        // selection.
        regionParam = typeNames[0];
        setupSpinner(regionSpinner, typeNames);

        footerView = View.inflate(context, R.layout.listview_footeview, null);
        footerView.setVisibility(View.GONE);
        TextView text = ViewFinder.findView(footerView, R.id.text);
        text.setText("上拉加载更多");
        refreshView = ViewFinder.findView(rootView, R.id.unit_list_view);
        ListView actualListView = refreshView.getRefreshableView();
        actualListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pulling stays disabled in this class, so the labels below take effect only if the mode
        // is changed.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉加载更多</font>"));
        refreshView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        refreshView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放加载更多...</font>"));
        LoadingDialog.showDefaultLoading(context);
        // Loads are chained: professional labels, then region names, then the first query. This
        // gives every parameter a default before loadUnitScale runs. An empty list at either step
        // shows the empty view and stops the chain.
        CommonUtils2.fetchProfessionalLabels(userKey, new CommonUtils2.OnDoneListener() {
            @Override
            public void onDone() {
                String[] items = CommonUtils2.getProfessionalLabels();
                if (items == null || items.length == 0) {
                    showEmpty();
                    LoadingDialog.dismissLoading();
                    return;
                }
                // The first label's code becomes the default multiParam before the spinner is
                // filled.
                multiParam = CommonUtils2.labelToProfessionalCode(items[0]);
                setupSpinner(multiSpinner, items);
                CommonUtils2.fetchRegionNames(userKey, new CommonUtils2.OnDoneListener() {
                    @Override
                    public void onDone() {
                        regionNames = CommonUtils2.getRegionNames();
                        if (regionNames == null || regionNames.length == 0) {
                            showEmpty();
                            LoadingDialog.dismissLoading();
                            return;
                        }
                        // The first region's id becomes typeParam, which lets the selection
                        // listeners query, and then the first query runs.
                        typeParam = CommonUtils2.regionNameToId(regionNames[0]);
                        setupSpinner(typeSpinner, regionNames);
                        presenter.loadUnitScale(userKey, typeParam, regionParam, multiParam);
                    }
                });
            }
        });
    }

    private void showEmpty() {
        // Used both for failed setup loads and for empty or failed replies: the list is hidden and
        // the empty view is shown.
        emptyView.setVisibility(View.VISIBLE);
        refreshView.onRefreshComplete();
        refreshView.setVisibility(View.GONE);
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_unit_prices, null);
        initViews();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void setupSpinner(Spinner spinner, String[] items) {
        // A MultiSelectionSpinner gets its items and reports through multiSelectListener on
        // confirm; plain spinners get an ArrayAdapter and the shared itemSelectedListener.
        if (spinner instanceof MultiSelectionSpinner) {
            MultiSelectionSpinner spn = (MultiSelectionSpinner) spinner;
            spn.setItems(items);
            spn.setBack(multiSelectListener);
        } else {
            ArrayAdapter simpleAdapter = new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, items);
            simpleAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinner.setAdapter(simpleAdapter);
            spinner.setOnItemSelectedListener(itemSelectedListener);
        }
    }

    public void setPresenter(PagedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showUnits(UnitByObj obj) {
        // A null reply or any code other than "0" is treated as empty, and every return path
        // dismisses the loading dialog.
        if (obj == null || !"0".equals(obj.code)) {
            showEmpty();
            LoadingDialog.dismissLoading();
            return;
        }
        List<UnitByRowObj> list = obj.value;
        if (list == null || list.size() == 0) {
            showEmpty();
            LoadingDialog.dismissLoading();
            return;
        }
        refreshView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // header row shown as the first list item
        UnitByRowObj row = new UnitByRowObj();
        row.regionname = "地市";
        row.rallfee = "按次结算费用";
        row.rationworknum = "按次工作量";
        row.allworknum = "工作量";
        row.unitprice = "单位网元费用";
        // The header is inserted into the reply's own list at index 0, so 5 data rows reach the
        // adapter as 6 rows with the header first.
        obj.value.add(0, row);
        refreshView.onRefreshComplete();
        // A new adapter replaces the old one on every reply, and rows from earlier queries are not
        // kept.
        adapter = new UnitPriceAdapter(context, obj.value);
        refreshView.setAdapter(adapter);
        LoadingDialog.dismissLoading();
    }
}
