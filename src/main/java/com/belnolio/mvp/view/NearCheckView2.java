/*
 * Runs one on-site check screen: it loads the check items for a single check point, lets the user
 * score them and attach located photos, and submits the results or a reason why the check could
 * not be done. The host activity must call setCheckPoint, setCheckType, setModel and the other
 * setters before createView, because createView reads the check point and asks the presenter for
 * the items at once. The presenter then calls back showNearCheck to fill the list. Submitting
 * chains the calls: saveCheckObject, then onCheckObjectSaved sends each item, then onItemSaved
 * uploads that item's photos. Photos go from takePhoto through the activity's onActivityResult
 * into savePhotoFile, which tags each one with a location fix.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.callback.NearCheckView;
import app.callback.SearchPresenter5;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.R;
import com.belnolio.activity.NearCheckActivity;
import com.belnolio.adapter.NearCheckAdapter;
import com.belnolio.adapter.PictureAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.PermissionHelper.RequestCallback;
import com.belnolio.common.util.BitmapUtil;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.DeviceUtils;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.IoUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.NearCheckListObj;
import com.belnolio.obj.NearCheckObj;
import com.belnolio.obj.pic.PicInfo;
import com.belnolio.obj.pic.PicInfoCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class NearCheckView2 extends BaseMessageView implements NearCheckView {

    private View rootView;

    private ListView listView;
    private TextView submitButton;
    private TextView cannotCheckButton;

    private SearchPresenter5 presenter;

    /**
     * Read once in the constructor from encrypted preferences under CommonUtils.phoneNumberKey. It
     * is sent both as the user code and as the checker in every request.
     */
    private String userCode = "";
    /**
     * Stays 1, because no code here changes it. Only the first page of up to 200 items is
     * requested.
     */
    private int pageNo = 1;
    private String businessType;
    private String checkType;
    private String checkMode;
    private String checkRemark;
    private NearCheckAdapter checkAdapter;
    /**
     * Must be set through setCheckPoint before createView. bindViews and both submit paths read it
     * without a null check.
     */
    private NearCheckListObj.Value checkPoint;
    /**
     * Holds "year-month" taken from the check point's last check time. onCheckObjectSaved
     * overwrites it with the current yyyy-MM, so a second submit in the same session asks for
     * confirmation.
     */
    private String lastCheckMonth;
    /**
     * Grows with each showNearCheck call. The adapter is rebuilt from the whole list each time.
     */
    private ArrayList<NearCheckObj.Value> checkItems = new ArrayList<>();
    /**
     * Shared between takePhoto, which picks the file name, and savePhotoFile. The camera result
     * arrives later and does not carry the path, so it must be kept here.
     */
    private String photoPath;
    private String photoItemId;
    private PictureAdapter photoAdapter;
    /**
     * Created on the first location permission grant and reused by later requests. longitude,
     * latitude and address below are written by LocationReceiver.
     */
    LocationClient locationClient;
    double longitude = 0;
    double latitude = 0;
    String address = "";
    /**
     * Shared by the submit and cannot-check buttons and by each item's photo tile through the
     * adapter. Rapid repeat clicks are dropped.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (CommonUtils.isFastClick()) {
                return;
            }
            switch (view.getId()) {
                case R.id.bt_submit:
                    confirmSubmit();
                    break;
                case R.id.tv_cant_check:
                    showCannotCheckDialog();
                    break;
                case R.id.add_item_imageView:
                    // The photo tile carries its photo adapter and item id as tags. They are kept
                    // in fields because the photo only returns later, through onActivityResult.
                    photoAdapter = (PictureAdapter) view.getTag(R.id.adapter_tag);
                    photoItemId = (String) view.getTag(R.id.item_id_tag);
                    takePhoto();
                    break;
            }
        }
    };


    public NearCheckView2(Context context) {
        super(context);
        // this.context comes from BaseMessageView, which is set up by super(context). It must
        // already be in place here.
        userCode = EncryptedPreferences.getInstance(this.context).getString(CommonUtils.phoneNumberKey);
    }

    /**
     * Runs from createView after inflation, so checkPoint must already be set.
     */
    private void bindViews() {
        listView = (ListView) ViewFinder.find(rootView, R.id.listView);
        submitButton = (TextView) ViewFinder.find(rootView, R.id.bt_submit);
        cannotCheckButton = (TextView) ViewFinder.find(rootView, R.id.tv_cant_check);
        cannotCheckButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        // Takes the date part before the first space, splits it on "/" and keeps the first two
        // fields as "first-second". For example, "Y/M/D hh:mm" becomes "Y-M". This assumes a
        // year/month/day date part.
        if (!TextUtils.isEmpty(checkPoint.lastchecktime)) {
            //上次检查时间
            String split = checkPoint.lastchecktime.split(" ")[0];
            if (split != null) {
                String[] chunks = split.split("/");
                lastCheckMonth = chunks[0] + "-" + chunks[1];
            }
        }
    }

    private void queryCheckStatus() {
        // Asks for the fixed command with page size "200". The presenter answers through
        // showNearCheck.
        presenter.loadCheckItems("wlbitemcheck", userCode, "200", pageNo + "", checkType);
    }

    private void confirmSubmit() {
        // The check compares plain strings. lastCheckMonth's year and month must equal the current
        // yyyy-MM in GMT+08:00 exactly, and only then must the user confirm before validateAndSave
        // runs. If it is empty, validation runs at once.
        if (!TextUtils.isEmpty(lastCheckMonth)) {
            String[] split = lastCheckMonth.split("-");
            String year = split[0];
            String month = split[1];

            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
            String curDate = format.format(calendar.getTime());
            String[] curSplit = curDate.split("-");
            String curYear = curSplit[0];
            String curMonth = curSplit[1];
            // If the dialog is cancelled, nothing is submitted. The return below keeps
            // validateAndSave from also running straight away.
            if (year.equals(curYear) && month.equals(curMonth)) {
                DialogUtils.showDefaultCancelDialog(context, "当月已提交检查，是否继续提交？", 5, null, new DialogCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        validateAndSave();
                    }
                });
                return;
            }
        }
        validateAndSave();
    }

    /**
     * Camera permission is checked first, and the storage permission is checked inside its granted
     * callback. The capture intent is built only when both are granted.
     */
    private void takePhoto() {
        ((BaseActivity) context).checkAndLoad(Manifest.permission.CAMERA, new RequestCallback() {
            @Override
            public void onGranted() {
                ((BaseActivity) context).checkAndLoad(Manifest.permission.READ_EXTERNAL_STORAGE, new RequestCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                        // The file name carries a timestamp to the second, so two shots within the
                        // same second get the same path.
                        photoPath = CommonUtils.photoDir + "/Yddw" + dateFormat.format(new Date()) + ".png";
                        File mFile = new File(photoPath);
                        Uri photoUri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //生成一个content中的uri，可以共享到其他进程
                            photoUri = FileProvider.getUriForFile(context.getApplicationContext()
                                    , "com.elmerex.ict4.fileprovider", mFile);
                        } else {
                            photoUri = Uri.fromFile(mFile);
                        }
                        // The camera writes the full image to this URI. For that reason
                        // onActivityResult reads the file from photoPath rather than from the
                        // returned intent.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        //Activity在onActivityResult中接收
                        ((NearCheckActivity) context).startActivityForResult(intent, 200);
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

    private void submitUncheckReason(String reason) {
        // Posts the "cannot check" request with the station id, business type and check month from
        // checkPoint. The reason is concatenated into the form string as it was typed.
        ApiRequest.postEncrypted(CommonUtils.apiUrl, "cmd=dellocalres" +
                "&usercode=" + userCode + "&stationid=" + checkPoint.pointid + "&businesstype=" + businessType + "&checkmonth="
                + checkPoint.checkmonth + "&remark=" + reason, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                // The response JSON carries an encrypted "param" field. DesCipher decrypts it into
                // a second JSON object whose "code" decides the outcome.
                LoadingDialog.dismissLoading();
                try {
                    JSONObject json = new JSONObject(response);
                    String param = json.optString("param");
                    String body = DesCipher.getInstance().decrypt(param);
                    json = new JSONObject(body);
                    // Code "0" means success. The activity gets result 1002 and closes, so the
                    // user leaves this screen.
                    if ("0".equals(json.optString("code"))) {
                        ((NearCheckActivity) context).setResult(1002);
                        ((NearCheckActivity) context).finish();
                    } else {
                        // The error dialog appears only when redirectOnAuthError returns true.
                        // When it returns false, no message is shown here.
                        if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
                            DialogUtils.showSingleButtonDialog(context, CommonUtils.getErrorMessage(json.optString("code")), 5,
                                    null, null);
                        }
                    }
                } catch (Exception e) {
                    // Any failure to parse or decrypt the response ends up here, including a
                    // missing "param".
                    DialogUtils.showSingleButtonDialog(context, "数据请求失败", 5,
                            null, null);
                }
            }
        });
    }

    /**
     * Checks every item before anything is sent. The first rule that fails shows a dialog and
     * stops the whole submit, and only after all groups pass is the check header saved.
     */
    private void validateAndSave() {
        ArrayList<NearCheckObj.Value> results = checkAdapter.getValues();
        // Groups the adapter's items by consecutive rootid, then by consecutive xuni inside each
        // root. The score limit is enforced per xuni group.
        ArrayList<ArrayList<ArrayList<NearCheckObj.Value>>> map = groupByRoot(results);
        for (ArrayList<ArrayList<NearCheckObj.Value>> value : map) {
            for (ArrayList<NearCheckObj.Value> items : value) {
                double totalScore = 0;
                for (NearCheckObj.Value item : items) {
                    // This writes back into the adapter's items, so onCheckObjectSaved later sends "0"
                    // for empty scores.
                    if (TextUtils.isEmpty(item.scorevalue) || "0".equals(item.scorevalue)) {
                        // A score that is empty or "0" needs neither a note nor a photo. Any other
                        // score needs both a scoredetail and at least one photo.
                        item.scorevalue = "0";
                    } else {
                        if (TextUtils.isEmpty(item.scoredetail)) {
                            DialogUtils.showSingleButtonDialog(context, "请检查扣分说明均已填完？", 5,
                                    null, null);
                            return;
                        }
                        //item.scorevalue 不为空时必须填写图片
                        List<PicInfo> pic = item.photos;
                        //pic.size 0表示没有选择图片
                        if (pic == null || pic.size() == 0) {
                            DialogUtils.showSingleButtonDialog(context, "请检查所扣分数均已拍照？", 5,
                                    null, null);
                            return;
                        }
                    }
                    // Scores are parsed as doubles, so a value such as "1.5" is allowed.
                    totalScore += Double.parseDouble(item.scorevalue);
                }
                // The group's sum is compared with the first item's shareweight. For example,
                // scores 2 and 3 against a shareweight of 4 give 5 > 4, so the dialog names that
                // item's subitemname and submission stops.
                if (totalScore > Double.parseDouble(items.get(0).shareweight + "")) {
                    DialogUtils.showSingleButtonDialog(context, items.get(0).subitemname + "扣分超过" + items.get(0).shareweight + "分", 5,
                            null, null);
                    return;
                }
            }
        }
        // The loading dialog stays up until a callback dismisses it.
        LoadingDialog.showLoadingDialog(context, "");
        // This saves the check header only. The per-item scores are sent by onCheckObjectSaved.
        presenter.saveCheckObject("wlbitemcheckobjectsave", userCode, checkPoint.pointid, userCode, checkMode, checkType, checkRemark, businessType, checkPoint.checkmonth);
    }

    /**
     * checkPoint, checkType and presenter must be set before this is called.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_near_check, null);
        // Binding must come after inflation, and it uses checkPoint. The query then starts the
        // asynchronous load that ends in showNearCheck.
        bindViews();
        queryCheckStatus();
        return rootView;
    }

    public void showCannotCheckDialog() {
        try {
            AlertDialog dialog = new AlertDialog.Builder(context).create();
            // 允许取消
            dialog.setCancelable(true);
            Window window = dialog.getWindow();//获取窗口
            // The dialog is shown before setContentView. The custom layout then replaces the
            // default AlertDialog content, and the lookups below find its views.
            dialog.show();
            window.setContentView(R.layout.warning_not_check_dialog);//把自己定义的布局给窗口
            //使输入框可以弹出软键盘
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            //标题
            TextView title = (TextView) window.findViewById(R.id.txt_dialog_title);
            final EditText reasonView = (EditText) window.findViewById(R.id.ed_check_reason);
            title.setText("确认无法检查？");
            //取消按钮
            TextView cancel_button = (TextView) window.findViewById(R.id.bt_cancel);
            TextView ok = (TextView) window.findViewById(R.id.bt_confirm);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only whitespace counts as empty here. The untrimmed text is what gets
                    // submitted.
                    if (CommonUtils2.isNullOrEmpty(reasonView.getText().toString().trim())) {
                        ToastUtils.showToast(context, "请输入无法检查的原因");
                        return;
                    }
                    // The dialog closes before the request is sent, so a failed request reports
                    // through its own dialog.
                    dialog.dismiss();
                    submitUncheckReason(reasonView.getText().toString());
                }
            });
            cancel_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBusinessType(String type) {
        businessType = type;
    }

    public void setCheckType(String type) {
        checkType = type;
    }

    public void setCheckMode(String mode) {
        checkMode = mode;
    }

    public void setCheckRemark(String remark) {
        checkRemark = remark;
    }

    /**
     * Called by the presenter after the check header is saved. The hint it passes is forwarded
     * with each item save.
     */
    @Override
    public void onCheckObjectSaved(String hint) {
        ((BaseActivity) context).setResult(1002);
        // The current month is taken in GMT+08:00, the same zone confirmSubmit uses, so the two
        // comparisons line up.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        lastCheckMonth = format.format(calendar.getTime());
        // Sends one save per adapter item, including items whose score validateAndSave set to "0".
        for (NearCheckObj.Value value : checkAdapter.getValues()) {
            presenter.saveCheckItem("wlbitemchecksave", userCode, value.id, value.scorevalue, value.scoredetail, hint);
        }
    }

    /**
     * Called for each saved item. checkPointId is matched against the item's id, and taskId
     * becomes the record id for its photo uploads.
     */
    @Override
    public void onItemSaved(String taskId, String checkPointId) {
        for (NearCheckObj.Value value : checkAdapter.getValues()) {
            String id = value.id;
            if (!checkPointId.equals(id)) {
                continue;
            }
            List<PicInfo> photos = value.photos;
            // Items without photos are skipped. Each photo is uploaded in its own request.
            if (photos != null && photos.size() > 0) {
                for (PicInfo pic : photos) {
                    uploadPhoto(pic, taskId);
                }
            }
        }
    }

    @Override
    public void showNearCheck(NearCheckObj body) {
        // Items are appended, not replaced, so a repeated call keeps the earlier ones. An empty
        // list gives an empty adapter.
        listView.setVisibility(View.VISIBLE);
        // Items are appended, not replaced, so a repeated call keeps the earlier ones. An empty
        // list gives an empty adapter.
        checkItems.addAll(body.value);
        //全局均要分主项目，这里要标记特殊的下标
        ArrayList<NearCheckObj.Value> subItems = markRootFlags(checkItems);
        LoadingDialog.showLoadingDialog(context, "");
        // The adapter gets clickListener so each item's photo tile can start takePhoto.
        checkAdapter = new NearCheckAdapter(context, subItems, clickListener);
        listView.setAdapter(checkAdapter);
        LoadingDialog.dismissLoading();
    }

    //标记主项目分割线
    private ArrayList<NearCheckObj.Value> markRootFlags(ArrayList<NearCheckObj.Value> items) {
        // Walks the list in order and sets flags on the same objects, so the adapter sees them.
        // rootFlag marks the first item of each rootid run. subFlag marks the first item of each
        // rootid run and each change of xuni within it. An empty list returns an empty result.
        ArrayList<NearCheckObj.Value> results = new ArrayList<>();
        if (items.isEmpty()) {
            return results;
        }
        NearCheckObj.Value firstValue = items.get(0);
        String secondRootId = firstValue.rootid;
        String xuni = firstValue.xuni;
        // The first item always starts both a root and a sub section.
        firstValue.rootFlag = true;
        firstValue.subFlag = true;
        results.add(firstValue);
        int size = items.size();
        for (int i = 1; i < size; i++) {
            NearCheckObj.Value t = items.get(i);
            if (secondRootId.equals(t.rootid)) {
                //虚拟项目名相同不分割
                if (!xuni.equals(t.xuni)) {
                    // For example, (rootid, xuni) pairs A/x, A/x, A/y, B/z mark item 1 as
                    // root+sub, item 3 as sub and item 4 as root+sub.
                    xuni = t.xuni;
                    t.subFlag = true;
                }
            } else {
                t.rootFlag = true;
                t.subFlag = true;
                secondRootId = t.rootid;
                xuni = t.xuni;
            }
            results.add(t);
        }
        return results;
    }

    //第一层：root，第二层：xuni,第三层:特定的xuni
    private ArrayList<ArrayList<ArrayList<NearCheckObj.Value>>> groupByRoot(ArrayList<NearCheckObj.Value> source) {
        // source must be non-empty, because element 0 is read before the loop. Runs are
        // consecutive, so a rootid that comes back later starts a new top-level group.
        String secondRootId = source.get(0).rootid;
        String xuni = source.get(0).xuni;
        // groups holds one list per root run, group holds the xuni lists of the current root, and
        // group1 collects the current xuni run.
        ArrayList<ArrayList<ArrayList<NearCheckObj.Value>>> groups = new ArrayList<>();
        ArrayList<ArrayList<NearCheckObj.Value>> group = new ArrayList<>();
        ArrayList<NearCheckObj.Value> group1 = new ArrayList<>();
        int size = source.size();
        for (int i = 0; i < size; i++) {
            NearCheckObj.Value t = source.get(i);
            // For example, A/x, A/x, A/y, B/z give [[[1,2],[3]],[[4]]]. The change to y closes
            // [1,2], and the change to B closes [3] and its root group.
            if (secondRootId.equals(t.rootid)) {
                //虚拟项目名相同挂在一起
                if (xuni.equals(t.xuni)) {
                    group1.add(t);
                } else {
                    xuni = t.xuni;
                    group.add(group1);
                    group1 = new ArrayList<>();
                    group1.add(t);
                }
            } else {
                group.add(group1);
                groups.add(group);
                group = new ArrayList<>();
                group1 = new ArrayList<>();
                group1.add(t);
                secondRootId = t.rootid;
                xuni = t.xuni;
            }
            // The last open group1 and group are added only when the final element is reached. A
            // single item A/x gives [[[1]]].
            if (i == size - 1) {
                group.add(group1);
                groups.add(group);
            }
        }
        return groups;
    }


    public void requestLocation(PicInfoCallBack back) {
        // Resetting first means a denied permission or a failed fix leaves zeros and an empty
        // address, not the values from an earlier photo.
        latitude = 0;
        longitude = 0;
        address = "";
        ((BaseActivity) context).checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION, new LocationPermissionCallback(this, back));
    }

    public void setModel(SearchPresenter5 presenter) {
        this.presenter = presenter;
    }

    private void uploadPhoto(PicInfo pic, String recordId) {
        // Sent as a multipart upload under the field "file". The location, time and record id
        // saved with the photo go along as form fields.
        File file = new File(pic.imagePath);
        Map<String, String> extraParams = new HashMap<String, String>();
        extraParams.put("filetype", "IMAGE");
        //地址
        extraParams.put("address", pic.completeAddress);
        //经纬度
        extraParams.put("lon", pic.completeLon);
        extraParams.put("lat", pic.completeLat);
        extraParams.put("createTime", pic.completeTime);
        //id
        extraParams.put("id", recordId);
        extraParams.put("markid", "");
        extraParams.put("interfaceMainType", "4");
        extraParams.put("usercode", userCode);
        //上传参数
        extraParams.put("uploadFileName", file.getName());
        // Both outcomes only dismiss the loading dialog. Nothing retries, and nothing reports a
        // failed upload to the user.
        ApiRequest.uploadFile(CommonUtils.uploadUrl, "file", file, extraParams, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onSuccess(String decryptResult) {
                LoadingDialog.dismissLoading();
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent body) {
        // Request code 200 matches the one takePhoto passes to startActivityForResult. Cancelled
        // or failed captures are ignored.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            savePhotoFile(photoPath, true);
        }
    }

    /**
     * The file is rewritten in place at the scaled size. Only after that is a location fix
     * requested to tag the photo. If decoding or scaling returns null, it stops without saving,
     * locating or attaching anything.
     */
    private void savePhotoFile(String path, boolean showSaveMessage) {
        Bitmap bitmap = BitmapUtil.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        Bitmap transformBitmap = BitmapUtil.scale(bitmap, 160.0);
        if (transformBitmap == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            File file = new File(photoPath);
            out = new FileOutputStream(file);
            transformBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // The fix arrives asynchronously after the stream is closed, so the PicInfo is built
            // later in the callback. It relies on photoPath, photoAdapter and photoItemId staying
            // unchanged until then.
            requestLocation(new PicInfoCallBack() {
                @Override
                public void locationComplete(String lon, String lat, String address, String taskId) {
                    PicInfo pic = new PicInfo();
                    pic.type = 0;
                    pic.imagePath = photoPath;
                    pic.completeLon = lon;
                    pic.completeLat = lat;
                    pic.completeAddress = address;
                    pic.completeTime = taskId;
                    // The tile's own adapter shows the thumbnail. attachPhoto adds the picture to
                    // the item's photos, which validateAndSave and onItemSaved read.
                    if (photoAdapter != null) {
                        photoAdapter.insertPicture(pic);
                        photoAdapter.notifyDataSetChanged();
                    }
                    checkAdapter.attachPhoto(photoItemId, pic);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(out);
        }
        // Runs right after the file is written, without waiting for the location callback.
        DeviceUtils.saveImageToGallery(context, photoPath);
    }

    public void setCheckPoint(NearCheckListObj.Value checkPoint) {
        this.checkPoint = checkPoint;
    }

    /**
     * Bridges the permission result to the Baidu location SDK. When the permission is granted, it
     * configures and starts the view's shared LocationClient and hands the result to a
     * LocationReceiver tied to the caller's callback.
     */
    static class LocationPermissionCallback implements RequestCallback {
        final PicInfoCallBack back;
        final NearCheckView2 nearCheckView2;

        LocationPermissionCallback(NearCheckView2 nearCheckView2, PicInfoCallBack picInfoCallBack) {
            this.nearCheckView2 = nearCheckView2;
            back = picInfoCallBack;
        }

        @Override
        public void onGranted() {
            nearCheckView2.showMessage("定位中");
            if (nearCheckView2.locationClient == null) {
                nearCheckView2.locationClient = new LocationClient(nearCheckView2.context);
            }
            // Options are applied again on each grant. They ask for high-accuracy bd09ll
            // coordinates with an address.
            LocationClientOption option = new LocationClientOption();
            //高精度定位模式
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setOpenGps(true);
            //百度经纬度坐标系
            option.setCoorType("bd09ll");
            option.setProdName("LocationDw");
            //需要地址信息
            option.setIsNeedAddress(true);
            option.setAddrType("all");
            // A scan span of 1000 ms keeps the client delivering fixes. LocationReceiver keeps
            // only the first one and stops the client.
            option.setScanSpan(1000);//大于等于1000可定时定位
            nearCheckView2.locationClient.setLocOption(option);
            nearCheckView2.locationClient.start();
            // A new receiver is registered for each request, each with its own located flag and
            // callback.
            nearCheckView2.locationClient.registerLocationListener(new LocationReceiver(this));
        }

        @Override
        public void onDenied(List<String> list) {

        }
    }

    /**
     * Handles the first location result for one request. It writes the result into the view's
     * shared fields, stops the client and passes the values to the PicInfoCallBack.
     */
    static class LocationReceiver implements BDLocationListener {
        final LocationPermissionCallback callback;

        LocationReceiver(LocationPermissionCallback locationPermissionCallback) {
            callback = locationPermissionCallback;
        }

        // 只处理第一次定位结果
        private boolean located;

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Later periodic fixes that reach this listener before it is removed are ignored.
            if (located) {
                return;
            }
            located = true;
            LoadingDialog.dismissLoading();
            callback.nearCheckView2.locationClient.unRegisterLocationListener(this);
            // Only GPS, network and offline fixes count as success. Any other type resets the
            // location to zeros and an empty address.
            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation ||
                    bdLocation.getLocType() == BDLocation.TypeNetWorkLocation ||
                    bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                // CoordTransform.bd09ToWgs84 returns the converted pair, and elements 0 and 1 are
                // stored as longitude and latitude.
                double[] wgs84 = CoordTransform.bd09ToWgs84(bdLocation.getLongitude(), bdLocation.getLatitude());
                callback.nearCheckView2.longitude = wgs84[0];
                callback.nearCheckView2.latitude = wgs84[1];
                callback.nearCheckView2.address = CommonUtils2.nullToEmpty(bdLocation.getAddrStr());
                // A converted value below 5 on either axis counts as no fix. For example, a
                // longitude of 0.0 clears all three fields and shows the failure toast.
                if (callback.nearCheckView2.longitude + 0d < 5 || callback.nearCheckView2.latitude + 0d < 5) {
                    callback.nearCheckView2.longitude = 0;
                    callback.nearCheckView2.latitude = 0;
                    callback.nearCheckView2.address = "";
                    ToastUtils.showToast(callback.nearCheckView2.context, "定位失败，请检查位置信息权限、GPS是否开启");
                }
                callback.nearCheckView2.locationClient.stop();
            } else {
                callback.nearCheckView2.longitude = 0;
                callback.nearCheckView2.latitude = 0;
                callback.nearCheckView2.address = "";
                ToastUtils.showToast(callback.nearCheckView2.context, "定位失败，请检查位置信息权限、GPS是否开启");
                callback.nearCheckView2.locationClient.stop();
            }
            // The callback runs on both success and failure. On failure it gets "0.0", "0.0" and
            // an empty address, so the photo is still attached.
            if (callback.back != null) {
                callback.back.locationComplete(callback.nearCheckView2.longitude + "", callback.nearCheckView2.latitude + "", callback.nearCheckView2.address);
            }
        }
    }
}
