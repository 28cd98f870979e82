/*
 * Presenter that only stores its context for the inherited NoticePresenter members.
 */
package app.presenter;

import android.content.Context;

import app.callback.NoticePresenter;

public class ExpertDataService extends NoticePresenter {

	public ExpertDataService(Context context) {
		this.context = context;
	}

}
