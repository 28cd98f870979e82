/*
 * Shows a complaint ticket detail page. showRightButton binds a ComplainDetailView, a
 * PagedIdQueryApi model and a RecordPresenter5, and onCreate inflates that view, so it must
 * already exist when super.onCreate returns. The page is then given type 4 with the intent's order
 * id and order type, and the static instance field is set last.
 */
package com.belnolio.activity;

import android.os.Bundle;
import android.view.View;

import app.api.request.PagedIdQueryApi;
import app.presenter.RecordPresenter5;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ComplainDetailView;

public class ComplainTicketJKActivity extends BaseActivity {

	private ComplainDetailView view;
	private PagedIdQueryApi model;
	private RecordPresenter5 presenter;

	public static ComplainTicketJKActivity instance;

	@Override
	protected void showRightButton() {
		model = new PagedIdQueryApi();
		view = new ComplainDetailView(this,getIntent().getExtras());
		presenter = new RecordPresenter5(this);
		presenter.bind(view, model);
		view.setPresenter(presenter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View rootView = view.createView();
		setContentView(rootView);
		initViews();
		Bundle params = new Bundle();
		try {
			// getStringExtra returns null for a missing key, so an absent extra reaches the page
			// as a null value rather than an error.
			params.putString("orderid", getIntent().getStringExtra("id"));
			params.putString("ordertype", getIntent().getStringExtra("ordertype"));
			setPageType("投诉工单", 4, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		instance = this;
	}
}
