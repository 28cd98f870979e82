/*
 * Builds and drives the screen for handling a hazard work order. createView inflates the layout,
 * wires its widgets, prefills the handler name and loads the photos already saved for the order. A
 * picked photo comes back through handlePhotoResult, which first gets a location fix, then writes
 * a scaled PNG and appends it with its coordinates to photoList, the list behind the pick grid.
 * Submitting checks the text fields and that there is a photo, uploads every photo, and hands the
 * form to the presenter only once the success count equals the list size; the outcome comes back
 * through onSubmitSuccess or onSubmitFailure.
 */
package com.belnolio.mvp.view;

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
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.DangerDealActivity;
import com.belnolio.activity.PictureShowActivity;
import com.belnolio.activity.SelectPhotoWindow;
import com.belnolio.activity.TicketFlowActivity;
import com.belnolio.adapter.PhotoAdapter;
import com.belnolio.adapter.PicListAdapter;
import com.belnolio.application.YddwApplication;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.BitmapUtil;
import com.belnolio.common.util.DeviceUtils;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.IoUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.DangerPhoto;
import com.belnolio.obj.pic.PicInfo;
import com.belnolio.obj.pic.PicInfoCallBack;

import app.callback.BaseFilterPresenter;
import app.callback.CheckView3;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DangerDealView extends BaseMessageView
        implements CheckView3 {
    /**
     * Passed unchanged as the last argument of presenter.submitDeal.
     */
    private String extraInfo;
    private String orderId;
    private String flowId;
    private String title;
    private String subtitle;
    private String checkId;
    /**
     * Reset to 0 at each submit attempt and raised by one per successful photo upload; submitDeal
     * runs when it reaches photoList.size().
     */
    private int uploadedPhotoCount;
    private EditText handlerEdit;
    private EditText measuresEdit;
    private EditText remarkEdit;
    private RadioButton stateRadio;
    private TextView submitButton;
    private View rootView;
    private GridView savedPhotoGrid;
    private GridView pickPhotoGrid;
    private PicListAdapter photoAdapter;
    /**
     * Path of the most recently written PNG, overwritten for each picked photo.
     */
    public String photoPath;
    /**
     * Given to PicListAdapter in initViews; handlePhotoResult adds to it and then calls
     * notifyDataSetChanged, and validateAndUpload uploads each of its entries.
     */
    private List<PicInfo> photoList = new ArrayList<PicInfo>();
    /**
     * Field initializers run after super(context) returns, so this.context is already set when
     * this preference is read.
     */
    private String userCode = EncryptedPreferences.getInstance(this.context).getString(CommonUtils.phoneNumberKey);
    private BaseFilterPresenter presenter;
    /**
     * longitude, latitude and address are written by LocationResultListener and reset by
     * requestLocation.
     */
    double longitude = 0;
    double latitude = 0;
    String address = "";
    /**
     * Created on the first granted location request and reused after that.
     */
    LocationClient locationClient;
    private EncryptedPreferences userConfig = new EncryptedPreferences(this.context);
    /**
     * The cast requires the context passed to the constructor to be an Activity.
     */
    private Activity activity = (Activity) context;

    public DangerDealView(Context context) {
        super(context);

    }

    /**
     * Needs rootView inflated and title, subtitle and orderId set, so the setters must run before
     * createView.
     */
    private void initViews() {
        ((TextView) ViewFinder.findView(this.rootView, R.id.id_tv_title)).setText(this.title);
        ((TextView) ViewFinder.findView(this.rootView, R.id.id_tv_title2)).setText(this.subtitle);
        this.stateRadio = (RadioButton) ViewFinder.findView(this.rootView, R.id.id_rb_normal);
        this.handlerEdit = (EditText) ViewFinder.findView(this.rootView, R.id.id_et_handled_man);
        this.measuresEdit = (EditText) ViewFinder.findView(this.rootView, R.id.id_et_measures);
        this.remarkEdit = (EditText) ViewFinder.findView(this.rootView, R.id.id_et_remark);
        this.submitButton = (TextView) ViewFinder.findView(this.rootView, R.id.id_tv_confirm);
        // Disabled by submitDeal and enabled again only by a presenter callback, which blocks
        // repeat submits.
        this.submitButton.setEnabled(true);
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DangerDealView.this.validateAndUpload();
            }
        });
        // Prefill the handler with the stored user name
        String userInfo = EncryptedPreferences.getInstance(this.context).getString(CommonUtils.loginBodyKey);
        // Reads the stored login body as comma-separated key:value text instead of parsing JSON;
        // an entry such as "userName":"abc"} gives abc once the quotes and closing brace are
        // stripped, and if several entries match, the last one wins.
        for (String entry : userInfo.split(",")) {
            String[] pair = entry.split(":");
            if ("\"userName\"".equals(pair[0])) {
                this.handlerEdit.setText(pair[1].replace("\"", "").replace("}", ""));
            }
        }
        // The back control reports its clicks to the hosting DangerDealActivity.
        ViewFinder.findView(this.rootView, R.id.id_tv_return).setOnClickListener((DangerDealActivity) context);
        ((TextView) ViewFinder.findView(this.rootView, R.id.id_tv_title_head)).setText("隐患工单");
        ViewFinder.findView(this.rootView, R.id.id_tv_other).setVisibility(View.VISIBLE);
        ViewFinder.findView(this.rootView, R.id.id_tv_other).setBackgroundResource(R.drawable.activity_dangerticket_detail_ico_01);
        // Opens the flow history for this order with the fixed order type 501.
        ViewFinder.findView(this.rootView, R.id.id_tv_other).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(DangerDealView.this.context, TicketFlowActivity.class);
                intent.putExtra("orderid", DangerDealView.this.orderId);
                intent.putExtra("ordertype", "501");
                DangerDealView.this.context.startActivity(intent);
            }
        });
        this.savedPhotoGrid = (GridView) ViewFinder.findView(this.rootView, R.id.id_gv_saved_photo);
        this.pickPhotoGrid = (GridView) ViewFinder.findView(this.rootView, R.id.id_gv_photo);
        PicListAdapter adapter = new PicListAdapter(this.context, this.photoList);
        this.photoAdapter = adapter;
        this.pickPhotoGrid.setAdapter(this.photoAdapter);
        this.pickPhotoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell opens the photo picker, the others show the photo
                if (position == parent.getCount() - 1) {
                    ((BaseActivity) DangerDealView.this.context).checkAndLoad("android.permission.CAMERA", new PermissionHelper.RequestCallback() {
                        public void onDenied(List<String> deniedList) {
                        }

                        public void onGranted() {
                            ((BaseActivity) DangerDealView.this.context).checkAndLoad("android.permission.READ_EXTERNAL_STORAGE", new PermissionHelper.RequestCallback() {
                                public void onDenied(List<String> deniedList) {

                                }

                                public void onGranted() {
                                    Intent intent = new Intent(DangerDealView.this.activity, SelectPhotoWindow.class);
                                    // Request code 1 is the one handlePhotoResult accepts.
                                    DangerDealView.this.activity.startActivityForResult(intent, 1);
                                }
                            });


                        }
                    });
                    return;
                }
                Intent intent = new Intent(DangerDealView.this.context, PictureShowActivity.class);
                // Cells before the last one index straight into photoList.
                intent.putExtra("pictureUri", DangerDealView.this.photoList.get(position).imagePath);
                DangerDealView.this.activity.startActivity(intent);


            }
        });
        // Fetches the photos already saved on the server for this order and shows them in the
        // separate saved grid.
        HashMap params = new HashMap();
        params.put("usercode", this.userCode);
        params.put("id", this.orderId);
        ApiRequest.postRequest(CommonUtils.uploadImageUrl, params, new StringCallback() {
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }

            public void onSuccess(String response) {
                try {
                    JSONObject responseJson = new JSONObject(response);
                    // The response wraps an encrypted payload under "param"; the decrypted JSON
                    // must carry code "0" before it is mapped to DangerPhoto.
                    String decrypted = DesCipher.getInstance().decrypt(responseJson.optString("param"));
                    if (!"0".equals(new JSONObject(decrypted).getString("code"))) {
                        return;
                    }
                    DangerPhoto dangerPhoto = InstanceHolder.getInstance()
                            .fromJson(decrypted, DangerPhoto.class);
                    // The saved grid gets an adapter only for a non-empty list; a parse error or
                    // empty list leaves it unchanged.
                    if (dangerPhoto != null) {
                        if (dangerPhoto.PhotosList != null) {
                            if (dangerPhoto.PhotosList.size() != 0) {
                                PhotoAdapter adapter = new PhotoAdapter(DangerDealView.this.context, dangerPhoto.PhotosList);
                                DangerDealView.this.savedPhotoGrid.setAdapter(adapter);
                                return;
                            }
                        }
                    }
                } catch (Exception exception) {
                    return;
                }
            }
        });


    }

    /**
     * Reads the fields again at submit time, maps the radio to state "1" when checked and "2"
     * otherwise, and stamps the current local time as yyyy-MM-dd HH:mm:ss.
     */
    private void submitDeal() {
        String handler = this.handlerEdit.getText().toString();
        String measures = this.measuresEdit.getText().toString();
        String remark = this.remarkEdit.getText().toString();
        String state;
        if (this.stateRadio.isChecked()) {
            state = "1";
        } else {
            state = "2";
        }
        showMessage("");
        this.presenter.submitDeal(this.userCode, this.orderId, this.flowId, this.checkId, state, handler, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), remark, measures, this.extraInfo);
        // Disabled after the presenter call so the form cannot go out twice while a request is
        // pending.
        this.submitButton.setEnabled(false);
    }


    /**
     * Checks the handler, then the measures, then the remark, then the photo count; the first one
     * missing shows a dialog and stops before any upload starts.
     */
    private void validateAndUpload() {
        String handler = this.handlerEdit.getText().toString();
        String measures = this.measuresEdit.getText().toString();
        String remark = this.remarkEdit.getText().toString();
        if (TextUtils.isEmpty(handler)) {
            DialogUtils.showSingleButtonDialog(this.context, "请填写处理人", 5, null, null);
            return;
        }
        if (TextUtils.isEmpty(measures)) {
            DialogUtils.showSingleButtonDialog(this.context, "请填写处理措施", 5, null, null);
            return;
        }
        if (TextUtils.isEmpty(remark)) {
            DialogUtils.showSingleButtonDialog(this.context, "请填写备注", 5, null, null);
            return;
        }
        if (this.photoList.size() < 1) {
            DialogUtils.showSingleButtonDialog(this.context, "请拍摄现场照片", 5, null, null);
            return;
        }
        // The deal is submitted once every photo has been uploaded
        this.uploadedPhotoCount = 0;
        // All uploads start at once and finish in any order; only the counter ties them back
        // together.
        for (int i = 0; i < this.photoList.size(); ++i) {
            uploadPhoto(this.photoList.get(i), this.orderId, this.userConfig.getString(CommonUtils.phoneNumberKey));
        }


    }

    /**
     * Inflates without a parent, wires everything through initViews and returns the root for the
     * host to attach.
     */
    public View createView() {
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.dangerdealactivity, null);
        initViews();
        return this.rootView;
    }

    public void setOrderId(String id) {
        this.orderId = id;
    }

    public void setFlowId(String id) {
        this.flowId = id;
    }

    public void setExtraInfo(String info) {
        this.extraInfo = info;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCheckId(String id) {
        this.checkId = id;
    }

    public void setSubtitle(String subTitle) {
        this.subtitle = subTitle;
    }

    /**
     * Both dialog buttons finish the activity, so the screen closes whichever the user picks.
     */
    @Override
    public void onSubmitSuccess() {
        this.submitButton.setEnabled(true);
        DialogUtils.showSingleButtonDialog(this.context, "处理完成！", 5, null, new DialogCallback() {
            public void onConfirm() {
                ((DangerDealActivity) DangerDealView.this.context).finish();
            }

            public void onCancel() {
                ((DangerDealActivity) DangerDealView.this.context).finish();
            }
        });
        // Sets the application-wide launchCount to 1 after a successful submit.
        YddwApplication.launchCount = 1;
    }

    /**
     * Enabling the button allows a retry, which uploads every photo again because the counter is
     * reset.
     */
    @Override
    public void onSubmitFailure() {
        this.submitButton.setEnabled(true);
        DialogUtils.showSingleButtonDialog(this.context, "数据请求失败", 5, null, null);
    }

    public void setPresenter(BaseFilterPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Sends one photo with the location and time recorded when it was picked; each call shows the
     * loading message and each response dismisses it.
     */
    private void uploadPhoto(PicInfo info, String orderId, String userCode) {
        showMessage("图片上传中...");
        File file = new File(info.imagePath);
        HashMap params = new HashMap();
        params.put("filetype", "IMAGE");
        params.put("address", info.completeAddress);
        params.put("lon", info.completeLon);
        params.put("lat", info.completeLat);
        params.put("createTime", info.completeTime);
        params.put("interfaceMainType", "8");
        params.put("id", orderId);
        params.put("markid", "");
        params.put("usercode", userCode);
        params.put("uploadFileName", file.getName());
        ApiRequest.uploadFile(CommonUtils.fileUploadUrl2, "file", file, params, new StringCallback() {
            public void onFailure(Throwable throwable) {
                ToastUtils.showToast(DangerDealView.this.activity, "图片上传失败");
                LoadingDialog.dismissLoading();

            }

            public void onSuccess(String response) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject responseJson = new JSONObject(response);
                    if ("0".equals(responseJson.getString("code"))) {
                        responseJson.getString("fileId");
                        uploadedPhotoCount = (1 + DangerDealView.this.uploadedPhotoCount);
                        // With 3 photos, the third success brings the count to 3 and triggers
                        // submitDeal once; if any upload fails, the count stays short and nothing
                        // is submitted on that attempt.
                        if (uploadedPhotoCount == photoList.size()) {
                            submitDeal();
                            return;
                        }
                        return;
                    } else if (CommonUtils.redirectOnAuthError(context, responseJson.optString("code"))) {
                        ToastUtils.showToast(DangerDealView.this.context,
                                "图片上传:" + CommonUtils.getErrorMessage(responseJson.getString("code")));
                        return;
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }


            }
        });


    }

    /**
     * Takes an activity result; other request codes and cancelled results are ignored.
     */
    public void handlePhotoResult(int requestCode, int resultCode, final Intent data) {
        // Request code 1 matches the picker started from the last grid cell.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 1)) {
            // The location is fetched before the image is handled, so the photo's metadata comes
            // from the fix taken when it was picked.
            this.requestLocation(new PicInfoCallBack() {
                public void locationComplete(String completeLon, String completeLat, String completeAddress, String completeTime) {
                    String selectedPath = null;
                    try {
                        selectedPath = data.getStringExtra("photo_path");
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // Decodes the picked file and scales it with BitmapUtil using 160.0 before it
                    // is saved.
                    Bitmap bitmap = BitmapUtil.scaleBitmap(BitmapUtil.decodeFile(selectedPath), 160.0D);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    FileOutputStream outputStream = null;
                    try {
                        // The name is "Yddw" plus a 14-digit timestamp to the second, placed
                        // directly under the external storage root, so two photos in the same
                        // second share a path.
                        photoPath = (Environment.getExternalStorageDirectory().getAbsolutePath() + "/Yddw" + dateFormat.format(new Date()) + ".png");
                        File photoFile = new File(photoPath);
                        outputStream = new FileOutputStream(photoFile);
                        // If compression fails or an exception is thrown, the method returns
                        // without adding the photo; the finally block closes the stream in every
                        // case.
                        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                            return;
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        return;
                    } finally {
                        IoUtils.close(outputStream);
                    }
                    // The gallery copy and the list entry are made only after the PNG is written.
                    DeviceUtils.saveImageToGallery(DangerDealView.this.context, photoPath);
                    PicInfo picInfo = new PicInfo();
                    picInfo.imagePath = photoPath;
                    picInfo.completeLon = completeLon;
                    picInfo.completeLat = completeLat;
                    picInfo.completeAddress = completeAddress;
                    picInfo.completeTime = completeTime;
                    photoList.add(picInfo);
                    photoAdapter.notifyDataSetChanged();
                    return;


                }
            });
        }


    }

    /**
     * Clears the shared coordinates before the permission check so that values from an earlier fix
     * are not reused.
     */
    public void requestLocation(PicInfoCallBack callback) {

        this.longitude = 0;
        this.latitude = 0;
        this.address = "";
        ((BaseActivity) this.context).checkAndLoad("android.permission.ACCESS_FINE_LOCATION", new LocationPermissionHandler(this, callback));

    }

    /**
     * A static nested class, so it holds the view and the callback explicitly;
     * LocationResultListener reaches both through it.
     */
    static class LocationPermissionHandler implements PermissionHelper.RequestCallback {
        final DangerDealView view;
        final PicInfoCallBack callback;

        LocationPermissionHandler(DangerDealView view, PicInfoCallBack callback) {
            this.view = view;
            this.callback = callback;
        }

        @Override
        public void onGranted() {
            view.showMessage("定位中");
            if (view.locationClient == null) {
                view.locationClient = new LocationClient(view.context);
            }
            // Asks for high-accuracy results with GPS, BD-09 coordinates and a full address.
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            option.setProdName("LocationDw");
            option.setIsNeedAddress(true);
            option.setAddrType("all");
            // Requests a fix every 1000 ms; the listener keeps only the first result and then
            // stops the client.
            option.setScanSpan(1000);
            view.locationClient.setLocOption(option);
            view.locationClient.start();
            view.locationClient.registerLocationListener(new LocationResultListener(LocationPermissionHandler.this));
        }

        /**
         * On denial the callback never runs, so the picked photo is not added.
         */
        @Override
        public void onDenied(List<String> deniedList) {
        }
    }
}
