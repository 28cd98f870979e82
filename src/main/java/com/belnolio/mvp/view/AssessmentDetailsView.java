/*
 * Shows a paged list of assessment results, filtered by a month spinner and a region spinner.
 * createView inflates the layout and reads the user id from encrypted preferences. It fills the
 * months at once, then fetches region names asynchronously; the fetch callback requests page 1
 * from the presenter. Later spinner changes reset pageNo to 1 and reload, and pulling from the end
 * asks for the next page. showDetails receives every result, toggles the empty layout, adds a
 * column-title row to page 1, and either replaces or appends adapter items, all driven by the
 * shared pageNo, selectedMonth and regionCode.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.content.Intent;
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

import app.callback.ExportPresenter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.AssessmentDetailsPenaltiesActivity;
import com.belnolio.adapter.AssessmentDetailsAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AssessmentDetailsObj;
import com.belnolio.obj.AssessmentDetailsRowObj;

/**
 * 考核详情列表
 */
public class AssessmentDetailsView extends BaseMessageView implements app.callback.AssessmentDetailsView,
                                                                      View.OnClickListener{

    /**
     * Inflated in createView, and every findView lookup searches it, so createView must run before
     * any init method.
     */
    private View rootView;

    /**
     * Footer inflated in initListView with a "load more" label and kept hidden.
     */
    View emptyTipView;

    /**
     * showDetails switches its mode between DISABLED and PULL_FROM_END, depending on how many rows
     * a page brought.
     */
    private PullToRefreshListView listView;

    /**
     * Created on the first successful showDetails and reused afterwards.
     */
    private AssessmentDetailsAdapter adapter;

    /**
     * Sent as the month with every list request, and passed to the penalties screen. It starts as
     * monthNames[0].
     */
    private String selectedMonth; //选择的月份

    /**
     * Phone number read from encrypted preferences; it is passed to the region fetch and to every
     * list request.
     */
    private String userId;

    /**
     * selectedValue and selectedName are scratch values for the spinner listener. For a month both
     * hold the same text; for a region the name holds the id from regionNameToId.
     */
    private String selectedValue;  //选择的内容

    private String selectedName;  //选择的内容名称

    // 月份spinner
    private Spinner monthSpinner;

    // 区域spinner
    private Spinner regionSpinner;

    // 区域列表
    private String[] regionNames;

    // 月份列表
    private String[] monthNames;

    // 区域code
    private String regionCode;

    /**
     * One-based page index. A filter change resets it to 1, a pull increments it, and a failed
     * later page decrements it; showDetails reads it to choose the empty state and the title row.
     */
    private int pageNo = 1;

    /**
     * Must be set through setPresenter before the region fetch finishes or a spinner fires.
     */
    private ExportPresenter presenter;

    // 默认无数据页面
    private RelativeLayout emptyLayout;

    // 第一次加载月份
    private boolean firstMonthSelect = true;

    // 第一次加载区域
    private boolean firstRegionSelect = true;

    /**
     * One listener serves both spinners; the view id tells them apart.
     */
    private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            switch (parent.getId()) {
                case R.id.spinner_month:
                    selectedValue = monthNames[position];
                    selectedName = selectedValue;
                    // Android fires an initial selection at position 0 once the adapter is set.
                    // That position already matches selectedMonth, so the first call is swallowed
                    // to avoid a duplicate request.
                    if (firstMonthSelect) {
                        firstMonthSelect = false;
                        return;
                    }
                    selectedMonth = selectedName;
                    break;
                case R.id.spinner_region:
                    selectedValue = regionNames[position];
                    selectedName = CommonUtils2.regionNameToId(selectedValue);
                    // The first region selection is skipped because the fetch callback in
                    // initSpinners has already requested page 1 for regionNames[0].
                    if (firstRegionSelect) {
                        firstRegionSelect = false;
                        return;
                    }
                    regionCode = selectedName;
                    break;
            }

            // A real filter change restarts at page 1 with isFirst true, so showDetails replaces
            // the rows instead of appending.
            pageNo = 1;
            // Nothing is requested until a region code is known.
            if (!TextUtils.isEmpty(regionCode)) {
                // 请求数据
                LoadingDialog.showDefaultLoading(context);
                // The page size is "20", which matches the threshold showDetails uses to enable
                // pulling for more.
                presenter.loadAssessDetailList(userId, regionCode, "" + pageNo, "20", selectedMonth, true);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    public AssessmentDetailsView(Context context) {
        super(context);
    }

    private void initListView() {
        emptyTipView = View.inflate(context, R.layout.list_footer, null);
        emptyTipView.setVisibility(View.GONE);

        TextView tipText = ViewFinder.findView(emptyTipView, R.id.text);
        tipText.setText("上拉加载更多");

        listView = ViewFinder.findView(rootView, R.id.listView);
        // A transparent selector removes the row highlight on press.
        listView.getRefreshableView().setSelector(new ColorDrawable(0x00000000));
        // Pulling stays off until a page with at least 20 rows arrives.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉加载更多</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放加载更多...</font>"));

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the next page with isFirst false so rows are appended. If the request
                // fails, showDetails rolls pageNo back.
                pageNo++;

                LoadingDialog.showDefaultLoading(context);
                presenter.loadAssessDetailList(userId, regionCode, "" + pageNo, "20", selectedMonth, false);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object o = listView.getRefreshableView().getItemAtPosition(position);

                if (o instanceof AssessmentDetailsRowObj) {
                    // Position 1 is not opened; this is the slot expected for the column-title row
                    // that showDetails puts first in page 1. Data rows open the penalties screen.
                    if (position != 1) {
                        // 调起罚款详情
                        AssessmentDetailsRowObj obj = (AssessmentDetailsRowObj) o;
                        Intent intent = new Intent(context, AssessmentDetailsPenaltiesActivity.class);
                        // nullToEmpty makes every row extra a non-null string. The month comes
                        // from the current filter, not from the row.
                        intent.putExtra("AssessmentDetailsBzid", CommonUtils2.nullToEmpty(obj.bzid));
                        intent.putExtra("AssessmentDetailsType", CommonUtils2.nullToEmpty(obj.type));
                        intent.putExtra("AssessmentDetailsTitle", CommonUtils2.nullToEmpty(obj.title));
                        intent.putExtra("AssessmentDetailsRegionname", CommonUtils2.nullToEmpty(obj.regionname));
                        intent.putExtra("AssessmentDetailsOrgname", CommonUtils2.nullToEmpty(obj.orgname));
                        intent.putExtra("AssessmentDetailsBusinesstypename", CommonUtils2.nullToEmpty(obj.businesstypename));
                        intent.putExtra("AssessmentDetailsMonth", selectedMonth);
                        intent.putExtra("AssessmentDetailsScore", CommonUtils2.nullToEmpty(obj.score));
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    private void initSpinners() {
        monthSpinner = ViewFinder.findView(rootView, R.id.spinner_month);
        regionSpinner = ViewFinder.findView(rootView, R.id.spinner_region);

        // Months are built synchronously, but regions arrive through a callback, so the first list
        // request is sent from that callback.
        monthNames = CommonUtils2.getLastTwelveMonths();
        selectedMonth = monthNames[0];

        // This dialog is dismissed either by showDetails or by the no-region branch below.
        LoadingDialog.showDefaultLoading(context);
        CommonUtils2.fetchRegionNames(userId, new CommonUtils2.OnDoneListener() {
            @Override
            public void onDone() {
                regionNames = CommonUtils2.getRegionNames();

                // With no regions the empty state is shown and no list request is made.
                if (regionNames == null || regionNames.length == 0) {
                    // 显示无数据页面
                    showEmptyState();

                    LoadingDialog.dismissLoading();
                    return;
                }
                // The first region becomes the default filter; pageNo is still 1 here.
                regionCode = CommonUtils2.regionNameToId(regionNames[0]);

                setSpinnerAdapter(regionSpinner, regionNames);

                presenter.loadAssessDetailList(userId, regionCode, ""+pageNo, "20", selectedMonth, true);
            }
        });

        // The month adapter is set at once, while the region adapter waits until the fetch is
        // done.
        setSpinnerAdapter(monthSpinner, monthNames);
    }

    private void initData() {
        // Must be read before initSpinners, because the region fetch uses userId.
        userId = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);

        initSpinners();
        initListView();
        emptyLayout = ViewFinder.findView(rootView, R.id.empty);
    }

    /**
     * onRefreshComplete stops any running pull indicator before the list is hidden.
     */
    private void showEmptyState() {
        emptyLayout.setVisibility(View.VISIBLE);
        listView.onRefreshComplete();
        listView.setVisibility(View.GONE);
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_assessment_details, null);

        initData();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Setting the listener here causes the initial selection callback that the firstMonthSelect
     * and firstRegionSelect flags absorb.
     */
    private void setSpinnerAdapter(Spinner spinner, String[] items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                R.layout.custom_spinner_layout, items);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_layout);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(itemSelectedListener);
    }

    public void setPresenter(ExportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showDetails(AssessmentDetailsObj data, boolean isFirst) {

        // Only code "0" counts as success. A failure on page 1 shows the empty state. On a later
        // page, pageNo is undone so the next pull retries it; for example, if page 3 fails, pageNo
        // goes back to 2 and the next pull asks for 3 again.
        if (data == null || !("0".equals(data.code))) {
            if (pageNo == 1) {
                // 显示空数据
                showEmptyState();
            } else {
                pageNo--;
                listView.onRefreshComplete();
            }
            LoadingDialog.dismissLoading();
            return;
        }

        if (data.value == null || data.value.size() == 0) {
            // An empty later page means the end of the data, so pulling is disabled, and pageNo
            // keeps the empty page's number.
            if (pageNo == 1) {
                // 显示空数据
                showEmptyState();
            } else {
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            LoadingDialog.dismissLoading();
            return;
        }

        // 显示列表 隐藏空数据
        listView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);

        // Page 1 gets a synthetic row at index 0 that holds the column labels.
        if (1 == pageNo) {
            AssessmentDetailsRowObj object = new AssessmentDetailsRowObj();
            object.cityname = "地市";
            object.orgname = "代维公司";
            object.regionname = "区域";
            object.businesstypename = "专业";
            object.score = "考核成绩";
            data.value.add(0, object);
        }

        listView.onRefreshComplete();

        // The count includes the title row on page 1. For example, 19 server rows plus the title
        // make 20, so PULL_FROM_END is enabled.
        if (data.value.size() >= 20) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }

        // The first success creates the adapter. After that, isFirst true replaces the rows and
        // scrolls to the top, and false appends them.
        if (adapter == null) {
            adapter = new AssessmentDetailsAdapter(context, data.value);
            listView.setAdapter(adapter);
        } else {
            if (isFirst) {
                adapter.setItems(data.value);
                listView.getRefreshableView().setSelection(0);
            } else {
                adapter.addItems(data.value);
            }
        }

        LoadingDialog.dismissLoading();
    }
}
