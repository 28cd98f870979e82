/*
 * Shows a complaint ticket detail page. showRightButton joins a ComplainDetailPageView built from
 * the intent extras, a ListingPageApi model and a DataPresenter4. onCreate inflates that view, so
 * the view must already exist when super.onCreate returns. It then sets page type 4 with the order
 * id and order type from the intent, and last publishes itself through the static instance field.
 */
package com.belnolio.activity;

import android.os.Bundle;
import android.view.View;

import app.api.request.ListingPageApi;
import app.presenter.DataPresenter4;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ComplainDetailPageView;

public class ComplainTicketActivity extends BaseActivity {

	private ComplainDetailPageView view;
	private ListingPageApi model;
	private DataPresenter4 presenter;

	public static ComplainTicketActivity instance;

	@Override
	protected void showRightButton() {
		model = new ListingPageApi();
		view = new ComplainDetailPageView(this,getIntent().getExtras());
		presenter = new DataPresenter4(this);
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
			params.putString("orderid", getIntent().getStringExtra("id"));
			params.putString("ordertype", getIntent().getStringExtra("ordertype"));
			setPageType("投诉工单", 4, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The static field points at the newest screen only after its page setup has finished.
		instance = this;
	}
}
