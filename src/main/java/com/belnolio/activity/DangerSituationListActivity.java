/*
 * Shows a hazard list page. showRightButton binds a DangerListPage built from the intent extras, a
 * DangerListApiImpl model and a LoadDataPresenter. onCreate inflates that view after
 * super.onCreate, runs initViews and sets page type -1 with no parameter bundle.
 */
package com.belnolio.activity;

import android.os.Bundle;
import android.view.View;

import app.api.request.DangerListApiImpl;
import app.presenter.LoadDataPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.DangerListPage;

public class DangerSituationListActivity extends BaseActivity {

	private DangerListPage view;
	private DangerListApiImpl model;
	private LoadDataPresenter presenter;

	@Override
	protected void showRightButton() {
		model = new DangerListApiImpl();
		view = new DangerListPage(this, getIntent().getExtras());
		presenter = new LoadDataPresenter(this);
		presenter.bind(view, model);
		view.setPresenter(presenter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View rootView = view.createView();
		setContentView(rootView);
		initViews();
		setPageType("隐患列表", -1, null);
	}
}
