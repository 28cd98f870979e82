/*
 * A password-change page: showRightButton wires the view to the password model through its
 * presenter, and onCreate shows it securely with a fixed title. Inputs are cleared on every
 * resume.
 */
package com.belnolio.activity;

import android.os.Bundle;
import android.view.WindowManager;

import app.api.request.PasswordApi;
import app.presenter.QueryPresenter2;

import com.belnolio.mvp.view.ChangePasswordView;

public class UpdateKeyActivity extends com.belnolio.mvp.base.BaseActivity {

	public ChangePasswordView view;

	PasswordApi model;

	QueryPresenter2 presenter;

	@Override protected void showRightButton() {
		view = new ChangePasswordView(this);
		model = new PasswordApi();
		presenter = new QueryPresenter2(this);
		presenter.bind(view, model);
		presenter.setContext(this);
		view.setPresenter(presenter);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view.createView());
		// FLAG_SECURE blocks screenshots and hides the window contents in the recent-apps preview
		// while passwords are on screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		initViews();
		setPageType("修改密码", -1, null);
	}

	@Override protected void onResume() {
		super.onResume();
		// Runs on every resume, so typed passwords don't survive leaving and returning to the
		// page.
		view.clearInputs();
	}
}
