/*
 * A cost-analysis page: showRightButton builds and binds the unit cost view, regional monthly
 * model and presenter, and onCreate inflates the view and sets a fixed title.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.RegionMonthlyApi;
import app.presenter.UnitByPresenter;

import com.belnolio.mvp.view.UnitCostView;

public class UnitByActivity extends com.belnolio.mvp.base.BaseActivity {

	public UnitCostView view;

	RegionMonthlyApi model;

	UnitByPresenter presenter;

	@Override protected void showRightButton() {
		view = new UnitCostView(this);
		model = new RegionMonthlyApi();
		presenter = new UnitByPresenter(this);
		presenter.bind(view, model);
		presenter.setContext(this);
		view.setPresenter(presenter);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view.createView());
		initViews();
		setPageType("单位网元按次费用分析", -1, null);
	}
}
