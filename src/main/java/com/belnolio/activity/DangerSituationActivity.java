/*
 * Shows the hazard situation statistics tabs. showRightButton binds a StatisticsTabView built from
 * the intent extras, an EmptyModelE model and a ContextHolderPresenterC. onCreate inflates that
 * view after super.onCreate, runs initViews and sets page type -1 with no parameters.
 */
package com.belnolio.activity;

import android.os.Bundle;
import android.view.View;

import app.api.request.EmptyModelE;
import app.presenter.ContextHolderPresenterC;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.StatisticsTabView;

public class DangerSituationActivity extends BaseActivity {

	private StatisticsTabView view;
	private EmptyModelE model;
	private ContextHolderPresenterC presenter;
	@Override
	protected void showRightButton() {
		model = new EmptyModelE();
		view = new StatisticsTabView(this, getIntent().getExtras());
		presenter = new ContextHolderPresenterC(this);
		presenter.bind(view, model);
		view.setPresenter(presenter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View rootView = view.createView();
		setContentView(rootView);
		initViews();
		setPageType("隐患情况", -1, null);
	}
}
