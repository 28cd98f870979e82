/*
 * Shows a paged list of danger work orders filtered by the "cityid", "businesstype", "orgid" and
 * "month" Bundle arguments. createView inflates the layout and initViews wires the list, then
 * loads page 1, so setPresenter must run before createView. parseResult decrypts each reply's
 * "param" payload: code "0" appends a page, "50" goes to showEmpty, and any other code goes to the
 * auth-error handler. Pull-to-load starts disabled and is enabled only after a full page of 10
 * rows. showError and showEmpty use firstLoad to choose between the empty layout and simply ending
 * the refresh. Tapping a row opens WorkOfDangerDetailActivity for that order.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.ErrorSummaryView;
import app.presenter.WorkOrderLoadPresenter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.WorkOfDangerDetailActivity;
import com.belnolio.adapter.WorkOfDangerAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.WorkOfDangerListObj;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>代维-风险工程工单列表</p>
 */

public class WorkOfDangerListView extends BaseMessageView implements ErrorSummaryView {

	Bundle arguments;
	Activity activity;
	private View rootView;
	private WorkOrderLoadPresenter presenter;
	View footerView;
	private PullToRefreshListView refreshList;
	private RelativeLayout emptyLayout;
	/**
	 * The page index sent with each request; it is raised before a pull-to-load request and
	 * lowered again by showError when that page fails.
	 */
	private int pageNumber = 1;
	/**
	 * True until the first page parses; while set, errors and empty replies show the empty layout
	 * instead of leaving a blank screen.
	 */
	private boolean firstLoad = true;
	private int lastPosition = 0;
	private ArrayList<WorkOfDangerListObj.ValueBean> dangers = new ArrayList<>();
	/**
	 * Built in a field initializer after super(context) returns, so it reads the context the base
	 * view stored; it supplies the phone number sent with each request.
	 */
	private EncryptedPreferences prefs = new EncryptedPreferences(context);

	public WorkOfDangerListView(Context context, Bundle arguments) {
		super(context);
		this.arguments = arguments;
		activity = (Activity) this.context;
	}

	private void loadFirstPage() {
		pageNumber = 1;
		firstLoad = true;
		// The list and the empty layout are both hidden until the reply arrives, so neither stale
		// rows nor the empty message show during the load.
		dangers.clear();
		refreshList.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		presenter.loadWorkOrder(prefs.getString(CommonUtils.phoneNumberKey),
				arguments.getString("cityid"),
				arguments.getString("businesstype"),
				arguments.getString("orgid"),
				arguments.getString("month"),
				pageNumber + "",
				"10");
	}

	private void initViews() {
		emptyLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.empty_layout);

		footerView = View.inflate(context, R.layout.refresh_list_footer, null);
		footerView.setVisibility(View.GONE);
		TextView footerText = (TextView) ViewFinder.findView(footerView, R.id.footer_text);
		footerText.setText("上拉加载更多");

		refreshList = (PullToRefreshListView) ViewFinder.findView(rootView, R.id.refresh_list);
		ListView listView = refreshList.getRefreshableView();
		listView.setSelector(new ColorDrawable(0x00000000));
		// Pulling stays disabled until parseResult receives a full page.
		refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
		refreshList.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
		refreshList.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
		refreshList.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));

		refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				pageNumber++;
				presenter.loadWorkOrder(prefs.getString(CommonUtils.phoneNumberKey),
						arguments.getString("cityid"),
						arguments.getString("businesstype"),
						arguments.getString("orgid"),
						arguments.getString("month"),
						pageNumber + "",
						"10");
			}
		});
		refreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions are treated as one ahead of indices into dangers; the size check
				// stops taps beyond the last loaded row.
				if (dangers.size() > position - 1) {
					Intent intent = new Intent(context, WorkOfDangerDetailActivity.class);
					intent.putExtra("accidentid", dangers.get(position - 1).getAccidentid());
					intent.putExtra("bzid", dangers.get(position - 1).getBzid());
					activity.startActivity(intent);
				}
			}
		});
		loadFirstPage();
	}

	public View createView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.activity_work_danger_list, null);
		initViews();
		return rootView;
	}

	@Override
	public void showError(Throwable throwable) {
		ToastUtils.showErrorToast(context, throwable);
		// A first-page failure shows the empty layout; a failure on a later page steps pageNumber
		// back, e.g. a failed page 3 returns it to 2, so the next pull asks for page 3 again.
		if (firstLoad) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else if (pageNumber > 1) {
			pageNumber--;
		}
		refreshList.onRefreshComplete();
	}

	@Override
	public void parseResult(String response) throws JSONException {
		LoadingDialog.dismissLoading();
		JSONObject noticeResponse = new JSONObject(response);
		String decrypted = DesCipher.getInstance().decrypt(noticeResponse.getString("param"));
		JSONObject noticeResult = new JSONObject(decrypted);
		if ("0".equals(noticeResult.getString("code"))) {
			WorkOfDangerListObj workOfDangerListObj = InstanceHolder.getInstance().fromJson(decrypted, WorkOfDangerListObj.class);
			refreshList.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			dangers.addAll(workOfDangerListObj.getValue());
			// One more than the index of the first new row, e.g. 10 existing plus 10 new gives 20
			// - 10 + 1 = 11.
			lastPosition = dangers.size() - workOfDangerListObj.getValue().size() + 1;
			WorkOfDangerAdapter workOfDangerAdapter = new WorkOfDangerAdapter(context, dangers);
			refreshList.onRefreshComplete();
			// A page of 10 or more enables loading from the end; a shorter page disables it as the
			// last page.
			if (workOfDangerListObj.getValue().size() >= 10) {
				refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			} else {
				refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
			}
			firstLoad = false;
			// The adapter is rebuilt over the whole accumulated list, and because firstLoad was
			// just cleared, the scroll position is restored on every successful page.
			refreshList.setAdapter(workOfDangerAdapter);
			if (!firstLoad) {
				ListView listView = refreshList.getRefreshableView();
				listView.setSelectionFromTop(lastPosition, 0); // 滚动到当前浏览的位置
			}
		} else if ("50".equals(noticeResult.getString("code"))) {
			showEmpty();
		} else {
			if (CommonUtils.redirectOnAuthError(context, noticeResult.optString("code"))) {
				ToastUtils.showToast(context, CommonUtils.getErrorMessage(noticeResult.getString("code")));
			}
		}
	}

	public void setPresenter(WorkOrderLoadPresenter presenter) {
		this.presenter = presenter;
	}

	public void showEmpty() {
		LoadingDialog.dismissLoading();
		// Only a first-page empty result swaps the list for the empty layout; on later pages the
		// loaded rows stay, and pulling is disabled in both cases.
		if (firstLoad) {
			refreshList.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
		refreshList.onRefreshComplete();
		refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
	}
}
