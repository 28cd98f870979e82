/*
 * Shows the attachments of an order. The intent's extras go unchanged to AttachmentView, whose
 * presenter loads files through the order-file model. onCreate relies on showRightButton having
 * already built view, then titles the page with the intent's taskCode and passes order id, order
 * type and tag name as page extras.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.OrderFileApi;
import app.presenter.FilePresenter2;

import com.belnolio.mvp.view.AttachmentView;

public class TroubleOverDetailActivity extends com.belnolio.mvp.base.BaseActivity {

	private AttachmentView view;

	private OrderFileApi model;
	private FilePresenter2 presenter;

	@Override protected void showRightButton() {
		model = new OrderFileApi();
		presenter = new FilePresenter2(this);
		view = new AttachmentView(this, getIntent().getExtras());
		presenter.setContext(this);
		presenter.bind(view, model);
		view.setPresenter(presenter);
	}
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view.createView());
		initViews();
		
		Bundle pageExtras = new Bundle();
		Intent intent = getIntent();
		// Any exception here, such as null extras, is printed and setPageType is skipped, leaving
		// the page without a title.
		try {
			pageExtras.putString("orderid", intent.getStringExtra("id"));
			pageExtras.putString("ordertype", intent.getStringExtra("ordertype"));

			String title = getIntent().getExtras().getString("taskCode");
			pageExtras.putString("tagname", intent.getStringExtra("tagname"));
			setPageType(title, 4, pageExtras);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
