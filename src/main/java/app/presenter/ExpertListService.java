/*
 * Presenter whose behaviour comes from BaseExpertListPresenter; it only stores the context.
 */
package app.presenter;

import android.content.Context;

import app.callback.BaseExpertListPresenter;

public class ExpertListService extends BaseExpertListPresenter {

	public ExpertListService(Context context) {
		this.context = context;
	}

}
