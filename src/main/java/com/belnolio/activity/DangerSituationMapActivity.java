/*
 * Shows the hazard handling status report. showRightButton binds a DangerReportView built from the
 * intent extras, a StatisticApiImpl model and a ParsedDataPresenter. Unlike its siblings, onCreate
 * gets its layout from inflateView, then runs initViews and sets page type 13 with no parameters.
 */
package com.belnolio.activity;

import android.os.Bundle;
import android.view.View;

import app.api.request.StatisticApiImpl;
import app.presenter.ParsedDataPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.DangerReportView;

public class DangerSituationMapActivity extends BaseActivity {

	private DangerReportView view;
	private StatisticApiImpl model;
	private ParsedDataPresenter presenter;

	@Override
	protected void showRightButton() {
		model = new StatisticApiImpl();
		view = new DangerReportView(this, getIntent().getExtras());
		presenter = new ParsedDataPresenter(this);
		presenter.bind(view, model);
		view.setPresenter(presenter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View rootView = view.inflateView();
		setContentView(rootView);
		initViews();
		setPageType("隐患处理情况", 13, null);
	}
}
