/*
 * Submits an audit decision and passes the server reply to the view as received.
 */
package app.presenter;

import android.content.Context;

import app.callback.SaveResultView;
import app.callback.SignPresenter;

import com.belnolio.common.http.StringCallback;

import org.json.JSONException;

public class DataSubmitService extends SignPresenter {

	public DataSubmitService(Context context) {
		this.context = context;
	}

	/**
	 * Displays a progress message, then routes the reply to showResult and a transport failure to
	 * showError.
	 */
	public void submitData(String cmd, String userCode, String id, String taskId, String result, String reason,
			String orderUrl, String step) {
		view.showMessage("数据提交中.....");
		api.submitAudit(cmd, userCode, id, taskId, result, reason, orderUrl, step, new StringCallback() {

			@Override
			public void onSuccess(String t) throws JSONException {
				try {
					// No "param" decryption or code check happens here, so an error payload
					// reaches showResult like any other.
					view.showResult(t);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Throwable t) {
				view.showError(t);
			}
		});
	}
}
