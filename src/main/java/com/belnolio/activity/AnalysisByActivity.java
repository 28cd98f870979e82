/*
 * Hosts a CostTabView built from the intent extras, tied to a PlaceholderApi2 model by a
 * ListPresenter2, under the per-occurrence cost analysis title.
 */
package com.belnolio.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import app.api.request.PlaceholderApi2;
import app.presenter.ListPresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.CostTabView;

public class AnalysisByActivity extends BaseActivity {
	CostTabView view;
	PlaceholderApi2 model;
	ListPresenter2 presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view.createView());
		initViews();
		setPageType("按次费用分析",-1,null);
	}
	@Override
	protected void showRightButton() {
		view = new CostTabView(this, getIntent().getExtras());
		presenter = new ListPresenter2();
		model = new PlaceholderApi2();
		presenter.setContext(this);
		presenter.bind(view, model);
		view.setPresenter(presenter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly and then still passes the key to super.onKeyDown.
		if(keyCode==KeyEvent.KEYCODE_BACK)
			finish();
		return super.onKeyDown(keyCode, event);
	}



}
