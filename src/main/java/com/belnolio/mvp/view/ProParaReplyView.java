/*
 * Drives the reply screen for a project-parameter work order: it lists the order's antennas with
 * before and after photo grids, lets the user pick an adjustment result, and submits the photo
 * file ids through the presenter. Photos already taken for the order are kept as JSON in encrypted
 * preferences under one key. loadPhotoCache restores them into the antenna list before the adapter
 * is built, saveWorkOrder writes them back when the user leaves, and savePhotoCache drops them
 * after a successful reply. New photos arrive through onActivityResult, after requestLocation has
 * fetched a fresh Baidu location fix and converted it to WGS84.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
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

import app.callback.NearCheckSubmitView;
import app.presenter.ReplyPresenter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.PictureShowActivity;
import com.belnolio.activity.ProjectParameterDetailActivity;
import com.belnolio.activity.ProjectParameterReplyActivity;
import com.belnolio.activity.SelectPhotoWindow;
import com.belnolio.activity.SelectPopupWindow;
import com.belnolio.adapter.ProParaReplyAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.BitmapUtil;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.DeviceUtils;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.IoUtils;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.PermissionUtils;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.ProParaDetailObj;
import com.belnolio.obj.ProParaPhotoObj;
import com.belnolio.obj.ResourceListObj;
import com.belnolio.obj.SendEmergencyFileObj;
import com.belnolio.obj.pic.PicInfo;
import com.belnolio.obj.pic.PicInfoCallBack;
import com.belnolio.view.AlwaysMarqueeScrollView;
import com.belnolio.view.MyListView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProParaReplyView extends BaseMessageView implements NearCheckSubmitView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.titic_text)
    TextView titleText;
    @BindView(R.id.title_search)
    ImageView titleSearch;
    @BindView(R.id.retry_icon)
    ImageView retryIcon;
    @BindView(R.id.retry)
    TextView retry;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.ll_parents_container)
    LinearLayout llParentsContainer;
    @BindView(R.id.locations1)
    AlwaysMarqueeScrollView locations;
    @BindView(R.id.location_name)
    TextView locationName;
    @BindView(R.id.et_explain)
    EditText etExplain;
    @BindView(R.id.tv_explaintitle)
    TextView tvExplaintitle;
    @BindView(R.id.ll_handle)
    LinearLayout llHandle;
    @BindView(R.id.pp_reply_result)
    TextView ppReplyResult;
    @BindView(R.id.pp_reply_result_tv)
    TextView ppReplyResultTv;
    @BindView(R.id.pp_reply_result_layout)
    RelativeLayout ppReplyResultLayout;
    @BindView(R.id.pp_reply_result_layout1)
    RelativeLayout ppReplyResultLayout1;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.pp_lv)
    MyListView ppLv;
    /**
     * Options offered by the result popup; rebuilt on every open and passed to it as an ArrayList,
     * so the cast on the extra relies on it being an ArrayList.
     */
    private List<String> resultOptions;
    /**
     * 0 while the before-photo grid was last tapped, 1 for the after grid; it is added to 200 to
     * form the camera request code and is read again when the photo comes back.
     */
    private int photoType;

    /**
     * Used only to read the stored phone number that goes into the submission.
     */
    private EncryptedPreferences prefs = new EncryptedPreferences(context);
    private LocationClient locationClient;
    /**
     * The same list object the caller passed in and the adapter is given, so photo lists set on
     * its elements by loadPhotoCache show up in the grids.
     */
    private List<ProParaDetailObj.ValueBean.AntennaBean> antennas = new ArrayList<>();
    /**
     * Every cached work order with its per-antenna photo lists, as last read from or written to
     * the "propara_localphoto" preference.
     */
    ProParaPhotoObj photoCache;
    /**
     * Cached entry whose id matches workOrderId; loadPhotoCache removes it from photoCache's list
     * once its photos are copied onto the antennas.
     */
    ProParaPhotoObj.workOrder currentWorkOrder;
    private ProParaReplyAdapter adapter;
    /**
     * "3" means no result has been chosen yet and blocks submission; onActivityResult sets "0" or
     * "1".
     */
    private String adjustResult = "3";
    /**
     * Hold the list of the row last tapped in each grid, used for the preview lookup in
     * onPhotoItemClick.
     */
    private List<String> beforePics = new ArrayList<>();
    private List<String> afterPics = new ArrayList<>();
    /**
     * Reused one-element list for handing a new photo to the adapter; it is cleared before each
     * use.
     */
    private List<PicInfo> picInfos = new ArrayList<>();
    View rootView;
    Activity activity;
    /**
     * Reused two-entry list handed to the adapter after a file is picked.
     */
    private List<SendEmergencyFileObj> emergencyFiles = new ArrayList<>();
    /**
     * Reset to 0/0/"" at the start of every location request and left that way when the fix fails.
     */
    private double longitude = 0;
    private double latitude = 0;
    private String address = "";
    ReplyPresenter presenter;
    private String workOrderId;

    // The row index of the antenna is stored as a tag on the photo grid
    private AdapterView.OnItemClickListener beforeItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            photoType = 0;
            // The row index comes from the grid's tag under linearlayout_index; if the tag is
            // missing, unboxing the null Integer throws.
            int index = (Integer) parent.getTag(R.id.linearlayout_index);
            beforePics = adapter.getItem(index).getBpics();
            onPhotoItemClick(parent, view, position, id, beforePics);
        }
    };
    private AdapterView.OnItemClickListener afterItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Same as the before listener, but for the after grid and the row's after-photo list.
            photoType = 1;
            int index = (Integer) parent.getTag(R.id.linearlayout_index);
            afterPics = adapter.getItem(index).getApics();
            onPhotoItemClick(parent, view, position, id, afterPics);
        }
    };

    /**
     * The context must be an Activity, or the cast throws; it is also cast to BaseActivity and
     * ProjectParameterReplyActivity elsewhere. antennas is stored by reference, not copied.
     */
    public ProParaReplyView(Context context, List<ProParaDetailObj.ValueBean.AntennaBean> antennas, String workOrderId) {
        super(context);
        this.antennas = antennas;
        this.workOrderId = workOrderId;
        this.activity = (Activity) context;
    }

    /**
     * Saves photoCache as it is now. Because loadPhotoCache already took the current order's entry
     * out, saving here after a successful reply removes that order's cached photos.
     */
    private void savePhotoCache() {
        EncryptedPreferences prefs = EncryptedPreferences.getInstance(context);
        prefs.putString("propara_localphoto", InstanceHolder.getInstance().toJson(photoCache));
    }

    /**
     * loadPhotoCache must run before the adapter is created so the antennas already carry their
     * cached photo lists when the grids first render.
     */
    private void initAdapter() {
        requestLocation(null);

        loadPhotoCache();

        adapter = new ProParaReplyAdapter(context, antennas, beforeItemListener, afterItemListener, this);
        ppLv.setAdapter(adapter);
    }

    /**
     * For each antenna with a matching adapter resource, appends that resource's before and after
     * file ids to the antenna's own photo lists in place, then stores those lists in a new cache
     * entry. For example, an antenna with 2 cached before photos and a resource with 1 before file
     * id is saved with 3.
     */
    private void saveWorkOrder() {
        List<ResourceListObj.ResourceObj> resourceObjs = adapter.getResourceObjs();
        ProParaPhotoObj.workOrder workOrder = new ProParaPhotoObj.workOrder();
        List<ProParaPhotoObj.antenna> antennaList = new ArrayList<>();
        for (int j = 0; j < antennas.size(); j++) {
            ProParaPhotoObj.antenna antenna = new ProParaPhotoObj.antenna();
            antenna.setAntennaId(antennas.get(j).getAntenna_id());
            for (int k = 0; k < resourceObjs.size(); k++) {
                if (resourceObjs.get(k).getResourceid().equals(antennas.get(j).getAntenna_id())) {
                    antennas.get(j).getBpics().addAll(resourceObjs.get(k).getBeforefileid());
                    antenna.setBeforePhoto(antennas.get(j).getBpics());
                    antennas.get(j).getApics().addAll(resourceObjs.get(k).getAfterfileid());
                    antenna.setAfterPhoto(antennas.get(j).getApics());
                    antennaList.add(antenna);
                }
            }
        }
        workOrder.setWorkOrderId(workOrderId);
        workOrder.setAntennaList(antennaList);
        // loadPhotoCache removed the old entry for this order, so appending here leaves a single
        // entry for it after one load and save.
        photoCache.getWorkOrderList().add(workOrder);

        EncryptedPreferences prefs = EncryptedPreferences.getInstance(context);
        prefs.putString("propara_localphoto", InstanceHolder.getInstance().toJson(photoCache));
    }

    /**
     * An empty or missing preference starts a fresh cache. Otherwise the cache is parsed, the
     * entry for this order is found, and its photo paths are copied onto the matching antennas as
     * both string lists and PicInfo lists.
     */
    private void loadPhotoCache() {
        EncryptedPreferences prefs = EncryptedPreferences.getInstance(context);
        String json = prefs.getString("propara_localphoto");
        if (TextUtils.isEmpty(json)) {
            photoCache = new ProParaPhotoObj();
        } else {
            photoCache = InstanceHolder.getInstance().fromJson(json, ProParaPhotoObj.class);
            // If several cached entries share this id, the last one wins.
            for (int i = 0; i < photoCache.getWorkOrderList().size(); i++) {
                if (photoCache.getWorkOrderList().get(i).getWorkOrderId().equals(workOrderId)) {
                    currentWorkOrder = photoCache.getWorkOrderList().get(i);
                }
            }
            if (currentWorkOrder != null) {
                for (int i = 0; i < antennas.size(); i++) {
                    for (int j = 0; j < currentWorkOrder.getAntennaList().size(); j++) {
                        if (antennas.get(i).getAntenna_id().equals(currentWorkOrder.getAntennaList().get(j).getAntennaId())) {
                            // The antenna and the cache entry now share the same list objects.
                            antennas.get(i).setBpics(currentWorkOrder.getAntennaList().get(j).getBeforePhoto());
                            antennas.get(i).setApics(currentWorkOrder.getAntennaList().get(j).getAfterPhoto());
                            // The restored PicInfo objects carry only the image path, with no
                            // location or time.
                            if (currentWorkOrder.getAntennaList().get(j).getBeforePhoto() != null) {
                                List<PicInfo> picInfos = new ArrayList<>();
                                for (int k = 0; k < currentWorkOrder.getAntennaList().get(j).getBeforePhoto().size(); k++) {
                                    PicInfo picInfo = new PicInfo();
                                    picInfo.imagePath = currentWorkOrder.getAntennaList().get(j).getBeforePhoto().get(k);
                                    picInfos.add(picInfo);
                                }
                                antennas.get(i).bPicInfos = picInfos;
                            }
                            if (currentWorkOrder.getAntennaList().get(j).getAfterPhoto() != null) {
                                List<PicInfo> picInfos = new ArrayList<>();
                                for (int k = 0; k < currentWorkOrder.getAntennaList().get(j).getAfterPhoto().size(); k++) {
                                    PicInfo picInfo = new PicInfo();
                                    picInfo.imagePath = currentWorkOrder.getAntennaList().get(j).getAfterPhoto().get(k);
                                    picInfos.add(picInfo);
                                }
                                antennas.get(i).aPicInfos = picInfos;
                            }
                        }
                    }
                }
                photoCache.getWorkOrderList().size();
                photoCache.getWorkOrderList().indexOf(currentWorkOrder);
                // Takes the entry out so that a later saveWorkOrder adds a fresh one rather than a
                // second copy.
                photoCache.getWorkOrderList().remove(photoCache.getWorkOrderList().indexOf(currentWorkOrder));
            }
        }
    }

    /**
     * Confirming saves the current photos into the cache and then closes the activity; cancelling
     * leaves the screen open.
     */
    public void confirmExit() {
        DialogUtils.showDefaultCancelDialog(context, "请确定所有照片已经上传？没有上传的将不会被保存！", 5, null, new DialogCallback() {
            @Override
            public void onConfirm() {
                saveWorkOrder();
                ((ProjectParameterReplyActivity) context).finish();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * bind must come before initAdapter, which uses ppLv and, through the location callback, the
     * location text view.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.app_near_check_reply, null);
        ButterKnife.bind(this, rootView);
        initAdapter();
        return rootView;
    }

    @Override
    public void onLoadError(Throwable e) {
        LoadingDialog.dismissLoading();
        ToastUtils.showErrorToast(context, e);
    }

    @Override
    public void onSubmitResult(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject resultJson = new JSONObject(result);
        String resultParam = DesCipher.getInstance().decrypt(resultJson.getString("param"));
        JSONObject resultObj = new JSONObject(resultParam);
        if ("0".equals(resultObj.getString("code"))) {
            DialogUtils.showSingleButtonDialog(context, "回单成功！", 2, "提示", new DialogCallback() {
                @Override
                public void onConfirm() {
                    // Closes both the detail screen, reached through its static instance, and this
                    // activity after the cache is saved.
                    savePhotoCache();
                    ProjectParameterDetailActivity.instance.finish();
                    activity.finish();

                }

                @Override
                public void onCancel() {

                }
            });
        } else if (CommonUtils.redirectOnAuthError(context, resultObj.optString("code"))) {
            // The toast is shown only when redirectOnAuthError returns true for this code.
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(resultObj.getString("code")));
        }
    }

    @OnClick({R.id.pp_reply_result_layout, R.id.tv_submit, R.id.retry, R.id.title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.retry:
                requestLocation(null);
                break;
            case R.id.title_back:
                confirmExit();
                break;
            case R.id.pp_reply_result_layout:
                // Opens the result picker with two options under request code 1; onActivityResult
                // maps the chosen text back into adjustResult.
                Intent intent = new Intent();
                intent.setClass(context, SelectPopupWindow.class);
                resultOptions = new ArrayList<>();
                resultOptions.add("成功");
                resultOptions.add("失败");
                intent.putStringArrayListExtra("mDataList", (ArrayList<String>) resultOptions);
                intent.putExtra("resultCode", 1);
                activity.startActivityForResult(intent, 1);
                break;
            case R.id.tv_submit:
                // Still "3", so no result has been picked.
                if ("3".equals(adjustResult)) {
                    DialogUtils.showSingleButtonDialog(context, "请选择调整结果！", 2, "提示", null);
                    return;
                }
                // Builds one entry per antenna that has a matching resource, appending the
                // adapter's file ids to copies of that antenna's photo lists.
                List<ResourceListObj.ResourceObj> resourceObjs = adapter.getResourceObjs();
                List<ProParaPhotoObj.antenna> antennaList = new ArrayList<>();
                for (int i = 0; i < antennas.size(); i++) {
                    ProParaPhotoObj.antenna antenna = new ProParaPhotoObj.antenna();
                    for (int j = 0; j < resourceObjs.size(); j++) {
                        if (resourceObjs.get(j).getResourceid().equals(antennas.get(i).getAntenna_id())) {
                            antenna.setAntennaId(antennas.get(i).getAntenna_id());
                            // Copies are taken so the antenna's own lists are not changed, unlike
                            // in saveWorkOrder.
                            antenna.setBeforePhoto(new ArrayList<String>(antennas.get(i).getBpics()));
                            antenna.setAfterPhoto(new ArrayList<String>(antennas.get(i).getApics()));
                            antenna.getBeforePhoto().addAll(resourceObjs.get(j).getBeforefileid());
                            antenna.getAfterPhoto().addAll(resourceObjs.get(j).getAfterfileid());
                            antennaList.add(antenna);
                        }
                    }
                }
                // One upload entry per built antenna. The report file id comes from the last
                // resource with the same id.
                List<ResourceListObj.uploadObj> uploadObjs = new ArrayList<>();
                for (int i = 0; i < antennaList.size(); i++) {
                    ResourceListObj.uploadObj uploadObj = new ResourceListObj.uploadObj();
                    uploadObj.setResourceid(antennaList.get(i).getAntennaId());
                    uploadObj.setBeforefileid(antennaList.get(i).getBeforePhoto());
                    uploadObj.setAfterfileid(antennaList.get(i).getAfterPhoto());
                    for (int j = 0; j < resourceObjs.size(); j++) {
                        if (resourceObjs.get(j).getResourceid().equals(antennaList.get(i).getAntennaId())) {
                            uploadObj.setReportfileid(resourceObjs.get(j).getReportfileid());
                        }
                    }
                    uploadObjs.add(uploadObj);
                }

                // Checks entries in order and stops at the first one without before photos, then
                // at the first without after photos. The name shown is looked up by the same index
                // in antennas.
                for (int i = 0; i < antennaList.size(); i++) {
                    if (antennaList.get(i).getBeforePhoto().size() == 0) {
                        DialogUtils.showSingleButtonDialog(context, "请完成" + antennas.get(i).getAntenna_name() + "调整前拍照！", 2, "提示", null);
                        return;
                    } else if (antennaList.get(i).getAfterPhoto().size() == 0) {
                        DialogUtils.showSingleButtonDialog(context, "请完成" + antennas.get(i).getAntenna_name() + "调整后拍照！", 2, "提示", null);
                        return;
                    }
                }

                // The upload list is serialized to JSON and sent with the fixed action
                // "gcgdreply", the stored phone number, the order id, the explanation text and the
                // result code.
                String data = JsonUtils.toJson(uploadObjs);
                presenter.submitReply("gcgdreply", prefs.getString(CommonUtils.phoneNumberKey), workOrderId, etExplain.getText().toString(), adjustResult, data);
                break;
        }
    }


    public void setPresenter(ReplyPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Request code 1 carries the result picker's choice. Codes 200 to 299 are camera photos for a
     * grid. Any other OK result is treated as a picked file whose path is read from the returned
     * URI.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Handled whatever the result code is, as long as data came back.
        if (requestCode == 1 && intent != null) {
            try {
                // The first option maps to "0" and the second to "1"; any other text leaves
                // adjustResult unchanged but still shows the text.
                if ("成功".equals(intent.getStringExtra("select"))) {
                    adjustResult = "0";
                } else if ("失败".equals(intent.getStringExtra("select"))) {
                    adjustResult = "1";
                }

                ppReplyResultTv.setText(intent.getStringExtra("select"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            //资源图片回传
            if (requestCode >= 200 && requestCode < 300) {
                // The photo is processed only after a fresh location fix arrives, so its PicInfo
                // carries the location values from that fix.
                requestLocation(new PicInfoCallBack() {
                    @Override
                    public void locationComplete(String longitude, String latitude, String address, String time) {
                        String filePath = null;

                        try {
                            filePath = intent.getStringExtra("photo_path");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Bitmap bitmap = BitmapUtil.decodeFile(filePath);
                        // Decodes the returned photo and scales it with the value 160.0 before
                        // saving it as PNG.
                        bitmap = BitmapUtil.scale(bitmap, 160.0);
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                        FileOutputStream outStream = null;
                        try {
                            // Named by time down to the second, so two photos saved in the same
                            // second write to the same file.
                            filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Yddw" + format.format(new Date()) + ".png";
                            File file = new File(filePath);
                            outStream = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100,
                                    outStream);
                            outStream.flush();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed write skips the gallery step and the adapter update.
                            return;
                        } finally {
                            IoUtils.close(outStream);
                        }
                        DeviceUtils.saveImageToGallery(context, filePath);

                        PicInfo picInfo = new PicInfo();
                        picInfo.completeLon = longitude;
                        picInfo.completeLat = latitude;
                        picInfo.completeAddress = address;
                        picInfo.completeTime = time;

                        // photoType still holds the value set by the last grid tap, which picks
                        // whether the photo joins the before or the after list.
                        if (photoType == 0) {
                            picInfos.clear();
                            picInfo.imagePath = filePath;
                            picInfos.add(picInfo);
                            adapter.addBeforePics(picInfos);
                            adapter.notifyDataSetChanged();
                        } else {
                            picInfos.clear();
                            picInfo.imagePath = filePath;
                            picInfos.add(picInfo);
                            adapter.addAfterPics(picInfos);
                            adapter.notifyDataSetChanged();
                        }

                    }
                });
            } else {
                // First tries PermissionUtils on the URI, then falls back to the MediaStore DATA
                // column of the first row; a null path ends with a toast.
                Uri uri = intent.getData();
                String path = PermissionUtils.getPathFromUri(activity, uri);
                if (path == null) {
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor actualimagecursor = activity.managedQuery(uri, proj, null,
                            null, null);
                    if (actualimagecursor != null) {
                        int actual_image_column_index = actualimagecursor
                                .getColumnIndex(MediaStore.Images.Media.DATA);
                        if (actual_image_column_index >= 0 && actualimagecursor.moveToFirst()) {
                            path = actualimagecursor
                                    .getString(actual_image_column_index);
                        }
                    }
                }
                if (path == null) {
                    ToastUtils.showToast(activity, "获取文件路径错误,");
                    return;
                }
                // The list becomes the picked file, marked "addFinish", followed by an empty entry
                // marked "addFile".
                emergencyFiles.clear();
                SendEmergencyFileObj sendEmergencyFileObj = new SendEmergencyFileObj();
                sendEmergencyFileObj.setState("addFinish");
                sendEmergencyFileObj.setFilePath(path);
                emergencyFiles.add(sendEmergencyFileObj);

                sendEmergencyFileObj = new SendEmergencyFileObj();
                sendEmergencyFileObj.setState("addFile");
                emergencyFiles.add(sendEmergencyFileObj);

                adapter.replaceFiles(emergencyFiles);
                adapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * Tapping the last cell of the grid asks for camera and then storage permission and opens the
     * photo source picker. Any other cell opens a preview of pics at that position. A denied
     * permission does nothing.
     */
    public void onPhotoItemClick(AdapterView<?> parent, View view, int position, long id, List<String> pics) {
            if (position == parent.getChildCount() - 1) {
                ((BaseActivity) context).checkAndLoad(Manifest.permission.CAMERA, new PermissionHelper.RequestCallback() {
                    @Override
                    public void onGranted() {
                        ((BaseActivity) context).checkAndLoad(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionHelper.RequestCallback() {
                            @Override
                            public void onGranted() {
                                Intent intent = new Intent(activity, SelectPhotoWindow.class);
                                // The request code is 200 or 201, which onActivityResult uses to
                                // tell camera results from the other request codes.
                                activity.startActivityForResult(intent, photoType + 200);
                            }

                            @Override
                            public void onDenied(List<String> deniedPermission) {
                            }
                        });

                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                    }
                });

            } else {
                Intent intent = new Intent(activity, PictureShowActivity.class);
                intent.putExtra("pictureUri", pics.get(position));
                activity.startActivity(intent);
            }
        }

    /**
     * 百度定位
     *
     * @param callBack
     */
    public void requestLocation(final PicInfoCallBack callBack) {
        longitude = 0;
        latitude = 0;
        address = "";
        showMessage("定位中");
        // The client is created once and reused; later calls only replace its options and add
        // another listener.
        if (locationClient == null)
            locationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setProdName("LocationDw");
        option.setIsNeedAddress(true);
        option.setAddrType("all");
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        //首先启动定位
        locationClient.start();
        //registerLocationListener
        locationClient.registerLocationListener(new BDLocationListener() {
            // Per-listener flag, because the 1000 ms scan span can deliver more fixes before
            // unregister and stop take effect.
            private boolean received = false;

            @Override
            public void onReceiveLocation(BDLocation location) {
                if (received) {
                    return;
                }
                received = true;
                LoadingDialog.dismissLoading();
                locationClient.unRegisterLocationListener(this);
                // Only GPS, network and offline fix types count as a result; any other type resets
                // the values and shows the failure toast.
                if (location.getLocType() == BDLocation.TypeGpsLocation ||
                        location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation) {
                    // The fix is in bd09ll, as requested in the options, and is converted to WGS84
                    // before it is stored or shown.
                    double[] result = CoordTransform.bd09ToWgs84(location.getLongitude(), location.getLatitude());
                    longitude = result[0];
                    latitude = result[1];
                    locations.setText(longitude + "," + latitude);
                    locations.setSelected(true);
                    address = CommonUtils2.nullToEmpty(location.getAddrStr());

                    // Either coordinate below 5 is treated as a failed fix. For example,
                    // 116.3,39.9 is kept, but 0.0,0.0 is reset, although the text view still shows
                    // it.
                    if (longitude + 0 < 5 || latitude + 0 < 5) {
                        longitude = 0;
                        latitude = 0;
                        address = "";
                        ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                    }
                } else {
                    longitude = 0;
                    latitude = 0;
                    address = "";
                    ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                }
                locationClient.stop();

                if (callBack != null) {
                    // Values reach the callback as strings, so a failed fix gives "0.0" for both
                    // coordinates and an empty address.
                    callBack.locationComplete(longitude + "", latitude + "", address);
                }
            }

        });
    }
}
