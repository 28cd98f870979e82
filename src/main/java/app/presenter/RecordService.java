/*
 * Fetches task lists and trouble records for the view through three independent asynchronous
 * calls. Each success reply carries an encrypted "param" field that is decrypted first. The task
 * list then checks the inner code, while both trouble queries forward the decrypted text without
 * inspecting it. Each call reports transport failures to its own view method, and parse or decrypt
 * exceptions are only printed.
 */
package app.presenter;

import android.content.Context;

import app.callback.CheckDetailListPresenter;
import app.callback.DangerEditView;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONObject;

public class RecordService extends CheckDetailListPresenter {

	public RecordService(Context context) {
		this.context = context;
	}

	/**
	 * Code "0" yields onListData with the decrypted text. Any other code calls onNoData only when
	 * redirectOnAuthError returns true; otherwise the view is not told.
	 */
	public void loadTaskList(String cmd, String userCode, String page, String pagesize, String type,
			String key, String taskType) {
		api.loadTaskList(cmd, userCode, page, pagesize, type, key, taskType, new StringCallback() {

			public void onFailure(Throwable t) {
				view.onFetchError(t);
			}

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject result = new JSONObject(response);
					String resultMsg = DesCipher.getInstance().decrypt(result.getString("param"));
					JSONObject json = new JSONObject(resultMsg);
					if ("0".equals(json.getString("code"))) {
						view.onListData(resultMsg);
					} else {
						if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
							view.onNoData();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void queryTroublesByAlarm(String cmd, String userCode, String alarmId, String page, String pagesize) {
		api.queryTroublesByAlarm(cmd, userCode, alarmId, page, pagesize, new StringCallback() {

			public void onFailure(Throwable t) {
				view.onRefreshError(t);
			}

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject result = new JSONObject(response);
					String resultMsg = DesCipher.getInstance().decrypt(result.getString("param"));
					// With no code check, an error payload reaches onTicketInfo the same way as
					// data.
					view.onTicketInfo(resultMsg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Same shape as the alarm query, reporting to onAlarmCode and onListError instead.
	 */
	public void queryTroublesById(String cmd, String userCode, String id, String page, String pagesize) {
		api.queryTroublesById(cmd, userCode, id, page, pagesize, new StringCallback() {

			public void onFailure(Throwable t) {
				view.onListError(t);
			}

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject result = new JSONObject(response);
					String resultMsg = DesCipher.getInstance().decrypt(result.getString("param"));
					view.onAlarmCode(resultMsg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
