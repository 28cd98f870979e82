/*
 * Builds a form view where the user attaches one photo and writes a description, then sends both
 * to a server. A tap on the grid's last cell asks for camera and then storage permission and opens
 * a picker activity with request code 200. The host activity must pass results to
 * handleActivityResult, which shrinks the picked image, writes it as a PNG to external storage and
 * appends its path to photoPaths, the list the grid adapter reads. Submitting sends either a plain
 * form or a multipart upload of the first photo. Both requests finish on an OkHttp thread, store
 * the body in the Response field and post a message to handler, which handles the reply on the
 * main thread.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.PictureShowActivity;
import com.belnolio.activity.SelectPhotoWindow;
import com.belnolio.adapter.PhotoGridAdapter2;
import com.belnolio.application.YddwApplication;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.BitmapUtil;
import com.belnolio.common.util.DeviceUtils;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.IoUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import app.callback.ScanView2;
import app.presenter.ConfigPresenter3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoSubmitView extends BaseMessageView implements ScanView2 {
    private Activity activity;

    private GridView photoGrid;
    private EditText descriptionInput;
    private TextView submitButton;
    private PhotoGridAdapter2 photoAdapter;
    /**
     * The adapter holds this same list instance, so adding a path here and calling
     * notifyDataSetChanged is how the grid grows; grid positions before the last cell index into
     * it.
     */
    private List<String> photoPaths = new ArrayList<String>();

    /**
     * Written by the OkHttp callback thread and read on the main thread when handler gets message
     * 0; only the latest reply body is kept.
     */
    private String Response;
    private View rootView;
    /**
     * Supplies isphoto, name, namedesc, planid, resourceid and templateid to submit; when it is
     * null, submit stops at its first check.
     */
    private Bundle extras;
    /**
     * Path of the last PNG written by handleActivityResult: the external storage root, then Yddw,
     * then a yyyyMMddHHmmss timestamp, then .png.
     */
    public String savedPath;

    public PhotoSubmitView(Context context, Bundle extras) {
        super(context);
        // The context must be an Activity; it starts the picker and viewer and is finished after a
        // successful reply, and the click handler also casts it to BaseActivity.
        this.activity = (Activity) context;
        this.extras = extras;
    }

    public View createView() {
        // Inflated with no parent, so the caller attaches the returned view; initViews must run
        // after this because it looks its widgets up in rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.item_added_photo2, null);
        initViews();

        return rootView;
    }

    /**
     * The presenter is not kept; this view makes its own requests.
     */
    public void setPresenter(ConfigPresenter3 presenter) {
    }

    private void initViews() {
        photoGrid = (GridView) ViewFinder.find(rootView, R.id.gv_added_photo);
        descriptionInput = (EditText) ViewFinder.find(rootView, R.id.et_check_description);
        submitButton = (TextView) ViewFinder.find(rootView, R.id.tv_save_photo);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // Passing photoPaths itself, not a copy, keeps the adapter and handleActivityResult
        // working on the same data.
        photoAdapter = new PhotoGridAdapter2(activity, photoPaths);
        photoGrid.setAdapter(photoAdapter);

        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last child counts as the add control. With no photo it is at position 0 and
                // opens the picker; once one photo is listed it moves to position 1, so position
                // >= 1 shows the one-photo limit toast instead.
                if (position == parent.getChildCount() - 1) {

                    if (position >= 1) {
                        ToastUtils.showToast(activity, "只能添加一直图片");
                    } else {
                        ((BaseActivity) context).checkAndLoad(Manifest.permission.CAMERA, new PermissionHelper.RequestCallback() {
                            @Override
                            public void onGranted() {
                                ((BaseActivity) context).checkAndLoad(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionHelper.RequestCallback() {
                                    @Override
                                    public void onGranted() {
                                        Intent intent = new Intent(activity, SelectPhotoWindow.class);
                                        // handleActivityResult only accepts request code 200, so
                                        // the host activity must forward its result there.
                                        activity.startActivityForResult(intent, 200);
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
                    Intent intent = new Intent(activity,
                            PictureShowActivity.class);
                    // Any other cell opens that photo full screen, passing its file path under the
                    // pictureUri extra.
                    intent.putExtra("pictureUri", photoPaths.get(position));
                    activity.startActivity(intent);
                }
            }


        });
    }


    /**
     * Expects JSON with status and msg. Status "0" shows msg in a one-button dialog whose confirm
     * finishes the activity; any other status toasts, e.g. "status=1/" followed by msg. Non-JSON
     * text or a missing key lands in the JSONException branch.
     */
    private void handleResponse(String Response) {
        try {
            JSONObject jsonObject = new JSONObject(Response);
            if ("0".equals(jsonObject.getString("status"))) {
                DialogUtils.showSingleButtonDialog(context, jsonObject
                                .getString("msg"), 4, "提示", new DialogCallback() {
                            @Override
                            public void onConfirm() {
                                activity.finish();
                            }

                            @Override
                            public void onCancel() {

                            }

                        }
                );
            } else {
                ToastUtils.showToast(activity, "status="
                        + jsonObject.getString("status") + "/"
                        + jsonObject.getString("msg"));
            }

        } catch (JSONException e) {
            ToastUtils.showToast(activity, "请求数据异常");
        }

    }


    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * this view; messages from the network threads are handled there. Code 0 means a body is
     * waiting in Response, code 1 means the request failed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    handleResponse(Response);
                    break;
                case 1:

                    ToastUtils.showToast(activity, "数据请求失败");
                    break;
            }
        }
    };


    /**
     * Checks run in order: extras present, description not empty. When isphoto is "1" and no photo
     * is listed, only the form is posted; in every other case a photo is required and the first
     * one is uploaded.
     */
    private void submit() {
        if (extras == null) {
            ToastUtils.showToast(activity, "null");
            return;
        }
        if (TextUtils.isEmpty(descriptionInput.getText().toString())) {
            ToastUtils.showToast(activity, "请先填写补充说明");
            return;
        }
        if ("1".equals(extras.getString("isphoto")) && photoPaths.size()==0) {
            // Content has the form name,namedesc,description; for example "A,B,text;". A missing
            // extra is concatenated as the text null.
            String value=extras.getString("name") + "," + extras.getString("namedesc") + "," + descriptionInput.getText().toString() + ";";
            submitForm(CommonUtils.pollReplyResourceUrl,extras.getString("planid"),extras.getString("resourceid"),extras.getString("templateid"),value);
        } else {
            if(photoPaths.size()<1){
                ToastUtils.showToast(activity, "请先拍摄照片");
                return;
            }
            String value2=extras.getString("name") + "," + extras.getString("namedesc") + "," + descriptionInput.getText().toString() + ";";

            // Here the fields go in the query string appended straight onto pollReplyResourceUrl;
            // only content is URI-encoded, the three ids are appended as they are.
            String url = CommonUtils.pollReplyResourceUrl
                    + "planid=" + extras.getString("planid")
                    + "&resourceid=" + extras.getString("resourceid")
                    + "&templateid=" + extras.getString("templateid")
                    + "&content=" + Uri.encode(value2);

            // Only the first path is sent, matching the one-photo limit in the grid.
            uploadPhoto(photoPaths.get(0),url);
        }
    }


    /**
     * Sends one multipart part named photo with the file's name and an octet-stream type, on a new
     * client with 10-second connect and 15-second write timeouts. The callbacks run off the main
     * thread, so they only dismiss the loader, store the body and post to handler.
     */
    private void uploadPhoto(String path, String url) {
        showMessage("加载中...");
        EncryptedPreferences phoneEncrypted = new EncryptedPreferences(YddwApplication.getAppContext());
        String token = phoneEncrypted.getString(CommonUtils.phoneNumberHighPressureKey);
        File file = new File(path);
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("photo", file.getName(), fileBody);
        MultipartBody requestBody = builder.build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        // The token comes from encrypted preferences; OkHttp rejects a null header value, so a
        // stored token is required here.
        requestBuilder.addHeader("Authorization", token);
        requestBuilder.addHeader("ckuid", CommonUtils2.buildRequestHeaders().get("ckuid"));
        requestBuilder.post(requestBody);
        Request request = requestBuilder.build();

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.connectTimeout(10, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(15, TimeUnit.SECONDS);
        okHttpClientBuilder.build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call httpCall, IOException e) {
                LoadingDialog.dismissLoading();
                handler.sendEmptyMessageDelayed(1, 0);
            }

            @Override
            public void onResponse(Call httpCall, Response response)
                    throws IOException {
                LoadingDialog.dismissLoading();
                // string() reads the whole body on the background thread, and a body can only be
                // read once.
                Response = response.body().string();
                // A delay of 0 still goes through the handler's queue, so handleResponse runs on
                // the handler's thread.
                handler.sendEmptyMessageDelayed(0, 0);
            }
        });
    }


    //请求方式form
    public void submitForm(String postUrl, String planid, String resourceid,String templateid,String content) {
        // Posts the four fields url-encoded in the body to postUrl, with the same headers and the
        // same callback pattern as uploadPhoto, but on a client with OkHttp's default timeouts.
        showMessage("加载中...");
        EncryptedPreferences encryptedPreferences = new EncryptedPreferences(YddwApplication.getAppContext());
        final String token = encryptedPreferences.getString(CommonUtils.phoneNumberHighPressureKey);
        OkHttpClient client = new OkHttpClient();
        // form 表单形式上传
        FormBody.Builder formBuilder =  new FormBody.Builder();
        formBuilder.add("planid", planid);
        formBuilder.add("resourceid", resourceid);
        formBuilder.add("templateid", templateid);
        formBuilder.add("content", content);

        FormBody body = formBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(postUrl);
        requestBuilder.addHeader("ckuid", CommonUtils2.buildRequestHeaders().get("ckuid"));
        requestBuilder.addHeader("Authorization", token);
        requestBuilder.post(body);
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call httpCall, IOException e) {
                LoadingDialog.dismissLoading();
                handler.sendEmptyMessageDelayed(1, 0);
            }

            @Override
            public void onResponse(Call httpCall, Response response) throws IOException {
                LoadingDialog.dismissLoading();
                Response = response.body().string();
                handler.sendEmptyMessageDelayed(0, 0);
            }
        });

    }

    /**
     * Only an OK result for request code 200 is handled. The picker's path arrives in the
     * photo_path extra; if reading it throws, path stays null.
     */
    public void handleActivityResult(int requestCode,int resultCode,Intent intent) {
        // A cancelled picker returns RESULT_CANCELED and is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            String path = null;
            try {
                path = intent.getStringExtra("photo_path");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The decoded image is passed to BitmapUtil.resize with 160 before saving.
            Bitmap bitmap = BitmapUtil.resize(BitmapUtil.decode(path),160);
            DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            FileOutputStream fileOutputStream = null;

            try {
                // No separator follows Yddw, so the file sits directly in the storage root as Yddw
                // plus the timestamp plus .png.
                savedPath = Environment
                        .getExternalStorageDirectory().getAbsolutePath()
                        + "/Yddw"
                        + formatter.format(new Date())
                        + ".png";
                File myCaptureFile = new File(savedPath);
                fileOutputStream = new FileOutputStream(
                        myCaptureFile);
                // PNG is lossless, so Android ignores the quality argument of 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100,
                        fileOutputStream);

            } catch (Exception e) {
                // A failed write is reported, and no path is added.
                e.printStackTrace();
                ToastUtils.showToast(activity, "图片保存失败");
                return;
            } finally {
                // Runs on both paths, including after the return in the catch, so the stream is
                // always closed.
                IoUtils.closeQuietly(fileOutputStream);
            }
            // The gallery copy and the list entry are only made after the write succeeded.
            DeviceUtils.saveImageToGallery(context,savedPath);
            photoPaths.add(savedPath + "");
            photoAdapter.notifyDataSetChanged();
        }

    }
}
