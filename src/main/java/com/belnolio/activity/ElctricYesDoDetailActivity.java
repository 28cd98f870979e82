/*
 * Shows the detail of a completed task with photos. showRightButton gives an ItemPresenter its
 * context before binding it to a TaskPhotoDetailView and an OrderDetailApi model. onCreate
 * inflates the view and builds a bundle from the order id and type, then uses the optional
 * activityName extra to choose the page type.
 */
package com.belnolio.activity;

import android.os.Bundle;
import android.view.View;

import app.api.request.OrderDetailApi;
import app.presenter.ItemPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.TaskPhotoDetailView;

public class ElctricYesDoDetailActivity extends BaseActivity {

	private TaskPhotoDetailView view;
	private OrderDetailApi model;
	private ItemPresenter presenter;

	@Override
	protected void showRightButton() {
		model = new OrderDetailApi();
		presenter = new ItemPresenter(this);
		view = new TaskPhotoDetailView(this, getIntent().getExtras());
		presenter.setContext(this);
		presenter.bind(view, model);
		view.setPresenter(presenter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View rootView = view.createView();
		setContentView(rootView);
		initViews();
		String activityName = null;
		Bundle params = new Bundle();
		try {
			params.putString("orderid", getIntent().getStringExtra("id"));
			params.putString("ordertype", getIntent().getStringExtra("ordertype"));
			activityName = getIntent().getStringExtra("activityName");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// With no activityName, this is the completed detail page with type 4. For
		// FlyCheckListActivity, the resource and task extras are added and type 31 is used. Any
		// other name sets no page type at all.
		if (activityName == null) {
			setPageType("已办详情", 4, params);
		} else {
			if ("FlyCheckListActivity".equals(activityName)) {
				try {
					params.putString("resId", getIntent().getStringExtra("resId"));
					params.putString("restype", getIntent().getStringExtra("restype"));
					params.putString("resName", getIntent().getStringExtra("resName"));
					params.putString("taskId", getIntent().getStringExtra("taskId"));
					params.putString("taskType", getIntent().getStringExtra("taskType"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				setPageType("发电工单已办详情", 31, params);
			}
		}
	}
}
