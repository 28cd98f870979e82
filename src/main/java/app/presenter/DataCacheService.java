/*
 * Presenter that only stores its context for the inherited EmptyPresenter members.
 */
package app.presenter;

import android.content.Context;

import app.callback.EmptyPresenter;

public class DataCacheService extends EmptyPresenter {

	public DataCacheService(Context context) {
		this.context = context;
	}
}
