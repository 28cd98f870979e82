/*
 * Shows a paged list of patrol plans, or of one plan's resources, in a pull-to-refresh list, and
 * opens a detail screen when a row is tapped. createView must run before any loader, since the
 * loaders touch the list and empty layout it finds, and setPresenter must come before any load.
 * reloadPlans, loadResources and filterByStorage each reset paging and ask for page 1 of ten rows.
 * A pull from the end asks for the next page in whichever mode was last chosen. Answers arrive
 * through the StorageView callbacks, which append rows or end the refresh and repair the paging
 * state.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.StorageView;
import app.presenter.StoragePresenter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.InspectDetailsActivity;
import com.belnolio.activity.InspectSiteActivity;
import com.belnolio.activity.InspectTransListActivity;
import com.belnolio.adapter.TaskListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.InspectBean;
import com.belnolio.obj.InspectDetailsBean;
import com.belnolio.obj.StorageBean;
import com.belnolio.obj.TransWorderBean;

import java.util.ArrayList;

import org.json.JSONException;

public class InspectListView extends BaseMessageView implements StorageView {
	private StoragePresenter presenter;
	private PullToRefreshListView listView;
	private RelativeLayout emptyLayout;
	/**
	 * Field initializers run after super(context) has returned, so this reads the context field as
	 * the superclass left it.
	 */
	private EncryptedPreferences requestHelper = new EncryptedPreferences(context);
	private String userId;
	private String patrolCode;

	private final Bundle arguments; // 传入的 Bundle 参数

	private int scrollPosition = 0; // 加载后列表定位的位置
	private ArrayList<InspectBean.ValueBean> planItems = new ArrayList<InspectBean.ValueBean>();
	private ArrayList<InspectDetailsBean.ValueBean> resourceItems = new ArrayList<>();
	private int page = 1; // 先默认请求1页数据
	private boolean firstPage = true; // 首页
	View loadingFooter;
	private String resourceCode = "";
	private StorageBean storageFilter; // 筛选条件，上拉加载沿用

	public InspectListView(Context context, Bundle arguments) {
		super(context);
		this.arguments = arguments;
		readArguments();
	}

	/**
	 * 解析参数
	 */
	private void readArguments() {

		// patrolCode picks the plan code sent for unfiltered requests, and which screens a row tap
		// opens ("1" against any other value).
		userId = requestHelper.getString(CommonUtils.contractorIdKey);
		patrolCode = arguments.getString("code");
	}

	private View rootView;

	private void setupViews() {
		emptyLayout = ViewFinder.findView(rootView, R.id.empty_layout);
		loadingFooter = View.inflate(context, R.layout.bottom_pull_to_refresh, null);
		loadingFooter.setVisibility(View.GONE);
		((TextView) ViewFinder.findView(loadingFooter, R.id.tv_listview_loadmore)).setText("上拉加载更多");
		listView = ViewFinder.findView(rootView, R.id.pull_refresh_list);
		listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Pulling stays off until a reply holds a full page of at least ten rows; see onResult.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
		listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
		listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page number is raised before the request, and onError lowers it again, so a
				// failed page is asked for once more on the next pull.
				page++;
				// A resource code set by loadResources keeps paging on resources; reloadPlans and
				// filterByStorage clear it, which sends paging back to plans.
				if(!CommonUtils.isEmptyObject(resourceCode)){
					presenter.loadPlanItems("xgxpatrolreslist", requestHelper.getString(CommonUtils.phoneNumberKey), resourceCode, page + "", "10");

				}else {
					// Without a filter the plan code is patrolCode; with one, the filter's type as
					// a string is sent together with the filter, matching the first request made
					// by filterByStorage.
					presenter.loadPatrolPlans("xgxpatrolplanlist", requestHelper.getString(CommonUtils.phoneNumberKey), userId, page + "", "10", storageFilter == null ? patrolCode : storageFilter.getType() + "", storageFilter);

				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The code treats a row's position as one past its list index, so position 1 maps
				// to index 0. planItems is tried first, and loadResources empties it, so in
				// resource mode taps fall through to resourceItems.
				if (planItems.size() > (position - 1)) {
					// When patrolCode is "1", rows of type "传输线路" do nothing, and every other row
					// opens InspectDetailsActivity with the row id as "taskcode".
					if ("1".equals(patrolCode)) {
						if (planItems.get(position-1) != null && "传输线路".equals(planItems.get(position-1).getType())) { // 传输
						} else {
							Intent intent = new Intent();
							intent.setClass(context, InspectDetailsActivity.class);
							intent.putExtra("taskcode", planItems.get(position-1).getId());
							context.startActivity(intent);
						}
					} else {
						// For any other patrolCode, "传输线路" rows open InspectTransListActivity with
						// a TransWorderBean.ValueBean whose plan id is the row id, and the rest
						// open InspectSiteActivity.
						if (planItems.get(position-1) != null && "传输线路".equals(planItems.get(position-1).getType())) { // 传输
							TransWorderBean.ValueBean valueBean = new TransWorderBean.ValueBean();
							valueBean.setPlanid(planItems.get(position-1).getId());
							Intent intent = new Intent(context, InspectTransListActivity.class);
							intent.putExtra("TransWorderBean", valueBean);
							context.startActivity(intent);

						} else {
							Intent intent = new Intent();
							intent.putExtra("taskcode", planItems.get(position-1).getId());
							intent.setClass(context, InspectSiteActivity.class);
							context.startActivity(intent);
						}
					}
				}else {
					// Same choice as for plans, using the resource id from getResid in place of
					// the plan id.
					if (resourceItems.size() > (position - 1)){
						if ("1".equals(patrolCode)) {
							if (resourceItems.get(position-1) != null && "传输线路".equals(resourceItems.get(position-1).getType())) { // 传输
							} else {
								Intent intent = new Intent();
								intent.setClass(context, InspectDetailsActivity.class);
								intent.putExtra("taskcode", resourceItems.get(position-1).getResid());
								context.startActivity(intent);
							}
						} else {
							if (resourceItems.get(position-1) != null && "传输线路".equals(resourceItems.get(position-1).getType())) { // 传输
								TransWorderBean.ValueBean valueBean = new TransWorderBean.ValueBean();
								valueBean.setPlanid(resourceItems.get(position-1).getResid());
								Intent intent = new Intent(context, InspectTransListActivity.class);
								intent.putExtra("TransWorderBean", valueBean);
								context.startActivity(intent);

							} else {
								Intent intent = new Intent();
								intent.putExtra("taskcode", resourceItems.get(position-1).getResid());
								intent.setClass(context, InspectSiteActivity.class);
								context.startActivity(intent);
							}
						}
					}

				}
			}
		});
	}

	/**
	 * This starts again from page 1 with an empty plan list. The list and the empty layout stay
	 * hidden until a result or onNoData arrives. createView must run first, since it sets up the
	 * views.
	 */
	public void reloadPlans() {
		LoadingDialog.showLoadingDialog(context, "正在加载数据");
		listView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		// Clearing resourceCode and storageFilter makes later pulls request unfiltered plans with
		// patrolCode.
		resourceCode = "";
		storageFilter = null;
		page = 1;
		firstPage = true;
		planItems.clear();
		presenter.loadPatrolPlans("xgxpatrolplanlist", requestHelper.getString(CommonUtils.phoneNumberKey), userId, page + "", "10", patrolCode, null);
	}

	public View createView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.fragment_inspect_list, null);
		setupViews();
		return rootView;
	}

	/**
	 * Storing the code here makes later pull-up pages load resources instead of plans, until the
	 * plans are loaded again.
	 */
	public void loadResources(String s) {
		resourceCode = s;
		LoadingDialog.showLoadingDialog(context, "正在加载数据");
		listView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		page = 1;
		firstPage = true;
		// Both lists are emptied; with planItems empty, row taps resolve against resourceItems.
		planItems.clear();
		resourceItems.clear();
		presenter.loadPlanItems("xgxpatrolreslist", requestHelper.getString(CommonUtils.phoneNumberKey), s, page + "", "10");
	}
	@Override
	public void onResourceListResult(String result) {
		LoadingDialog.dismissLoading();
		InspectDetailsBean inspectDetailsBean = InstanceHolder.getInstance().fromJson(result, InspectDetailsBean.class);
		listView.setVisibility(View.VISIBLE);
		// Each reply is one page and is appended, because the loaders empty the list whenever
		// paging restarts.
		resourceItems.addAll(inspectDetailsBean.value);
		// 定位到新加载的第一条数据
		scrollPosition = resourceItems.size() - inspectDetailsBean.value.size() + 1;
		// A new adapter is built over the whole list on every page, with the fixed type "2" rather
		// than patrolCode.
		TaskListAdapter adapter = new TaskListAdapter(context, resourceItems, "2");
		listView.onRefreshComplete();
		// Ten is the page size requested, so a full page enables pulling from the end; a page of 7
		// rows, for instance, turns pulling off.
		if (inspectDetailsBean.value.size() >= 10) {
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		} else {
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		// firstPage is cleared before the check below, so the selection is set after every page;
		// on the first page after a reset, scrollPosition works out to n - n + 1 = 1.
		firstPage = false;
		listView.setAdapter(adapter);
		if (!firstPage) {
			listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
		}
	}

	public void setPresenter(StoragePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onResult(String result) throws JSONException {
		LoadingDialog.dismissLoading();
		InspectBean inspectBean = InstanceHolder.getInstance().fromJson(result, InspectBean.class);
		listView.setVisibility(View.VISIBLE);
		planItems.addAll(inspectBean.value);
		// 定位到新加载的第一条数据
		scrollPosition = planItems.size() - inspectBean.value.size() + 1;
		// Plans pass patrolCode as the adapter type.
		TaskListAdapter adapter = new TaskListAdapter(context, planItems, patrolCode);
		listView.onRefreshComplete();
		if (inspectBean.value.size() >= 10) {
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		} else {
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		firstPage = false;
		listView.setAdapter(adapter);
		if (!firstPage) {
			listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
		}
	}


	@Override
	public void onNoData() {
		LoadingDialog.dismissLoading();
		// firstPage is still true only if no page has arrived since the last reset, so the empty
		// layout appears only when the very first request is empty; a later empty reply just stops
		// further pulls.
		if (firstPage) {
			emptyLayout.setVisibility(View.VISIBLE);
		}
		listView.onRefreshComplete();
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	@Override
	public void onError(Throwable throwable) {
		LoadingDialog.dismissLoading();
		ToastUtils.showToast(context, "" + CommonUtils.getNetworkErrorMessage(throwable));
		listView.onRefreshComplete();
		// A failed later page undoes the increment from the pull: page 3 fails and page returns to
		// 2. A failed first request shows the empty layout instead.
		if (page > 1) {
			page--;
		} else if (firstPage) {
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 筛选
	 */
	public void filterByStorage(StorageBean entity) {
		LoadingDialog.showLoadingDialog(context, "正在加载数据");
		listView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		String stationCode = entity.getName();
		resourceCode = "";
		storageFilter = entity;
		page = 1;
		firstPage = true;
		planItems.clear();
		// This request sends the entity's type as the code and passes the entity along with it,
		// and so do later pages. patrolCode stays unchanged.
		presenter.loadPatrolPlans("xgxpatrolplanlist", requestHelper.getString(CommonUtils.phoneNumberKey), userId, page + "", "10", entity.getType() + "", entity);
	}

}
