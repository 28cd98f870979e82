/*
 * Shows the detail of a finished task. onCreate builds the order id and order type page extras,
 * then picks the title and page type from the "activityName" extra. It needs the view created in
 * showRightButton.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.EmptyModelB;
import app.presenter.ContextHolderPresenterC;

import com.belnolio.mvp.view.TaskDetailView;

/**
 * 已办详情
 */
public class TroubleYesDoActivity extends com.belnolio.mvp.base.BaseActivity {

	private TaskDetailView view;
	private EmptyModelB model;
	private ContextHolderPresenterC presenter;

	@Override
	protected void showRightButton() {

		model = new EmptyModelB();
		presenter = new ContextHolderPresenterC(this);
		view = new TaskDetailView(this,getIntent().getExtras());
		presenter.setContext(this);
		presenter.bind(view, model);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view.createView());
		initViews();
		Bundle pageExtras = new Bundle();
		String activityName = null;
		try {
			Intent intent = getIntent();
			pageExtras.putString("orderid", intent.getStringExtra("id"));
			pageExtras.putString("ordertype", intent.getStringExtra("ordertype"));

			activityName = getIntent().getStringExtra("activityName");

		} catch (Exception e) {
			e.printStackTrace();
			// Clearing on failure sends the flow into the default-title branch below.
			activityName = null;
		}

		// Without activityName the title is taskCode, except for complaint or general-task orders,
		// which get a fixed title. For example, taskTypedis "投诉工单" gives isOrder false and the
		// title 已办详情.
		if (activityName == null) {
			try {
				boolean isOrder =!"投诉工单".equals(getIntent().getStringExtra("taskTypedis"))&&!"通用任务工单".equals(getIntent().getStringExtra("taskTypedis"));
				String title = isOrder?getIntent().getExtras().getString("taskCode"):"已办详情";
				setPageType(title, 4, pageExtras);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("FlyCheckListActivity".equals(activityName)) {
			try {
				pageExtras.putString("resId", getIntent().getStringExtra("resId"));
				pageExtras.putString("restype", getIntent().getStringExtra("restype"));
				pageExtras.putString("resName", getIntent().getStringExtra("resName"));
				pageExtras.putString("taskId", getIntent().getStringExtra("taskId"));
				pageExtras.putString("taskType", getIntent().getStringExtra("taskType"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			setPageType("故障工单已办详情", 31, pageExtras);
		}
	}
}
