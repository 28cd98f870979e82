/*
 * Backs an Android screen where a quality-difference work item is marked as handled or not
 * handled, with a reason, answers to optional yes/no questions, a remark, and before and after
 * photos. The host activity must call createView first, because it finds every widget, fills them
 * from the item, and builds the photo adapters that later calls rely on. The activity then routes
 * its results to handleActivityResult: request 1 adds a before photo, request 2 adds an after
 * photo, and request 3 returns the reason picker's choice. Each new photo waits for one location
 * fix from the Baidu location client before it is saved with its coordinates. submit checks the
 * form, writes the answers back into the item, and returns it to the caller as the activity
 * result.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.ProfileView3;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.PictureShowActivity;
import com.belnolio.activity.SelectPhotoWindow;
import com.belnolio.activity.SelectPopupWindow;
import com.belnolio.adapter.PhotoGridAdapter3;
import com.belnolio.application.YddwApplication;
import com.belnolio.common.AppUtils;
import com.belnolio.common.CipherHolder;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.QualityDifDetailObj;
import com.belnolio.obj.pic.PicInfo;
import com.belnolio.obj.pic.PicInfoCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Uses the context inherited from BaseMessageView for every dialog, toast and intent it creates,
 * and listens for clicks on the result radios, the reason row and the submit button.
 */
public class QualityDiffDealView extends BaseMessageView implements ProfileView3, View.OnClickListener {

    /**
     * Holds the same object as context, cast once so that activity results can be started and set.
     * The context must therefore be an Activity, and the photo grid clicks further require it to
     * be a BaseActivity.
     */
    private Activity activity;

    private TextView typeNameView;
    private TextView orderCodeView;
    private RadioGroup dealResultGroup;
    private RadioButton dealDoneRadio, dealNotDoneRadio;
    private LinearLayout reasonLayout;
    private TextView reasonText;
    private RelativeLayout reasonSelectLayout;
    /**
     * Rebuilt on every picker launch, so its size is 3, or 4 for the weak-light type.
     */
    private List<String> reasonOptions;

    private EditText remarkEdit;

    private LinearLayout replaceTerminalLayout;
    private RadioGroup replaceTerminalGroup;
    private RadioButton replaceYesRadio, replaceNoRadio;
    /**
     * Starts as an empty string and is set to "true" or "false" only for the gateway and STB
     * types. Other types therefore return an empty string.
     */
    private String userUpdateTerminalRecently;

    private LinearLayout visitingLayout;
    private RadioGroup visitingGroup;
    private RadioButton visitingYesRadio, visitingNoRadio;
    /**
     * Starts as an empty string and is set to "true" or "false" only for the gateway and time-over
     * types. Other types return it empty.
     */
    private String visiting;

    private LinearLayout photoLayout;
    private GridView prePhotoGrid;
    private PhotoGridAdapter3 prePhotoAdapter;
    /**
     * Passed to prePhotoAdapter as its data list. Both populateFromDetail and handleActivityResult
     * add to this list and then notify the adapter.
     */
    private List<PicInfo> prePhotos = new ArrayList<>();
    /**
     * Path of the most recently saved before photo. It is overwritten by each new capture.
     */
    public String firstPhotoPath;
    private GridView afterPhotoGrid;
    private PhotoGridAdapter3 afterPhotoAdapter;
    private List<PicInfo> afterPhotos = new ArrayList<>();
    /**
     * Path of the most recently saved after photo. It is overwritten by each new capture.
     */
    public String secondPhotoPath;

    private TextView submitButton;

    private View rootView;

    /**
     * The item being edited. submit and returnResult write changes into this object, which is then
     * sent back to the caller.
     */
    private QualityDifDetailObj.ValueBean.ChildList childItem;
    /**
     * Numeric result code from "1" to "5", in the same encoding that populateFromDetail reads
     * back.
     */
    private String dealResult;
    private String dealRemark;

