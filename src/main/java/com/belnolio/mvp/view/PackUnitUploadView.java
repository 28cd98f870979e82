/*
 * Lets the user record packing quantity and unit for one material line, attach photos and submit
 * them. createView builds the screen and asks the presenter for the unit choices, which arrive in
 * extractZip. Photos and the chosen unit come back through handlePickResult, which has to be fed
 * the Activity's results. On submit each photo is uploaded separately, and only when every upload
 * returns 200 does postDetail send the quantity and unit; its reply lands in saveZip. Outcomes are
 * turned into handler messages, so dialogs and toasts appear on the handler's thread.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.ZipView;
import app.presenter.RequestPresenter2;

import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.LoginActivity;
import com.belnolio.activity.PictureShowActivity;
import com.belnolio.activity.SelectPhotoWindow;
import com.belnolio.activity.SelectPopupWindow;
import com.belnolio.adapter.ImageAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.ResponseCallback;
import com.belnolio.common.util.BitmapUtil;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.IoUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackUnitUploadView extends BaseMessageView implements ZipView {

    private View rootView;
    private RequestPresenter2 presenter;
    private TextView materialCodeView;
    private TextView modelView;
    private TextView typeView;
    private TextView numUnitView;

    private EditText packNumInput;
    private EditText packUnitInput;
    private RelativeLayout unitPickerLayout;
    private EditText remarkInput;
    private ImageView addPhotoButton;
    private ImageView photoIcon;
    private GridView photoGrid;
    private ImageAdapter photoAdapter;
    /**
     * Holds the path of the most recently saved compressed photo.
     */
    public String photoPath;

    private TextView submitButton;

    Bundle args;
    private Activity activity;
    /**
     * error and resultMessage are written just before the matching handler message is sent, so
     * handleMessage reads the value from the latest callback.
     */
    private Throwable error;
    private String resultMessage;
    /**
     * totalPhotos is the photo count fixed at submit time. uploadedCount counts uploads that
     * answered 200 and is only changed on the UI thread.
     */
    private int totalPhotos;
    private int uploadedCount;

    /**
     * Holds the unit labels from the unit request; the picker opens only when this list has at
     * least one entry.
     */
    private List<String> unitNames = new ArrayList<>();
    /**
     * Holds the local paths of saved photos in capture order; both the grid and the submit check
     * read this list.
     */
    private List<String> photoPaths = new ArrayList<>();
    private Handler handler;


    public PackUnitUploadView(Context context, Bundle args) {
        super(context);
        this.args = args;
        new EncryptedPreferences(context);
        this.activity = (Activity) context;
        // Built without a Looper argument, so messages run on the thread that creates the view.
        // Codes: 0 means success, 1 means the server refused, 401 means the session expired, 402
        // means the reply could not be parsed and 403 means the unit request failed.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // On success, confirming returns the detail-id extra to the caller as
                        // RESULT_OK and closes the screen.
                        DialogUtils.showSingleButtonDialog(activity, resultMessage, 4, "提示", new DialogCallback() {
                            @Override
                            public void onConfirm() {

                                Intent intent = new Intent();
                                intent.putExtra("result", args.getString("detail-id"));
                                activity.setResult(Activity.RESULT_OK, intent);
                                activity.finish();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        break;
                    case 1:
                        // A non-zero status shows the server message and leaves the screen open.
                        DialogUtils.showSingleButtonDialog(activity, resultMessage, 4, "提示", new DialogCallback() {
                            @Override
                            public void onConfirm() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        break;
                    case 401:
                        // On a session timeout, confirming opens LoginActivity and closes this
                        // screen.
                        DialogUtils.showSingleButtonDialog(activity, "会话超时  请重新登录", 4, "提示", new DialogCallback() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent();
                                intent.setClass(activity, LoginActivity.class);
                                activity.startActivity(intent);
                                activity.finish();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        break;
                    case 402:
                        ToastUtils.showToast(activity, "数据解析错误");
                        break;
                    case 403:
                        ToastUtils.showErrorToast(context, error);
                        break;
                }
            }
        };
    }

    private void initViews() {
        materialCodeView = ViewFinder.findView(rootView, R.id.code_txt);
        modelView = ViewFinder.findView(rootView, R.id.model_txt);
        typeView = ViewFinder.findView(rootView, R.id.type_txt);
        numUnitView = ViewFinder.findView(rootView, R.id.numUnit_txt);


        // Header fields come straight from the Bundle. The quantity line joins num and unit with a
        // space, so "12" and "kg" give "12 kg".
        materialCodeView.setText("物料编号：  " + args.getString("code"));
        modelView.setText(args.getString("model"));
        typeView.setText(args.getString("type"));
        numUnitView.setText(args.getString("num") + " " + args.getString("unit"));
        packNumInput = ViewFinder.findView(rootView, R.id.packNum_edit);
        packUnitInput = ViewFinder.findView(rootView, R.id.packUnit_edit);
        unitPickerLayout = ViewFinder.findView(rootView, R.id.select_unit);
        unitPickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // unitNames is filled only by extractZip, so a toast appears here until the unit
                // request has succeeded. Request code 2 must match the branch in handlePickResult.
                if (unitNames.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(context, SelectPopupWindow.class);
                    intent.putStringArrayListExtra("mDataList", (ArrayList<String>) unitNames);
                    intent.putExtra("resultCode", Activity.RESULT_OK);
                    activity.startActivityForResult(intent, 2);

                } else {
                    ToastUtils.showToast(activity, "暂无单位可选择");
                }

            }
        });
        remarkInput = ViewFinder.findView(rootView, R.id.remark_edit);
        addPhotoButton = ViewFinder.findView(rootView, R.id.addPhoto_img);
        photoIcon = ViewFinder.findView(rootView, R.id.photo_img);
        photoGrid = ViewFinder.findView(rootView, R.id.photo_gridview);
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(activity, PictureShowActivity.class);
                // The grid position indexes photoPaths, the same list the adapter was built from.
                String uri = photoPaths.get(position);
                intent.putExtra("pictureUri", uri);
                activity.startActivity(intent);
            }
        });
        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto();
            }
        });

        submitButton = ViewFinder.findView(rootView, R.id.uploadPhoto_txt);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSubmit();
            }
        });
        // Loads the unit choices; the response comes back through extractZip.
        presenter.requestByUrl(CommonUtils.materielCommonUrl + "/packunit");
    }

    /**
     * Checks quantity, then unit, then that at least one photo exists, and stops at the first gap
     * with a toast. Input made only of whitespace counts as empty. The remark is checked later, in
     * uploadPhotos.
     */
    private void validateAndSubmit() {

        if (TextUtils.isEmpty(packNumInput.getText().toString().trim())) {
            ToastUtils.showToast(context, "请输入包装数量");
            return;
        }
        if (TextUtils.isEmpty(packUnitInput.getText().toString().trim())) {
            ToastUtils.showToast(context, "请输入包装单位");
            return;
        }
        if (CommonUtils.isEmptyObject(photoPaths)) {
            ToastUtils.showToast(context, "您还没有拍摄照片");
            return;
        }
        uploadPhotos();
    }

    /**
     * Runs after every photo is up. Values are sent untrimmed, and the URL path carries the id and
     * taskid extras; the reply arrives in saveZip.
     */
    private void postDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("packNum", packNumInput.getText().toString());
        map.put("packUnit", packUnitInput.getText().toString());
        map.put("detailId", args.getString("detail-id"));
        presenter.requestWithParams(CommonUtils.materielReceiveUrl + "/" + args.getString("id") + "/" + args.getString("taskid"), map);
    }


    /**
     * Asks for camera permission, then storage read permission, and opens SelectPhotoWindow with
     * request code 1 only when both are granted. A denial at either step does nothing. context
     * must be a BaseActivity.
     */
    private void pickPhoto() {
        ((BaseActivity) context).checkAndLoad(Manifest.permission.CAMERA, new PermissionHelper.RequestCallback() {
            @Override
            public void onGranted() {
                ((BaseActivity) context).checkAndLoad(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionHelper.RequestCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(activity, SelectPhotoWindow.class);
                        activity.startActivityForResult(intent, 1);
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

    /**
     * Requires a remark, then starts one upload per photo, each carrying mts-id, detail-id and the
     * remark. For example, with 3 photos totalPhotos is 3, and postDetail runs when the third 200
     * arrives, whatever the order. A 401 or any other code only dismisses the loading dialog and
     * never increments the counter, so postDetail is not reached.
     */
    private void uploadPhotos() {

        if (TextUtils.isEmpty(remarkInput.getText().toString().trim())) {
            ToastUtils.showToast(context, "请输图片说明");
            return;
        }

        LoadingDialog.showLoadingDialog(context, "请稍候...");

        totalPhotos = photoPaths.size();

        // Reset so that a repeated submit counts from zero.
        uploadedCount=0;
        for (int i = 0; i < photoPaths.size(); i++) {
            Map<String, String> map = new HashMap<>();
            map.put("mts-id", args.getString("id"));
            map.put("detail-id", args.getString("detail-id"));
            map.put("remark", remarkInput.getText().toString());
            File file = new File(photoPaths.get(i));
            Map<String, File> fileMap = new HashMap<>();
            fileMap.put(file.getName(), file);
            ApiRequest.uploadImage(CommonUtils.materielBaseUrl + "deliver/detail/put", "imagefile", file, map, new ResponseCallback() {
                @Override
                public void onResponse(Response response) throws IOException {
                    // The body is read on the callback thread before switching threads; only the
                    // status code is used afterwards.
                    response.body().string();
                    // Counter updates and dialogs run on the UI thread, so increments from
                    // concurrent uploads are applied one at a time.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if ("401".equals("" + response.code())) {
                                LoadingDialog.dismissLoading();
                                handler.sendEmptyMessageDelayed(401, 0);
                            } else if ("200".equals("" + response.code())) {
                                //通过判断所有文件是否传输完成
                                uploadedCount++;
                                if(uploadedCount == totalPhotos) {
                                    LoadingDialog.dismissLoading();
                                    postDetail();
                                }
                            } else {

                                LoadingDialog.dismissLoading();
                                DialogUtils.showSingleButtonDialog(context, "请求数据失败，请联系代维管理员！", 2, "提示", null);
                            }

                        }
                    });

                }

                @Override
                public void onError(Throwable error) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.dismissLoading();
                            ToastUtils.showToast(context, "请求数据失败：" + error.toString());
                        }
                    });
                }
            });
        }

    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_materialpackedit, null);
        initViews();
        return rootView;
    }

    public void setPresenter(RequestPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showZipError(Throwable error) {
        this.error = error;
        this.handler.sendEmptyMessageDelayed(403, 0);
    }

    /**
     * Handles the unit list reply. A 401 sends message 401; otherwise data is itself a JSON string
     * holding an array, and each item's lable value is added to unitNames. A body that is not a
     * JSON object throws out of the method rather than reaching message 402.
     */
    @Override
    public void extractZip(Response response) throws Exception {
        LoadingDialog.dismissLoading();
        if ("401".equals("" + response.code())) {
            handler.sendEmptyMessageDelayed(401, 0);
        } else {
            String result = response.body().string();
            JSONObject jsonObject = new JSONObject(result);
            try {
                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    unitNames.add(item.getString("lable"));
                }
            } catch (JSONException ex) {
                handler.sendEmptyMessageDelayed(402, 0);
            }
        }
    }

    /**
     * Handles the reply to postDetail. Status "0" sends message 0 and any other status sends
     * message 1, both showing msg. A missing status or msg key gives message 402.
     */
    @Override
    public void saveZip(Response response) throws Exception {
        LoadingDialog.dismissLoading();
        if ("401".equals("" + response.code())) {
            handler.sendEmptyMessageDelayed(401, 0);
        } else {
            String result = response.body().string();
            JSONObject jsonObject = new JSONObject(result);
            try {
                if ("0".equals(jsonObject.getString("status"))) {
                    resultMessage = jsonObject.getString("msg");
                    handler.sendEmptyMessageDelayed(0, 0);
                } else {
                    resultMessage = jsonObject.getString("msg");
                    handler.sendEmptyMessageDelayed(1, 0);
                }
            } catch (JSONException ex) {
                handler.sendEmptyMessageDelayed(402, 0);
            }

        }
    }


    /**
     * Only RESULT_OK is handled. Request 1 decodes the file named by photo_path, scales it with
     * BitmapUtil.scale at 160, and writes it as a PNG to external storage under "Yddw" plus a
     * timestamp to the second. It then adds the path and redraws the grid. Request 2 copies a
     * non-empty select extra into the unit field.
     */
    public void handlePickResult(int requestCode, int resultCode, Intent intent) {

        if (resultCode == Activity.RESULT_OK) {
            // 拍照完成回来
            if (requestCode == 1 && intent != null) {
                // 压缩
                FileOutputStream out = null;
                String sourceImagePath = null;
                try {
                    sourceImagePath = intent.getStringExtra("photo_path");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bitmap sourceImageBitmap = BitmapUtil.decodeFile(sourceImagePath);
                Bitmap compressedImageBitmap = BitmapUtil.scale(sourceImageBitmap, 160);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                Date temDate = new Date();
                try {
                    try {
                        photoPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                                + "/Yddw" + formatter.format(temDate) + ".png";
                        File photo = new File(photoPath);
                        out = new FileOutputStream(photo);
                        // PNG is lossless, so the quality value 100 has no effect on the output.
                        compressedImageBitmap.compress(Bitmap.CompressFormat.PNG,
                                100, out);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } finally {
                    // Closing in finally releases the stream even when writing fails.
                    IoUtils.closeQuietly(out);
                }
                photoPaths.add(photoPath);
                refreshPhotoGrid(photoPaths, photoGrid);
            } else {
                // 选择包装单位后回来
                try {
                    if (requestCode == 2 && intent != null && !TextUtils.isEmpty(intent.getStringExtra("select"))) {
                        packUnitInput.setText(intent.getStringExtra("select"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * 照片加载到格子中
     */
    private void refreshPhotoGrid(List<String> paths, GridView gridView) {
        // Puts every photo in one row: the grid is size × 104dp wide, with size columns of 100dp
        // each. For example, 3 photos at density 2.0 give 200px columns and a grid 624px wide. A
        // new adapter is built on each call.
        int size = paths.size();

        DisplayMetrics dm = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        final float density = dm.density;
        final int w = (int) (100 * density);
        final int totalWidth = (int) (size * 104 * density);

        // 设置GridView的宽度，一行显示所有图片
        gridView.setLayoutParams(new LinearLayout.LayoutParams(
                totalWidth, LinearLayout.LayoutParams.MATCH_PARENT));

        gridView.setColumnWidth(w);
        gridView.setHorizontalSpacing(5);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size);
        photoAdapter = new ImageAdapter(this.activity, photoPaths);

        gridView.setAdapter(photoAdapter);
    }
}
