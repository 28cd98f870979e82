/*
 * Shows the resource correction screen. showRightButton binds a CoordinateCorrectionView built
 * from the intent extras, a StationQueryApi model and a TaskSubmitPresenter. onCreate then
 * inflates that view, sets it as content, runs initViews and titles the page with type -1 and no
 * parameter bundle. The view must already exist once super.onCreate returns.
 */
package com.belnolio.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.api.request.StationQueryApi;
import app.presenter.TaskSubmitPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.CoordinateCorrectionView;

public class CoordinateCorrectionActivity extends BaseActivity {

	private CoordinateCorrectionView view;
	private StationQueryApi model;
	private TaskSubmitPresenter presenter;
	public static Handler handler;
	@Override
	protected void showRightButton() {
		model = new StationQueryApi();
		view = new CoordinateCorrectionView(this, getIntent().getExtras());
		presenter = new TaskSubmitPresenter(this);
		presenter.bind(view, model);
		view.setPresenter(presenter);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View rootView = view.createView();
		setContentView(rootView);
		initViews();
		setPageType("资源矫正", -1, null);
	}
}
