/*
 * Hosts the settlement progress screen: showRightButton binds a SettlementProgressView to a
 * BalanceApi model through a SettlementProgressPresenter and gives the view its presenter, and
 * onCreate shows that view, then runs initViews and setPageType.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.BalanceApi;
import app.presenter.SettlementProgressPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.SettlementProgressView;

/**
 * 结算进度
 */
public class SettlementProgressActivity extends BaseActivity{
	
	public SettlementProgressView view;
	BalanceApi model;
	SettlementProgressPresenter presenter;

	@Override
	protected void showRightButton() {
		view = new SettlementProgressView(this);
		model = new BalanceApi();
		presenter = new SettlementProgressPresenter(this);
		presenter.bind(view, model);
		presenter.setContext(this);
		view.setPresenter(presenter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view.createView());
		initViews();
		setPageType("",-1,null);
	}
}
