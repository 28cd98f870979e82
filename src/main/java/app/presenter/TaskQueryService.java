package app.presenter;

import app.callback.FilterPresenter;
import app.callback.MainView;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskQueryService extends FilterPresenter {

	public void fetchInfo(String loginName, String userID, String batch) {
		api.onResult(loginName, userID, batch, new StringCallback() {

			@Override
			public void onSuccess(String arg0) throws JSONException {
				try {
					JSONObject result = new JSONObject(arg0);
					String resultMsg = DesCipher.getInstance().decrypt(result.getString("param"));
					JSONObject json = new JSONObject(resultMsg);
					if ("0".equals(json.getString("code"))) {
						view.showTemplateItems(resultMsg);
					} else if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
						view.showNoSiteAtLocation();
					}
				} catch (Exception e) {
					view.onRequestFailed(null);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable arg0) {
				view.onRequestFailed(arg0);
			}
		});

	}

	public void fetchList(String loginName, String userID, String batch) {
		api.onFailure(loginName, userID, batch, new StringCallback() {

			@Override
			public void onSuccess(String arg0) throws JSONException {
				try {
					JSONObject result = new JSONObject(arg0);
					String resultMsg = DesCipher.getInstance().decrypt(result.getString("param"));
					JSONObject json = new JSONObject(resultMsg);
					if ("0".equals(json.getString("code"))) {
						view.showTemplateContent(resultMsg);
					} else if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
						view.showNoSiteAtLocation();
					}
				} catch (Exception e) {
					view.onRequestFailed(null);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable arg0) {
				view.onRequestFailed(arg0);
			}
		});

	}

	public void queryRecord(String loginName, String station, String cycle, String device, String ladTime,
			String grm) {

		api.onCancel(loginName, station, cycle, device, ladTime, grm, new StringCallback() {

			@Override
			public void onSuccess(String arg0) throws JSONException {
				try {

					JSONObject result = new JSONObject(arg0);
					String resultMsg = DesCipher.getInstance().decrypt(result.getString("param"));
					JSONObject json = new JSONObject(resultMsg);
					if ("0".equals(json.getString("code"))) {
						view.showVerificationItems(resultMsg);
					} else {
						view.showWarning(json.getString("code"));
					}
				} catch (Exception e) {
					view.onSaveFailed(e);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable arg0) {
				view.onRequestFailed(arg0);
			}
		});

	}

	public void queryDetail(String user, String module, String taskID, String type, String dati, String timeOut) {
		api.onResult(user, module, taskID, type, dati, timeOut, new StringCallback() {

			@Override
			public void onSuccess(String arg0) throws JSONException {
				try {
					JSONObject result = new JSONObject(arg0);
					String resultMsg = DesCipher.getInstance().decrypt(result.getString("param"));
					JSONObject json = new JSONObject(resultMsg);
					if ("0".equals(json.getString("code"))) {

						view.showTime(resultMsg);
					} else {
						LoadingDialog.dismissLoading();
						if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
							if (CommonUtils2.isNullOrEmpty(json.optString("errorMsg"))) {
								ToastUtils.showToast(context, "" + CommonUtils.getErrorMessage(json.optString("code")));
							} else {
								ToastUtils.showToast(context, json.optString("errorMsg"));
							}
						}
					}
				} catch (Exception e) {
					view.onRequestError(null);
					e.printStackTrace();
				}
			}
		});

	}

	public void queryStatus(String user, String module, String taskID, String type, String dati, String timeOut) {
		api.onRetry(user, module, taskID, type, dati, timeOut, new StringCallback() {

			@Override
			public void onSuccess(String arg0) throws JSONException {
				try {
					JSONObject result = new JSONObject(arg0);
					String resultMsg = DesCipher.getInstance().decrypt(result.getString("param"));
					JSONObject json = new JSONObject(resultMsg);
					if ("0".equals(json.getString("code"))) {

						view.onItemsCommitted(resultMsg);
					} else {
						if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
							view.onRequestError(null);
						}
					}
				} catch (Exception e) {
					view.onRequestError(null);
					e.printStackTrace();
				}
			}
		});
	}

	public void queryHistory(String loginName, String station, String cycle, String device, String ladTime,
			String grm) {
		api.onTimeout(loginName, station, cycle, device, ladTime, grm, new StringCallback() {

			@Override
			public void onSuccess(String arg0) throws JSONException {
				try {
					JSONObject result = new JSONObject(arg0);
					String resultMsg = DesCipher.getInstance().decrypt(result.getString("param"));

					JSONObject json = new JSONObject(resultMsg);
					if ("0".equals(json.getString("code"))) {

						view.onItemsCommitted(resultMsg);
					} else {
						if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
							view.onRequestError(null);
						}
					}
				} catch (Exception e) {
					view.onRequestError(null);
					e.printStackTrace();
				}
			}
		});
	}

	public void fetchTaskList(String tel, String servicekey, String wtno, String pageno, String taskmouth,
			String taskdecade) {
		api.onFailure(tel, servicekey, wtno, pageno, taskmouth, taskdecade, new StringCallback() {
			public void onSuccess(String arg0) throws JSONException {
				try {
					JSONObject result = new JSONObject(arg0);
					String resultMsg = DesCipher.getInstance().decrypt(result.getString("param"));
					JSONObject json = new JSONObject(resultMsg);
					if ("0".equals(json.getString("code"))) {
						view.showArrival(resultMsg);
					} else {
						if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
							view.clearForm();
						}
					}
				} catch (Exception e) {
					view.onArrivalFailed(null);
					e.printStackTrace();
				}
			}
		});

	}

	public void fetchTaskDetail(String tel, String servicekey, String taskstatustableid, String taskid,
			String pageno, String count) {
		api.onSkip(tel, servicekey, taskstatustableid, taskid, pageno, count, new StringCallback() {

			@Override
			public void onSuccess(String arg0) throws JSONException {
				try {
					JSONObject result = new JSONObject(arg0);
					String resultMsg = DesCipher.getInstance().decrypt(result.getString("param"));
					JSONObject json = new JSONObject(resultMsg);
					if ("0".equals(json.getString("code"))) {
						view.showVerificationGroups(resultMsg);
					} else {
						if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
							view.showStatus(json.getString("code"));
						}
					}
				} catch (Exception e) {
					view.onVerificationGroupsFailed(e);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable arg0) {
				view.onRequestFailed(arg0);
			}
		});

	}

	public void fetchRecordList(String tel, String servicekey, String serialnumber, String spot, String yyyy,
			String mm, String dd, String pageno) {

		api.onResult(tel, servicekey, serialnumber, spot, yyyy, mm, dd, pageno, new StringCallback() {
			public void onFailure(Throwable t) {
				view.onRequestFailed(t);
			}

			@Override
			public void onSuccess(String arg0) throws JSONException {
				try {
					JSONObject result = new JSONObject(arg0);
					String resultMsg = DesCipher.getInstance().decrypt(result.getString("param"));
					JSONObject json = new JSONObject(resultMsg);
					if ("0".equals(json.getString("code"))) {
						view.onVehicleInfoSubmitted(resultMsg);
					} else {
						if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
							view.reset();

						}
					}
				} catch (Exception e) {
					view.onVehicleInfoSubmitError(null);
					e.printStackTrace();
				}
			}
		});

	}

	public void fetchRecordDetail(String tel, String servicekey, String serialnumber, String spot, String yyyy,
			String mm, String dd, String generatetime) {

		api.onFailure(tel, servicekey, serialnumber, spot, yyyy, mm, dd, generatetime, new StringCallback() {
			public void onFailure(Throwable t) {
				view.onRequestFailed(t);
			}

			@Override
			public void onSuccess(String arg0) throws JSONException {
				try {
					JSONObject result = new JSONObject(arg0);
					String resultMsg = DesCipher.getInstance().decrypt(result.getString("param"));
					JSONObject json = new JSONObject(resultMsg);
					if ("0".equals(json.getString("code"))) {
						view.onBarcodeSaved(resultMsg);
					} else {
						if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
							view.onBarcodeSaveFailed();
						}
					}
				} catch (Exception e) {
					view.onRequestFailed(null);
					e.printStackTrace();
				}
			}
		});
	}

	public void fetchReport(String userName, String servicekey, String id, String page, String row, String queryDt,
			String state, String taskId, String timeOut) {

		api.onResult(userName, servicekey, id, page, row, queryDt, state, taskId, timeOut, new StringCallback() {

			@Override
			public void onFailure(Throwable t) {
				super.onFailure(t);
				view.onLoadFailed(null);

			}

			@Override
			public void onSuccess(String arg0) throws JSONException {
				try {
					JSONObject result = new JSONObject(arg0);
					String resultMsg = DesCipher.getInstance().decrypt(result.getString("param"));
					JSONObject json = new JSONObject(resultMsg);
					if ("0".equals(json.getString("code"))) {
						view.showBody(resultMsg);
					} else {
						if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
							view.showEmpty(json.getString("code"));
						} else {
							view.onLoadFailed(null);
						}
					}
				} catch (Exception e) {
					view.onLoadFailed(e);
					e.printStackTrace();
				}
			}
		});
	}

	public void fetchReportDetail(String user, String tel, String id, String servicekey, String zt, String rq,
			String device, String expertDt, String timeOut) {

		api.onFailure(user, tel, id, servicekey, zt, rq, device, expertDt, timeOut, new StringCallback() {

			@Override
			public void onFailure(Throwable t) {
				super.onFailure(t);
				view.onSubmitError(null);
			}

			@Override
			public void onSuccess(String arg0) throws JSONException {
				try {
					JSONObject result = new JSONObject(arg0);
					String resultMsg = DesCipher.getInstance().decrypt(result.getString("param"));
					JSONObject json = new JSONObject(resultMsg);
					if ("0".equals(json.getString("code"))) {
						view.showPrompt(resultMsg);
					} else {
						if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
							view.showQuery(json.getString("code"));
						} else {
							view.onSubmitError(null);
						}
					}
				} catch (Exception e) {
					view.onSubmitError(e);
					e.printStackTrace();
				}
			}
		});
	}
}
