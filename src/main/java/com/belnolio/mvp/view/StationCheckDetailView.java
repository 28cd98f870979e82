/*
 * Shows the detail rows of one station check, loading pages of 200 from
 * CheckDetailPresenter.queryAssessmentPage with the stored phone-number key and checkId.
 * createView builds the list and requests page 1 at once, so setPresenter and setCheckId must be
 * called before it. Pulling from the list's end requests the next page. showCheckDetail appends
 * each page to items, rebuilds the adapter and scrolls to the first new row.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.callback.CheckDetailPresenter;
import app.callback.CheckDetailView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.adapter.NearCheckDetailAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.NearCheckDetailObj;

import java.util.ArrayList;

/**
 * 巡检站详情
 */
public class StationCheckDetailView extends BaseMessageView implements CheckDetailView {
    private View rootView;
    private PullToRefreshListView listView;
    private CheckDetailPresenter presenter;

    /**
     * Field initializers run after super(context) returns, so this reads context as the base
     * constructor leaves it.
     */
    private String userKey = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);
    private View footerView;
    private int page = 1;
    private boolean firstLoad = true;
    private int scrollPosition = 0;
    private ArrayList<NearCheckDetailObj.Value> items = new ArrayList<>();
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    private String checkId;

    public StationCheckDetailView(Context context) {
        super(context);
    }

    private void initList() {
        listView = ViewFinder.findView(rootView, R.id.quality_list_view);
        footerView = View.inflate(context, R.layout.listview_footeview, null);
        footerView.setVisibility(View.GONE);
        TextView text = ViewFinder.findView(footerView, R.id.text);
        text.setText("上拉加载更多");

        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pulling is on from the start, before the first page arrives; showCheckDetail turns it
        // off after a short page.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is advanced before the request, so the first pull asks for page 2.
                page++;
                presenter.queryAssessmentPage("wlbstationchkhistorydetail", userKey, "" + page, "200", checkId);
            }
        });

    }

    private void loadData() {
        // Uses the current page, which is 1 when createView first runs.
        presenter.queryAssessmentPage("wlbstationchkhistorydetail", userKey, "" + page, "200", checkId);
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.station_check_detail, null);
        initList();
        loadData();
        return rootView;
    }

    public void setCheckId(String id) {
        this.checkId = id;
    }

    public void setPresenter(CheckDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCheckDetail(NearCheckDetailObj obj) {
        listView.setVisibility(View.VISIBLE);
        items.addAll(obj.value);
        // Index of the first row of the new page: 200 rows held plus 150 new gives 350 - 150 =
        // 200, the first new row.
        scrollPosition = items.size() - obj.value.size();
        // A fresh adapter over all accumulated items replaces the old one on every page, and its
        // clicks go to clickListener.
        NearCheckDetailAdapter<NearCheckDetailObj.Value> adapter = new NearCheckDetailAdapter<>(context, items, clickListener);
        listView.onRefreshComplete();
        // Once a page comes back with fewer than 200 rows, pulling is turned off, so this view
        // requests no further page.
        if (obj.value.size() < 200)
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        firstLoad = false;
        listView.setAdapter(adapter);
        // The list is moved to scrollPosition after each page, which keeps the new rows at the
        // top.
        if (!firstLoad)
            listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
    }
}
