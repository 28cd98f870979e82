/*
 * Shows the screen for setting a gesture password. showRightButton binds a CreateGestureView built
 * from the intent extras, a SpareApiP model and a LoadingWorkPresenter. onCreate inflates that
 * view once super.onCreate has returned, runs initViews and sets page type -1 with no parameters.
 */
package com.belnolio.activity;

import android.os.Bundle;
import android.view.View;

import app.api.request.SpareApiP;
import app.presenter.LoadingWorkPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.CreateGestureView;

public class CreateGestureActivity extends BaseActivity {

	private CreateGestureView view;
	private SpareApiP model;
	private LoadingWorkPresenter presenter;

	@Override
	protected void showRightButton() {
		model = new SpareApiP();
		view = new CreateGestureView(this, getIntent().getExtras());
		presenter = new LoadingWorkPresenter(this);
		presenter.bind(view, model);
		view.setPresenter(presenter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View rootView = view.createView();
		setContentView(rootView);
		initViews();
		setPageType("设置手势密码", -1, null);
	}
}
