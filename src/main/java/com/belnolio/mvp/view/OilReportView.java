/*
 * Builds and drives a refuel report screen. The user scans an oil engine code, picks a time, types
 * card, quantity, price and amount, takes receipt photos and submits. A photo picked through
 * request 2000 waits for a one-shot location fix, is rescaled, saved as PNG and added to picList.
 * The upload button sends each photo not yet on the server and collects the returned file ids in
 * uploadedIds. submitReport validates the fields in order and passes them, with that id string, to
 * the presenter, whose reply arrives through onResult or onError.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.ReportView4;
import app.presenter.ReportPresenter4;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.PictureShowActivity;
import com.belnolio.activity.SelectPhotoWindow;
import com.belnolio.activity.SelectTimeWindow;
import com.belnolio.adapter.PicGridAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.BitmapUtil;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.DeviceUtils;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.IoUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.pic.PicInfo;
import com.belnolio.obj.pic.PicInfoCallBack;
import com.belnolio.qr_codescan.MipcaActivityCapture;
import com.belnolio.view.MyGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves both as the ReportView4 callback for the presenter and as the click listener for every
 * view wired up in initViews.
 */
public class OilReportView extends BaseMessageView implements ReportView4, View.OnClickListener {

	View rootView;
	private RelativeLayout scanLayout;
	private TextView oilCodeText;
	private EditText oilNameEdit;
	private TextView addTimeText;
	private LinearLayout timeLayout;
	private EditText cardNoEdit;
	private EditText quantityEdit;
	private EditText priceEdit;
	private EditText amountEdit;
	private MyGridView photoGrid;
	private TextView submitButton;
	private TextView uploadButton;

	/**
	 * Set through setPresenter; submitReport does nothing while it is null.
	 */
	private ReportPresenter4 presenter;


	public OilReportView(Context context) {
		super(context);
	}

	//定位
	private double longitude = 0; // 经度
	/**
	 * Longitude and latitude hold the last converted WGS84 fix; both drop back to 0, with an empty
	 * address, when a fix fails or either value is below 5.
	 */
	private double latitude = 0; // 纬度
	private String address = ""; // 详细地址
	private EncryptedPreferences userPrefs = new EncryptedPreferences(context);
	/**
	 * Set once the receipt-photo notice has been shown, so later taps on the add tile go straight
	 * to the permission checks.
	 */
	private boolean permissionAsked;

	private PicGridAdapter photoAdapter;
	/**
	 * Photos shown in the grid; entries whose imagePath contains CommonUtils.imageServletUrl count
	 * as already on the server, the rest as local files still to upload.
	 */
	private List<PicInfo> picList = new ArrayList<PicInfo>();
	/**
	 * Scratch list, cleared and refilled with one entry per photo result before being appended to
	 * picList.
	 */
	private List<PicInfo> newPicList = new ArrayList<PicInfo>();

	/**
	 * Both are set together from a scan result; oilId is sent as the report id and as the upload
	 * id of each photo, while oilEngineCode only gates submitting.
	 */
	private String oilEngineCode;
	private String oilId;
	private LocationClient locationClient = null;

	/**
	 * uploadedCount counts successful uploads in the current batch and pendingCount is the batch
	 * size; when they meet, the batch is finished.
	 */
	private int uploadedCount;
	private int pendingCount;

	/**
	 * Comma-separated file ids of the current batch followed by the ids of server photos; rebuilt
	 * on each upload batch and required to be non-empty before submitting.
	 */
	private StringBuilder uploadedIds = new StringBuilder();

	Activity activity = (Activity) context;

