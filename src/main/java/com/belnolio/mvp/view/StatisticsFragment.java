/*
 * Shows work-order statistics rows (region, company, specialty, order count, amount) in a list,
 * filtered by a status picked from a two-entry spinner. The first createView inflates the layout,
 * reads the stored value used as regionId, builds the spinner and list, and requests the status
 * "1" rows; the presenter replies through showStatistics. Each later spinner change sends a new
 * request with the chosen status. setPresenter must be called before the first createView, which
 * uses the presenter at once.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.callback.PagePresenter;
import app.callback.StatisticsView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.adapter.StatisticsAdapter;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.StatisticsByFragmentObj;
import com.belnolio.obj.StatisticsByFragmentRowObj;

import java.util.List;

public class StatisticsFragment extends BaseMessageView implements StatisticsView, View.OnClickListener {
    private PagePresenter presenter;

    /**
     * regionId is filled from the preference stored under phoneNumberKey and sent with every
     * request; selectedStatus holds "1" or "2".
     */
    private String regionId, selectedStatus = "";
    private StatisticsAdapter adapter;
    private PullToRefreshListView listView;
    private RelativeLayout emptyView;

    //底部刷新
    View footerView;

    private Spinner statusSpinner;
    private View rootView;

    public StatisticsFragment(Context context) {
        super(context);
    }

    public void setPresenter(PagePresenter presenter) {
        this.presenter = presenter;
    }

    private void initPullToRefresh() {
        footerView = View.inflate(context, R.layout.base_list_view_footer, null);
        footerView.setVisibility(View.GONE);
        TextView footerTextView = (TextView) ViewFinder.find(footerView, R.id.tv_pull_to_load_footer_hint_textview);
        footerTextView.setText("上拉加载更多");
        // 初始化listview
        listView = (PullToRefreshListView) ViewFinder.find(rootView, R.id.lv_list);
        ListView mListView = listView.getRefreshableView();
        mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Mode DISABLED turns off both pull gestures, so the labels set below apply only to the
        // loading layout.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉加载更多</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放加载更多...</font>"));
    }

    /**
     * A Spinner reports its initial selection once its adapter is set, and loadInitialData already
     * requests that status, so the first callback is skipped to avoid a duplicate request.
     */
    private boolean skipFirstSelection = true;
    private String[] statusValues;
    private String[] statusLabels;
    private void initStatusSpinner() {
        statusSpinner = (Spinner) ViewFinder.find(rootView, R.id.ableSelectorSpinner);

        statusLabels = new String[]{"全部待处理工单","全部已处理待归档"};
        // Parallel to statusLabels; the spinner position picks the value sent to the presenter.
        statusValues = new String[]{"1", "2"};
        selectedStatus = statusValues[0];

        ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(context, R.layout.spinner_default_item, statusLabels);
        statusAdapter.setDropDownViewResource(R.layout.spinner_dropdown_default_item);
        statusSpinner.setAdapter(statusAdapter);

        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (skipFirstSelection) {
                    skipFirstSelection = false;
                    return;
                }
                // Shows the loading dialog before each request; showStatistics dismisses it on
                // every path.
                selectedStatus = statusValues[position];
                LoadingDialog.showDefaultLoading(context);
                presenter.loadStatistics(regionId, selectedStatus);
            }

            @Override public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void loadInitialData() {
        // Order matters: emptyView and listView must be bound before the request, because
        // showStatistics uses both.
        regionId = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);
        emptyView = (RelativeLayout) ViewFinder.find(rootView, R.id.no_date);
        initStatusSpinner();
        initPullToRefresh();
        LoadingDialog.showDefaultLoading(context);
        presenter.loadStatistics(regionId, selectedStatus);
    }

    public View createView() {
        // Caches the root view, so later calls return the same view without reloading data.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.statistics_fragment, null);
            loadInitialData();
        }

        return rootView;
    }

    @Override public void onClick(View v) {
        v.getId();
    }

    @Override public void showStatistics(final StatisticsByFragmentObj statisticsByFragmentObj) {
        // A null response or any code other than "0" is handled like an empty result: the empty
        // view is shown, the list hidden and the refresh and loading states ended.
        if (statisticsByFragmentObj == null || !"0".equals(statisticsByFragmentObj.code)) {
            emptyView.setVisibility(View.VISIBLE);
            listView.onRefreshComplete();
            listView.setVisibility(View.GONE);
            LoadingDialog.dismissLoading();
            return;
        }

        List<StatisticsByFragmentRowObj> value = statisticsByFragmentObj.value;
        // A successful response with a null or empty row list is also shown as the empty view.
        if (value == null || value.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.onRefreshComplete();
            listView.setVisibility(View.GONE);
            LoadingDialog.dismissLoading();
            return;
        }

        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        // A row whose fields hold the column titles is inserted at index 0, so the adapter's first
        // item is the header and a response with n rows shows n+1 items.
        StatisticsByFragmentRowObj statisticsByFragmentRowObj = new StatisticsByFragmentRowObj();
        statisticsByFragmentRowObj.regionname = "地市";
        statisticsByFragmentRowObj.orgname  = "代维公司";
        statisticsByFragmentRowObj.lable = "专业";
        statisticsByFragmentRowObj.workcount = "工单数量";
        statisticsByFragmentRowObj.allfee = "工单金额(万元)";

        // Modifies the list inside the response object itself.
        statisticsByFragmentObj.value.add(0, statisticsByFragmentRowObj);
        listView.onRefreshComplete();

        // A new adapter is built for every response, replacing the previous rows instead of
        // appending to them.
        adapter = new StatisticsAdapter(context, statisticsByFragmentObj.value);

        listView.setAdapter(adapter);
        LoadingDialog.dismissLoading();
    }
}
