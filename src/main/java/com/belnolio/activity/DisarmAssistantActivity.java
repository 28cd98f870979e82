/*
 * Shows the troubleshooting assistant. showRightButton creates an AlarmApi model, a
 * CodeResultPresenter and a DisarmAssistantView from the intent extras, then binds them. onCreate
 * inflates that view after super.onCreate, runs initViews and sets page type 0 without parameters.
 */
package com.belnolio.activity;

import android.os.Bundle;
import android.view.View;

import app.api.request.AlarmApi;
import app.presenter.CodeResultPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.DisarmAssistantView;

public class DisarmAssistantActivity extends BaseActivity {

	private DisarmAssistantView view;
	private AlarmApi model;
	private CodeResultPresenter presenter;

	@Override
	protected void showRightButton() {
		model = new AlarmApi();
		presenter = new CodeResultPresenter(this);
		view = new DisarmAssistantView(this, getIntent().getExtras());
		presenter.bind(view, model);
		view.setPresenter(presenter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View rootView = view.createView();
		setContentView(rootView);
		initViews();
		setPageType("排障助手", 0, null);
	}
}
