/*
 * An item-selection list built from the intent's extras. showRightButton binds it to a paged
 * organisation model through a chart presenter, and onCreate inflates it under a fixed title.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.OrgBusinessPagedApi;
import app.presenter.ChartPresenter;

import com.belnolio.mvp.view.UrgentAnciListView;

public class UrgentAnciActivity extends com.belnolio.mvp.base.BaseActivity {

	public UrgentAnciListView view;

	OrgBusinessPagedApi model;

	ChartPresenter presenter;

	@Override protected void showRightButton() {
		// The whole extras bundle goes to the list view unchanged.
		view = new UrgentAnciListView(this, getIntent().getExtras());
		model = new OrgBusinessPagedApi();
		presenter = new ChartPresenter(this);
		presenter.bind(view, model);
		presenter.setContext(this);
		view.setPresenter(presenter);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view.createView());
		initViews();
		setPageType("按次项选择", -1, null);
	}
}
