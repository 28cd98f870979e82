/*
 * Hosts a work-order tab page for the task code passed in "taskcode". showRightButton builds the
 * view, presenter and model and binds them; onCreate then inflates the view and sets the page
 * type. view must exist before onCreate calls createView, so showRightButton has to run first.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.SpareApiN;
import app.presenter.MessagePresenter;

import com.belnolio.mvp.view.WorkOrderTabView;

public class TransWorkorderActivity extends com.belnolio.mvp.base.BaseActivity {

	WorkOrderTabView view;

	SpareApiN model;
	private MessagePresenter presenter;

	@Override protected void showRightButton() {
		String code = null;
		try {
			// A missing extra leaves code null, and that null is passed to the view as "code".
			code = getIntent().getStringExtra("taskcode");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Bundle args = new Bundle();
		args.putString("code", code);
		view = new WorkOrderTabView(this, args);
		presenter = new MessagePresenter();
		model = new SpareApiN();
		presenter.setContext(this);
		presenter.bind(view, model);
		view.setPresenter(presenter);
	}
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view.createView());
		initViews();
		
		String code = null;
		try {
			code = getIntent().getStringExtra("taskcode");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Bundle pageExtras = new Bundle();
		pageExtras.putString("orderid", code);
		// The order type is fixed at "519" for this page; 4 is the page type passed to
		// setPageType.
		pageExtras.putString("ordertype", "519");
		setPageType("传输巡检工单", 4, pageExtras);
	}


}
