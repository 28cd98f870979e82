/*
 * Issues the requests of a site-inspection screen: loading templates and verification details,
 * entering and leaving a site, and committing check results, cars and barcodes. Every success
 * reply takes the same path. The outer JSON is parsed, its "param" string is decrypted and parsed,
 * and the inner "code" is checked; "0" means the decrypted text goes to a view method. Non-zero
 * codes are mostly reported only when CommonUtils.redirectOnAuthError returns true, so a false
 * result leaves the view silent. Each method picks its own view methods for success, rejection,
 * exceptions and transport failure.
 */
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

	/**
	 * Code "0" sends the decrypted text to showTemplateItems, and a non-zero code calls
	 * showNoSiteAtLocation if the redirect check passes. Parse, decrypt or missing-code exceptions
	 * call onRequestFailed with null, while transport failures pass the real error, so a null
	 * argument tells the two apart.
	 */
	public void loadTemplateItems(String cmd, String usercode, String templateId) {
		api.loadTemplateItems(cmd, usercode, templateId, new StringCallback() {

			@Override
			public void onSuccess(String response) throws JSONException {
				try {
					JSONObject result = new JSONObject(response);
					// The outer reply must hold a "param" string. Its decrypted text is parsed
					// here and also handed unchanged to the view.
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
			public void onFailure(Throwable error) {
				view.onRequestFailed(error);
			}
		});

	}

	/**
	 * Same flow as loadTemplateItems, but success goes to showTemplateContent.
	 */
	public void loadTemplateContent(String cmd, String usercode, String templateId) {
		api.loadTemplateContent(cmd, usercode, templateId, new StringCallback() {

			@Override
			public void onSuccess(String response) throws JSONException {
				try {
					JSONObject result = new JSONObject(response);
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
			public void onFailure(Throwable error) {
				view.onRequestFailed(error);
			}
		});

	}

	/**
	 * A non-zero code skips the redirect check and goes straight to showWarning; for example, code
	 * "3" calls showWarning("3"). Exceptions in the success path go to onSaveFailed with the
	 * exception, while transport failures use onRequestFailed.
	 */
	public void loadVerificationItemDetail(String cmd, String usercode, String code, String resId, String resType,
			String planId) {

		api.loadVerificationItemDetail(cmd, usercode, code, resId, resType, planId, new StringCallback() {

			@Override
			public void onSuccess(String response) throws JSONException {
				try {

					JSONObject result = new JSONObject(response);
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
			public void onFailure(Throwable error) {
				view.onRequestFailed(error);
			}
		});

	}

	/**
	 * Success sends the decrypted text to showTime. On a non-zero code the loading dialog is
	 * dismissed first. If the redirect check passes, a toast then shows the server's errorMsg, or
	 * the message mapped from the code when errorMsg is empty or missing.
	 */
	public void leaveSite(String cmd, String usercode, String resourceId, String resultId, String lon, String lat) {
		// Only onSuccess is overridden, so transport failures get StringCallback's default
		// handling.
		api.leaveSite(cmd, usercode, resourceId, resultId, lon, lat, new StringCallback() {

			@Override
			public void onSuccess(String response) throws JSONException {
				try {
					JSONObject result = new JSONObject(response);
					String resultMsg = DesCipher.getInstance().decrypt(result.getString("param"));
					JSONObject json = new JSONObject(resultMsg);
					if ("0".equals(json.getString("code"))) {

						view.showTime(resultMsg);
					} else {
						LoadingDialog.dismissLoading();
						if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
							if (CommonUtils2.isNullOrEmpty(json.optString("errorMsg"))) {
								// Concatenating with an empty string turns a null mapped message
								// into the text "null" instead of passing null.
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

	/**
	 * Success calls onItemsCommitted with the decrypted text. A non-zero code and any exception
	 * both end in onRequestError(null), the first only when the redirect check passes. Transport
	 * failures fall to StringCallback's default onFailure.
	 */
	public void commitItems(String cmd, String usercode, String subItemId, String resultId, String patrolResult, String imageId) {
		api.commitItems(cmd, usercode, subItemId, resultId, patrolResult, imageId, new StringCallback() {

			@Override
			public void onSuccess(String response) throws JSONException {
				try {
					JSONObject result = new JSONObject(response);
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

	/**
	 * Handled the same way as commitItems and differs only in the api call, so both report to
	 * onItemsCommitted and onRequestError.
	 */
	public void commitItemsWithDeviceKeys(String cmd, String usercode, String subItemId, String resultId, String patrolResult,
			String imageId) {
		api.commitItemsWithDeviceKeys(cmd, usercode, subItemId, resultId, patrolResult, imageId, new StringCallback() {

			@Override
			public void onSuccess(String response) throws JSONException {
				try {
					JSONObject result = new JSONObject(response);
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

	/**
	 * Code "0" calls showArrival, a non-zero code clears the form when the redirect check passes,
	 * and exceptions call onArrivalFailed(null). Transport failures are not overridden here.
	 */
	public void enterSite(String cmd, String usercode, String resourceId, String id, String lon,
			String lat) {
		api.enterSite(cmd, usercode, resourceId, id, lon, lat, new StringCallback() {
			public void onSuccess(String response) throws JSONException {
				try {
					JSONObject result = new JSONObject(response);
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

	/**
	 * Success calls showVerificationGroups. A non-zero code goes to showStatus only after the
	 * redirect check passes, with no call otherwise. Exceptions pass the caught exception to
	 * onVerificationGroupsFailed, and transport errors go to onRequestFailed.
	 */
	public void loadVerificationDetail(String cmd, String usercode, String code, String resId,
			String resType, String planId) {
		api.loadVerificationDetail(cmd, usercode, code, resId, resType, planId, new StringCallback() {

			@Override
			public void onSuccess(String response) throws JSONException {
				try {
					JSONObject result = new JSONObject(response);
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
			public void onFailure(Throwable error) {
				view.onRequestFailed(error);
			}
		});

	}

	/**
	 * Code "0" calls onVehicleInfoSubmitted, and a non-zero code resets the view when the redirect
	 * check passes. Exceptions call onVehicleInfoSubmitError(null), and transport failures call
	 * onRequestFailed.
	 */
	public void saveCars(String cmd, String usercode, String resultId, String code, String carIds,
			String carNos, String lat, String lon) {

		api.saveCars(cmd, usercode, resultId, code, carIds, carNos, lat, lon, new StringCallback() {
			public void onFailure(Throwable t) {
				view.onRequestFailed(t);
			}

			@Override
			public void onSuccess(String response) throws JSONException {
				try {
					JSONObject result = new JSONObject(response);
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

	/**
	 * Code "0" calls onBarcodeSaved, and a non-zero code calls onBarcodeSaveFailed only after the
	 * redirect check passes. Exceptions and transport failures both reach onRequestFailed, the
	 * former with null.
	 */
	public void saveBarcode(String cmd, String usercode, String resourceId, String resultId, String deviceId,
			String deviceName, String deviceNameType, String barcode) {

		api.saveBarcode(cmd, usercode, resourceId, resultId, deviceId, deviceName, deviceNameType, barcode, new StringCallback() {
			public void onFailure(Throwable t) {
				view.onRequestFailed(t);
			}

			@Override
			public void onSuccess(String response) throws JSONException {
				try {
					JSONObject result = new JSONObject(response);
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

	/**
	 * A non-zero code always reaches the view: showEmpty with the code when the redirect check
	 * passes, onLoadFailed(null) when it does not. Success calls showBody, and exceptions pass the
	 * exception to onLoadFailed.
	 */
	public void commitCheckItemsWithDeviceKeys(String cmd, String usercode, String subItemId, String resultId, String patrolResult, String imageId,
			String resId, String resType, String attvalueAf) {

		api.commitCheckItemsWithDeviceKeys(cmd, usercode, subItemId, resultId, patrolResult, imageId, resId, resType, attvalueAf, new StringCallback() {

			@Override
			public void onFailure(Throwable t) {
				// StringCallback's own failure handling runs first, then the view is told with
				// null rather than the throwable.
				super.onFailure(t);
				view.onLoadFailed(null);

			}

			@Override
			public void onSuccess(String response) throws JSONException {
				try {
					JSONObject result = new JSONObject(response);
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

	/**
	 * Follows commitCheckItemsWithDeviceKeys with other view methods. Code "0" calls showPrompt,
	 * and other codes call showQuery or onSubmitError(null) depending on the redirect check.
	 * Exceptions call onSubmitError(e), and a transport failure calls onSubmitError(null).
	 */
	public void commitCheckItems(String cmd, String usercode, String subItemId, String resultId, String patrolResult, String imageId,
			String resId, String resType, String attvalueAf) {

		api.commitCheckItems(cmd, usercode, subItemId, resultId, patrolResult, imageId, resId, resType, attvalueAf, new StringCallback() {

			@Override
			public void onFailure(Throwable t) {
				super.onFailure(t);
				view.onSubmitError(null);
			}

			@Override
			public void onSuccess(String response) throws JSONException {
				try {
					JSONObject result = new JSONObject(response);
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
