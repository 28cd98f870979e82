/*
 * Shows a station's check history as a paged list that loads more when pulled past its end.
 * createView inflates the layout, configures the list and requests the first page of 20 through
 * the presenter. Each pull then raises pageNo and requests the next page. showHistory appends each
 * page to items, rebuilds the adapter over all of them and scrolls to the first new row, and it
 * leaves pull enabled only after a full page. setPresenter and setStationId must be called before
 * createView, since it sends a request at once; type is read each time showHistory builds an
 * adapter.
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
import android.widget.TextView;

import app.callback.SignInPresenter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.NearCheckDetailActivity;
import com.belnolio.adapter.NearCheckHistoryAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.NearCheckHistoryObj;

import java.util.ArrayList;

public class NearCheckHistoryView extends BaseMessageView implements app.callback.NearCheckHistoryView {
	private SignInPresenter presenter;
	private View rootView;
	private PullToRefreshListView historyListView;
	private View footerView;
	/**
	 * Read once from encrypted preferences under the phone-number key and sent with every page
	 * request.
	 */
	private String token;
	/**
	 * 1-based page counter, raised before each pull request and never reset here.
	 */
	private int pageNo =1;
	private String stationId;
	private String type;
	private boolean hasMore=true;
	/**
	 * Number of rows held before the latest page arrived, used as the scroll target.
	 */
	private int lastCount = 0;
	/**
	 * Accumulates every page received; the click handler indexes into it.
	 */
	private ArrayList<NearCheckHistoryObj.Value> items=new ArrayList<>();


	public NearCheckHistoryView(Context context) {
		super(context);
		this.token=EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);
	}

	private void initListView() {
		historyListView=ViewFinder.find(rootView,R.id.lv_near_check_his);
		footerView = View.inflate(context, R.layout.view_more, null);
		footerView.setVisibility(View.GONE);
		TextView textView= ViewFinder.find(footerView,R.id.tv_load_more);
		textView.setText("上拉加载更多");

		historyListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
		// PULL_FROM_END triggers loading only when the user pulls past the last row.
		historyListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		historyListView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
		historyListView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
		historyListView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));

		historyListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Incremented before the request so that the next page number is sent.
				pageNo++;
				presenter.loadStationPage("wlbstationchkhistorylist",token,pageNo+"","20",stationId);
			}
		});

		historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// position is treated as one past the items index, so position 1 opens items[0];
				// the size check skips taps that fall outside items.
				if(items.size()>position-1&&items.get(position-1)!=null){
					NearCheckHistoryObj.Value value=items.get(position-1);
					Intent intent=new Intent();
					intent.putExtra("id",value.id);
					intent.setClass(context, NearCheckDetailActivity.class);
					context.startActivity(intent);
				}
			}
		});
	}

	public View createView() {
		rootView= LayoutInflater.from(context).inflate(R.layout.activity_near_check_history_layout,null);
		initListView();
		loadHistory();
		return rootView;
	}

	private void loadHistory(){
		LoadingDialog.showLoadingDialog(context,"");
		presenter.loadStationPage("wlbstationchkhistorylist",token,pageNo+"","20",stationId);
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	public void setPresenter(SignInPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void showHistory(NearCheckHistoryObj body) {
		historyListView.setVisibility(View.VISIBLE);
		items.addAll(body.value);
		// For example, with 20 rows held and a page of 20 arriving, items grows to 40 and
		// lastCount becomes 20.
		lastCount = items.size()-body.value.size();
		NearCheckHistoryAdapter adapter=new NearCheckHistoryAdapter(context, items,type);
		// Ends the pull animation before the mode is changed for the next pull.
		historyListView.onRefreshComplete();
		// Full pages of 20 keep pull-to-load enabled; shorter pages disable it.
		if(body.value.size()>=20) {
			historyListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		}else {
			historyListView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		// hasMore is set false right away, so the scroll step below runs on every page.
		hasMore=false;
		// Setting a new adapter resets the scroll position, which setSelectionFromTop then moves
		// to the first newly loaded row.
		historyListView.setAdapter(adapter);
		if (!hasMore) {
			// 定位到新加载数据的起始位置
			historyListView.getRefreshableView().setSelectionFromTop(lastCount, 0);
		}
	}
}
