/*
 * Routes scanned text by the static flags on MipcaActivityCapture, tested in order: material,
 * return-result, device-scan, then a fallback. The fallback treats the text as hex-encoded Triple
 * DES (CBC, PKCS5) ciphertext, decrypts it to JSON and returns selected fields with result code 9.
 * Material mode instead calls a remote scan endpoint and opens MaterialDeliverActivity for request
 * 100, whose reply MipcaActivityCapture relays. An empty scan restarts scanning with a toast.
 */
package com.belnolio.qr_codescan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.zxing.Result;

import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.LoginActivity;
import com.belnolio.activity.MaterialDeliverActivity;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.Key;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.HexUtils;
import com.belnolio.common.http.ResponseCallback;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.obj.MaterialScanObj;

import okhttp3.Response;

import java.io.IOException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONException;
import org.json.JSONObject;

public class QrResultHandler {
	/**
	 * Its bytes are the CBC initialization vector; DESede needs exactly 8 bytes, and this string
	 * has 8 characters.
	 */
	private static String IV = "20091030";
	/**
	 * Both ciphers are set by the constructor and stay null if setup throws, and decrypt then
	 * returns "".
	 */
	private Cipher encryptCipher = null;
	private Cipher decryptCipher = null;

	public static void handleResult(final BaseActivity activity, Result result) {
		if (result == null || TextUtils.isEmpty(result.getText())) {
			// Pausing and resuming the capture screen rebuilds the decode handler so scanning
			// continues.
			if (activity instanceof MipcaActivityCapture) {
				((MipcaActivityCapture) activity).onPause();
				((MipcaActivityCapture) activity).onResume();
			}
			Toast.makeText(activity, "没有扫描出结果,请再扫一下喔!",
					Toast.LENGTH_SHORT).show();
			return;
		}

		String scanned = result.getText();
		if (!CommonUtils.isEmptyObject(scanned) && MipcaActivityCapture.materialMode) {
			// The flag is cleared before the request, so later scans do not reach this branch.
			// Example: mtsId 5, num 2 and text "a b" give
			// ".../stock/scan/5/2?&qrcode=a%20b&requestrandom=...".
			MipcaActivityCapture.materialMode = false;
			//访问物资扫码确定接口
			String url = CommonUtils.materielBaseUrl + "stock/scan/" + MipcaActivityCapture.listBean.getMtsId() + "/" + MipcaActivityCapture.listBean.getNum()
					+ "?&qrcode=" + Uri.encode(scanned) + "&requestrandom=" + ApiRequest.generateRequestRandom();
			ApiRequest.getRaw(url, new ResponseCallback() {
				@Override
				public void onResponse(final Response response) throws IOException {
					// The callback hops to the UI thread before touching dialogs or activities; if
					// reading the body fails, data stays null.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							LoadingDialog.dismissLoading();
							String data = null;
							try {
								data = response.body().string();
							} catch (IOException e) {
								e.printStackTrace();
							}
							String responseCode = response.code() + "";
							// A 401 goes to login and closes; a 200 with status 0 opens the
							// delivery screen for request 100, and any other status shows the
							// message and closes. Any other code only shows a dialog and keeps the
							// screen open.
							if ("401".equals(responseCode)) {
								//需要重新登录
								Intent intent = new Intent();
								intent.setClass(activity, LoginActivity.class);
								activity.startActivity(intent);
								activity.finish();
							} else if ("200".equals(responseCode)) {
								MaterialScanObj obj = JsonUtils.fromJson(data, MaterialScanObj.class);
								if (obj.getStatus() == 0) {
									//成功, 跳转到物料签收界面
									Intent intent = new Intent();
									intent.setClass(activity, MaterialDeliverActivity.class);
									intent.putExtra("listBean", MipcaActivityCapture.listBean);
									intent.putExtra("materialScanObj", obj);
									activity.startActivityForResult(intent, 100);
								} else {
									ToastUtils.showToast(activity, obj.getMsg());
									activity.finish();
								}
							} else {
								DialogUtils.showSingleButtonDialog(activity, "请求数据失败，请联系代维管理员！",
										2, "提示", null);
							}
						}
					});
				}

				@Override
				public void onError(final Throwable e) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtils.showToast(activity, "请求数据失败：" + e.toString());
						}
					});
				}
			});

		} else if (!CommonUtils.isEmptyObject(scanned) && MipcaActivityCapture.returnResultMode) {
			MipcaActivityCapture.returnResultMode = false;
			Intent intent = new Intent();
			// Returns the raw text under "result" with RESULT_OK.
			intent.putExtra("result", scanned);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();

		} else if (!CommonUtils.isEmptyObject(scanned) && MipcaActivityCapture.deviceScanMode) {
			Intent intent = new Intent();
			MipcaActivityCapture.deviceScanMode = false;
			// Returns the raw text under "deviceScan" with result code 9.
			intent.putExtra("deviceScan", scanned);
			activity.setResult(9, intent);
			activity.finish();

		} else {
			QrResultHandler instance = QrResultHandler.getInstance();
			// decrypt returns "" for any text it cannot decrypt, so unencrypted codes end in the
			// "does not conform" toast, an empty result 9 and a closed screen.
			scanned = instance.decrypt(scanned);

			if (CommonUtils.isEmptyObject(scanned)) {
				ToastUtils.showToast(activity, "此二维码不符合标准！");
				Intent intent = new Intent();
				activity.setResult(9, intent);
				activity.finish();
				return;
			}

			// Scanning restarts before parsing, so a JSON error leaves the scanner running with no
			// result set.
			if (activity instanceof MipcaActivityCapture) {
				((MipcaActivityCapture) activity).onPause();
				((MipcaActivityCapture) activity).onResume();

				JSONObject object = null;
				try {
					object = new JSONObject(scanned);
					Intent intent = new Intent();
					// oilMode copies six fields under the same names; otherwise "id" and "carNo"
					// become "carid" and "carnumber". A missing key throws JSONException, which is
					// caught.
					if (MipcaActivityCapture.oilMode) {
						intent.putExtra("id", object.getString("id"));
						intent.putExtra("oilengineModel", object.getString("oilengineModel"));
						intent.putExtra("oilengineType", object.getString("oilengineType"));
						intent.putExtra("oilengineCode", object.getString("oilengineCode"));
						intent.putExtra("propertyRright", object.getString("propertyRright"));
						intent.putExtra("phaseType", object.getString("phaseType"));
					} else {
						intent.putExtra("carid", object.getString("id"));
						intent.putExtra("carnumber", object.getString("carNo"));
					}
					activity.setResult(9, intent);
					activity.finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * 创建加密和解密实例
	 *
	 * @param keyStrs 选传参数
	 * @return QrResultHandler
	 */
	public static QrResultHandler getInstance(String... keyStrs) {
		// Each call builds a fresh instance using the key from Key.getQrKeyStr(), so every decrypt
		// repeats the cipher setup.
		Key key = new Key();
		return new QrResultHandler(key.getQrKeyStr());
	}

	/**
	 * 构造函数
	 *
	 * @param keyStr key
	 */
	private QrResultHandler(String keyStr) {
		try {
			// 生成一个可信任的随机数源
			SecureRandom sr = new SecureRandom();
			// DESedeKeySpec uses the first 24 bytes of the key string in the platform charset and
			// throws if there are fewer; the catch below then leaves the ciphers null.
			DESedeKeySpec dks = new DESedeKeySpec(keyStr.getBytes());
			// 生成加密key
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
			SecretKey key = keyFactory.generateSecret(dks);
			//加密算法
			encryptCipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
			//解密算法
			decryptCipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");

			IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
			encryptCipher.init(Cipher.ENCRYPT_MODE, key, iv, sr);
			decryptCipher.init(Cipher.DECRYPT_MODE, key, iv, sr);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 解密字符串
	 *
	 * @param data str data 待解密字符串
	 * @return 解密后的字符串
	 */
	public synchronized String decrypt(String data) {
		// Blank input returns "". Otherwise the hex is decoded, the bytes are decrypted and the
		// result is read as UTF-8; bad hex, wrong padding or a null cipher all return "". The
		// method is synchronized because it shares one Cipher.
		if (data == null || "".equals(data.trim())) {
			return "";
		}
		String result;
		try {
			byte[] keyBytes = HexUtils.hexToBytes(data);
			byte[] resultbyte = decryptCipher.doFinal(keyBytes);
			result = new String(resultbyte, "UTF-8");// 转换回String字符串
		} catch (Exception e) {
			return "";
		}

		return result;
	}
}
