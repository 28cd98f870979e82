/*
 * Collects photos for one record, tags each with a location fix and a time, and uploads them.
 * Taking a photo passes two permission checks and then starts a picker for a result.
 * onActivityResult calls requestLocation, and its callback rescales the returned image, writes it
 * as a PNG and appends a PicInfo to the list the grid shows. The upload button sends every listed
 * photo through uploadImage, counting successes against totalCount and joining the returned file
 * ids. When the last upload succeeds, the ids go back to the hosting CheckPhotoActvity as result
 * 208, and that activity finishes.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.CheckPhotoActvity;
import com.belnolio.activity.PictureShowActivity;
import com.belnolio.activity.SelectPhotoWindow;
import com.belnolio.adapter.PicGridAdapter2;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.PermissionHelper.RequestCallback;
import com.belnolio.common.util.BitmapUtil;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.DeviceUtils;
import com.belnolio.common.util.IoUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.pic.PicInfo;
import com.belnolio.obj.pic.PicInfoCallBack;

import app.callback.ExpertListView;
import app.presenter.TaskPresenter2;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ConnectException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述： 照片采集
 */

public class PhotoUploadView extends BaseMessageView implements ExpertListView, View.OnClickListener {

	private ImageView addPhotoButton;
	private TextView cameraButton;
	private View rootView;
	private GridView photoGrid;
	private PicGridAdapter2 photoAdapter;
	private View locationContainer;
	private TextView uploadButton;
	LocationClient locationClient;
	TextView locationText;
	/**
	 * The grid adapter is given this same list, so appending here and then calling
	 * notifyDataSetChanged is what makes a new photo appear.
	 */
	List<PicInfo> photos = new ArrayList<>();
	/**
	 * Holds only the photo being added; it is cleared before each add, so photos gains exactly one
	 * entry per capture.
	 */
	private List<PicInfo> pendingPhotos = new ArrayList<>();
	/**
	 * Field initializers run after super(context) returns, so this reads context as the superclass
	 * constructor left it.
	 */
	private EncryptedPreferences prefs = new EncryptedPreferences(context);
	/**
	 * Zero in both coordinates marks "no fix"; requestLocation sets them back to zero before
	 * asking, and again on any failed or rejected fix.
	 */
	double longitude = 0.0;
	double latitude = 0.0;
	String address = "";
	/** 拍照的时候 返回的索引 **/
	int photoIndex;
	private int uploadedCount;

	private String recordId;
	private int totalCount;

	StringBuilder imageIds = new StringBuilder();
	/**
	 * The context must be an Activity; the upload path also casts it to CheckPhotoActvity, and the
	 * permission paths cast it to BaseActivity.
	 */
	Activity activity = (Activity) context;

	public PhotoUploadView(Context context, String recordId) {
		super(context);
		this.recordId = recordId;
	}

