/*
 * An urgent dispatch page. showRightButton binds a task view to the organisation task model
 * through a stat presenter, and onCreate inflates it under a fixed title. Activity results are
 * passed to the view.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.OrgTaskApi;
import app.presenter.StatPresenter;

import com.belnolio.mvp.view.UrgentTaskView;

public class UrgentDistributeActivity extends com.belnolio.mvp.base.BaseActivity {

	public UrgentTaskView view;

	OrgTaskApi model;

	StatPresenter presenter;

	@Override protected void showRightButton() {
		view = new UrgentTaskView(this);
		model = new OrgTaskApi();
		presenter = new StatPresenter(this);
		presenter.bind(view, model);
		presenter.setContext(this);
		view.setPresenter(presenter);
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Lets the view handle results from screens it launched, such as selections made
		// elsewhere.
		view.handleActivityResult(requestCode, resultCode, data);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view.createView());
		initViews();
		setPageType("紧急派单", -1, null);
	}

}
