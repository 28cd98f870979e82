/*
 * Builds a screen where an inspector enters a result text and a score, attaches photos and submits
 * the score. A photo comes from the camera (request 200), is rescaled and rewritten by savePhoto,
 * and then passes through AddDangerImageActivity (request 109). When that screen returns 102,
 * locate gets a position and a PicInfo with those coordinates is added to the grid. Submitting
 * checks the inputs, asks for confirmation and uploads each photo. The shared photoCount,
 * uploadedCount and fileIds track the uploads, and after the last one the presenter call chosen by
 * orderType is sent.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.R;
import com.belnolio.activity.AddDangerImageActivity;
import com.belnolio.activity.FlyCheckScoreActivity;
import com.belnolio.adapter.PictureAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.BitmapUtil;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.DeviceUtils;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.IoUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.DangerDescription;
import com.belnolio.obj.LocalFlyCheckScore;
import com.belnolio.obj.pic.PicInfo;
import com.belnolio.obj.pic.PicInfoCallBack;
import com.belnolio.widget.InScrollGridView;

import app.callback.SearchView3;
import app.presenter.ScorePresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host Context is cast to BaseActivity for permission requests and to FlyCheckScoreActivity
 * for activity results and finish, so it must be a FlyCheckScoreActivity.
 */
public class FlyCheckScoreView extends BaseMessageView implements SearchView3 {
    private View rootView;
    private String taskId;
    private InScrollGridView photoGrid;
    private TextView submitText;
    private EditText scoreEdit, resultEdit;
    private PictureAdapter photoAdapter;
    private DangerDescription.Value dangerValue = new DangerDescription().createValue("", "");
    private ScorePresenter presenter;
    private String taskCode;
    private String businessType;
    private String orderType;
    private String resultText;
    private String scoreText;
    /**
     * Read from the encrypted preferences once, when the view is constructed, and sent as usercode
     * with every upload and score request.
     */
    private String userCode = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);
    private LocationClient locationClient;
    private double[] coords;
    private String address = "";
    private double longitude = 0;
    private double latitude = 0;
    /**
     * Comma-joined file ids returned by the uploads; reset to empty on each confirmed submit.
     */
    private String fileIds = "";
    /**
     * Adapter count taken at submit time, including the trailing add-photo tile.
     */
    private int photoCount = 0;
    /**
     * Number of uploads that returned code "0" in the current submit.
     */
    private int uploadedCount = 0;

    public FlyCheckScoreView(Context context) {
        super(context);
    }

    private void initViews() {
        scoreEdit = (EditText) ViewFinder.findView(rootView, R.id.score);
        resultEdit = (EditText) ViewFinder.findView(rootView, R.id.result);
        photoGrid = (InScrollGridView) ViewFinder.findView(rootView, R.id.photo_grid);
        submitText = (TextView) ViewFinder.findView(rootView, R.id.btn_submit);
        submitText.setOnClickListener(clickListener);

        View tv_photoTip = ViewFinder.findView(rootView, R.id.tv_photoTip);
        tv_photoTip.setVisibility(View.GONE);

        // The shared click listener goes to the adapter too, which is how the add-photo tile
        // reaches openCamera.
        photoAdapter = new PictureAdapter(context, clickListener);
        PicInfo picInfo = new PicInfo();
        // Type 1 marks the add-photo tile; real photos are inserted with type 0.
        picInfo.type = 1;
        photoAdapter.addPicture(picInfo);
        photoGrid.setAdapter(photoAdapter);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // The same listener is given to the adapter, so tapping the grid's add tile opens the camera.
            if (R.id.add_item_imageView == id) {
                openCamera();
            } else if (R.id.btn_submit == id) {
                //提交评分
                submitScore();
            }
        }
    };

    /**
     * Checks run in a fixed order and stop at the first failure: result text, at least one photo,
     * score present, score at most 100. A score that is not an integer makes Integer.valueOf
     * throw.
     */
    private void submitScore() {
        resultText = resultEdit.getText().toString();
        scoreText = scoreEdit.getText().toString();
        if (TextUtils.isEmpty(resultText)) {
            showSearchError("对不起，请填写结果描述！");
            return;
        }

        DangerDescription.Value value = dangerValue;
        String feeType = value.id;

        // the last grid item is the "add photo" placeholder
        List<PicInfo> infos = null;
        if (photoAdapter != null) {
            photoCount = photoAdapter.getCount();
            if (photoCount > 1) {
                infos = new ArrayList<>();
                // Copies every item except the last one, so with 4 adapter items the 3 photos at
                // indexes 0 to 2 are collected.
                for (int i = 0; i < photoCount - 1; i++) {
                    PicInfo picInfo = photoAdapter.getItem(i);
                    infos.add(picInfo);
                }
            }
        }

        if (infos == null) {
            showSearchError("对不起，请拍照！");
            return;
        }

        if (TextUtils.isEmpty(scoreText)) {
            showSearchError("对不起，请填写评分！");
            return;
        }

        if (Integer.valueOf(scoreText) > 100) {
            showSearchError("对不起，请填写不大于100的评分！");
            return;
        }

        final List<PicInfo> finalInfos = infos;

        // Nothing is uploaded until the user confirms; on cancel all counters stay as they are.
        DialogUtils.showDefaultCancelDialog(FlyCheckScoreView.this.context, "是否确定提交此评分？", 5, null, new DialogCallback() {
            @Override
            public void onConfirm() {

                // Counters are reset here, not in submitScore, so a repeated confirm starts
                // counting from zero.
                uploadedCount = 0;
                fileIds = "";

                LoadingDialog.showLoadingDialog(FlyCheckScoreView.this.context, "提交中...");

                // 照片
                if (finalInfos != null) {
                    // Starts one upload per photo; the score itself is only sent from the upload
                    // callback once every photo has succeeded.
                    for (PicInfo info : finalInfos) {
                        uploadPhoto(info);
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });

    }

    /**
     * Path of the photo being taken, written by openCamera and read again by onActivityResult and
     * savePhoto.
     */
    private String imagePath;

    /**
     * Asks for CAMERA and then READ_EXTERNAL_STORAGE; the capture intent is only started when both
     * are granted, and a denial does nothing.
     */
    private void openCamera() {
        ((BaseActivity) context).requestPermission(Manifest.permission.CAMERA, new PermissionHelper.RequestCallback() {
            @Override
            public void onGranted() {
                ((BaseActivity) context).requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionHelper.RequestCallback() {
                    @Override
                    public void onGranted() {
                        try {
                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                            DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                            // The file name is the root directory plus a 14-digit yyyyMMddHHmmss
                            // timestamp, so two shots in the same second share one path.
                            imagePath = CommonUtils.rootDir + "/" + "Yddw" + df.format(new Date()) + ".png";
                            File file = new File(imagePath);
                            if (Build.VERSION.SDK_INT >= 24) {
                                Uri imageUri = FileProvider.getUriForFile(context.getApplicationContext(), "com.elmerex.ict4.fileprovider", file);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            } else {
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                            }
                            ((FlyCheckScoreActivity) context).startActivityForResult(intent, 200);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDenied(List<String> list) {

                    }
                });
            }

            @Override
            public void onDenied(List<String> list) {

            }
        });
    }

    /**
     * Only inflates and binds; setParams and setPresenter still have to be called before a submit
     * can reach the presenter.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_trouble_fly_score, null);
        initViews();
        return rootView;
    }

    /**
     * Confirming the success dialog closes the whole activity.
     */
    @Override
    public void showSearchResult(String message) {
        DialogUtils.showSingleButtonDialog(FlyCheckScoreView.this.context, message, 5, null, new DialogCallback() {
            @Override
            public void onConfirm() {
                ((FlyCheckScoreActivity) context).finish();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Used for the validation messages; the dialog has no callback, so the screen stays open for
     * correction.
     */
    @Override
    public void showSearchError(String errorMessage) {
        DialogUtils.showSingleButtonDialog(FlyCheckScoreView.this.context, errorMessage, 5, null, null);
    }

    // 上传图片
    private void uploadPhoto(final PicInfo info) {
        // Sends one photo together with the location and time that were stored on it when it was
        // added.
        File file = new File(info.imagePath);
        Map<String, String> params = new HashMap<>();
        params.put("filetype", "IMAGE");
        params.put("address", info.completeAddress);
        params.put("lon", info.completeLon);
        params.put("lat", info.completeLat);
        params.put("createTime", info.completeTime);
        params.put("id", "");
        params.put("markid", "");
        params.put("interfaceMainType", "15");
        params.put("usercode", userCode);
        params.put("uploadFileName", file.getName());

        ApiRequest.uploadFile(CommonUtils.fileUploadUrl2, "file", file, params, new StringCallback() {
            @Override
            public void onSuccess(String resultString) {
                LoadingDialog.dismissLoading();

                try {
                    JSONObject object = new JSONObject(resultString);
                    if ("0".equals(object.getString("code"))) {
                        // Only successful uploads count. For 3 photos, photoCount is 4, and the
                        // third success makes 4 == 3 + 1 and sends the score. File ids are joined
                        // in the order the successes arrive.
                        uploadedCount++;
                        if ("".equals(fileIds)) {
                            fileIds = object.getString("fileId");
                        } else {
                            fileIds = fileIds + "," + object.getString("fileId");
                        }

                        // every photo uploaded (photoCount includes the placeholder item)
                        if (photoCount == uploadedCount + 1) {
                            // 上传评分
                            if ("0000".equals(orderType)) {
                                // For order type "0000" the score is saved against the task id and
                                // task code; for "002", "500", "501" and "502" it is sent with the
                                // business and order type. Any other order type sends nothing.
                                LocalFlyCheckScore.Value value = new LocalFlyCheckScore().createValue(scoreText, resultText, taskId, taskCode, fileIds);
                                presenter.submitScore("xgxSaveResCheckScore", userCode, value);
                            } else if ("002".equals(orderType) ||
                                    "501".equals(orderType) ||
                                    "500".equals(orderType) ||
                                    "502".equals(orderType)) {
                                LocalFlyCheckScore.Value value = new LocalFlyCheckScore().createValue(scoreText, resultText, businessType, orderType, fileIds);
                                presenter.updateScore("xgxSaveOrderCheckScore", userCode, value);
                            }
                        }
                    } else {
                        // The toast with the mapped error text appears only when
                        // CommonUtils.redirectOnAuthError returns true for the code.
                        if (CommonUtils.redirectOnAuthError(FlyCheckScoreView.this.context, object.optString("code"))) {
                            ToastUtils.showToast(context, "图片上传:" + CommonUtils.getErrorMessage(object.getString("code")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(context, "提交失败，请重试！");
            }
        });
    }

    /**
     * Clears the previous position first, so a failed fix reports zeros and an empty address
     * instead of stale values.
     */
    public void locate(final PicInfoCallBack callBack) {
        longitude = 0;
        latitude = 0;
        address = "";

        showMessage("定位中");
        if (locationClient == null) {
            locationClient = new LocationClient(context);
        }
        // Asks for BD-09 latitude and longitude with an address, using GPS in high-accuracy mode
        // and a 1000 ms scan interval.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setProdName("LocationDw");
        option.setIsNeedAddress(true);
        option.setAddrType("all");
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
        locationClient.registerLocationListener(new BDLocationListener() {
            // Guards against repeated callbacks from the periodic scan, so only the first fix
            // reaches the callback.
            private boolean handled = false;

            @Override
            public void onReceiveLocation(BDLocation location) {
                if (handled) {
                    return;
                }

                handled = true;

                LoadingDialog.dismissLoading();
                locationClient.unRegisterLocationListener(this);

                // Only GPS, network and offline fix types are accepted; any other result type
                // counts as a failure.
                if (location.getLocType() == BDLocation.TypeGpsLocation ||
                        location.getLocType() == BDLocation.TypeNetWorkLocation ||
                        location.getLocType() == BDLocation.TypeOffLineLocation) {

                    // Converts the BD-09 position to WGS-84; element 0 is longitude and element 1
                    // is latitude.
                    coords = CoordTransform.bd09ToWgs84(location.getLongitude(), location.getLatitude());

                    longitude = coords[0];
                    latitude = coords[1];
                    address = CommonUtils2.nullToEmpty(location.getAddrStr());

                    // A coordinate below 5 is treated as no fix. For example, a longitude of 3.2
                    // resets all three values and shows the failure toast.
                    if (longitude + 0 < 5 || latitude + 0 < 5) {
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

                // The numbers are passed as strings, so a failed fix reports "0.0" for both.
                if (callBack != null) {
                    callBack.locationComplete("" + longitude, "" + latitude, address);
                }
            }
        });
    }

    public void setPresenter(ScorePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Only the task id, task code, business type and order type are kept; they later choose and
     * fill the score request.
     */
    public void setParams(String taskId, String warnId, String taskCode, String businessType, String orderType, String alarmCode) {
        this.taskId = taskId;
        this.taskCode = taskCode;
        this.businessType = businessType;
        this.orderType = orderType;
    }

    /**
     * Must be forwarded by the hosting activity, because the request codes 200 and 109 are started
     * on its behalf.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // camera capture
            case 200:
                if (resultCode == Activity.RESULT_OK) {
                    savePhoto(imagePath, true);
                }
                break;

            // returned from AddDangerImageActivity
            case 109:
                // Only result code 102 from AddDangerImageActivity adds a photo; the photo is
                // inserted after locate reports a position.
                if (resultCode == 102) {
                    locate(new PicInfoCallBack() {
                        @Override
                        public void locationComplete(String lon, String lat, String address, String createTime) {
                            // Missing extras leave the path and the recordings null instead of
                            // aborting the insert.
                            String imagePath = null;
                            ArrayList<String> videoPath = null;
                            try {
                                imagePath = data.getStringExtra("filePath");
                                videoPath = data.getStringArrayListExtra("videoPath");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            PicInfo picInfo = new PicInfo();
                            picInfo.imagePath = imagePath;
                            picInfo.voice = videoPath;
                            picInfo.type = 0;

                            picInfo.completeLon = lon;
                            picInfo.completeLat = lat;
                            picInfo.completeAddress = address;
                            picInfo.completeTime = createTime;


                            // insertPicture is used rather than addPicture, so the new photo is
                            // placed without replacing the add-photo tile.
                            photoAdapter.insertPicture(picInfo);
                            photoAdapter.notifyDataSetChanged();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Loads the captured file, rescales it and overwrites the same path as PNG, then opens
     * AddDangerImageActivity for request 109. If loading or scaling returns null, it stops and
     * nothing is added.
     */
    private void savePhoto(String filePath, boolean addWatermark) {
        Bitmap bitmap = BitmapUtil.loadBitmap(filePath);
        if (bitmap == null) {
            return;
        }

        Bitmap waterMarked = BitmapUtil.scaleBitmap(bitmap, 160.0);
        if (waterMarked == null) {
            return;
        }

        FileOutputStream fos = null;
        try {
            File file = new File(imagePath);
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            waterMarked.compress(Bitmap.CompressFormat.PNG, 100, fos);
            //通知系统图库更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

            Intent intent = new Intent();
            intent.putExtra("filePath", imagePath);
            intent.putExtra("activityName", "FlyCheckScoreActivity");
            intent.setClass(context, AddDangerImageActivity.class);
            ((FlyCheckScoreActivity) context).startActivityForResult(intent, 109);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fos);
        }

        // Runs after the activity has been started, even when writing the file failed.
        DeviceUtils.saveImageToGallery(context, imagePath);
    }
}
