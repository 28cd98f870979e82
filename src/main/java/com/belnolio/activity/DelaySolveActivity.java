/*
 * Shows the form for deferring a ticket's resolution. showRightButton binds a TicketDelayView
 * built from the intent extras, a ReasonContentApi model and a ConfirmPresenter. onCreate inflates
 * that view after super.onCreate, runs initViews and sets page type -1 without parameters.
 */
package com.belnolio.activity;

import android.os.Bundle;
import android.view.View;

import app.api.request.ReasonContentApi;
import app.presenter.ConfirmPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.TicketDelayView;

public class DelaySolveActivity extends BaseActivity {

	private TicketDelayView view;
	private ReasonContentApi model;
	private ConfirmPresenter presenter;

	@Override
	protected void showRightButton() {
		model = new ReasonContentApi();
		view = new TicketDelayView(this, getIntent().getExtras());
		presenter = new ConfirmPresenter(this);
		presenter.bind(view, model);
		view.setPresenter(presenter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View rootView = view.createView();
		setContentView(rootView);
		initViews();
		setPageType("延期解决", -1, null);
	}
}
