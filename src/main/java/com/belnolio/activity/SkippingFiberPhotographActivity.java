/*
 * Shows a three-column grid of fiber-jump photos split into a "before" and an "after" group,
 * seeded from intent extras, and lets the user add or delete photos. Camera results return through
 * onActivityResult, which first runs a one-shot Baidu location fix through startLocation and then
 * writes the image to external storage, saves it to the gallery and inserts it into items at the
 * index the result carries. Deletion goes through the adapter's listener: items that were never
 * uploaded are dropped locally, while the others go through deletePhoto and are removed only after
 * the server confirms. The items list is the single shared state behind the adapter, and every
 * change to it is followed by replaceItems and notifyDataSetChanged.
 */
package com.belnolio.activity;

import com.belnolio.R;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.adapter.SkippingFiberAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.CipherHolder;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.BitmapUtil;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.DeviceUtils;
import com.belnolio.common.util.IoUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.obj.pic.PicInfo;
import com.belnolio.obj.pic.PicInfoCallBack;
import com.belnolio.obj.skippingfiber.Pic;
import com.belnolio.obj.skippingfiber.Pics;
import com.belnolio.obj.skippingfiber.RecyleViewItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 跳纤拍照页面
 */

public class SkippingFiberPhotographActivity extends BaseActivity {

    /**
     * Assigned in initRecyclerView and used afterwards to scroll to newly inserted photos.
     */
    private RecyclerView recyclerView;
    private String orderId;
    private String detailId;
    private String orderNum;
    private String resId;
    /**
     * Read from the "position" extra with default 0 and passed straight to the adapter.
     */
    private int position;
    /**
     * Backs every row of the grid, with headers, photos, camera cells, the divider and the remark
     * in display order.
     */
    private ArrayList<RecyleViewItem> items = new ArrayList<>();
    private String jumpNum;

    /**
     * The value "2" suppresses both camera cells in initRecyclerView, so no new photos can be
     * added.
     */
    private String type;
    private String recordId;

    private String remark;

    /**
     * Each entry is either a Pic or a PicInfo, depending on Pic.isUrl; both lists are filled in
     * onCreate and read once in initRecyclerView.
     */
    private List<Object> beforePics = new ArrayList<>();
    private List<Object> afterPics = new ArrayList<>();
    private SkippingFiberAdapter adapter;
    private String resName;
    private String isShowJumpNum;

