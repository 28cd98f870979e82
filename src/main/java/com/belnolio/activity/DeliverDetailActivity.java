/*
 * Shows the detail of an outbound order. showRightButton reads a serialized list item from the
 * intent, builds a DeliverDetailView around it and binds the view to a GenericRequestApi model
 * through a FilePresenter. onCreate inflates the view and sets page type -1. Activity results are
 * forwarded to the view.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.GenericRequestApi;
import app.presenter.FilePresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.DeliverDetailView;
import com.belnolio.obj.OutUnDoObj;

public class DeliverDetailActivity extends BaseActivity {

	private DeliverDetailView view;
	private GenericRequestApi model;
	private FilePresenter presenter;

	@Override
	protected void showRightButton() {
		model = new GenericRequestApi();
		// The item is read here because the view's constructor needs it; a missing extra gives
		// null, and a different type fails the cast.
		OutUnDoObj.DataBean.ListBean listBean = (OutUnDoObj.DataBean.ListBean) getIntent().getSerializableExtra("listBean");
		view = new DeliverDetailView(this, listBean);
		presenter = new FilePresenter(this);
		presenter.bind(view, model);
		view.setPresenter(presenter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		view.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view.createView());
		initViews();
		setPageType("出库单详情", -1, null);
	}

}
