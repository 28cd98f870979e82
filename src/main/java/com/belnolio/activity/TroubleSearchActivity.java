/*
 * A fault search page whose view is set up from the intent before it is inflated. The tab index
 * comes from "flag" and the order type from "code". The view, presenter and model are created in
 * showRightButton, which must run before onCreate uses view. Activity results go straight to the
 * view for reloading.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.api.request.AlarmApi2;
import app.presenter.RecordService;

import com.belnolio.mvp.view.TroubleSearchView;

public class TroubleSearchActivity extends com.belnolio.mvp.base.BaseActivity {

	private RecordService presenter;
	private TroubleSearchView view;
	private AlarmApi2 model;

	@Override protected void showRightButton() {
		presenter = new RecordService(this);
		view = new TroubleSearchView(this);
		model = new AlarmApi2();
		presenter.bind(view, model);
		presenter.setContext(this);
		view.setPresenter(presenter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		view.reloadData(requestCode, resultCode, data);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Assumes the intent carries extras; there is no guard here.
		Bundle extras = getIntent().getExtras();
		String type = extras.getString("code");
		// Defaults to the first tab when "flag" is absent.
		int index = getIntent().getIntExtra("flag", 0);
		view.setTabIndex(index);
		// Only a non-empty code overrides the view's order type.
		if (!TextUtils.isEmpty(type)) {
			view.setOrderType(type);
		}

		setContentView(view.createView());
		
	}
}
