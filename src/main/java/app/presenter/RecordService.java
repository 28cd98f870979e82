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

	public void loadRecords(String userId, String module, String dataKind, String planCycle, String queryDt,
			String pageNum, String timeout) {
		api.saveBatchDetail(userId, module, dataKind, planCycle, queryDt, pageNum, timeout, new StringCallback() {

			public void onFailure(Throwable t) {
				view.onFetchError(t);
			}

			@Override
			public void onSuccess(String arg0) {
				try {
					JSONObject result = new JSONObject(arg0);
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

	public void loadDetail(String user, String module, String operType, String planCycle, String pageNum) {
		api.submitBatch(user, module, operType, planCycle, pageNum, new StringCallback() {

			public void onFailure(Throwable t) {
				view.onRefreshError(t);
			}

			@Override
			public void onSuccess(String arg0) {
				try {
					JSONObject result = new JSONObject(arg0);
					String resultMsg = DesCipher.getInstance().decrypt(result.getString("param"));
					view.onTicketInfo(resultMsg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void loadSummary(String userId, String gpsCd, String queryFlag, String deviceName, String timeout) {
		api.saveBatch(userId, gpsCd, queryFlag, deviceName, timeout, new StringCallback() {

			public void onFailure(Throwable t) {
				view.onListError(t);
			}

			@Override
			public void onSuccess(String arg0) {
				try {
					JSONObject result = new JSONObject(arg0);
					String resultMsg = DesCipher.getInstance().decrypt(result.getString("param"));
					view.onAlarmCode(resultMsg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
