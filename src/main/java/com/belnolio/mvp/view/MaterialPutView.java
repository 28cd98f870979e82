/*
 * Drives a screen that records the packs of one material: each pack gets a scanned code, a
 * quantity and at least one photo, and then all photos and the pack list are uploaded. Material
 * details and ids come from the Bundle given to the constructor, and buildView inflates the layout
 * and wires the buttons. barcodeItems holds the scanned packs in scan order, and index points at
 * the pack on screen. photoItems holds every photo tagged with its pack code, while photoPaths
 * holds only the displayed pack's paths shown in the grid. Scan and photo results reach the view
 * only through handleActivityResult, because the scanner and picker are started from the host
 * activity, and server replies become handler messages that show dialogs.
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
import android.widget.TextView;

import app.callback.ImageSubmitView;
import app.presenter.MapPresenter2;

import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.LoginActivity;
import com.belnolio.activity.PictureShowActivity;
import com.belnolio.activity.SelectPhotoWindow;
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
import com.belnolio.obj.MaterialPutBarObj;
import com.belnolio.obj.MaterialPutPhotoObj;
import com.belnolio.qr_codescan.MipcaActivityCapture;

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
import org.json.JSONObject;

public class MaterialPutView extends BaseMessageView implements ImageSubmitView {
    private View rootView;
    private String dialogMessage;
    private TextView codeText;
    private TextView modelText;
    private TextView typeText;
    private TextView numText;

    private ImageView photoButton;
    private GridView photoGrid;
    private TextView countText;// 已经上传物料和总数量:如：2/3
    private ImageView prevButton, nextButton;// 前一包 后一包
    private ImageView scanButton;// 扫描

    private TextView barcodeText;// 二维码
    private EditText numEdit;// 数量
    private EditText remarkEdit;
    private ImageView pickButton;
    private List<String> photoPaths = new ArrayList<>();//相册路径集合
    private List<MaterialPutBarObj> barcodeItems = new ArrayList<MaterialPutBarObj>();// 二维码 和 编号

    // 包装对应二维码
    private List<MaterialPutPhotoObj> photoItems = new ArrayList<MaterialPutPhotoObj>();// 图片路径和二维码
    //当前页面物料个数
    private int packCount;
    //当前浏览物料的包装位置
    private int index;
    private ImageAdapter photoAdapter;
    /**
     * Path of the most recently saved photo; each photo result in handleActivityResult overwrites
     * it.
     */
    public String photoPath;
    /**
     * Created in the constructor; server callbacks post message codes 0, 1, 401 and 403 here so
     * that dialogs and toasts run on the thread that built the view.
     */
    private Handler handler;

    private Activity activity;

    /**
     * 上一包
     */
    private void goToPreviousPack() {
        // index 0 is the first scanned pack, so there is nothing before it; this check also keeps
        // the later barcodeItems.get(index) in range after the decrement.
        if (index <= 0) {
            ToastUtils.showToast(activity, "已经是第一个");
            return;
        }

        // Saves the on-screen quantity into the pack whose code matches the displayed text before
        // leaving it; an empty field leaves any quantity saved earlier untouched.
        for (int i = 0; i < barcodeItems.size(); i++) {
            if (barcodeText.getText().toString().equals(barcodeItems.get(i).getCond()) && !TextUtils.isEmpty(numEdit.getText().toString())) {
                barcodeItems.get(i).setNum(numEdit.getText().toString());
            }
        }

        // Marks the displayed pack as photographed when the grid holds at least one path;
        // allPhotosTaken reads this flag on submit.
        for (int i = 0; i < barcodeItems.size(); i++) {
            if (barcodeText.getText().toString().equals(barcodeItems.get(i).getCond())) {
                if (photoPaths.size() < 1) {
                    barcodeItems.get(i).setHavePhoto(false);
                } else {
                    barcodeItems.get(i).setHavePhoto(true);
                }
            }
        }

        index -= 1;
        barcodeText.setText(barcodeItems.get(index).getCond());
        numEdit.setText(barcodeItems.get(index).getNum());

        // Rebuilds photoPaths from photoItems by matching the pack code, so the grid shows only
        // the photos of the pack now on screen.
        photoPaths.clear();
        for (int i = 0; i < photoItems.size(); i++) {
            if (photoItems.get(i).getCode().equals(barcodeItems.get(index).getCond())) {
                photoPaths.add(photoItems.get(i).getPath());
            }
        }
        showPhotos(photoPaths, photoGrid);
    }

    /**
     * 下一包
     */
    private void goToNextPack() {
        // The barcode text holds the scan prompt until a code is scanned for the current slot, so
        // comparing against the prompt is how the screen detects an unscanned pack.
        if (barcodeText.getText().toString().equals("请扫码")) {
            ToastUtils.showToast(activity, "请先扫码");
            return;
        }

        if (TextUtils.isEmpty(numEdit.getText().toString())) {
            ToastUtils.showToast(activity, "请输入数量");
            return;
        }

        // Same save steps as in goToPreviousPack, run only after both checks have passed.
        for (int i = 0; i < barcodeItems.size(); i++) {
            if (barcodeText.getText().toString().equals(barcodeItems.get(i).getCond()) && !TextUtils.isEmpty(numEdit.getText().toString())) {
                barcodeItems.get(i).setNum(numEdit.getText().toString());
            }
        }

        for (int i = 0; i < barcodeItems.size(); i++) {
            if (barcodeText.getText().toString().equals(barcodeItems.get(i).getCond())) {
                if (photoPaths.size() < 1) {
                    barcodeItems.get(i).setHavePhoto(false);
                } else {
                    barcodeItems.get(i).setHavePhoto(true);
                }
            }
        }

        // packCount caps the slots: with packCount 3, index can rise to 2 at most. If packCount
        // stayed 0 after a parse failure in bindViews, the test index < -1 is never true and every
        // press shows the limit toast.
        if (index < packCount - 1) {
            index += 1;

            // Moving past the last scanned pack opens an empty slot. For example, with 2 packs
            // scanned and index going from 1 to 2, the inputs reset to the prompt and an empty
            // grid, so the next scan appends a new pack.
            if (index >= barcodeItems.size()) {
                barcodeText.setText("请扫码");
                numEdit.setText("");
                photoPaths.clear();
                showPhotos(photoPaths, photoGrid);
            } else {
                barcodeText.setText(barcodeItems.get(index).getCond());
                numEdit.setText(barcodeItems.get(index).getNum());

                photoPaths.clear();
                for (int i = 0; i < photoItems.size(); i++) {
                    if (photoItems.get(i).getCode().equals(barcodeItems.get(index).getCond())) {
                        photoPaths.add(photoItems.get(i).getPath());
                    }
                }
                showPhotos(photoPaths, photoGrid);
            }
        } else {
            ToastUtils.showToast(activity, "包装数量已达到上限");
        }
    }

    /**
     * 开始扫码
     */
    private void startScan() {
        // Request code 11 is the one handleActivityResult treats as a scan result.
        MipcaActivityCapture.returnResultMode = true;//设置扫码结束后跳转到当前界面来
        Intent scanTool = new Intent();
        scanTool.setClass(context, MipcaActivityCapture.class);
        activity.startActivityForResult(scanTool, 11);
    }

    /**
     * 获取id，创建监听和适配器
     */
    private void bindViews() {
        /*--------获取物料信息-------*/
        codeText = (TextView) ViewFinder.findView(rootView, R.id.tv_material_code);
        modelText = (TextView) ViewFinder.findView(rootView, R.id.tv_material_model);
        typeText = (TextView) ViewFinder.findView(rootView, R.id.tv_material_produce);
        numText = (TextView) ViewFinder.findView(rootView, R.id.tv_material_num);
        // These fields are filled from the Bundle keys code, model, type, num and unit.
        codeText.setText("物料编号：  " + args.getString("code"));
        modelText.setText(args.getString("model"));
        typeText.setText(args.getString("type"));
        numText.setText(args.getString("num") + " " + args.getString("unit"));

        countText = (TextView) ViewFinder.findView(rootView, R.id.tv_number_packs);//已经上传包装/包装总数

        prevButton = (ImageView) ViewFinder.findView(rootView, R.id.btn_priview);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPreviousPack();
            }
        });
        nextButton = (ImageView) ViewFinder.findView(rootView, R.id.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextPack();
            }
        });
        scanButton = (ImageView) ViewFinder.findView(rootView, R.id.btn_scan);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan();
            }
        });

        barcodeText = (TextView) ViewFinder.findView(rootView, R.id.tv_barcode);
        numEdit = (EditText) ViewFinder.findView(rootView, R.id.et_num);
        remarkEdit = (EditText) ViewFinder.findView(rootView, R.id.et_photo_about);
        photoButton = (ImageView) ViewFinder.findView(rootView, R.id.btn_take_photo);
        pickButton = (ImageView) ViewFinder.findView(rootView, R.id.btn_pick_photo);
        photoGrid = (GridView) ViewFinder.findView(rootView, R.id.gv_photo);
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, PictureShowActivity.class);
                // The clicked position indexes photoPaths, which lines up with the grid because
                // the adapter is built over that same list.
                intent.putExtra("pictureUri", photoPaths.get(position));
                activity.startActivity(intent);
            }
        });
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto();
            }
        });

        submitText = (TextView) ViewFinder.findView(rootView, R.id.tv_submit);
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        try {
            // packNum arrives as a string. With 3 packs and none scanned, the counter reads 0/3.
            // On a parse failure packCount stays 0 and the counter is left unset.
            packCount = Integer.parseInt(args.getString("packNum"));
            countText.setText(barcodeItems.size() + "/" + packCount);
        } catch (NumberFormatException e) {
            ToastUtils.showToast(activity, "包装数量出错");
        }
    }

    /**
     * 判断是否拍摄照片
     */
    private boolean allPhotosTaken() {
        // Returns true only when every pack is marked photographed. An empty list would also give
        // true, but submit reaches this only after a code is on screen.
        boolean photoFlag = true;
        for (int i = 0; i < barcodeItems.size(); i++) {
            if (barcodeItems.get(i).isHavePhoto() == false) {
                photoFlag = false;
            }
        }
        return photoFlag;
    }

    /**
     * 提交检查结果
     */
    private void uploadDetail() {
        // Each pack becomes an object with qrcode and num. An exception while building is only
        // logged, so the array may then hold fewer entries.
        JSONArray jsonArray = new JSONArray();  //创建JSONArray对象
        try {
            JSONObject jsonObject = null; //创建JSONObject对象
            for (int i = 0; i < barcodeItems.size(); i++) {
                jsonObject = new JSONObject();
                jsonObject.put("qrcode", barcodeItems.get(i).getCond());
                jsonObject.put("num", barcodeItems.get(i).getNum());
                jsonArray.put(jsonObject);
                jsonObject = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent as form fields, with the array serialised to text; the id and taskid Bundle values
        // are appended to the URL as path segments. requester must already have been set through
        // setRequester.
        Map<String, String> params = new HashMap<>();
        params.put("detailId", args.getString("detail-id"));
        params.put("qrcodes", jsonArray.toString());
        this.requester.postMapData(CommonUtils.materielPutUrl + "/" + args.getString("id")
                + "/" + args.getString("taskid"), params);
    }

    /**
     * 提交检查结果
     */
    private void submit() {
        if (barcodeText.getText().toString().equals("请扫码")) {
            ToastUtils.showToast(activity, "请先扫码");
            return;
        }

        if (TextUtils.isEmpty(numEdit.getText().toString())) {
            ToastUtils.showToast(activity, "请输入数量");
            return;
        }

        // 若用户在扫码完成后，未经过左右点击按钮直接点击了上传，则重新记录数据
        for (int i = 0; i < barcodeItems.size(); i++) {
            if (barcodeText.getText().toString().equals(barcodeItems.get(i).getCond()) && !TextUtils.isEmpty(numEdit.getText().toString())) {
                barcodeItems.get(i).setNum(numEdit.getText().toString());
            }
        }

        // Refreshes the photographed flag for the displayed pack; packs visited earlier keep the
        // flag that was saved when the user left them.
        for (int i = 0; i < barcodeItems.size(); i++) {
            if (barcodeText.getText().toString().equals(barcodeItems.get(i).getCond())) {
                if (photoPaths.size() < 1) {
                    barcodeItems.get(i).setHavePhoto(false);
                } else {
                    barcodeItems.get(i).setHavePhoto(true);
                }
            }
        }
        // 判断包装是否都拍过照片
        if (!allPhotosTaken()) {
            ToastUtils.showToast(context, "您还有物料未拍照");
            return;
        }

        // Photos go first; uploadPhotos calls uploadDetail only after every photo has been
        // accepted.
        uploadPhotos();
    }

    /**
     * 拍照
     */
    private void pickPhoto() {
        // handleActivityResult tags each photo with the displayed code, so a code must be on
        // screen before a photo is taken.
        if (barcodeText.getText().toString().equals("请扫码")) {
            ToastUtils.showToast(activity, "请先扫码");
            return;
        }
        // 激活拍照权限
        ((BaseActivity) context).checkAndLoad(Manifest.permission.CAMERA, new PermissionHelper.RequestCallback() {
            @Override
            public void onGranted() {

                ((BaseActivity) context).checkAndLoad(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionHelper.RequestCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(activity,
                                SelectPhotoWindow.class);
                        // Request code 1 equals Activity.RESULT_FIRST_USER, which is the value
                        // handleActivityResult tests for a photo result.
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
     * These two counters track one submit round; they are reset before the uploads start and
     * compared in each success callback.
     */
    private int totalPhotos; // 图片总数
    private int uploadedCount;

    private void uploadPhotos() {
        String photoAbout = remarkEdit.getText().toString().trim();
        // The remark is required and is sent with every photo.
        if (TextUtils.isEmpty(photoAbout)) {
            ToastUtils.showToast(context, "请输图片说明");
            return;
        }

        if (photoItems.size() < 1) {
            ToastUtils.showToast(context, "请先拍摄照片");
            return;
        }


        LoadingDialog.showLoadingDialog(context, "请稍候...");
        // Counts the photos of all packs, not just the displayed one.
        totalPhotos = photoItems.size();
        uploadedCount = 0;

        // One request is started per photo, all at once. Callbacks may finish in any order, so
        // completion is detected by counting, not by position.
        for (int i = 0; i < photoItems.size(); i++) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("mts-id", args.getString("id"));
            params.put("detail-id", args.getString("detail-id"));
            params.put("remark", remarkEdit.getText().toString()); // 图片说明

            File photo = new File(photoItems.get(i).getPath());
            Map<String, File> file = new HashMap<String, File>();
            file.put(photo.getName(), photo);

            ApiRequest.uploadImage(CommonUtils.materielBaseUrl + "deliver/detail/put", "imagefile", photo, params, new ResponseCallback() {
                @Override
                public void onResponse(final Response response) throws IOException {
                    // The body is read on the callback thread before switching to the UI thread.
                    final String string = response.body().string();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Status codes are compared as strings. With 3 photos, three 200
                            // responses raise uploadedCount to 3, which equals totalPhotos, and
                            // only then does uploadDetail send the pack list. A 401 or any other
                            // code dismisses the loading dialog instead.
                            if ("401".equals("" + response.code())) {
                                LoadingDialog.dismissLoading();
                                handler.sendEmptyMessageDelayed(401, 0L);
                            } else if ("200".equals("" + response.code())) {
                                uploadedCount++;
                                if (uploadedCount == totalPhotos) {
                                    LoadingDialog.dismissLoading();
                                    uploadDetail();
                                }
                            } else {
                                LoadingDialog.dismissLoading();
                                DialogUtils.showSingleButtonDialog(context, "请求数据失败，请联系代维管理员！",
                                        2, "提示", null);
                            }
                        }
                    });
                }

                @Override
                public void onError(final Throwable throwable) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each failed request dismisses the loading dialog and shows its own
                            // toast.
                            LoadingDialog.dismissLoading();
                            ToastUtils.showToast(context, "请求数据失败：" + throwable.toString());
                        }
                    });
                }
            });
        }
    }

    /**
     * Must run after the constructor, because bindViews reads args and activity.
     */
    public View buildView() {
        rootView = LayoutInflater.from(this.context)
                .inflate(R.layout.activity_material_put, null);
        bindViews();
        return rootView;
    }

    public void setRequester(MapPresenter2 presenter) {
        this.requester = presenter;
    }

    @Override
    public void onError(Throwable error) {
        // The 403 branch of the handler reads this field when it shows the toast.
        this.error = error;
        this.handler.sendEmptyMessageDelayed(403, 0L);
    }

    @Override
    public void onResponse(Response response) throws Exception {
        LoadingDialog.dismissLoading();
        // A 401 is handled before the body is read and leads to the re-login dialog.
        if ("401".equals("" + response.code())) {
            this.handler.sendEmptyMessageDelayed(401, 0L);
            return;
        }

        String body = response.body().string();
        JSONObject object = new JSONObject(body);
        // Status "0" leads to message 0, whose confirm button returns detail-id to the caller with
        // RESULT_OK and closes the screen. Any other status shows msg and keeps the screen open. A
        // body without status or msg throws out of this method.
        if (object.getString("status").equals("0")) {
            dialogMessage = object.getString("msg");
            this.handler.sendEmptyMessageDelayed(0, 0L);
        } else {
            dialogMessage = object.getString("msg");
            this.handler.sendEmptyMessageDelayed(1, 0L);
        }
    }

    private Throwable error;
    Bundle args;
    private MapPresenter2 requester;
    private TextView submitText;

    /**
     * context is cast to Activity here and to BaseActivity in pickPhoto, so it must be a
     * BaseActivity for the photo path to work.
     */
    public MaterialPutView(Context context, Bundle bundle) {
        super(context);
        EncryptedPreferences preference = new EncryptedPreferences(context);

        // Created without a Looper argument, so it binds to the looper of the thread that runs the
        // constructor.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        DialogUtils.showSingleButtonDialog(activity, dialogMessage,
                                4, "提示", new DialogCallback() {

                                    @Override
                                    public void onConfirm() {
                                        Intent data = new Intent();
                                        data.putExtra("result", args.getString("detail-id"));
                                        activity.setResult(Activity.RESULT_OK, data);
                                        activity.finish();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                        break;
                    case 1:
                        DialogUtils.showSingleButtonDialog(activity, dialogMessage,
                                4, "提示", new DialogCallback() {

                                    @Override
                                    public void onConfirm() {
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                        break;
                    case 403:
                        ToastUtils.showErrorToast(context, error);
                        break;
                    case 401:
                        DialogUtils.showSingleButtonDialog(activity,
                                "会话超时  请重新登录", 4, "提示",
                                new DialogCallback() {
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
                }
            }
        };
        this.args = bundle;
        activity = (Activity) context;
    }


    /**
     * 将照片添加到GridView上
     */
    private void showPhotos(List paths, GridView gridView) {
        // Sizes the grid as a single row, with 104 dp of width per photo (a 100 dp column plus
        // spacing). With density 2 and 3 photos, the grid is 624 px wide and has 200 px columns.
        int size = paths.size();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int allWidth = (int) (104 * size * density);
        int itemWidth = (int) (100 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.FILL_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth);
        gridView.setHorizontalSpacing(5);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size);

        // A new adapter over the photoPaths field is set on each call.
        photoAdapter = new ImageAdapter(activity, photoPaths);
        gridView.setAdapter(photoAdapter);
    }

    public void handleActivityResult(int requestCode, int resultCode,
                                     final Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            // 上传拍照照片
            if (requestCode == Activity.RESULT_FIRST_USER && data != null) {
                String filePath = null;
                try {
                    filePath = data.getStringExtra("photo_path");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The chosen image is decoded and scaled with 160.0, then written as a new PNG, so
                // uploads send the scaled copy rather than the picked file.
                Bitmap bitmap = BitmapUtil.decodeFile(filePath);
                bitmap = BitmapUtil.scaleBitmap(bitmap, 160.0D);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                FileOutputStream out = null;
                try {
                    // The name is the external storage root plus a prefix and the current time to
                    // the second. A failed write shows a toast and returns before the photo is
                    // recorded.
                    photoPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/Yddw" + sdf.format(new Date()) + ".png";
                    File file = new File(photoPath);
                    out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(activity, "照片保存失败");
                    return;
                } finally {
                    // Runs on both the normal path and the early return, so the stream is closed
                    // either way.
                    IoUtils.closeQuietly(out);

                }

                // Each photo is tagged with the displayed code; a later rescan of this pack
                // rewrites the tag in the scan branch below.
                MaterialPutPhotoObj phoObj = new MaterialPutPhotoObj();
                phoObj.setCode(barcodeText.getText().toString());
                phoObj.setPath(photoPath);
                photoItems.add(phoObj);

                photoPaths.add(photoPath);
                showPhotos(photoPaths, photoGrid);
            } else if (requestCode == 11 && data != null) {
                String result = data.getExtras().getString("result");//得到新Activity 关闭后返回的数据

                // A code already held by any pack is rejected, including a rescan of the displayed
                // pack's own code.
                for (int i = 0; i < barcodeItems.size(); i++) {
                    if (barcodeItems.get(i).getCond().equals(result)) {
                        ToastUtils.showToast(activity, "此码已经扫过");
                        return;
                    }
                }

                // On an empty slot, the code is appended as a new pack and the scanned/total
                // counter is updated. Otherwise the displayed pack at index is re-coded, and its
                // photos move to the new code so they stay paired.
                if (barcodeText.getText().toString().equals("请扫码")) {
                    MaterialPutBarObj barObj = new MaterialPutBarObj();
                    barObj.setCond(result);
                    barcodeItems.add(barObj);
                    countText.setText(barcodeItems.size() + "/" + packCount);
                } else {
                    String oldCode = barcodeItems.get(index).getCond();
                    for (int i = 0; i < photoItems.size(); i++) {
                        if (photoItems.get(i).getCode().equals(oldCode)) {
                            photoItems.get(i).setCode(result);
                        }
                    }
                    barcodeItems.get(index).setCond(result);
                }

                barcodeText.setText(result);
            }
        }
    }
}