	private void initViews() {

		locationText = ViewFinder.find(rootView, R.id.task_location_textView);

		cameraButton = ViewFinder.find(rootView, R.id.camera_title_textView);
		cameraButton.setOnClickListener(this);

		addPhotoButton = ViewFinder.find(rootView, R.id.camera_add_imageView);
		addPhotoButton.setOnClickListener(this);

		uploadButton = ViewFinder.find(rootView, R.id.uploadBt);

		photoGrid = ViewFinder.find(rootView, R.id.photo_grid);
		photoAdapter = new PicGridAdapter2(activity, photos);
		photoGrid.setAdapter(photoAdapter);

		locationContainer = ViewFinder.find(rootView, R.id.log_container);
		ViewFinder.find(rootView, R.id.photo_grid);
		locationContainer.setVisibility(View.GONE);
		uploadButton.setOnClickListener(this);
		photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
				((BaseActivity) context).checkAndLoad(Manifest.permission.CAMERA,
						new RequestCallback() {
							@Override
							public void onGranted() {
								((BaseActivity) context).checkAndLoad(Manifest.permission.READ_EXTERNAL_STORAGE, new RequestCallback() {
									@Override
									public void onGranted() {
										// The last grid cell, the add cell, opens the picker. Any
										// other position shows the full-size image of
										// photos.get(position).
										if (position == parent.getCount() - 1) {
											Intent intent = new Intent(activity, SelectPhotoWindow.class);
											// The request code is photoIndex + 200, and
											// onActivityResult accepts only codes 200 through 299,
											// so photoIndex has to stay between 0 and 99 for the
											// result to be handled.
											activity.startActivityForResult(intent, photoIndex + 200);
										} else {

											Intent intent = new Intent(activity, PictureShowActivity.class);
											intent.putExtra("pictureUri", photos.get(position).imagePath);
											activity.startActivity(intent);

										}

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

	}

	public View createView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.photo_upload_layout, null);

		initViews();
		initData();
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.uploadBt:
				if (CommonUtils.isEmptyObject(photos)) {
					ToastUtils.showToast(context, "您还没有拍摄照片");
					return;
				}
				LoadingDialog.showLoadingDialog(activity, "正在上传图片.....");
				// The counters and the id buffer are reset before the loop, so a second upload tap
				// starts from zero instead of appending to the previous run.
				totalCount = photos.size();
				uploadedCount = 0;
				imageIds.setLength(0);
				for (int i = 0; i < photos.size(); i++) {
					File f = new File(photos.get(i).imagePath);
					Map<String, File> files = new HashMap<String, File>();
					files.put(f.getName(), f);
					// Each call starts its own asynchronous upload and the loop does not wait for
					// it, so completions can arrive in any order.
					uploadImage(photos.get(i), recordId);
				}
				break;
			default:
				break;
		}
	}


	@Override
	public void showError(Throwable t) {
		LoadingDialog.dismissLoading();
		try {
			// A null cause fails both instanceof checks and falls through to the generic failure
			// message.
			if (t.getCause() instanceof ConnectTimeoutException)
				ToastUtils.showToast(context, "请求超时！");
			else if (t.getCause() instanceof ConnectException)
				ToastUtils.showToast(context, "网络连接失败");
			else
				ToastUtils.showToast(context, "数据请求失败");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void requestLocation(final PicInfoCallBack back) {

		longitude = 0;
		latitude = 0;
		address = "";

		((BaseActivity) context).checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION,
				new RequestCallback() {
					@Override
					public void onGranted() {
						showMessage("定位中");

						// The client is created once and then reused; each call replaces its
						// options and starts it again.
						if (locationClient == null) {
							locationClient = new LocationClient(context);
						}
						LocationClientOption option = new LocationClientOption();
						option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
						option.setOpenGps(true);
						option.setCoorType("bd09ll");
						option.setProdName("LocationDw");
						option.setIsNeedAddress(true);
						option.setAddrType("all");
						// A one-second scan span makes the client report repeatedly, which is why
						// the listener below keeps a handled flag.
						option.setScanSpan(1000);
						locationClient.setLocOption(option);
						locationClient.start();

						locationClient.registerLocationListener(new BDLocationListener() {
							private boolean handled;

							@Override
							public void onReceiveLocation(BDLocation bdLocation) {
								// Only the first report counts: the flag and the unregister keep
								// later reports from firing the callback again.
								if (handled)
									return;
								handled = true;
								LoadingDialog.dismissLoading();
								locationClient.unRegisterLocationListener(this);
								if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
										|| bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {

									// 定位成功
									final double[] result = CoordTransform.bd09ToWgs84(bdLocation.getLongitude(),
											bdLocation.getLatitude());
									longitude = result[0];
									latitude = result[1];
									address = CommonUtils2.nullToEmpty(bdLocation.getAddrStr());
									locationText.setText(longitude + "," + latitude);
									locationText.setSelected(true);

									// A fix with either coordinate below 5 is treated as a
									// failure: a result of 0.0, 0.0, for example, is reset and
									// shows the same failure toast, even though the raw numbers
									// were already written to locationText.
									if (longitude + 0 < 5 || latitude + 0 < 5) {
										longitude = 0;
										latitude = 0;
										address = "";
										ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
									}
									locationClient.stop();
								} else {// 定位失败
									longitude = 0;
									latitude = 0;
									address = "";
									ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
									locationClient.stop();
								}
								// The callback receives strings built from the doubles, so a
								// failed fix reaches it as "0.0", "0.0" and an empty address.
								if (back != null)
									back.locationComplete("" + longitude, "" + latitude, address);
							}
						});


					}

					@Override
					public void onDenied(List<String> deniedPermissions) {

					}
				});

	}

	/**
	 * 上传图片
	 */
	private void uploadImage(PicInfo info, String taskId) {
		File f = new File(info.imagePath);
		// The location and time sent here come from the values stored on the PicInfo when the
		// photo was captured, not from the current fix.
		Map<String, String> params = new HashMap<>();
		// 文件类型
		params.put("filetype", "IMAGE");
		// 位置
		params.put("address", info.completeAddress);
		// 图片经纬度
		params.put("lon", info.completeLon);
		params.put("lat", info.completeLat);
		params.put("createTime", info.completeTime);
		params.put("id", taskId);
		params.put("markid", "");
		params.put("interfaceMainType", "3");
		params.put("usercode", prefs.getString(CommonUtils.phoneNumberKey));
		// 上传文件名称
		params.put("uploadFileName", f.getName());
		ApiRequest.uploadFile(CommonUtils.fileUploadUrl2, "file", f, params, new StringCallback() {

			@Override
			public void onFailure(Throwable t) {
				ToastUtils.showToast(activity, "服务器异常，上传失败！");
				LoadingDialog.dismissLoading();
			}

			@Override
			public void onSuccess(String t) {
				try {
					final JSONObject json = new JSONObject(t);
					final JSONObject jo = new JSONObject(t);
					// A code of "0" means success. Any other code dismisses the dialog without
					// counting, so uploadedCount never reaches totalCount and this run returns no
					// result.
					if ("0".equals(jo.optString("code"))) {
						String fileId = jo.optString("fileId");
						uploadedCount++;
						// The last success appends its id without a trailing comma, so three
						// uploads give a,b,c, with the ids in completion order. The count, not the
						// loop index, decides which upload is last.
						if (uploadedCount == totalCount) {
							imageIds.append(fileId);
						} else {
							imageIds.append(fileId).append(",");
						}
						if (uploadedCount == totalCount) {
							LoadingDialog.dismissLoading();
							ToastUtils.showToast(activity, "图片上传成功");
							Intent intent = new Intent();
							// The activity must be a CheckPhotoActvity; it receives the joined ids
							// under imageId with result code 208 and then finishes.
							intent.putExtra("imageId", imageIds.toString());
							((CheckPhotoActvity) activity).setResult(208, intent);
							((CheckPhotoActvity) activity).finish();
						}

					} else {
						LoadingDialog.dismissLoading();
						final String code = jo.optString("code");
						// The error toast appears only when redirectOnAuthError returns true.
						if (CommonUtils.redirectOnAuthError(context, json.optString("code")))
							ToastUtils.showToast(context, CommonUtils.getErrorMessage(code));

					}
				} catch (Exception e) {
					LoadingDialog.dismissLoading();
					ToastUtils.showToast(activity, "" + CommonUtils.getNetworkErrorMessage(e));
					e.printStackTrace();
				}
			}
		});
	}

	private void initData() {
	}

	/**
	 * 拍照返回时候的调用
	 */
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {

		// Only successful results with request codes 200 through 299, the range used by
		// startActivityForResult above, are handled. The location lookup runs before the image is
		// processed.
		if (resultCode == Activity.RESULT_OK && requestCode >= 200 && requestCode < 300) {

			requestLocation(new PicInfoCallBack() {
				@Override
				public void locationComplete(String lon, String lat, String address, final String time) {

					Bitmap photo;
					String photoPath = null;
					try {

						// The picker returns the image location in the photo_path extra; if
						// reading it throws, photoPath stays null and the decode below receives
						// null.
						photoPath = data.getStringExtra("photo_path");
					} catch (Exception e) {
						e.printStackTrace();
					}
					photo = BitmapUtil.scaleBitmap(BitmapUtil.decodeFile(photoPath), 160.0);

					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
					// If decoding or scaling fails, photo is null and the capture is dropped
					// without any message.
					if (photo == null) {
						return;
					}

					FileOutputStream out = null;
					try {

						// The scaled image is saved as a new PNG at quality 100, directly under
						// external storage, named Yddw followed by the 14-digit timestamp. The
						// PicInfo points at this copy, not at the picked file.
						photoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Yddw"
								+ sdf
								.format(new Date()) + ".png";
						File saveFile = new File(photoPath);
						out = new FileOutputStream(saveFile);

						photo.compress(Bitmap.CompressFormat.PNG, 100, out);
					} catch (Exception e) {
						e.printStackTrace();
						// A write failure returns before the gallery insert and before anything is
						// added to the list; the finally block still closes the stream.
						return;
					} finally {
						IoUtils.closeQuietly(out);
					}
					DeviceUtils.saveImageToGallery(context, photoPath);

					// 图片信息保存
					PicInfo picInfo = new PicInfo();
					picInfo.imagePath = photoPath;
					picInfo.completeLon = lon;
					picInfo.completeLat = lat;
					picInfo.completeAddress = address;
					picInfo.completeTime = time;
					pendingPhotos.clear();
					pendingPhotos.add(picInfo);
					photos.addAll(pendingPhotos);

					photoAdapter.notifyDataSetChanged();
				}
			});


		}
	}

	@Override
	public void onSubmitResult(String requestId) throws JSONException {
	}

	@Override
	public void onTaskListResult(String requestId) throws JSONException {
	}

	@Override
	public void onDeleteResult(String requestId) throws JSONException {
	}

	public void onMessage(TaskPresenter2 handler) {
	}

}