    /**
     * Result of the latest location fix; startLocation resets these to zero and empty, and the
     * listener overwrites them.
     */
    private double longitude = 0.0;
    private double latitude = 0.0;
    private String address = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skipping_fiber_photograph);
        initViews();
        setPageType("跳纤拍照", -1, null);
        // Any exception while reading extras is swallowed, for example a ClassCastException from
        // the Pics casts, so fields read before it keep their values and the grid is still built
        // from whatever the lists hold.
        try {
            Intent intent = getIntent();
            isShowJumpNum = intent.getStringExtra("isshowjumpnum");
            orderId = intent.getStringExtra("orderId");
            detailId = intent.getStringExtra("detailId");
            orderNum = intent.getStringExtra("orderNum");
            resId = intent.getStringExtra("resId");
            resName = intent.getStringExtra("resName");
            type = intent.getStringExtra("type");
            recordId = intent.getStringExtra("id");
            position = intent.getIntExtra("position", 0);
            remark = intent.getStringExtra("remark");
            jumpNum = intent.getStringExtra("jumpNum");
            Pics beforePhotos = (Pics) intent.getSerializableExtra("prePhotosList");
            // Before photos get isbefore set to true; a Pic flagged isUrl contributes its picInfo
            // instead, which later selects the PicInfo constructor of RecyleViewItem.
            if (beforePhotos != null && beforePhotos.pics != null && beforePhotos.pics.size() > 0) {
                for (int i = 0; i < beforePhotos.pics.size(); i++) {
                    Pic pic = beforePhotos.pics.get(i);
                    pic.isbefore = true;
                    if (pic.isUrl)
                        beforePics.add(pic.picInfo);
                    else
                        beforePics.add(pic);
                }
            }
            // After photos are handled the same way, except that isbefore is left untouched.
            Pics afterPhotos = (Pics) intent.getSerializableExtra("afterPhotosList");
            if (afterPhotos != null && afterPhotos.pics != null && afterPhotos.pics.size() > 0) {
                for (int i = 0; i < afterPhotos.pics.size(); i++) {
                    Pic pic = afterPhotos.pics.get(i);
                    if (pic.isUrl)
                        afterPics.add(pic.picInfo);
                    else
                        afterPics.add(pic);
                }
            }
        } catch (Exception e) {
        }
        // Must run after the intent parse, because it reads resName, jumpNum, type and both photo
        // lists.
        initRecyclerView();

    }


    private void initRecyclerView() {
        recyclerView = (RecyclerView) ViewFinder.findView(this, R.id.rv_list);

        // Worked example: with two before photos, one after photo and type not "2", the rows are
        // header 0, before 1–2, camera 3, divider 4, after 5, camera 6 and remark 7, so eight
        // items in all.
        items.add(new RecyleViewItem(0, CommonUtils2.nullToEmpty(resName), jumpNum,isShowJumpNum));
        // Photos passed in are shown with the "0"/"1" before/after marks the adapter hands back;
        // a PicInfo one was uploaded before it was handed back.
        // Each side ends in its camera cell (type 4; none in view mode "2"); the type 2 row splits them.
        for (Object pic : beforePics)
            items.add(pic instanceof Pic ? new RecyleViewItem(1, (Pic) pic, true, "0") : new RecyleViewItem(1, (PicInfo) pic, true, "0", true));
        if (!"2".equals(type)) items.add(new RecyleViewItem(4, true, "0", true));
        items.add(new RecyleViewItem(2));
        for (Object pic : afterPics)
            items.add(pic instanceof Pic ? new RecyleViewItem(1, (Pic) pic, true, "1") : new RecyleViewItem(1, (PicInfo) pic, true, "1", true));
        if (!"2".equals(type)) items.add(new RecyleViewItem(4, true, "1", true));
        items.add(new RecyleViewItem(remark, 3));
        // The span lookup calls the adapter, which is only assigned below; this works because the
        // lookup is consulted during layout, after setAdapter.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemType = adapter.getItemViewType(position);
                if (itemType == 1 || itemType == 4) { // 图片类型占1列
                    return 1;
                } else { // 其他类型占3列
                    return 3;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the same items list object, along with the order identifiers it
        // needs to act on photos.
        adapter = new SkippingFiberAdapter(this,
                items,
                type,
                orderId,
                detailId,
                orderNum,
                resId,
                resName,
                recordId,
                position,
                isShowJumpNum,new SkippingFiberAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int index) {
                // The index refers to the current items list; a row with no Pic, or a Pic without
                // a fileId, has nothing on the server and is removed at once.
                Pic picInfo = SkippingFiberPhotographActivity.this.items.get(index).pic;
                if (picInfo == null || picInfo.fileId == null) {
                    SkippingFiberPhotographActivity.this.items.remove(index);
                    adapter.replaceItems(SkippingFiberPhotographActivity.this.items);
                    adapter.notifyDataSetChanged();
                } else {
                    // Here the row stays visible until the server reports success.
                    SkippingFiberPhotographActivity.this.deletePhoto(index, picInfo.fileId);
                }
            }
        });
        recyclerView.setAdapter(adapter);


    }

    /**
     * Hold the path of the most recent full-size and scaled photo files written by
     * onActivityResult.
     */
    public String photoPath = null;
    public String scaledPhotoPath = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    startLocation(new PicInfoCallBack() {
                        @Override
                        public void locationComplete(String completeLon, String completeLat, String completeAddress, String completeTime) {
                            String path = null;
                            try {
                                // The result intent is captured by the callback and read only
                                // after the location fix completes.
                                path = data.getStringExtra("photo_path");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Bitmap bitmap = BitmapUtil.loadBitmap(path);
                            compressBitmap(bitmap);
                            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                            FileOutputStream out = null;
                            try {
                                // The file sits directly under the external storage root and is
                                // named "Yddw" plus a timestamp down to the second, so two photos
                                // taken within the same second map to the same file name.
                                photoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Yddw" + format.format(new Date()) + ".png";
                                File file = new File(photoPath);
                                out = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // If the file cannot be written, the callback returns early and no
                                // row is added.
                                return;
                            } finally {
                                IoUtils.closeQuietly(out);
                            }

                            DeviceUtils.saveImageToGallery(SkippingFiberPhotographActivity.this, photoPath);
                            // The insertion index and the before/after mark come back in the
                            // result intent; an index missing from it defaults to 0, which would
                            // place the photo ahead of the header row.
                            int adapterIndex = data.getIntExtra("adapterindex", 0);
                            String isBefore = data.getStringExtra("isbefore");

                            PicInfo pic = new PicInfo();
                            pic.imagePath = photoPath;
                            pic.completeLon = completeLon;
                            pic.completeLat = completeLat;
                            pic.completeAddress = completeAddress;
                            pic.completeTime = completeTime;
                            // The row is inserted at adapterIndex, so every later row, including
                            // the camera cell and the remark, shifts down by one. The last
                            // argument is false, unlike the true used for PicInfo photos passed in
                            // on launch.
                            items.add(adapterIndex, new RecyleViewItem(1, pic, true, isBefore, false));
                            adapter.replaceItems(items);
                            adapter.notifyDataSetChanged();
                            recyclerView.scrollToPosition(adapterIndex);
                        }
                    });
                    break;
                case 2:
                    startLocation(new PicInfoCallBack() {
                        @Override
                        public void locationComplete(String completeLon, String completeLat, String completeAddress, String completeTime) {
                            String path = null;
                            try {
                                path = data.getStringExtra("photo_path");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Bitmap loadedBitmap = BitmapUtil.loadBitmap(path);
                            // The scaled bitmap is the one written to disk; the loaded bitmap is
                            // used only as the scaling source.
                            Bitmap bitmap = BitmapUtil.scaleBitmap(loadedBitmap, 160.0);

                            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                            FileOutputStream out = null;
                            try {
                                scaledPhotoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Yddw" + format.format(new Date()) + ".png";
                                File file = new File(scaledPhotoPath);
                                out = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            } finally {
                                IoUtils.closeQuietly(out);
                            }
                            DeviceUtils.saveImageToGallery(SkippingFiberPhotographActivity.this, scaledPhotoPath);
                            int adapterIndex = data.getIntExtra("adapterindex", 0);
                            String isBefore = data.getStringExtra("isbefore");

                            PicInfo pic = new PicInfo();
                            pic.imagePath = scaledPhotoPath;
                            pic.completeLon = completeLon;
                            pic.completeLat = completeLat;
                            pic.completeAddress = completeAddress;
                            pic.completeTime = completeTime;
                            items.add(adapterIndex, new RecyleViewItem(1, pic, true, isBefore, false));
                            adapter.replaceItems(items);
                            adapter.notifyDataSetChanged();
                            recyclerView.scrollToPosition(adapterIndex);
                        }
                    });
                    break;
            }
        }

    }

    @Override
    protected void showRightButton() {

    }

    //百度地图定位
    private LocationClient locationClient;

    /**
     * A single LocationClient is created lazily and reused. Each call registers a fresh listener
     * with its own handled flag, so only the first fix of that call is used, even though the scan
     * span asks for repeated fixes every 1000 ms.
     */
    public void startLocation(PicInfoCallBack picInfoCallBack) {
        longitude = 0;
        latitude = 0;
        address = "";
        LoadingDialog.showLoadingDialog(this, "定位中");
        if (locationClient == null) {
            locationClient = new LocationClient(this); //声明LocationClient类
        }
        LocationClientOption option = new LocationClientOption();
        //高精度模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置是否使用gps，默认false,使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGps(true);
        //可选，设置返回经纬度坐标类型，默认gcj02，gcj02：国测局坐标；bd09ll：百度经纬度坐标；bd09：百度墨卡托坐标；海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("bd09ll");
        option.setProdName("LocationDw");
        option.setIsNeedAddress(true);
        option.setAddrType("all");
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(1000);
        // Options are applied before start, so the request uses high accuracy, GPS and bd09ll
        // coordinates with address lookup.
        locationClient.setLocOption(option);
        locationClient.start();
        locationClient.registerLocationListener(new BDLocationListener() {
            private boolean handled = false;

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // With a 1000 ms scan span, more fixes can arrive before unregistering takes
                // effect; this flag makes the callback run only once.
                if (handled) return;
                handled = true;
                //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
                LoadingDialog.dismissLoading();
                //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
                int errorCode = bdLocation.getLocType();
                locationClient.unRegisterLocationListener(this);
                // 仅这几种结果码视为定位成功
                if (errorCode == BDLocation.TypeGpsLocation || errorCode == BDLocation.TypeNetWorkLocation || errorCode == BDLocation.TypeOffLineLocation) {
                    // The bd09ll coordinates requested above are converted to WGS84 before being
                    // stored.
                    double[] wgs84 = CoordTransform.bd09ToWgs84(bdLocation.getLongitude(), bdLocation.getLatitude());
                    longitude = wgs84[0];
                    latitude = wgs84[1];
                    address = CommonUtils2.nullToEmpty(bdLocation.getAddrStr());
                    // A coordinate below 5 on either axis counts as a failed fix; for example a
                    // returned longitude of 0.0 resets all three fields and shows the failure
                    // toast.
                    if (longitude + 0 < 5 || latitude + 0 < 5) {
                        longitude = 0;
                        latitude = 0;
                        address = "";
                        ToastUtils.showToast(SkippingFiberPhotographActivity.this, "定位失败，请检查位置信息权限、GPS是否开启");
                    }
                    // Stopping here ends the repeated scanning that setScanSpan(1000) started.
                    locationClient.stop();

                } else {
                    longitude = 0;
                    latitude = 0;
                    address = "";
                    ToastUtils.showToast(SkippingFiberPhotographActivity.this, "定位失败，请检查位置信息权限、GPS是否开启");
                    locationClient.stop();
                }
                // The callback runs after success and failure alike, so a photo is still added
                // after a failed fix, with coordinates "0.0" and "0.0" and an empty address, since
                // a double concatenated with an empty string gives "0.0".
                if (picInfoCallBack != null) {
                    picInfoCallBack.locationComplete(longitude + "", latitude + "", address);
                }

            }
        });
    }

    /**
     * Encodes the bitmap as PNG into a memory buffer and measures it in KB. Sizes over 2500 KB
     * pick a starting quality from the tiers, for example 2600 KB gives quality 70. While the
     * buffer stays above 1500 KB, it re-encodes at 90, 80 and so on down to 0, and quality reaches
     * -10 after the attempt at 0.
     */
    private void compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        int size = os.toByteArray().length / 1024;
        if (size > 5000) {
            os.reset();
            bitmap.compress(Bitmap.CompressFormat.PNG, 30, os);
        } else if (size > 4000) {
            os.reset();
            bitmap.compress(Bitmap.CompressFormat.PNG, 40, os);
        } else if (size > 3000) {
            os.reset();
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, os);
        } else if (size > 2500) {
            os.reset();
            bitmap.compress(Bitmap.CompressFormat.PNG, 70, os);
        }

        int quality = 90;
        while (os.toByteArray().length / 1024 > 1500 && quality >= 0) {
            os.reset();
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, os);
            quality = quality - 10;
        }
    }


    /**
     * Sends an encrypted "filedel" request for the given file id, using the user code stored in
     * encrypted preferences. The reply carries a "param" field that is decrypted into JSON whose
     * "code" is "0" on success. The index was taken when the request started and is used unchanged
     * when the reply arrives.
     */
    public void deletePhoto(int index, String id) {
        LoadingDialog.showLoadingDialog(this, "");
        String userCode = EncryptedPreferences.getInstance(this).getString(CommonUtils.phoneNumberKey);
        ApiRequest.postEncrypted(CommonUtils.fileUploadUrl,
                "cmd=filedel&usercode=" + userCode + "&fileid=" + id + "&business=FIBERJUMPERITEMSITE",
                new StringCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        // On a network failure, the dialog is closed, an error toast is shown and
                        // the row stays in items.
                        LoadingDialog.dismissLoading();
                        ToastUtils.showErrorToast(SkippingFiberPhotographActivity.this, t);
                    }

                    @Override
                    public void onSuccess(String response) {
                        LoadingDialog.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String param = jsonObject.getString("param");
                            String decrypted = CipherHolder.getInstance().decrypt(param);
                            JSONObject payload = new JSONObject(decrypted);
                            if ("0".equals(payload.getString("code"))) {
                                // Record the picture in the adapter's delPhotoList before removing
                                // it from the list.
                                adapter.delPhotoList.add(items.get(index).pic);
                                items.remove(index);

                                adapter.replaceItems(items);
                                adapter.notifyDataSetChanged();
                                ToastUtils.showToast(SkippingFiberPhotographActivity.this, "图片删除成功");
                            } else {
                                // For a non-zero code, the mapped error message is shown only when
                                // redirectOnAuthError returns true. Any parsing or decryption
                                // exception is swallowed, leaving the row in place with the dialog
                                // already closed.
                                if (CommonUtils.redirectOnAuthError(SkippingFiberPhotographActivity.this, payload.optString("code"))) {
                                    ToastUtils.showToast(SkippingFiberPhotographActivity.this, CommonUtils.getErrorMessage(payload.getString("code")));
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }
}