    /**
     * Longitude and latitude of the last accepted fix, converted to WGS-84. Both are reset to 0 at
     * the start of every location request and whenever a fix is rejected.
     */
    private double longitude = 0;
    private double latitude = 0;
    private String address = "";
    /**
     * Created on the first location request and reused for later ones.
     */
    private LocationClient locationClient;

    /**
     * Only stores state here. No views exist until createView runs.
     */
    public QualityDiffDealView(Context context, QualityDifDetailObj.ValueBean.ChildList childItem) {
        super(context);
        new EncryptedPreferences(this.context);
        userUpdateTerminalRecently = "";
        visiting = "";
        this.childItem = childItem;
        this.activity = (Activity) this.context;
    }

    /**
     * Opens SelectPopupWindow with the reason list under request code 3. The chosen text comes
     * back through handleActivityResult and is shown in reasonText, where submit maps it to a
     * result code.
     */
    private void showReasonPicker() {
        reasonOptions = new ArrayList<>();
        reasonOptions.add("用户不同意整改");
        reasonOptions.add("无法整改");
        reasonOptions.add("其他");

        // The fourth reason is offered only for the weak-light type. Its position maps to result
        // code "5" in submit.
        if ("TYPE_WEAK_LIGHT".equals(childItem.getType()))
            reasonOptions.add("非用户侧弱光");

        Intent intent = new Intent();
        intent.setClass(context, SelectPopupWindow.class);
        intent.putStringArrayListExtra("mDataList", (ArrayList<String>) reasonOptions);
        intent.putExtra("resultCode", 3);
        // Also passes 3 as a "resultCode" extra. The picker's reply is read by the branch of
        // handleActivityResult that runs when the result code is not RESULT_OK.
        activity.startActivityForResult(intent, 3);
    }

