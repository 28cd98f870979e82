/*
 * Builds a material delivery form that does four things: shows one detail record and its scanned
 * stock figures, collects a written explanation and photos, tracks device location, and uploads
 * each photo to the delivery endpoint. createView inflates and binds the layout, then calls
 * setupView, which starts the location lookup, fills the labels and wires the photo grid. A grid
 * tap either starts the photo-taking screen or previews a photo; a captured photo comes back
 * through onActivityResult, which saves a copy and appends it to photoPaths. On submit,
 * photoPaths, pendingPaths and uploadedPaths together decide which photos are sent and when the
 * screen finishes with a result.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.callback.DetailView;
import app.presenter.ConfigPresenter2;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.LoginActivity;
import com.belnolio.activity.PictureShowActivity;
import com.belnolio.activity.SelectPhotoWindow;
import com.belnolio.adapter.PhotoGridAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.ResponseCallback;
import com.belnolio.common.util.BitmapUtil;
import com.belnolio.common.util.CoordinateUtils;
import com.belnolio.common.util.DeviceUtils;
import com.belnolio.common.util.IoUtils;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.DeliverDetailListObj;
import com.belnolio.obj.MaterialScanObj;
import com.belnolio.view.MyGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaterialDeliverView extends BaseMessageView implements DetailView {

    @BindView(R.id.title_text)
    TextView                            titleText;
    @BindView(R.id.title_back)
    ImageView                           titleBack;
    @BindView(R.id.title_search)
    ImageView                           titleSearch;
    @BindView(R.id.ll_parentsContainer)
    LinearLayout                        llParentsContainer;
    @BindView(R.id.md_code_name)
    TextView                            mdCodeName;
    @BindView(R.id.md_code_content)
    TextView                            mdCodeContent;
    @BindView(R.id.md_model)
    TextView                            mdModel;
    @BindView(R.id.md_type)
    TextView                            mdType;
    @BindView(R.id.md_inventory_name)
    TextView                            mdInventoryName;
    @BindView(R.id.md_inventory_content)
    TextView                            mdInventoryContent;
    @BindView(R.id.md_num_content)
    TextView                            mdNumContent;
    @BindView(R.id.md_num_name)
    TextView                            mdNumName;
    @BindView(R.id.md_topLayout)
    RelativeLayout                      mdTopLayout;
    @BindView(R.id.md_explain_name)
    TextView                            mdExplainName;
    @BindView(R.id.md_explain_content)
    EditText                            mdExplainContent;
    @BindView(R.id.md_explain_layout)
    RelativeLayout                      mdExplainLayout;
    @BindView(R.id.md_tv_photo_title)
    TextView                            mdTvPhotoTitle;
    @BindView(R.id.md_grid_photo)
    MyGridView                          mdGridPhoto;
    @BindView(R.id.md_ll_view_photo)
    LinearLayout                        mdLlViewPhoto;
    @BindView(R.id.md_deliver)
    TextView                            mdDeliver;


    View                                rootView;
    Activity                            activity;
    /**
     * Created on the first granted permission callback and reused after that. It is stopped once a
     * fix carries an address, or when a fix fails.
     */
    private LocationClient              locationClient        = null;
    /**
     * Holds the WGS84 result of converting the provider's bd09 coordinates: index 0 is longitude
     * and index 1 is latitude. It stays null, and the numeric fields stay 0, until a successful
     * fix arrives.
     */
    private double[]                    coordinates;
    private String                      longitudeText;
    private String                      latitudeText;
    private String                      address;
    public  double                      longitude;
    private double                      latitude;
    /**
     * Scratch list for one capture result. onActivityResult clears it and adds a single path
     * before appending it to photoPaths.
     */
    private List<String>                newPhotoPaths         = new ArrayList<>();
    /**
     * Local file paths of the photos taken on this screen, in grid order. The same list is given
     * to the grid adapter and read by the upload loop.
     */
    private List<String>                photoPaths            = new ArrayList<>();
    private DeliverDetailListObj.DataBean.ListBean detailBean;
    private MaterialScanObj scanObj;

    /**
     * Both counters are set in onViewClicked, but the decision to finish compares uploadedPaths
     * with photoPaths and does not use them.
     */
    private int uploadTotal;
    private int uploadDone;
    /**
     * Paths whose upload got a 200 reply. The list is kept across submits so those paths are never
     * sent again.
     */
    private List<String>                uploadedPaths         = new ArrayList<>();
    /**
     * Paths with a request in flight. Each is removed on the UI thread when its reply or error
     * arrives, which leaves a failed path free to be retried on the next submit.
     */
    private List<String>                pendingPaths          = new ArrayList<>();
    private PhotoGridAdapter            photoAdapter;


    /**
     * The context must be a BaseActivity: it is cast to Activity here and to BaseActivity for
     * every permission check. listBean and scanObj are read in setupView and again when the final
     * upload succeeds.
     */
    public MaterialDeliverView(Context context, DeliverDetailListObj.DataBean.ListBean listBean, MaterialScanObj scanObj) {
        super(context);

        new EncryptedPreferences(this.context);
        this.detailBean = listBean;
        this.scanObj = scanObj;
        activity = (Activity) context;

    }


    /**
     * Permission goes through the host's checkAndLoad. On denial nothing happens, so the
     * coordinates and address stay unset.
     */
    private void requestLocation() {
        ((BaseActivity) context).checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionHelper.RequestCallback() {
            @Override
            public void onGranted() {

                if (locationClient == null) {
                    locationClient = new LocationClient(context);
                }
                // 需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

                // 设置定位模式为高精度
                option.setOpenGps(true);
                // 打开gps
                option.setCoorType("bd09ll"); // 设置坐标类型
                option.setProdName("LocationDw");
                // 产品线名称
                option.setIsNeedAddress(true);
                option.setAddrType("all");
                option.setScanSpan(1000); // 定位间隔1000毫秒

                // A scan span of 1000 ms makes the client report every second, so the listener
                // below can run many times before stop is called.
                locationClient.setLocOption(option);
                locationClient.start();
                locationClient.registerLocationListener(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {

                        // GPS, offline and network fixes count as success. Any other type shows a
                        // failure toast and stops the client.
                        if (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                                || bdLocation.getLocType() == BDLocation.TypeOffLineLocation
                                || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                            coordinates = CoordinateUtils.bd09ToWgs84(bdLocation.getLongitude(), bdLocation.getLatitude());
                            longitudeText = coordinates[0] + "";
                            latitudeText = coordinates[1] + "";
                            longitude = coordinates[0];
                            latitude = coordinates[1];

                            // Coordinates are overwritten on every successful fix, but the client
                            // stops only once a fix carries a non-empty address. Without an
                            // address, updates keep arriving every second.
                            if (!TextUtils.isEmpty(bdLocation.getAddrStr())) {
                                address = bdLocation.getAddrStr();
                                locationClient.stop();
                            }
                        } else {
                            ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                            locationClient.stop();
                        }
                    }
                });

            }

            @Override
            public void onDenied(List<String> deniedPermissions) {

            }

        });
    }

    /**
     * Binding must come before setupView, which writes to the bound views and attaches the grid
     * adapter.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_material_deliver, null);
        ButterKnife.bind(this, rootView);
        setupView();
        return rootView;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 200 matches the one used when onPhotoItemClick starts SelectPhotoWindow.
        // Any other result is ignored.
        if (requestCode == 200 && resultCode == BaseActivity.RESULT_OK) {
            String photoPath = null;
            try {
                // 取得拍摄照片的路径
                photoPath = data.getStringExtra("photo_path");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The captured image is loaded and passed through BitmapUtil.compressBitmap with 160.0
            // before it is saved again.
            Bitmap bitmap = BitmapUtil.compressBitmap(BitmapUtil.loadBitmap(photoPath), 160.0);

            DateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            FileOutputStream out = null;
            try {
                // The copy is written as a PNG at the root of external storage, named with a
                // timestamp to the second. photoPath is replaced with this path, so the gallery,
                // the grid and the upload all use the new file.
                photoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Yddw" + simpleDateFormat.format(new Date()) + ".png";
                File file = new File(photoPath);
                out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                // A failed write returns before the gallery and the list are touched, so no grid
                // entry is added for that capture.
                return;
            } finally {
                IoUtils.closeQuietly(out);
            }
            DeviceUtils.saveImageToGallery(context, photoPath);
            newPhotoPaths.clear();
            newPhotoPaths.add(String.valueOf(photoPath));
            photoPaths.addAll(newPhotoPaths);
            // photoAdapter was constructed with photoPaths in setupView, so notifying it redraws
            // the grid with the new entry.
            photoAdapter.notifyDataSetChanged();
        }

    }

    public void onDeliverEvent(ConfigPresenter2 presenter2) {

    }

    /**
     * Location lookup starts before the labels are filled. Its results are stored later,
     * asynchronously, by the listener.
     */
    private void setupView() {
        requestLocation();

        if (!TextUtils.isEmpty(detailBean.toString())) {
            mdCodeContent.setText(detailBean.getCode());
            mdModel.setText(detailBean.getModel());
            mdType.setText(detailBean.getType());
            // The quantity is shown as the number followed directly by the unit, with no
            // separator.
            mdNumContent.setText(detailBean.getNum() + detailBean.getUnit());
        }
        if (!TextUtils.isEmpty(scanObj.toString())) {
            mdInventoryContent.setText(scanObj.getData().getStockNum() + scanObj.getData().getUnit());
        }

        photoAdapter = new PhotoGridAdapter(context, photoPaths, false);
        mdGridPhoto.setAdapter(photoAdapter);

        // 为GridView设置监听器，为了获取选择第几个item
        mdGridPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // photoPaths itself is passed, so the handler always sees the current list,
                // including photos added after setup.
                onPhotoItemClick(parent, view, position, id, photoPaths);
            }
        });
    }

    /**
     * Validates the form, then starts one upload per photo that is neither uploaded nor pending.
     * For example, with three photos where the first succeeded earlier and the second is still in
     * flight, only the third is sent. The loading dialog stays up until every path is uploaded, a
     * non-200 reply arrives, or an error arrives.
     */
    @OnClick(R.id.md_deliver)
    public void onViewClicked() {
        // 提交前检查：出库说明需要填写，且需有照片
        if (TextUtils.isEmpty(mdExplainContent.getText().toString())) {
            DialogUtils.showSingleButtonDialog(context, "请填先写出库说明！", 2, "提示", null);
            return;
        }
        if (CommonUtils.isEmptyObject(photoPaths)) {
            ToastUtils.showToast(context, "您还没有拍摄照片");
            return;
        }

        LoadingDialog.showLoadingDialog(context, "请稍候...");

        // 记录需要上传的照片数量
        uploadTotal = photoPaths.size();
        // Reset on each submit. The completion check compares the uploaded photos against the
        // whole list, so photos already uploaded or still in flight are not sent again.
        uploadDone = 0;
        for (int i = 0; i < photoPaths.size(); i++) {
            final String path = photoPaths.get(i);
            if (uploadedPaths.contains(path) || pendingPaths.contains(path)) {
                continue;
            }
            // The path is marked pending before its request starts, so a repeat tap while it is in
            // flight skips it.
            pendingPaths.add(path);
            Map<String, String> params = new HashMap<>();
            // Every request carries the same detail ids and the explanation text as it is now;
            // only the file differs.
            params.put("mts-id", detailBean.getMtsId());
            params.put("detail-id", detailBean.getId());
            params.put("remark", mdExplainContent.getText().toString());
            File file = new File(photoPaths.get(i));
            Map<String, File> fileParams = new HashMap<>();
            fileParams.put(file.getName(), file);

            // The photo is sent under the field name imagefile to the deliver/detail/put path
            // under CommonUtils.materielBaseUrl.
            ApiRequest.uploadImage(CommonUtils.materielBaseUrl + "deliver/detail/put", "imagefile", file, params, new ResponseCallback() {
                @Override
                public void onResponse(okhttp3.Response response) throws IOException {
                    // The body is read here, before switching threads. The work that follows is
                    // posted to the main thread because it touches dialogs and starts or finishes
                    // activities.
                    response.body().string();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The pending mark is removed first, so any outcome other than 200
                            // leaves the path free to be sent on the next tap.
                            pendingPaths.remove(path);

                            // A 401 reply dismisses the dialog, opens the login screen and
                            // finishes this screen instead of reporting an error.
                            if ("401".equals(response.code() + "")) {
                                LoadingDialog.dismissLoading();
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                context.startActivity(intent);
                                activity.finish();
                            } else if ("200".equals(response.code() + "")) {

                                uploadDone++;//上传成功
                                uploadedPaths.add(path);

                                // The screen finishes only when every current photo has succeeded.
                                // With three photos, the first two 200 replies leave the dialog up
                                // and the third one sets the result. The result carries the detail
                                // record and the scanned stock id.
                                if (uploadedPaths.containsAll(photoPaths)) {
                                    LoadingDialog.dismissLoading();
                                    ToastUtils.showToast(context, "出库成功！");
                                    Intent intent = new Intent();
                                    intent.putExtra("listBean2",detailBean);
                                    intent.putExtra("stockId",scanObj.getData().getStockid());

                                    activity.setResult(Activity.RESULT_OK,intent);

                                    activity.finish();
                                }
                            } else {
                                // Any other status dismisses the dialog even if other uploads are
                                // still running; their later replies are still handled.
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
                            // An error clears the pending mark and the dialog, so the user can
                            // submit again and resend this path.
                            pendingPaths.remove(path);
                            LoadingDialog.dismissLoading();
                            ToastUtils.showToast(context, "请求数据失败：" + error.toString());
                        }
                    });
                }
            });
        }
    }

    /**
     * Tapping the last child of the grid starts the capture flow; any other position previews
     * photolist at that index. This assumes grid positions match list indices: with three
     * children, position 2 opens capture and positions 0 and 1 preview the first two photos.
     */
    private void onPhotoItemClick(AdapterView<?> parent, View view, int position, long id, List<String> photolist) {
        // 最后一个item为添加按钮，点击后选择照片
        if (position == parent.getChildCount() - 1) {
            // 先申请相机权限，再申请存储权限
            ((BaseActivity) context).checkAndLoad(Manifest.permission.CAMERA, new PermissionHelper.RequestCallback() {

                @Override
                public void onGranted() {

                    ((BaseActivity) MaterialDeliverView.this.context).checkAndLoad(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionHelper.RequestCallback() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent(MaterialDeliverView.this.activity, SelectPhotoWindow.class);
                            // Request code 200 routes the captured result back to
                            // onActivityResult.
                            MaterialDeliverView.this.activity.startActivityForResult(intent, 200);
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
        }else{
            onPreviewPhoto(photolist, position);
        }
    }
    // 跳转到图片详情页面
    private void onPreviewPhoto(List<String> photolist, int position) {
        Intent intent = new Intent(activity, PictureShowActivity.class);
        intent.putExtra("pictureUri", photolist.get(position));
        activity.startActivity(intent);
    }
}
