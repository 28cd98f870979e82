/*
 * Runs an order-item search and hands the decrypted reply to the view. The context stored by the
 * constructor is what the auth-error redirect check receives.
 */
package app.presenter;

import android.content.Context;

import app.callback.CheckView;
import app.callback.StatPresenter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONObject;

public class DataLoadService extends StatPresenter {

	public DataLoadService(Context context) {
		this.context = context;
	}

	/**
	 * Shows a loading message first. The asynchronous callback then calls onData, onStart or
	 * onError, or nothing at all.
	 */
	public void loadData(String cmd, String usercode, String keyword, String businessType, String page, String pagesize) {
		view.showMessage("加载数据...");
		api.searchOrderItems(cmd, usercode, keyword, businessType, page, pagesize, new StringCallback() {

			@Override
			public void onFailure(Throwable t) {
				view.onError(t);
			}

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject result = new JSONObject(response);
					// The reply wraps its payload in an encrypted "param" string. A missing key, a
					// missing "code" or bad JSON jumps to the catch, and the view is not told.
					String resultMsg = DesCipher.getInstance().decrypt(result.getString("param"));
					JSONObject json = new JSONObject(resultMsg);
					String errorCode = json.getString("code");
					if ("0".equals(errorCode)) {
						view.onData(resultMsg);
					} else {
						if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
							view.onStart();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
	}
}
