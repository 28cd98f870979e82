/*
 * Loads totals for one id and hands the raw reply string to the view's batch list.
 */
package app.presenter;

import android.content.Context;

import app.callback.AccountView2;
import app.callback.MediaPresenter;

import com.belnolio.common.http.StringCallback;

import org.json.JSONException;

public class PageDataService extends MediaPresenter {

	public PageDataService(Context context) {
		this.context = context;
	}

	/**
	 * A loading message shows first. Success goes to showBatchList unparsed, and a JSONException
	 * thrown by the view is only printed.
	 */
	public void loadPageData(String cmd, String usercode, String totalId) {
		view.showMessage("数据加载中...");
		api.loadTotal(cmd, usercode, totalId, new StringCallback() {

			@Override
			public void onSuccess(String t) {
				try {
					view.showBatchList(t);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Throwable t) {
				view.showBatchListError(t);
			}
		});
	}
}
