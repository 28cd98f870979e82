/*
 * Shows the coordinate correction record list. showRightButton binds a CorrectRecordListPage built
 * from the intent extras, a StationPageApi model and a CodePresenter. onCreate relies on that view
 * existing after super.onCreate: it inflates the view, sets it as content, runs initViews and sets
 * page type -1 without parameters.
 */
package com.belnolio.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.api.request.StationPageApi;
import app.presenter.CodePresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.CorrectRecordListPage;

public class CorrectRecordActivity extends BaseActivity {

	private CorrectRecordListPage view;
	private StationPageApi model;
	private CodePresenter presenter;

	public static Handler handler;

	@Override
	protected void showRightButton() {
		model = new StationPageApi();
		view = new CorrectRecordListPage(this, getIntent().getExtras());
		presenter = new CodePresenter(this);
		presenter.bind(view, model);
		view.setPresenter(presenter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View rootView = view.createView();
		setContentView(rootView);
		initViews();
		setPageType("坐标矫正记录", -1, null);
	}
}