    /**
     * Restores earlier answers into the widgets. It runs at the end of initViews, after both
     * adapters exist, because it notifies them.
     */
    private void populateFromDetail() {
        // Accepts either the numeric code or the reason text. For example, "3" or its matching
        // text checks the not-done radio and shows the second reason. Unknown values leave both
        // radios unchecked.
        if (childItem.getDealResult() != null) {
            if (childItem.getDealResult().equals("1") || childItem.getDealResult().equals("已整改")) {
                dealDoneRadio.setChecked(true);
            } else if (childItem.getDealResult().equals("2") || childItem.getDealResult().equals("用户不同意整改")) {
                dealNotDoneRadio.setChecked(true);
                reasonLayout.setVisibility(View.VISIBLE);
                reasonText.setText("用户不同意整改");
            } else if (childItem.getDealResult().equals("3") || childItem.getDealResult().equals("无法整改")) {
                dealNotDoneRadio.setChecked(true);
                reasonLayout.setVisibility(View.VISIBLE);
                reasonText.setText("无法整改");
            } else if (childItem.getDealResult().equals("4") || childItem.getDealResult().equals("其他")) {
                dealNotDoneRadio.setChecked(true);
                reasonLayout.setVisibility(View.VISIBLE);
                reasonText.setText("其他");
            } else if (childItem.getDealResult().equals("5") || childItem.getDealResult().equals("非用户侧弱光")) {
                dealNotDoneRadio.setChecked(true);
                reasonLayout.setVisibility(View.VISIBLE);
                reasonText.setText("非用户侧弱光");
            }
        }

        // Accepts either "true"/"false" or the yes/no text, mirroring the values submit stores.
        // Any other value leaves both radios unchecked.
        if (childItem.getUserUpdateTerminalRecently() != null) {
            if (childItem.getUserUpdateTerminalRecently().equals("true") || childItem.getUserUpdateTerminalRecently().equals("是")) {
                replaceYesRadio.setChecked(true);
            } else if (childItem.getUserUpdateTerminalRecently().equals("false") || childItem.getUserUpdateTerminalRecently().equals("否")) {
                replaceNoRadio.setChecked(true);
            }
        }

        if (childItem.getVisiting() != null) {
            if (childItem.getVisiting().equals("true") || childItem.getVisiting().equals("是")) {
                visitingYesRadio.setChecked(true);
            } else if (childItem.getVisiting().equals("false") || childItem.getVisiting().equals("否")) {
                visitingNoRadio.setChecked(true);
            }
        }

        if (childItem.getDealRemark() != null) {
            remarkEdit.setText(childItem.getDealRemark());
        }

        // Before photos arrive either as photos taken on this device or as server files that need
        // a signed download URL.
        if (childItem.getPrePhotosList().size() > 0) {
            for (int i = 0; i < childItem.getPrePhotosList().size(); i++) {
                // A URL containing "Yddw" matches the file names handleActivityResult gives to
                // saved photos. Such photos reuse the PicInfo that submit attached to the entry,
                // so their location data is kept.
                if (childItem.getPrePhotosList().get(i).getUrl().contains("Yddw")) {
                    prePhotos.add(childItem.getPrePhotosList().get(i).picInfo);
                } else {
                    String picUrl = childItem.getPrePhotosList().get(i).getUrl();
                    // Drops one leading slash so the path joins cleanly after "nbspweb/". For
                    // example, "/a/b.jpg" becomes "a/b.jpg".
                    if (picUrl != null && picUrl.startsWith("/")) {
                        picUrl = picUrl.substring(1);
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("cmd=getFile");
                    // Builds a query string of the form
                    // cmd=getFile&usercode=…&imageId=…&timestamp=…&versioncode=…&requestrandom=…,
                    // using the stored phone number, the file id and the current time to the
                    // millisecond.
                    sb.append("&usercode=").append(new EncryptedPreferences(YddwApplication.getInstance()).getString(CommonUtils.phoneNumberKey));
                    sb.append("&imageId=").append(childItem.getPrePhotosList().get(i).getFileId());
                    sb.append("&timestamp=").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date()));
                    sb.append("&versioncode=").append(CommonUtils.getVersionName(YddwApplication.getAppContext()));
                    sb.append("&requestrandom=").append(ApiRequest.generateRequestRandom());
                    String destStr = sb.toString();
                    // The whole query is encrypted and sent as a single param value.
                    String encrypted = CipherHolder.getInstance().encrypt(destStr);
                    // Escapes "+" as %2B so that a server decoding the query string does not read
                    // it as a space.
                    encrypted = encrypted.replace("+", "%2B");
                    // The final display URL is baseUrl + "nbspweb/" + the trimmed path + "?param="
                    // + the encrypted query. No other photo data is filled in.
                    String displayUrl = CommonUtils.baseUrl + "nbspweb/" + picUrl + "?param=" + encrypted;
                    PicInfo picInfo = new PicInfo();
                    picInfo.imagePath = displayUrl;
                    prePhotos.add(picInfo);
                }
            }
        }

