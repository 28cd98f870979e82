/*
 * A fault-reply form built from the intent's extras, with the detail presenter set as its reply
 * service. onCreate needs the view from showRightButton and titles the page with taskCode, using
 * page type 2. Activity results are forwarded to the view.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.TroubleApi;
import app.presenter.WorkOrderDetailPresenter;

import com.belnolio.mvp.view.FaultReplyView;

public class TroubleSubmitActivity extends com.belnolio.mvp.base.BaseActivity
{

	private WorkOrderDetailPresenter presenter;

	private TroubleApi model;

	private FaultReplyView view;

	@Override
	protected void showRightButton() {

		presenter = new WorkOrderDetailPresenter(this);
		model = new TroubleApi();
		view = new FaultReplyView(this,getIntent().getExtras());
		presenter.bind(view, model);
		view.setReplyService(presenter);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to the form, for example results from pickers it launched.
		view.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(view.createView());
		initViews();

		Bundle extras = getIntent().getExtras();
		// Assumes extras exist; a null bundle would throw here.
		String title = extras.getString("taskCode");

		setPageType(title, 2, getIntent().getExtras());
	}
}
