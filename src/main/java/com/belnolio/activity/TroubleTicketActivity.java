/*
 * A fault ticket list with two views built from the same extras: a tab view that is bound to the
 * presenter and shown as content, and a list view that only receives activity results. Which view
 * handles a result depends on the "code" extra.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.api.request.SpareApiN;
import app.presenter.ListPresenter3;

import com.belnolio.mvp.view.TroubleOrderListView;
import com.belnolio.mvp.view.TroubleTabView;

public class TroubleTicketActivity extends com.belnolio.mvp.base.BaseActivity {

	TroubleTabView view;
	ListPresenter3 presenter;

	SpareApiN model;

	TroubleOrderListView listView;

	@Override protected void showRightButton() {
		view = new TroubleTabView(this, getIntent().getExtras());
		listView = new TroubleOrderListView(this, getIntent().getExtras());
		presenter = new ListPresenter3();
		model = new SpareApiN();
		presenter.setContext(this);
		presenter.bind(view, model);
		view.setPresenter(presenter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String code = null;
		try {
			code = getIntent().getStringExtra("code");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With code "002" the tab view reloads from its first page; any other code, including
		// null, passes the result to the list view.
		if ("002".equals(code)) {
			view.loadFirstPage();
		} else {
			listView.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view.createView());
	}

	/**
	 * On the back key finish() is called and the event is still passed to super.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	
}