        // Builds after photos with the same two rules as the before photos above.
        if (childItem.getAfterPhotosList().size() > 0) {
            for (int i = 0; i < childItem.getAfterPhotosList().size(); i++) {
                if (childItem.getAfterPhotosList().get(i).getUrl().contains("Yddw")) {
                    afterPhotos.add(childItem.getAfterPhotosList().get(i).picInfo);
                } else {
                    String picUrl = childItem.getAfterPhotosList().get(i).getUrl();
                    if (picUrl != null && picUrl.startsWith("/")) {
                        picUrl = picUrl.substring(1);
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("cmd=getFile");
                    sb.append("&usercode=").append(new EncryptedPreferences(YddwApplication.getInstance()).getString(CommonUtils.phoneNumberKey));
                    sb.append("&imageId=").append(childItem.getAfterPhotosList().get(i).getFileId());
                    sb.append("&timestamp=").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date()));
                    sb.append("&versioncode=").append(CommonUtils.getVersionName(YddwApplication.getAppContext()));
                    sb.append("&requestrandom=").append(ApiRequest.generateRequestRandom());
                    String destStr = sb.toString();
                    String encrypted = CipherHolder.getInstance().encrypt(destStr);
                    encrypted = encrypted.replace("+", "%2B");
                    String displayUrl = CommonUtils.baseUrl + "nbspweb/" + picUrl + "?param=" + encrypted;
                    PicInfo picInfo = new PicInfo();
                    picInfo.imagePath = displayUrl;
                    afterPhotos.add(picInfo);
                }
            }
        }

        // Both grids refresh once, after both lists are filled.
        prePhotoAdapter.notifyDataSetChanged();
        afterPhotoAdapter.notifyDataSetChanged();
    }

    /**
     * Finds the widgets in rootView, so createView must inflate the layout before this runs.
     */
    private void initViews() {
        typeNameView = AppUtils.ViewFinder.findView(rootView, R.id.typeNameView);
        typeNameView.setText(CommonUtils2.nullToEmpty(childItem.typeName));
        orderCodeView = AppUtils.ViewFinder.findView(rootView, R.id.orderCodeView);
        orderCodeView.setText(childItem.getOrderCode());
        dealResultGroup = AppUtils.ViewFinder.findView(rootView, R.id.dealResultGroup);
        dealDoneRadio = AppUtils.ViewFinder.findView(rootView, R.id.dealDoneRadio);
        dealDoneRadio.setOnClickListener(this);
        dealNotDoneRadio = AppUtils.ViewFinder.findView(rootView, R.id.dealNotDoneRadio);
        dealNotDoneRadio.setOnClickListener(this);
        reasonLayout = AppUtils.ViewFinder.findView(rootView, R.id.reasonLayout);
        reasonText = AppUtils.ViewFinder.findView(rootView, R.id.reasonText);
        reasonSelectLayout = AppUtils.ViewFinder.findView(rootView, R.id.reasonSelectLayout);
        reasonSelectLayout.setOnClickListener(this);
        remarkEdit = AppUtils.ViewFinder.findView(rootView, R.id.remarkEdit);
        replaceTerminalLayout = AppUtils.ViewFinder.findView(rootView, R.id.replaceTerminalLayout);
        // The terminal-replacement question appears only for the gateway and STB types. submit
        // checks exactly the same two types.
        if ("TYPE_GATEWAY".equals(childItem.getType()) || "TYPE_STB".equals(childItem.getType())) {
            replaceTerminalLayout.setVisibility(View.VISIBLE);
        } else {
            replaceTerminalLayout.setVisibility(View.GONE);
        }
        replaceTerminalGroup = AppUtils.ViewFinder.findView(rootView, R.id.replaceTerminalGroup);
        replaceYesRadio = AppUtils.ViewFinder.findView(rootView, R.id.replaceYesRadio);
        replaceNoRadio = AppUtils.ViewFinder.findView(rootView, R.id.replaceNoRadio);
        visitingLayout = AppUtils.ViewFinder.findView(rootView, R.id.visitingLayout);
        // The home-visit question appears only for the gateway and time-over types, matching the
        // check in submit.
        if ("TYPE_GATEWAY".equals(childItem.getType()) || "TYPE_GY_TIME_OVER".equals(childItem.getType())) {
            visitingLayout.setVisibility(View.VISIBLE);
        } else {
            visitingLayout.setVisibility(View.GONE);
        }
        visitingGroup = AppUtils.ViewFinder.findView(rootView, R.id.visitingGroup);
        visitingYesRadio = AppUtils.ViewFinder.findView(rootView, R.id.visitingYesRadio);
        visitingNoRadio = AppUtils.ViewFinder.findView(rootView, R.id.visitingNoRadio);
        photoLayout = AppUtils.ViewFinder.findView(rootView, R.id.photoLayout);
        prePhotoGrid = AppUtils.ViewFinder.findView(rootView, R.id.prePhotoGrid);
        // The adapter is given prePhotos itself, so adding to that list and then notifying updates
        // the grid.
        prePhotoAdapter = new PhotoGridAdapter3(activity, prePhotos);
        prePhotoGrid.setAdapter(prePhotoAdapter);
        prePhotoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click on the last displayed child cell is taken as a request to add a photo.
                // Any other cell opens the photo at that position full screen.
                if (position == parent.getChildCount() - 1) {
                    ((BaseActivity) context).checkAndLoad(android.Manifest.permission.CAMERA, new PermissionHelper.RequestCallback() {
                        @Override
                        public void onGranted() {
                            ((BaseActivity) context).checkAndLoad(android.Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionHelper.RequestCallback() {
                                @Override
                                public void onGranted() {
                                    Intent intent = new Intent(activity, SelectPhotoWindow.class);
                                    activity.startActivityForResult(intent, 1); // 1 代表处理前照片
                                }

                                @Override
                                public void onDenied(java.util.List<String> deniedPermissions) {
                                }
                            });

                        }

                        @Override
                        public void onDenied(java.util.List<String> deniedPermissions) {
                        }
                    });
                } else {
                    // The photo's imagePath is passed to the viewer. This is either a local file
                    // path or the signed URL built in populateFromDetail.
                    Intent intent = new Intent(context, PictureShowActivity.class);
                    intent.putExtra("pictureUri", prePhotos.get(position).imagePath); // 显示照片路径
                    activity.startActivity(intent);
                }
            }
        });
        afterPhotoGrid = AppUtils.ViewFinder.findView(rootView, R.id.afterPhotoGrid);
        afterPhotoAdapter = new PhotoGridAdapter3(activity, afterPhotos);
        afterPhotoGrid.setAdapter(afterPhotoAdapter);
        afterPhotoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same flow as the before grid, except that it uses request code 2 so the result
                // is added to afterPhotos.
                if (position == parent.getChildCount() - 1) {
                    ((BaseActivity) context).checkAndLoad(android.Manifest.permission.CAMERA, new PermissionHelper.RequestCallback() {
                        @Override
                        public void onGranted() {
                            ((BaseActivity) context).checkAndLoad(android.Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionHelper.RequestCallback() {
                                @Override
                                public void onGranted() {
                                    Intent intent = new Intent(activity, SelectPhotoWindow.class);
                                    activity.startActivityForResult(intent, 2); // 2 代表处理后照片
                                }

                                @Override
                                public void onDenied(java.util.List<String> deniedPermissions) {
                                }
                            });
                        }

                        @Override
                        public void onDenied(java.util.List<String> deniedPermissions) {
                        }
                    });
                } else {
                    Intent intent = new Intent(context, PictureShowActivity.class);
                    intent.putExtra("pictureUri", afterPhotos.get(position).imagePath); // 显示照片路径
                    activity.startActivity(intent);
                }
            }
        });
        submitButton = AppUtils.ViewFinder.findView(rootView, R.id.submitButton);
        submitButton.setOnClickListener(this);

        // Must run last, after the adapters and radio buttons are assigned.
        populateFromDetail();
    }

    /**
     * Copies the collected answers into childItem and puts it on the activity's own launch intent
     * as "replyBean". It then sets RESULT_OK and finishes the activity, so it is reached only
     * after the user confirms in submit.
     */
    private void returnResult() {
        childItem.setDealRemark(dealRemark);
        childItem.setDealResult(dealResult);
        childItem.setUserUpdateTerminalRecently(userUpdateTerminalRecently);
        childItem.setVisiting(visiting);
        // Reuses the launching intent as the result data, so any extras the caller sent are
        // returned along with the item.
        Intent data = activity.getIntent();
        data.putExtra("replyBean", childItem);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * Validates the form in a fixed order: result, terminal question, visit question, remark, then
     * photos. The first missing answer shows a toast and stops. Only when every check passes does
     * the confirmation dialog open.
     */
    private void submit() {
        // Both photo lists on the item are emptied first. They are refilled below only when this
        // view has photos, so an item with no photos leaves with empty lists.
        childItem.getPrePhotosList().clear();
        childItem.getAfterPhotosList().clear();

        // Done maps to "1". Not done maps the reason text to its position in the picker list and
        // then to position + 2, so the "other" reason (index 2) gives "4".
        if (dealDoneRadio.isChecked()) {
            dealResult = "1";
        } else if (dealNotDoneRadio.isChecked()) {
            String reasonStr = reasonText.getText().toString();
            int reasonType = -1;
            switch (reasonStr) {
                case "用户不同意整改":
                    reasonType = 0;
                    break;
                case "无法整改":
                    reasonType = 1;
                    break;
                case "其他":
                    reasonType = 2;
                    break;
                case "非用户侧弱光":
                    reasonType = 3;
                    break;
            }
            // If the reason text matches none of the four options, dealResult keeps its previous
            // value.
            switch (reasonType) {
                case 0:
                    dealResult = "2";
                    break;
                case 1:
                    dealResult = "3";
                    break;
                case 2:
                    dealResult = "4";
                    break;
                case 3:
                    dealResult = "5";
                    break;
            }
        } else {
            ToastUtils.showToast(activity, "请选择工单处理结果");
            return;
        }
        // Gateway and STB items must answer the terminal question. The answer is stored as "true"
        // or "false".
        if ("TYPE_GATEWAY".equals(childItem.getType()) || "TYPE_STB".equals(childItem.getType())) {
            if (replaceYesRadio.isChecked()) {
                userUpdateTerminalRecently = "true";
            } else if (replaceNoRadio.isChecked()){
                userUpdateTerminalRecently = "false";
            } else {
                ToastUtils.showToast(activity, "请选择用户终端是否更换");
                return;
            }
        }
        // Gateway and time-over items must answer the home-visit question.
        if ("TYPE_GATEWAY".equals(childItem.getType()) || "TYPE_GY_TIME_OVER".equals(childItem.getType())) {
            if (visitingYesRadio.isChecked()) {
                visiting = "true";
            } else if (visitingNoRadio.isChecked()) {
                visiting = "false";
            } else {
                ToastUtils.showToast(activity, "请选择是否上门服务");
                return;
            }
        }
        // The remark is trimmed first, so a remark of only spaces counts as missing.
        dealRemark = remarkEdit.getText().toString().trim();
        if (CommonUtils2.isNullOrEmpty(dealRemark)) {
            ToastUtils.showToast(activity, "您有工单处理备注未填写");
            return;
        }

        // Decides which photos are required. "是" or "1" always requires at least one before and
        // one after photo. "2" requires them only when the result is "1". "3" requires them only
        // when the result is not "1". Any other value skips the photo check.
        String isNeedPhotos = childItem.getIsNeedPhotos();

        if ("是".equals(isNeedPhotos) || "1".equals(isNeedPhotos)) {
            if (prePhotos.size() < 1) {
                ToastUtils.showToast(activity, "您有处理前照片未拍摄");
                return;
            }
            if (afterPhotos.size() < 1) {
                ToastUtils.showToast(activity, "您有处理后照片未拍摄");
                return;
            }
        } else if ("2".equals(isNeedPhotos) && "1".equals(dealResult)) {
            if (prePhotos.size() < 1) {
                ToastUtils.showToast(activity, "您有处理前照片未拍摄");
                return;
            }
            if (afterPhotos.size() < 1) {
                ToastUtils.showToast(activity, "您有处理后照片未拍摄");
                return;
            }
        } else if ("3".equals(isNeedPhotos) && !"1".equals(dealResult)) {
            if (prePhotos.size() < 1) {
                ToastUtils.showToast(activity, "您有处理前照片未拍摄");
                return;
            }
            if (afterPhotos.size() < 1) {
                ToastUtils.showToast(activity, "您有处理后照片未拍摄");
                return;
            }
        }

        // Each photo becomes a list entry whose url is the PicInfo path and which keeps the
        // PicInfo itself. populateFromDetail uses that PicInfo again when the path contains
        // "Yddw".
        if (prePhotos.size() > 0) {
            List<QualityDifDetailObj.ValueBean.ChildList.PrePhotosList> prePhotosList = new ArrayList<>();
            for (int i = 0; i < prePhotos.size(); i++) {
                QualityDifDetailObj.ValueBean.ChildList.PrePhotosList prePhoto = new QualityDifDetailObj.ValueBean.ChildList.PrePhotosList();
                prePhoto.setUrl(prePhotos.get(i).imagePath);
                prePhoto.picInfo = prePhotos.get(i);
                prePhotosList.add(prePhoto);
            }
            childItem.setPrePhotosList(prePhotosList);
        }
        if (afterPhotos.size() > 0) {
            List<QualityDifDetailObj.ValueBean.ChildList.AfterPhotosList> afterPhotosList = new ArrayList<>();
            for (int i = 0; i < afterPhotos.size(); i++) {
                QualityDifDetailObj.ValueBean.ChildList.AfterPhotosList afterPhoto = new QualityDifDetailObj.ValueBean.ChildList.AfterPhotosList();
                afterPhoto.setUrl(afterPhotos.get(i).imagePath);
                afterPhoto.picInfo = afterPhotos.get(i);
                afterPhotosList.add(afterPhoto);
            }
            childItem.setAfterPhotosList(afterPhotosList);
        }

        // Nothing is returned until the user confirms. Cancelling keeps the screen open with the
        // fields already written above.
        DialogUtils.showDefaultCancelDialog(context, "是否提交？", 2, "提示", new AppUtils.DialogCallback() {
            @Override
            public void onConfirm() {
                returnResult();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Inflates the layout without a parent and wires it. The host must call this before onClick or
     * handleActivityResult can touch any view.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.quality_diff_item, null);
        initViews();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Choosing done hides the reason row. Its old text stays, but submit ignores it
            // because the done radio is tested first.
            case R.id.dealDoneRadio:
                reasonLayout.setVisibility(View.GONE);
                break;
            // Choosing not done always opens the picker. If the picker is cancelled,
            // handleActivityResult clears the radio group.
            case R.id.dealNotDoneRadio:
                showReasonPicker();
                break;
            case R.id.reasonSelectLayout:
                showReasonPicker();
                break;

            case R.id.submitButton:
                submit();
                break;
        }
    }

    /**
     * Gets a single location fix and passes it to callBack. Earlier values are cleared first, so a
     * failed fix always reports 0 and an empty address.
     */
    public void startLocation(final PicInfoCallBack callBack) {
        longitude = 0;
        latitude = 0;
        address = "";
        showMessage("定位中");

        // The client is kept between calls, but new options are applied on each call.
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
        // A 1000 ms scan span asks for repeated fixes. The listener below keeps only the first one
        // and then stops the client.
        option.setScanSpan(1000);

        locationClient.setLocOption(option);
        locationClient.start();

        locationClient.registerLocationListener(new BDLocationListener() {
            // Guards against extra callbacks that arrive before unregistering takes effect.
            private boolean handled = false;

            @Override
            public void onReceiveLocation(BDLocation location) {
                if (handled) return;
                handled = true;
                LoadingDialog.dismissLoading();
                locationClient.unRegisterLocationListener(this);

                // Only GPS, network and offline fixes are accepted. Any other location type resets
                // the values and shows the failure toast.
                if (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation
                        || location.getLocType() == BDLocation.TypeOffLineLocation) {

                    // 使用工具类的坐标转换
                    double[] wgs = AppUtils.CoordTransform.bd09ToWgs84(
                            location.getLongitude(), location.getLatitude());
                    // The fix comes in bd09ll coordinates and is stored as WGS-84 after the
                    // conversion above.
                    longitude = wgs[0];
                    latitude = wgs[1];
                    address = CommonUtils2.nullToEmpty(location.getAddrStr());

                    // A converted longitude or latitude below 5, such as 0,0 from an empty fix, is
                    // treated as a failure and reset.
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
                // The callback runs on success and on failure. Coordinates become strings by
                // concatenation, so a failure gives "0.0" for both.
                if (callBack != null) {
                    callBack.locationComplete(longitude + "", latitude + "", address);
                }
            }
        });
    }

    /**
     * Handles the three request codes used by this view. Photo requests 1 and 2 are acted on only
     * with RESULT_OK, and each first waits for a location fix so the photo carries coordinates.
     */
    public void handleActivityResult(int requestCode, int resultCode, final Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            // Request 1 is a before photo. Its file is saved and then appended to prePhotos.
            if (requestCode == 1) {
                startLocation(new PicInfoCallBack() {
                    @Override
                    public void locationComplete(String completeLon, String completeLat, String completeAddress, String completeTime) {
                        FileOutputStream fos = null;
                        String temp = null;
                        try {
                            // The picker returns the captured file's path under "photo_path".
                            temp = data.getStringExtra("photo_path");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Bitmap bitmap = AppUtils.BitmapUtil.decodeFile(temp);
                        // Scales the decoded photo with a limit of 160.0 before saving it.
                        bitmap = AppUtils.BitmapUtil.scaleBitmap(bitmap, 160.0);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                        try {
                            // The file goes in the external storage root, named "Yddw" plus a
                            // second-precision timestamp plus ".png". The "Yddw" part is what
                            // populateFromDetail later uses to recognise a local photo.
                            firstPhotoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Yddw" + sdf.format(new Date()) + ".png";
                            File file = new File(firstPhotoPath);
                            fos = new FileOutputStream(file);
                            // PNG is lossless, so the quality value 100 has no effect. A false
                            // return from compress is turned into an exception so it reaches the
                            // toast below.
                            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                                throw new java.io.IOException("compress failed");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(context, "照片保存失败，请重试");
                            return;
                        } finally {
                            // Runs on both paths, including the early return after a failed save.
                            AppUtils.IoUtils.closeQuietly(fos);
                        }
                        // A save failure returns before this point, so only a written file is
                        // added to the gallery and the list.
                        AppUtils.DeviceUtils.saveImageToGallery(context, firstPhotoPath);

                        PicInfo picInfo = new PicInfo();
                        picInfo.imagePath = firstPhotoPath;
                        picInfo.completeLon = completeLon;
                        picInfo.completeLat = completeLat;
                        picInfo.completeAddress = completeAddress;
                        picInfo.completeTime = completeTime;

                        // Adds the photo together with the coordinates, address and time from the
                        // fix, then refreshes the grid.
                        prePhotos.add(picInfo);
                        prePhotoAdapter.notifyDataSetChanged();
                    }
                });
            } else if (requestCode == 2) {
                // Request 2 is an after photo. It is handled the same way as a before photo but
                // stored in secondPhotoPath and afterPhotos.
                startLocation(new PicInfoCallBack() {
                    @Override
                    public void locationComplete(String completeLon, String completeLat, String completeAddress, String completeTime) {
                        FileOutputStream fos = null;
                        String temp = null;
                        try {
                            temp = data.getStringExtra("photo_path");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Bitmap bitmap = AppUtils.BitmapUtil.decodeFile(temp);
                        bitmap = AppUtils.BitmapUtil.scaleBitmap(bitmap, 160.0);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                        try {
                            secondPhotoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Yddw" + sdf.format(new Date()) + ".png";
                            File file = new File(secondPhotoPath);
                            fos = new FileOutputStream(file);
                            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                                throw new java.io.IOException("compress failed");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(context, "照片保存失败，请重试");
                            return;
                        } finally {
                            AppUtils.IoUtils.closeQuietly(fos);
                        }
                        AppUtils.DeviceUtils.saveImageToGallery(context, secondPhotoPath);

                        PicInfo picInfo = new PicInfo();
                        picInfo.imagePath = secondPhotoPath;
                        picInfo.completeLon = completeLon;
                        picInfo.completeLat = completeLat;
                        picInfo.completeAddress = completeAddress;
                        picInfo.completeTime = completeTime;

                        afterPhotos.add(picInfo);
                        afterPhotoAdapter.notifyDataSetChanged();
                    }
                });
            }
        } else if (requestCode == 3) {
            // A reply with a "select" value shows that reason. A missing reply or a missing value
            // unchecks both result radios, so the user must choose again.
            if (data != null) {
                if (data.getStringExtra("select") != null) {
                    reasonLayout.setVisibility(View.VISIBLE);
                    reasonText.setText(data.getStringExtra("select"));
                } else {
                    dealResultGroup.clearCheck();
                }
            } else {
                dealResultGroup.clearCheck();
            }
        }
    }
}
