/*
 * A message view with no content: createView returns null instead of a layout, and setPresenter
 * discards whatever presenter it receives.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.view.View;

import app.callback.ReportView3;
import app.presenter.CachedPresenter;
import com.belnolio.mvp.base.BaseMessageView;

public class EmptyPageView extends BaseMessageView implements ReportView3 {

	public EmptyPageView(Context context) {
		super(context);
	}

	public View createView() {

		return null;
	}

	public void setPresenter(CachedPresenter presenter) {

	}
}
