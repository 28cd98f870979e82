/*
 * Runs the inspection of one site passed as an InspectSiteBean.ValueBean, using an
 * InspectSiteView. showRightButton wires that view to a TaskQueryService and a PatrolApi model.
 * onCreate shows the view, uses the site's resource name as the page title, hides the right button
 * and loads the template items. Activity results go to the view's handleActivityResult, and both
 * the back arrow and the back key go through its showConfirmDialog instead of finishing.
 */
package com.belnolio.activity;

import com.belnolio.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.api.request.PatrolApi;
import app.presenter.TaskQueryService;

import com.belnolio.mvp.view.InspectSiteView;
import com.belnolio.obj.InspectSiteBean;

/**
 * 巡检页面
 */
public class InspectTransListCheckActivity extends com.belnolio.mvp.base.BaseActivity implements View.OnClickListener {
	private TaskQueryService controller;
	private PatrolApi model;
	private InspectSiteView view;
	private InspectSiteBean.ValueBean siteBean;

	@Override
	protected void showRightButton() {
		model = new PatrolApi();
		controller = new TaskQueryService();
		Intent intent = getIntent();
		if (intent != null) {
			// siteBean stays null without the extra, and the getResname call in onCreate then
			// throws.
			siteBean = (InspectSiteBean.ValueBean) intent.getSerializableExtra("InspectSiteBean");
		}
		view = new InspectSiteView(this, siteBean);

		controller.bind(view, model);
		view.setPresenter(controller);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result unchanged to the view.
		view.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_back:
			if (this.view != null) {
				// Checks the field, not the clicked parameter that shares its name, for a view not
				// yet built.
				this.view.showConfirmDialog("是否确定退出巡检页面？", 1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// view is set only in showRightButton, which must have run by the time super.onCreate
		// returns.
		setContentView(view.createView());


		initViews();
		// The site's resource name is the title, so siteBean must be non-null here.
		setPageType(siteBean.getResname(), 1,null);
		rightButton.setVisibility(View.GONE);

		// Called after the title bar is set up and the right button hidden.
		view.loadTemplateItems();
		}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			view.showConfirmDialog("是否确定退出巡检页面？", 1);
			// Returning false without calling super skips the default back handling, which would
			// finish the activity.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
