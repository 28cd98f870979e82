/*
 * Shows a date and time picker in a full-width window sized to its content. showRightButton
 * creates the model, presenter and DateTimePickerView, binds them and gives the view its
 * presenter; onCreate sets that view as content, and finish turns off the closing animation.
 */
package com.belnolio.activity;

import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import app.api.request.SpareApiJ;
import app.presenter.ContextLitePresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.DateTimePickerView;

/**
 * 选择时间
 */
public class SelectTimeWindow extends BaseActivity {
	private ContextLitePresenter presenter;
	private DateTimePickerView view;
	private SpareApiJ model;
	@Override
	protected void showRightButton() {
		model = new SpareApiJ();
		presenter = new ContextLitePresenter(this);
		view = new DateTimePickerView(this);
		presenter.bind(view, model);
		presenter.setContext(this);
		view.setPresenter(presenter);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Depends on showRightButton having already assigned view before this line runs.
		setContentView(view.createView());
		Window window = getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}
}
