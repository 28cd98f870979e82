/*
 * Shows the complaint handling reply form. showRightButton binds a TicketReplyView built from the
 * intent extras, a ContactDescriptionApi model and a LoadPresenter. onCreate inflates the view,
 * which has to exist by the time super.onCreate returns, and titles the page with type -1 and no
 * parameters.
 */
package com.belnolio.activity;

import android.os.Bundle;
import android.view.View;

import app.api.request.ContactDescriptionApi;
import app.presenter.LoadPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.TicketReplyView;

public class ComplainTicketReplyActivity extends BaseActivity {

	private TicketReplyView view;
	private ContactDescriptionApi model;
	private LoadPresenter presenter;

	@Override
	protected void showRightButton() {
		model = new ContactDescriptionApi();
		view = new TicketReplyView(this, getIntent().getExtras());
		presenter = new LoadPresenter(this);
		presenter.bind(view, model);
		view.setPresenter(presenter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View rootView = view.createView();
		setContentView(rootView);
		initViews();
		setPageType("投诉处理", -1, null);
	}
}