	/**
	 * The adapter reads picList, so later additions to that list show after notifyDataSetChanged;
	 * taps are routed to onPhotoItemClick.
	 */
	private void initPhotoGrid() {
		photoAdapter = new PicGridAdapter(context, picList, false);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onPhotoItemClick(parent, view, position, id, picList);
			}
		});
	}

	/**
	 * Looks up views in rootView, so it must run after createView has inflated the layout.
	 */
	private void initViews() {
		ViewFinder.findView(rootView, R.id.back_button).setOnClickListener(this);
		((TextView)ViewFinder.findView(rootView, R.id.title_text)).setText("加油上报");
		scanLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.scan_layout);
		oilCodeText = (TextView) ViewFinder.findView(rootView, R.id.oil_code_text);
		oilNameEdit = (EditText) ViewFinder.findView(rootView, R.id.oil_name_edit);
		addTimeText = (TextView) ViewFinder.findView(rootView, R.id.add_time_text);
		timeLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.time_layout);
		cardNoEdit = (EditText) ViewFinder.findView(rootView, R.id.card_no_edit);
		quantityEdit = (EditText) ViewFinder.findView(rootView, R.id.quantity_edit);
		priceEdit = (EditText) ViewFinder.findView(rootView, R.id.price_edit);
		amountEdit = (EditText) ViewFinder.findView(rootView, R.id.amount_edit);
		photoGrid = (MyGridView) ViewFinder.findView(rootView, R.id.photo_grid);
		submitButton = (TextView) ViewFinder.findView(rootView, R.id.submit_button);
		uploadButton = (TextView) ViewFinder.findView(rootView, R.id.upload_button);
		scanLayout.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
	}

	/**
	 * Checks each field in screen order and stops at the first empty one with a dialog; the time
	 * text also fails while it still shows the placeholder that handleActivityResult writes for an
	 * empty selection.
	 */
	private void submitReport() {

		if (TextUtils.isEmpty(oilEngineCode)) {
			DialogUtils.showSingleButtonDialog(context, "油机编号不能为空!", 2, "提示", null);
			return;
		}
		String oilName = oilNameEdit.getText().toString();
		if (TextUtils.isEmpty(oilName)) {
			DialogUtils.showSingleButtonDialog(context, "油机名称不能为空!", 2, "提示", null);
			return;
		}
		String addTime = addTimeText.getText().toString();
		if ("请选择加油时间".equals(addTime) || TextUtils.isEmpty(addTime)) {
			DialogUtils.showSingleButtonDialog(context, "加油时间不能为空!", 2, "提示", null);
			return;
		}
		String cardNo = cardNoEdit.getText().toString();
		if (TextUtils.isEmpty(cardNo)) {
			DialogUtils.showSingleButtonDialog(context, "加油卡号不能为空!", 2, "提示", null);
			return;
		}
		String quantity = quantityEdit.getText().toString();
		if (TextUtils.isEmpty(quantity)) {
			DialogUtils.showSingleButtonDialog(context, "加油量不能为空!", 2, "提示", null);
			return;
		}
		String price = priceEdit.getText().toString();
		if (TextUtils.isEmpty(price)) {
			DialogUtils.showSingleButtonDialog(context, "加油单价不能为空!", 2, "提示", null);
			return;
		}
		String amount = amountEdit.getText().toString();
		if (TextUtils.isEmpty(amount)) {
			DialogUtils.showSingleButtonDialog(context, "加油金额不能为空!", 2, "提示", null);
			return;
		}

		// A non-empty id string means at least one upload success has been recorded.
		String uploadPics = uploadedIds.toString();
		if (TextUtils.isEmpty(uploadPics)) {
			DialogUtils.showSingleButtonDialog(context, "请上传加油小票照片！", 2, "提示", null);
			return;
		}
		if (presenter != null) {
			presenter.submit("reportaddoil", userPrefs.getString(CommonUtils.phoneNumberKey),
					oilId, oilName, addTime, cardNo, quantity, price, amount, uploadPics);
		}
	}

	/**
	 * The activity finishes only on confirm; cancel leaves the screen as it is.
	 */
	public void confirmExit() {
		DialogUtils.showDefaultCancelDialog(context,
				"请确定所有照片已经上传？没有上传的将不会被保存！",
				5, null, new DialogCallback() {
					@Override
					public void onCancel() {
					}

					@Override
					public void onConfirm() {
						activity.finish();
					}
				});
	}

	/**
	 * Must run before any other method touches the views, since initViews and initPhotoGrid fill
	 * in the fields they use.
	 */
	public View createView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.oil_report, null);
		initViews();
		initPhotoGrid();
		return rootView;
	}


	@Override
	public void onResult(String message) {
		// The reply is JSON whose param field is decrypted by DesCipher into a JSON body. Code 0
		// shows the server message. Other codes show a mapped error only when
		// CommonUtils.redirectOnAuthError returns true. Parse or decrypt failures are only
		// printed.
		try {
			JSONObject object = new JSONObject(message);
			String decrypt = DesCipher.getInstance().decrypt(object.getString("param"));
			JSONObject jsonObject = new JSONObject(decrypt);
			if ("0".equals(jsonObject.getString("code"))) {
				ToastUtils.showToast(context, jsonObject.getString("message"));
			} else if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))) {
				ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObject.getString("code")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(Throwable e) {
		ToastUtils.showToast(context, "抱歉，提交失败");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.submit_button:
				submitReport();
				break;
			case R.id.time_layout:
				// Request code 1000 brings the chosen time back through handleActivityResult.
				Intent timeIntent = new Intent(context, SelectTimeWindow.class);
				activity.startActivityForResult(timeIntent, 1000);
				break;
			case R.id.upload_button:
				// Counts local photos first, so an empty batch ends with a toast before any
				// counter or the add tile is touched.
				int newPicCount = 0;
				for (int i = 0; i < picList.size(); i++) {
					if (!picList.get(i).imagePath.contains(CommonUtils.imageServletUrl)) {
						newPicCount++;
					}
				}
				if (newPicCount == 0) {
					ToastUtils.showToast(context, "您还没有拍摄新的照片");
					return;
				}

				pendingCount = newPicCount;

				photoAdapter.hideAddButton();

				LoadingDialog.showLoadingDialog(activity, "正在上传图片.....");
				// Counters and ids are reset for the new batch; server photos are skipped below,
				// and their ids are added when the batch completes.
				uploadedCount = 0;
				uploadedIds.setLength(0);
				for (int i = 0; i < picList.size(); i++) {
					if (picList.get(i).imagePath.contains(CommonUtils.imageServletUrl)) {
						continue;
					}

					File file = new File(picList.get(i).imagePath);
					Map<String, File> fileParams = new HashMap<String, File>();
					fileParams.put(file.getName(), file);

					String markId = oilId;
					String mainType = "12";
					// Each local photo is uploaded with oilId as its id; results arrive
					// asynchronously in uploadPhoto's callbacks.
					uploadPhoto(picList.get(i), markId, mainType);
				}
				break;
			case R.id.scan_layout:
				// The static flag is set before scanning and cleared in handleActivityResult for
				// request code 1, even when no data comes back.
				MipcaActivityCapture.oilMode = true;
				Intent intent = new Intent();
				intent.setClass(context, MipcaActivityCapture.class);
				activity.startActivityForResult(intent, 1);
				break;
			case R.id.back_button:
				confirmExit();
				break;
			default:
				break;
		}
	}

	public void setPresenter(ReportPresenter4 presenter) {
		this.presenter = presenter;
	}

	/**
	 * Treats the last grid position (child count minus one) as the add tile and any other position
	 * as a photo to view full screen. The first add tap shows a notice whose confirm starts the
	 * camera and then the storage permission checks. permissionAsked is set as soon as that dialog
	 * is shown, so later taps run the same checks without it. Request 2000 opens photo selection
	 * only when both permissions are granted; a denial does nothing.
	 */
	public void onPhotoItemClick(AdapterView<?> parent, View view, int position, long id, List<PicInfo> picList) {
		// 点击最后一项时拍照，否则查看大图
		int size = parent.getChildCount();
		if (position == size - 1) {
			if (!permissionAsked) {
				DialogUtils.showSingleButtonDialog(context, "必须保证小票照片清晰完整，且与上方填报信息相符！", 3, null, new DialogCallback() {
					@Override
					public void onCancel() {
					}

					@Override
					public void onConfirm() {
						// 申请相机和存储权限
						((BaseActivity) context).checkAndLoad(Manifest.permission.CAMERA, new PermissionHelper.RequestCallback() {

							@Override
							public void onGranted() {
								((BaseActivity) context).checkAndLoad(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.RequestCallback() {

									@Override
									public void onGranted() {
										Intent intent = new Intent(activity, SelectPhotoWindow.class);
										activity.startActivityForResult(intent, 2000);
									}

									@Override
									public void onDenied(List<String> deniedPermissions) {
									}
								});
							}

							@Override
							public void onDenied(List<String> deniedPermissions) {
							}
						});
					}
				});
				permissionAsked = true;
			} else {
				((BaseActivity) context).checkAndLoad(Manifest.permission.CAMERA, new PermissionHelper.RequestCallback() {

					@Override
					public void onGranted() {
						((BaseActivity) context).checkAndLoad(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.RequestCallback() {

							@Override
							public void onGranted() {
								Intent intent = new Intent(activity, SelectPhotoWindow.class);
								activity.startActivityForResult(intent, 2000);
							}

							@Override
							public void onDenied(List<String> deniedPermissions) {
							}
						});
					}

					@Override
					public void onDenied(List<String> deniedPermissions) {
					}
				});
			}

		} else {
			Intent intent = new Intent(activity, PictureShowActivity.class);
			// The tapped photo's path, local file or server URL, is passed as pictureUri.
			intent.putExtra("pictureUri", picList.get(position).imagePath);
			activity.startActivity(intent);
		}
	}


	/**
	 * Sends one photo with the location and time captured when it was taken. On code 0 the
	 * returned fileId is added. Each success except the one that makes uploadedCount equal
	 * pendingCount appends the id and a comma. That final one appends its id, then a comma and id
	 * for each server photo, taken from the text after the first = in its path. Example: new
	 * photos A and B plus a server photo ending in =77 give "A,", then "A,B", then "A,B,77".
	 */
	private void uploadPhoto(PicInfo picInfo, String markId, String mainType) {
		File file = new File(picInfo.imagePath);
		Map<String, String> textParams = new HashMap<String, String>();
		textParams.put("filetype", "IMAGE");
		textParams.put("address", picInfo.completeAddress);
		textParams.put("lon", picInfo.completeLon);
		textParams.put("lat", picInfo.completeLat);
		textParams.put("createTime", picInfo.completeTime);
		textParams.put("id", markId);
		textParams.put("markid", "");
		textParams.put("interfaceMainType", mainType);
		textParams.put("usercode", userPrefs.getString(CommonUtils.phoneNumberKey));
		textParams.put("uploadFileName", file.getName());
		ApiRequest.uploadFile(CommonUtils.fileUploadUrl2, "file", file, textParams, new StringCallback() {
			@Override
			public void onFailure(Throwable e) {
				// Any failure closes the loading dialog; uploadedCount then stays below
				// pendingCount, so the completion branch does not run for this batch.
				ToastUtils.showToast(activity, "服务器异常，上传失败！");
				LoadingDialog.dismissLoading();
			}

			@Override
			public void onSuccess(String data) {
				try {
					JSONObject jsonObject = new JSONObject(data);
					if ("0".equals(jsonObject.optString("code"))) {
						String imgid = jsonObject.optString("fileId");
						uploadedCount++;
						if (uploadedCount == pendingCount) {
							LoadingDialog.dismissLoading();
							ToastUtils.showToast(activity, "图片上传成功");
							uploadedIds.append(imgid);
							// The upload button is hidden once a full batch has succeeded.
							uploadButton.setVisibility(View.GONE);
							for (int i = 0; i < picList.size(); i++) {
								if (picList.get(i).imagePath.contains(CommonUtils.imageServletUrl)) {
									String path = picList.get(i).imagePath;
									String id = path.substring(path.indexOf("=") + 1, path.length());
									uploadedIds.append("," + id);
								}
							}
						} else {
							uploadedIds.append(imgid).append(",");
						}

					} else {
						// Non-zero codes close the loading dialog and show a mapped message only
						// when redirectOnAuthError returns true.
						LoadingDialog.dismissLoading();
						if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))) {
							String message = CommonUtils.getErrorMessage(jsonObject.optString("code"));
							ToastUtils.showToast(context, message);
						}
					}
				} catch (Exception e) {
					LoadingDialog.dismissLoading();
					ToastUtils.showToast(activity, "" + CommonUtils.getNetworkErrorMessage(e));
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Dispatches on the request codes this view starts with: 1 for the scan, 1000 for the time
	 * picker and 2000 for a photo. Results with null data are ignored.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			MipcaActivityCapture.oilMode = false;
			if (data == null) {
				return;
			}
			try {
				// The code, the text fields and oilId change only when both the id and the code
				// are non-empty.
				String engineCode = data.getStringExtra("oilengineCode");
				if (TextUtils.isEmpty(data.getStringExtra("id")) || TextUtils.isEmpty(engineCode)) {
					return;
				}
				oilEngineCode = engineCode;
				oilCodeText.setText(oilEngineCode);
				oilNameEdit.setText(oilEngineCode);
				oilId = data.getStringExtra("id");

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == 1000) {
			if (data == null) {
				return;
			}
			try {
				// An empty selection puts the placeholder back, which submitReport rejects.
				if(TextUtils.isEmpty(data.getStringExtra("select"))){
					addTimeText.setText("请选择加油时间");
				} else {
					addTimeText.setText(data.getStringExtra("select"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == 2000) {
			if (data == null) {
				return;
			}

			// The photo is processed only once the location fix comes back, so each PicInfo
			// carries the fix and time from that moment.
			requestLocation(new PicInfoCallBack() {
				@Override
				public void locationComplete(String completeLon, String completeLat, String completeAddress, String completeTime) {
					String imagePath = null;
					try {
						imagePath = data.getStringExtra("photo_path");
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The picked image is decoded, rescaled with BitmapUtil and rewritten in
					// external storage as a PNG named with a yyyyMMddHHmmss timestamp. If writing
					// fails, the photo is dropped and picList is unchanged.
					Bitmap bitmap = BitmapUtil.decodeFile(imagePath);
					bitmap = BitmapUtil.scaleBitmap(bitmap, 160.0);

					FileOutputStream out = null;
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
					try {
						imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Yddw" + format.format(new Date()) + ".png";
						File photoPath = new File(imagePath);
						out = new FileOutputStream(photoPath);
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					} catch (Exception e) {
						e.printStackTrace();
						return;
					} finally {
						IoUtils.closeQuietly(out);
					}

					// Only after a successful write is the file added to the gallery and to
					// picList.
					DeviceUtils.saveImageToGallery(context, imagePath);

					newPicList.clear();
					PicInfo picInfo = new PicInfo();
					picInfo.imagePath = imagePath;
					picInfo.completeLon = completeLon;
					picInfo.completeLat = completeLat;
					picInfo.completeAddress = completeAddress;
					picInfo.completeTime = completeTime;
					newPicList.add(picInfo);
					picList.addAll(newPicList);
					photoAdapter.notifyDataSetChanged();
				}
			});

		}

	}

	/**
	 * Shows a message, reuses one LocationClient, requests coordinates with an address at a 1000
	 * ms scan span, and registers a new listener on every call.
	 */
	public void requestLocation(final PicInfoCallBack callBack) {
		showMessage("定位中");

		if (this.locationClient == null) {
			this.locationClient = new LocationClient(context);
		}
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setPriority(1);
		option.setProdName("LocationDw");
		option.setIsNeedAddress(true);
		option.setAddrType("all");
		option.setScanSpan(1000);
		this.locationClient.setLocOption(option);
		this.locationClient.start();


		// The listener acts on the first fix only: it closes the loading dialog, unregisters
		// itself and stops the client, so later scans do not fire the callback again.
		locationClient.registerLocationListener(new BDLocationListener() {

			// 只处理第一次定位结果
			private boolean bdLocationReceived;

			@Override
			public void onReceiveLocation(BDLocation location) {
				if (bdLocationReceived) return;
				bdLocationReceived = true;
				LoadingDialog.dismissLoading();
				locationClient.unRegisterLocationListener(this);
				if (location.getLocType() == BDLocation.TypeGpsLocation
						|| location.getLocType() == BDLocation.TypeNetWorkLocation
						|| location.getLocType() == BDLocation.TypeOffLineLocation) {
					// The fix is converted from BD-09 to WGS84 before storing; a result with
					// either value below 5 counts as failed and is reset to zero with an empty
					// address.
					double[] latlng = CoordTransform.bd09ToWgs84(location.getLongitude(), location.getLatitude());
					longitude = latlng[0]; // 经度、纬度转换
					latitude = latlng[1];
					address = CommonUtils2.nullToEmpty(location.getAddrStr());
					if (longitude < 5 || latitude < 5) {
						longitude = 0;
						latitude = 0;
						address = "";
						ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
					}
					locationClient.stop();
				} else {
					longitude = 0;
					latitude = 0;
					address = "";
					ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
					locationClient.stop();
				}
				// The callback receives the coordinates as strings, for example "0.0" and "0.0"
				// after a failed fix.
				if (callBack != null) {
					callBack.locationComplete("" + longitude, "" + latitude, address);
				}
			}
		});
	}


}
