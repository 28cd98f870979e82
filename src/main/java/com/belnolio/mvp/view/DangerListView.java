/*
 * Shows a paged list of danger records in a pull-to-refresh list and opens a detail screen for a
 * tapped row. createView inflates the layout, wires the list and asks the presenter for page 1.
 * Each pull from the bottom requests the next page of 10, and the presenter answers through
 * showDanger, which appends the rows and rebuilds the adapter. A tap asks the presenter for that
 * row's detail, and showDangerDetail starts DangerDetailActivity with it. setPresenter must be
 * called before createView, because the first request is sent during createView.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.DangerView;
import app.presenter.DangerPresenter2;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.DangerDetailActivity;
import com.belnolio.adapter.DangerListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.Danger;
import com.belnolio.obj.DangerDetail;

import java.util.ArrayList;

public class DangerListView extends BaseMessageView implements DangerView {
    private PullToRefreshListView listView;
    private RelativeLayout emptyLayout;
    /**
     * Page to request next; starts at 1 and is incremented before each pull-up request, so the
     * first pull asks for page 2.
     */
    private int pageNo = 1;
    private DangerPresenter2 presenter;
    private View footerView;
    private boolean firstLoad = true;
    private String phoneNumber;
    /**
     * Index of the first row added by the latest page, used to restore the scroll position after
     * the adapter is replaced.
     */
    private int listOffset = 0;
    /**
     * Every row received so far across all pages, in arrival order; taps index into this list.
     */
    private ArrayList<Danger.Value> dangerValues = new ArrayList<>();
    private View rootView;
    /**
     * Remark and task id of the last tapped row, held until the detail arrives and then passed to
     * the detail screen as extras.
     */
    private String remark, taskId;

    public DangerListView(Context context) {
        super(context);
        // The stored phone number is sent with every list and detail request.
        phoneNumber = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);
    }

    public View createView() {
        rootView = LayoutInflater.from(context)
                .inflate(R.layout.fragment_danger_list, null);
        initListView();
        loadFirstPage();
        return rootView;
    }

    private void initListView() {
        listView = (PullToRefreshListView) ViewFinder.findView(rootView, R.id.listview);
        emptyLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.empty_layout);
        footerView = View.inflate(context, R.layout.footer_loading, null);
        footerView.setVisibility(View.GONE);
        ((TextView) ViewFinder.findView(footerView, R.id.textView_loading)).setText("上拉加载更多");
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Only pulling from the bottom is enabled, so a pull always means load the next page,
        // never reload the current one.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>" + "上拉刷新" + "</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>" + "正在载入..." + "</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>" + "释放刷新..." + "</font>"));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented first so the request asks for the page after the last one shown; the
                // page size of 10 matches the full-page check in showDanger.
                pageNo++;
                presenter.loadDanger("wlbdangerlist", phoneNumber, "" + pageNo, "10");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the pull-to-refresh header
                if (dangerValues.size() > position - 1 && null != dangerValues.get(position
                        - 1)) {
                    Danger.Value danger = dangerValues.get(position - 1);
                    showMessage("");
                    presenter.loadDangerDetail("wlbdangerdetail", phoneNumber, danger.id);
                    // Stored at tap time and read by showDangerDetail when the presenter answers,
                    // so a second tap before that answer replaces them.
                    remark = danger.remark;
                    taskId = danger.taskId;
                }
            }
        });
    }



    public void setPresenter(DangerPresenter2 presenter) {
        this.presenter = presenter;
    }

    private void loadFirstPage() {
        showMessage("");
        presenter.loadDanger("wlbdangerlist", phoneNumber, "" + pageNo, "10");
    }

    @Override
    public void showAlert(String message) {
        DialogUtils.showSingleButtonDialog(context, message, 5, null, null);
    }

    @Override
    public void showDanger(Danger danger) {
        listView.setVisibility(View.VISIBLE);
        // The new page is appended and the offset becomes the old row count: with 10 rows shown
        // and 10 arriving, size is 20 and listOffset is 10.
        dangerValues.addAll(danger.value);
        listOffset = dangerValues.size() - danger.value.size();
        // A new adapter over the whole accumulated list is built on every page rather than
        // updating the previous one.
        DangerListAdapter adapter = new DangerListAdapter(context, dangerValues);
        listView.onRefreshComplete();
        // A page of 10 or more rows may have more behind it, so pulling stays on; a shorter page
        // means the end was reached and pulling is turned off.
        if (danger.value.size() >= 10) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        firstLoad = false;
        listView.setAdapter(adapter);
        if (!firstLoad) {
            // Setting a new adapter resets the scroll, so the list is moved to the first row of
            // the page just loaded.
            listView.getRefreshableView().setSelectionFromTop(listOffset, 0);
        }
    }

    @Override
    public void showDangerDetail(DangerDetail detail) {
        Intent intent = new Intent();
        intent.setClass(context, DangerDetailActivity.class);
        intent.putExtra("detail", detail);
        intent.putExtra("remarkDesc", remark);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }
}
