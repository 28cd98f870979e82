/*
 * Builds and runs a fault-reply form. createView inflates the layout, binds the widgets, fills in
 * default values, starts a location request and asks the presenter for the work order. Each
 * tappable row either opens a picker activity under a request code, whose result the host activity
 * must pass to onActivityResult, or asks the presenter for a list that a later callback shows in a
 * picker. The presenter callbacks close the loading dialog and fill fields or open the next
 * picker. On submit, the form text is checked, mapped to numeric codes and sent with ids,
 * coordinates and uploaded file ids through submitTroubleResult.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.DangerMainView;
import app.presenter.WorkOrderDetailPresenter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.android.flexbox.FlexboxLayout;
import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.LineSelectActivity;
import com.belnolio.activity.NearPointActivity;
import com.belnolio.activity.PictureShowActivity;
import com.belnolio.activity.QuickReqlyActivity;
import com.belnolio.activity.SelectPhotoWindow;
import com.belnolio.activity.SelectPopupWindow;
import com.belnolio.activity.SelectTimeWindow;
import com.belnolio.activity.VoiceWindow;
import com.belnolio.adapter.EmergencyFileAdapter4;
import com.belnolio.adapter.PicGridAdapter;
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
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.IoUtils;
import com.belnolio.common.util.PermissionUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.SendEmergencyFileObj;
import com.belnolio.obj.TroubleRejionObj;
import com.belnolio.obj.TroubleType;
import com.belnolio.obj.TroubleTypeDetail;
import com.belnolio.obj.pic.PicInfo;
import com.belnolio.obj.pic.PicInfoCallBack;
import com.belnolio.qr_codescan.MipcaActivityCapture;
import com.belnolio.view.AlwaysMarqueeScrollView;
import com.belnolio.view.MyListView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the DangerMainView callback target for WorkOrderDetailPresenter and as the click
 * listener for every tappable row. The clicked view's id picks the branch in onClick.
 */
public class FaultReplyView extends BaseMessageView implements DangerMainView, View.OnClickListener {

    /**
     * Set by onFaultTimeLoaded from the first "time" value, or to an empty string when the code is
     * not "0". The quick-reply branch of onActivityResult puts it at the start of the generated
     * reply sentence.
     */
    String faultTime;
    String measureText;//采取措施
    private String replyContent;// 回复内容

    View rootView;
    private EncryptedPreferences userSession;

    private FlexboxLayout tagLayout; // 标签view
    private RelativeLayout isDelayedLayout;// 是否为延期消除
    private TextView isDelayedText;// 是否为延期消除
    private RelativeLayout sublineLayout;//巡检段落
    private TextView sublineText;//巡检段落
    private RelativeLayout handledLayout;// 是否阶段处理
    private TextView handledText;// 是否阶段处理
    private RelativeLayout handleModeLayout;// 恢复方式，人工处理，自动恢复
    private TextView handleModeText;// 恢复方式，人工处理，自动恢复
    private RelativeLayout accuracyLayout;//准确性
    private RelativeLayout reasonLayout; // 处理结果
    private TextView accuracyText;//准确性
    private TextView resultText;//处理结果
    private RelativeLayout troubleTypeLayout; // 故障类型
    private TextView troubleTypeText;// 故障类型
    private TextView troubleDetailText;// 故障类型细分
    private RelativeLayout resetLayout;// 重置
    private RelativeLayout clearTimeLayoutAlt;// 消除时间
    private TextView clearTimeText;// 消除时间
    private TextView clearTimeHint;// 消除时间备注信息
    private ImageView voiceStartIcon; // 处置措施语音输入
    private EditText measureEdit; // 处置措施
    private EditText replyEdit; // 快速回复
    private ImageView voiceEndIcon; // 回复内容语音输入
    private AlwaysMarqueeScrollView troubleNameView;
    private MyListView attachmentList;
    private EmergencyFileAdapter4 attachmentAdapter;
    private RelativeLayout scanLayout; // 二维码扫描
    private TextView carNumberText;
    private RelativeLayout quickReplyLayout; // 快速回复选择按钮
    private RelativeLayout troubleDetailLayout;
    private TextView submitButton;


    /**
     * Must be set through setReplyService before createView runs, because bindViews already calls
     * loadWorkOrderInfo on it.
     */
    private WorkOrderDetailPresenter replyService;//数据handler
    private TroubleType troubleType;
    /**
     * Option labels for the next SelectPopupWindow launch. Each picker click rebuilds the list, so
     * it only ever holds the options of the last opened picker.
     */
    private List<String> selectOptions;//选择列表
    /**
     * The three id fields start as empty strings, so submit sends "" for any that were never
     * chosen. They are filled by the type and detail pickers or overwritten together by a
     * quick-reply result.
     */
    private String quickReplyId = "";//快速回复Id
    private String troubleTypeId = "";   //回复故障类型ID
    private String troubleTypeDetailId = "";//回复故障类型详细ID
    private String troubleReason = "";

    private String sublineName = "";
    private String sublineId = "";

    private String carId = "";
    private String carNumber = "";


    /**
     * Attachment slots shown by attachmentAdapter. initAttachmentList seeds a single "addFile"
     * slot, and each finished pick appends a new one. The slot index is the request code minus 200
     * in onActivityResult.
     */
    private List<SendEmergencyFileObj> attachments = new ArrayList<>();
    /**
     * File ids returned by successful uploadFile calls. Submit joins them with commas. When
     * delayedFlag is set, at least one id is needed before submit goes ahead.
     */
    private List<String> uploadedFileIds = new ArrayList<>();
    /**
     * True when the fault detail has no faultdealtime. The clear-time picker row and hint then
     * show, and submit requires an uploaded attachment.
     */
    private boolean delayedFlag = false;// 无消除时间时须上传附件
    /**
     * The detail's sendTime. The clear-time and measure-time pickers reject a choice that compares
     * lower than this string. An empty value lets every non-empty choice through, since any
     * non-empty string compares greater than "".
     */
    private String dispatchTime = "";


    private TextView locationText;


    private String troubleReasonText = "";//故障原因描述
    private String measureDetail = "";//采取措施时间
    private String compensateFlag = "";//是否翻斩事故
    private String compensateChoice = "";
    private String compensateAmountFlag = "";//是否要求赔补
    private EditText troubleReasonEdit, compensateEdit;
    /**
     * Coordinates sent with the reply. requestLocation writes WGS84 values here, and so does the
     * photo location flow, so a later photo fix overwrites the one from form start. Without any
     * fix they stay 0 and are sent as "0.0".
     */
    double longitude;
    double latitude;
    private List<PicInfo> photoList = new ArrayList<>();
    LocationClient locationClient;
    private RelativeLayout timeLayout;
    private TextView measureTimeText;//采取措施时间
    private TextView reclosedText;//是否翻斩事故
    private TextView areaText;//所属区域
    private RelativeLayout areaLayout;//所属区域布局


    private RadioGroup compensateRadio,compensateAmountRadio;
    private TextView compensateNoticeText,compensateHintText;
    private LinearLayout evidenceLayout;
    private GridView evidenceGrid;
    private TextView uploadPhotoButton;
    private PicGridAdapter photoAdapter;
    /**
     * Batch counters for evidence photo uploads. uploadNewPhotos sets the expected count and
     * resets the done count. uploadPhoto counts successes until the two are equal.
     */
    private int pendingUploadCount, uploadedCount;

    private TroubleTypeDetail troubleDetail;
    /**
     * Display names built in the same order as troubleType.value and troubleDetail.value. The list
     * index is therefore used to find the matching record.
     */
    private ArrayList<String> troubleTypeNames;
    private ArrayList<String> troubleDetailNames;


    String selectedTroubleTypeName;
    String selectedDetailName;

    /**
     * Numeric codes derived from the form text during submit. Each field gets a default first, so
     * unexpected text still produces a value.
     */
    String manualRecoverFlag, isCustomerReplyFlag, replyStatus, accurateFlag;
    private double[] locationCoords;

    String locationAddress = "";
    /**
     * True only when the arguments carry workordertype "002" and businesstype "C30". In that case
     * the compensation widgets are bound and checked at submit. Otherwise those fields stay null.
     */
    private boolean hasCompensateOption = false;
    private LinearLayout specialLayout;
    /**
     * Comma-separated ids of uploaded evidence photos, built up by uploadPhoto. The compensation
     * check at submit requires it to be non-empty.
     */
    StringBuilder uploadedIdBuffer = new StringBuilder();


    private TroubleRejionObj troubleRegionObj;
    private ArrayList<String> regionNames;
    /**
     * The work order "id" argument. It is used as the record id for every file upload and for the
     * follow-up detail query in onFaultTimeLoaded.
     */
    private String recordId;

    Bundle arguments;
    Activity activity;

    /**
     * The context is cast to Activity here and to BaseActivity later for permission requests. The
     * form therefore only works when hosted by such an activity.
     */
    public FaultReplyView(Context context, Bundle arguments) {
        super(context);
        userSession = new EncryptedPreferences(mContext);
        this.arguments = arguments;
        activity = (Activity) mContext;
    }

    // 为TagLayout添加TagView的函数
    private View createTagView(String text) {
        // Inflates with a null parent and attachToRoot false, so the returned tag view is
        // unattached and the caller adds it to the FlexboxLayout.
        View tagView = LayoutInflater.from(mContext).inflate(R.layout.item_fault, null, false);
        TextView tagText = tagView.findViewById(R.id.tag_text);
        tagText.setText(text);
        return tagView;
    }


    @Override
    public void onFaultDetailLoaded(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        String code = jsonObject.getString("code");
        if ("0".equals(code)) {
            JSONArray jsonArray = jsonObject.getJSONArray("value");
            JSONObject object = (JSONObject) jsonArray.get(0);
            String clearTime = object.getString("faultdealtime");
            dispatchTime = object.optString("sendTime");
            if (!CommonUtils.isEmptyObject(clearTime)) {
                delayedFlag = false;
                clearTimeText.setText(clearTime);
                clearTimeLayoutAlt.setVisibility(View.GONE);
                clearTimeHint.setVisibility(View.GONE);
            } else {
                // Delayed mode: the clear time stays empty, so submit blocks until the user picks
                // one through clear_time_layout_alt, and attachments become mandatory.
                delayedFlag = true;
                clearTimeText.setText("");
                clearTimeLayoutAlt.setVisibility(View.VISIBLE);
                clearTimeHint.setVisibility(View.VISIBLE);
            }
        } else {
            // On any other code the dispatch time is cleared, which removes the lower bound in the
            // time pickers.
            dispatchTime = "";
            // The error toast is shown only when redirectOnAuthError returns true for this code.
            if (CommonUtils.redirectOnAuthError(mContext, jsonObject.optString("code"))) {
                String errorText = CommonUtils.getErrorMessage(jsonObject.getString("code"));
                ToastUtils.showToast(mContext, errorText);
            }
        }
    }

    @Override
    public void onReplySubmitted(String response) throws JSONException {
        // The response body is ignored. Reaching this callback is treated as success, and
        // confirming the dialog closes the host activity.
        LoadingDialog.dismissLoading();
        DialogUtils.showSingleButtonDialog(mContext, "提交成功", 4, "提示", new DialogCallback() {
            @Override
            public void onConfirm() {
                activity.finish();
            }

            @Override
            public void onCancel() {

            }
        });

    }

    @Override
    public void onReplyFailed(String code) {
        LoadingDialog.dismissLoading();
        // Same gating as the other error paths: the mapped message shows only when
        // redirectOnAuthError returns true.
        if (CommonUtils.redirectOnAuthError(mContext, code)) {
            String msg = CommonUtils.getErrorMessage(code);
            ToastUtils.showToast(activity, msg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_location:
                Intent intent = new Intent();
                intent.setClass(mContext, NearPointActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.add:
                uploadNewPhotos();
                break;
            // Yes/no picker for the reclosed-accident flag. Its result arrives under code 14 and
            // sets reclosedText.
            case R.id.rl_measure:
                selectOptions = new ArrayList<>();
                selectOptions.add("是");
                selectOptions.add("否");
                intent = new Intent();
                intent.setClass(mContext, SelectPopupWindow.class);
                intent.putStringArrayListExtra("mDataList", (ArrayList<String>) selectOptions);
                intent.putExtra("resultCode", 14);
                activity.startActivityForResult(intent, 14);
                break;
            case R.id.rl_time:
                intent = new Intent();
                intent.setClass(mContext, SelectTimeWindow.class);
                activity.startActivityForResult(intent, 13);
                break;
            // The region list is loaded asynchronously. onRegionsLoaded opens the picker under
            // code 15 once the presenter answers.
            case R.id.rl_area:
                LoadingDialog.showLoadingDialog(mContext, "正在加载所属区域");
                replyService.queryTroubleBase("replyBelongAre", userSession.getString(CommonUtils.phoneNumberKey));
                break;
            case R.id.rl_accuracy:
                selectOptions = new ArrayList<>();
                selectOptions.add("准确");
                selectOptions.add("准确");
                selectOptions.add("不准确");
                intent = new Intent();
                intent.setClass(mContext, SelectPopupWindow.class);
                intent.putStringArrayListExtra("mDataList", (ArrayList<String>) selectOptions);
                intent.putExtra("resultCode", 4);
                activity.startActivityForResult(intent, 4);
                break;
            case R.id.clear_time_layout_alt:
                intent = new Intent();
                intent.setClass(mContext, SelectTimeWindow.class);
                activity.startActivityForResult(intent, 8);
                break;
            // Voice input for the measure text needs audio permission. A denial does nothing. The
            // recognised text comes back under code 11 and is appended to measureEdit.
            case R.id.voice_start_icon:
                ((BaseActivity) mContext).requestPermission("android.permission.RECORD_AUDIO", new RequestCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent();
                        intent.setClass(mContext, VoiceWindow.class);
                        activity.startActivityForResult(intent, 11);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {}
                });
                break;
            // Same voice flow for the reply text, under code 30, appending to replyEdit.
            case R.id.voice_end_icon:
                ((BaseActivity) mContext).requestPermission("android.permission.RECORD_AUDIO", new RequestCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent();
                        intent.setClass(mContext, VoiceWindow.class);
                        activity.startActivityForResult(intent, 30);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {}
                });
                break;
            // The scanner result under code 9 sets the car id and number only when both extras are
            // non-empty.
            case R.id.rl_scan:
                intent = new Intent();
                intent.setClass(mContext, MipcaActivityCapture.class);
                activity.startActivityForResult(intent, 9);
                break;
            case R.id.rl_isdelayed:
                selectOptions = new ArrayList<>();
                selectOptions.add("是");
                selectOptions.add("否");
                intent = new Intent();
                intent.setClass(mContext, SelectPopupWindow.class);
                intent.putStringArrayListExtra("mDataList", (ArrayList<String>) selectOptions);
                intent.putExtra("resultCode", 3);
                activity.startActivityForResult(intent, 3);
                break;
            case R.id.rl_ishandled:
                selectOptions = new ArrayList<>();
                selectOptions.add("是");
                selectOptions.add("否");
                intent = new Intent();
                intent.setClass(mContext, SelectPopupWindow.class);
                intent.putStringArrayListExtra("mDataList", (ArrayList<String>) selectOptions);
                intent.putExtra("resultCode", 1);
                activity.startActivityForResult(intent, 1);
                break;
            case R.id.rl_handlemode:
                selectOptions = new ArrayList<>();
                selectOptions.add("人工处理");
                selectOptions.add("自动恢复");
                intent = new Intent();
                intent.setClass(mContext, SelectPopupWindow.class);
                intent.putStringArrayListExtra("mDataList", (ArrayList<String>) selectOptions);
                intent.putExtra("resultCode", 2);
                activity.startActivityForResult(intent, 2);
                break;
            case R.id.rl_result:
                selectOptions = new ArrayList<>();
                selectOptions.add("已解决");
                selectOptions.add("延期解决");
                selectOptions.add("无需解决");
                intent = new Intent();
                intent.setClass(mContext, SelectPopupWindow.class);
                intent.putStringArrayListExtra("mDataList", (ArrayList<String>) selectOptions);
                intent.putExtra("resultCode", 5);
                activity.startActivityForResult(intent, 5);
                break;
            // Clears the visible text fields only. Selected ids such as troubleTypeId,
            // quickReplyId and the car and subline values keep their current values.
            case R.id.tv_reset:
                troubleTypeText.setText("");
                troubleDetailText.setText("");
                troubleNameView.setText("");
                measureEdit.setText("");
                replyEdit.setText("");
                resultText.setText("");
                troubleReasonEdit.setText("");
                measureText = "";
                replyContent = "";
                break;
            // The quick-reply screen gets the work order id, and its result under code 10 fills
            // most of the form in one step.
            case R.id.rl_quick_reply:
                intent = new Intent();
                intent.setClass(mContext, QuickReqlyActivity.class);
                intent.putExtra("id", arguments.getString("id"));
                activity.startActivityForResult(intent, 10);
                break;
            case R.id.submit:
                // Validation runs in this order, and the first failing check shows a toast and
                // returns without submitting.
                if (TextUtils.isEmpty(resultText.getText())) {
                    ToastUtils.showToast(mContext, "请先选择处理结果");
                    return;
                }
                if (TextUtils.isEmpty(troubleTypeText.getText())) {
                    ToastUtils.showToast(mContext, "请先选择故障原因");
                    return;
                }
                if (TextUtils.isEmpty(troubleDetailText.getText())) {
                    ToastUtils.showToast(mContext, "请先选择原因细分");
                    return;
                }
                // The inspection subline is required only while its row is visible, which happens
                // after the delayed-elimination picker returns yes.
                if (sublineLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(sublineText.getText())) {
                    ToastUtils.showToast(mContext, "请先选择巡检段落");
                    return;
                }
                if (CommonUtils.isEmptyObject(troubleReasonEdit.getText().toString().trim())) {
                    ToastUtils.showToast(mContext, "请先输入故障原因描述");
                    return;
                }
                if (TextUtils.isEmpty(measureTimeText.getText())) {
                    ToastUtils.showToast(mContext, "请先选择采取措施时间");
                    return;
                }
                if (TextUtils.isEmpty(clearTimeText.getText())) {
                    ToastUtils.showToast(mContext, "请先选择消除时间");
                    return;
                }
                if (TextUtils.isEmpty(areaText.getText())) {
                    ToastUtils.showToast(mContext, "请先选择所属区域");
                    return;
                }
                // In delayed mode at least one attachment must have finished uploading through
                // uploadFile.
                if (delayedFlag && uploadedFileIds.size() == 0) {
                    ToastUtils.showToast(mContext, "请先上传附件");
                    return;
                }
                // Joins the ids with commas and no trailing separator: ["a","b","c"] gives
                // "a,b,c", and an empty list gives "".
                StringBuffer uploadedFileIdBuffer = new StringBuffer();
                for (int i = 0; i < uploadedFileIds.size(); i++) {
                    if (i == uploadedFileIds.size() - 1) {
                        uploadedFileIdBuffer.append(uploadedFileIds.get(i));
                    } else {
                        uploadedFileIdBuffer.append(uploadedFileIds.get(i) + ",");
                    }
                }
                String uploadDocList = uploadedFileIdBuffer.toString();


                // The member fields are refreshed here because the confirm callback reads them
                // later.
                measureText = measureEdit.getText().toString().trim();
                replyContent = replyEdit.getText().toString().trim();
                if (CommonUtils.isEmptyObject(measureText)) {
                    ToastUtils.showToast(mContext, "请先填写处理措施");
                    return;
                }
                if (CommonUtils.isEmptyObject(replyContent)) {
                    ToastUtils.showToast(mContext, "请先填写回复内容");
                    return;
                }


                final String taskId = arguments.getString("taskId");
                final String id = arguments.getString("id");


                String result = resultText.getText().toString();//处理结果
                String clearTime = clearTimeText.getText().toString();//消除时间
                String handleMode = handleModeText.getText().toString();//恢复方式
                String isHandled = handledText.getText().toString();//是否阶段处理
                // Text-to-code mappings each start from a default: "是" (yes) gives "1", "否" (no)
                // gives "2", and any other text keeps "1".
                isCustomerReplyFlag = "1";
                switch (isHandled) {
                    case "是":
                        isCustomerReplyFlag = "1";
                        break;
                    case "否":
                        isCustomerReplyFlag = "2";
                        break;
                }
                manualRecoverFlag = "1";
                switch (handleMode) {
                    case "人工处理":
                        manualRecoverFlag = "1";//人工
                        break;
                    case "自动恢复":
                        manualRecoverFlag = "2";//自动
                        break;
                }
                // "已解决" (resolved) maps to "0", "延期解决" (delayed) to "1" and "无需解决" (no action
                // needed) to "2". Other text stays "0".
                replyStatus = "0";
                switch (result) {
                    case "已解决":
                        replyStatus = "0";//已解决
                        break;
                    case "延期解决":
                        replyStatus = "1";//延期解决
                        break;
                    case "无需解决":
                        replyStatus = "2";//无需解决
                        break;
                }
                String accurate = accuracyText.getText().toString();//准确性
                // "准确" (accurate) maps to "1" and "不准确" (inaccurate) to "0". Any other text keeps
                // "1".
                accurateFlag = "1";
                switch (accurate) {
                    case "准确":
                        accurateFlag = "1";
                        break;
                    case "不准确":
                        accurateFlag = "0";
                        break;
                }
                troubleReasonText = troubleReasonEdit.getText().toString();
                measureDetail = measureTimeText.getText().toString();
                // The reclosed flag is "1" only for "是" (yes). Everything else sends "0".
                compensateFlag = "0";
                String reclosed = reclosedText.getText().toString();//翻斩事故
                switch (reclosed) {
                    case "是":
                        compensateFlag = "1";
                        break;
                    case "否":
                        compensateFlag = "0";
                        break;
                }
                // Checked only when the compensation widgets exist and the user chose yes. An
                // amount is needed only when the amount radio is yes, but evidence photo ids are
                // needed in every yes case.
                if (hasCompensateOption) {
                    if ("1".equals(compensateChoice)) {
                        if ("1".equals(compensateAmountFlag)) {
                            if (CommonUtils2.isNullOrEmpty(compensateEdit.getText().toString())) {
                                ToastUtils.showToast(mContext, "请填写赔补金额");
                                return;
                            }
                        }
                        if (CommonUtils2.isNullOrEmpty(uploadedIdBuffer.toString())) {
                            ToastUtils.showToast(mContext, "请上传报警附件");
                            return;
                        }
                    }
                }

                // Submission happens only after the user confirms. taskId and id are captured as
                // finals for the callback. The location is sent as it stands at confirm time,
                // using string concatenation of the doubles.
                DialogUtils.showDefaultCancelDialog(mContext, "是否提交？", 2, "提示", new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        LoadingDialog.showLoadingDialog(mContext, "请稍后...");
                        replyService.submitTroubleResult("wlbfaultreply",
                                userSession.getString(CommonUtils.phoneNumberKey),
                                id,//故障单流水号
                                measureText,//故障处理措施
                                taskId,//工单标识
                                replyStatus,//故障处理状态
                                quickReplyId,//快速回复选项（快速回复模板ID）
                                troubleTypeId,//故障原因
                                troubleTypeDetailId,//故障原因细分
                                clearTime,//故障消除时间
                                troubleReason,
                                manualRecoverFlag,//恢复方式
                                isCustomerReplyFlag,//是否阶段性
                                sublineId,//段落ID
                                sublineName,//段落名
                                accurateFlag,//客户报修准确性
                                carId,//车辆id
                                carNumber, //车辆号牌
                                longitude + "",
                                latitude + "",
                                measureDetail,
                                compensateFlag,
                                troubleReasonText,
                                uploadDocList,
                                replyContent,
                                areaText.getText().toString(),
                                compensateChoice,
                                compensateAmountFlag,
                                compensateEdit == null ? "" : compensateEdit.getText().toString(),
                                uploadedIdBuffer != null ? uploadedIdBuffer.toString() : ""
                        );
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            // Opens the fault detail picker, which needs a fault type chosen from the loaded list.
            // The type id is found by the position of the shown name in troubleTypeNames, which
            // lines up with troubleType.value.
            case R.id.rl_cleartime:
                if (TextUtils.isEmpty(troubleTypeText.getText())) {
                    ToastUtils.showToast(mContext, "请先选择故障原因");
                    return;
                }
                if (CommonUtils.isEmptyObject(troubleType) || CommonUtils.isEmptyObject(troubleTypeNames)) {
                    ToastUtils.showToast(mContext, "请重新选择故障原因");
                    return;
                }
                LoadingDialog.showLoadingDialog(mContext, "正在加载原因细分");
                // Reset before the query, because onTroubleDetailsLoaded appends to this list. A
                // repeated query would otherwise duplicate names.
                troubleDetailNames = new ArrayList<>();
                // This local troubleTypeId shadows the field, so the query uses the looked-up id
                // without changing the id that will be submitted.
                String troubleTypeId = troubleType.value.get(troubleTypeNames.indexOf(troubleTypeText.getText())).getId();
                replyService.queryTroubleByType("wlbfaulttroubledetail",
                        userSession.getString(CommonUtils.phoneNumberKey),
                        "1", "20", troubleTypeId);
                break;
            case R.id.rl_faultprocessingresults:
                LoadingDialog.showLoadingDialog(mContext, "正在加载原因");
                // Same reset-then-append pattern for fault types, which are filled in by
                // onTroubleTypesLoaded.
                troubleTypeNames = new ArrayList<>();
                replyService.queryTroublesPage("wlbfaulttroubletype",
                        userSession.getString(CommonUtils.phoneNumberKey),
                        "1", "20");
                break;
            case R.id.rl_line:
                intent = new Intent();
                intent.setClass(mContext, LineSelectActivity.class);
                activity.startActivityForResult(intent, 12);
                break;
        }
    }

    /**
     * Gets a one-off fix for the submit coordinates when location permission is granted. The
     * client asks for GPS-backed high accuracy in bd09ll. A GPS, network or offline fix is
     * converted to WGS84, and the client stops after the first callback either way.
     */
    private void requestLocation() {
        ((BaseActivity) mContext).requestPermission("android.permission.ACCESS_FINE_LOCATION", new RequestCallback() {
            @Override
            public void onGranted() {
                if (locationClient == null) {
                    locationClient = new LocationClient(mContext);
                }
                // Each grant builds a new option set and registers another listener on the shared
                // locationClient.
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                option.setOpenGps(true);
                option.setCoorType("bd09ll");
                option.setProdName("LocationDw");
                locationClient.setLocOption(option);
                locationClient.start();
                locationClient.registerLocationListener(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation || bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                            locationCoords = CoordTransform.bd09ToWgs84(bdLocation.getLongitude(), bdLocation.getLatitude());
                            longitude = locationCoords[0];
                            latitude = locationCoords[1];
                            locationClient.stop();
                        } else {
                            ToastUtils.showToast(mContext, "定位失败，请检查位置信息权限、GPS是否开启");
                            locationClient.stop();
                        }
                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {}
        });
    }

    /**
     * The order matters: bindViews must finish before initTagsAndDefaults writes to the text
     * views, and setReplyService must already have run because bindViews calls the presenter.
     */
    public View createView() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.view_fault_reply, null);
        bindViews();
        initTagsAndDefaults();
        return rootView;
    }

    /**
     * Shows one tag view per non-empty piece of the comma-separated "tagname" argument. For
     * example, "a,,b" gives two tags. With no tags the layout is hidden. It then sets the default
     * picker values, including the current time for the measure time.
     */
    private void initTagsAndDefaults() {
        String tags = arguments.getString("tagname");
        if (TextUtils.isEmpty(tags)) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            String[] tagArray = tags.split(",");
            for (String tm : tagArray) {
                if (!TextUtils.isEmpty(tm)) {
                    tagLayout.addView(createTagView(tm));
                }
            }
        }
        isDelayedText.setText("否");
        handleModeText.setText("人工处理");// 恢复方式
        handledText.setText("否");
        handleModeText.setText("人工处理");// 恢复方式
        accuracyText.setText("准确");// 准确性
        String timeStr = CommonUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss ");
        measureTimeText.setText(timeStr);//采取措施时间
        reclosedText.setText("否");//是否翻斩事故
    }

    private void initAttachmentList() {
        // The first slot is an "addFile" placeholder. The adapter gets this view and the activity
        // so the rows can start picks and uploads.
        SendEmergencyFileObj obj = new SendEmergencyFileObj();
        obj.setState("addFile");
        attachments.add(obj);
        attachmentAdapter = new EmergencyFileAdapter4(mContext, attachments, activity, this);
        attachmentList.setAdapter(attachmentAdapter);
    }

    /**
     * Looks up and casts every widget, then attaches this view as click listener. attachmentList
     * must be bound before initAttachmentList, and the compensation widgets are bound only for the
     * special work order type.
     */
    private void bindViews() {
        tagLayout = (FlexboxLayout) ViewFinder.find(rootView, R.id.tag_layout);
        isDelayedLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.rl_isdelayed);
        isDelayedText = (TextView) ViewFinder.find(rootView, R.id.tv_isdelayed);
        sublineLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.rl_line);
        handledLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.rl_ishandled);
        handledText = (TextView) ViewFinder.find(rootView, R.id.tv_ishandled);
        handleModeLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.rl_handlemode);
        handleModeText = (TextView) ViewFinder.find(rootView, R.id.tv_handlemode);
        accuracyLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.rl_accuracy);
        reasonLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.rl_result);
        accuracyText = (TextView) ViewFinder.find(rootView, R.id.tv_accuracy);
        resultText = (TextView) ViewFinder.find(rootView, R.id.tv_result);
        troubleTypeLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.rl_faultprocessingresults);
        troubleTypeText = (TextView) ViewFinder.find(rootView, R.id.faultprocessingresults);
        troubleDetailLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.rl_cleartime);
        troubleDetailText = (TextView) ViewFinder.find(rootView, R.id.tv_detail);
        clearTimeLayoutAlt = (RelativeLayout) ViewFinder.find(rootView, R.id.clear_time_layout_alt);
        clearTimeText = (TextView) ViewFinder.find(rootView, R.id.clear_time);
        clearTimeHint = (TextView) ViewFinder.find(rootView, R.id.clear_time_hint);
        voiceStartIcon = (ImageView) ViewFinder.find(rootView, R.id.voice_start_icon);
        voiceEndIcon = (ImageView) ViewFinder.find(rootView, R.id.voice_end_icon);
        measureEdit = (EditText) ViewFinder.find(rootView, R.id.edit_solution);
        replyEdit = (EditText) ViewFinder.find(rootView, R.id.quick_reply_content);
        scanLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.rl_scan);
        carNumberText = (TextView) ViewFinder.find(rootView, R.id.car_number);
        quickReplyLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.rl_quick_reply);
        resetLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.tv_reset);
        submitButton = (TextView) ViewFinder.find(rootView, R.id.submit);
        sublineText = (TextView) ViewFinder.find(rootView, R.id.tv_line);

        troubleNameView = (AlwaysMarqueeScrollView) ViewFinder.find(rootView, R.id.faultprocessingresults_text);
        attachmentList = (MyListView) ViewFinder.find(rootView, R.id.attachment_list);
        initAttachmentList();
        isDelayedLayout.setOnClickListener(this);
        handledLayout.setOnClickListener(this);
        handleModeLayout.setOnClickListener(this);
        accuracyLayout.setOnClickListener(this);
        reasonLayout.setOnClickListener(this);
        troubleTypeLayout.setOnClickListener(this);
        troubleDetailLayout.setOnClickListener(this);
        clearTimeLayoutAlt.setOnClickListener(this);
        sublineLayout.setOnClickListener(this);
        voiceStartIcon.setOnClickListener(this);
        voiceEndIcon.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
        quickReplyLayout.setOnClickListener(this);
        resetLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        troubleReasonEdit = (EditText) ViewFinder.find(rootView, R.id.edit_reason);
        timeLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.rl_time);
        measureTimeText = (TextView) ViewFinder.find(rootView, R.id.tv_time);
        measureLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.rl_measure);
        reclosedText = (TextView) ViewFinder.find(rootView, R.id.tv_reclosed);
        timeLayout.setOnClickListener(this);
        measureLayout.setOnClickListener(this);
        areaText = (TextView) ViewFinder.find(rootView, R.id.tv_area);
        areaLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.rl_area);
        areaLayout.setOnClickListener(this);
        locationText = (TextView) ViewFinder.find(rootView, R.id.iv_location);
        locationText.setOnClickListener(this);

        specialLayout = (LinearLayout) ViewFinder.find(rootView, R.id.special_layout);
        // Only this work order and business type combination shows the compensation section. In
        // every other case those fields stay null, so submit guards compensateEdit and gates its
        // checks on hasCompensateOption.
        if ("002".equals(arguments.getString("workordertype")) && "C30".equals(arguments.getString("businesstype"))) {
            hasCompensateOption = true;
            compensateRadio = (RadioGroup) ViewFinder.find(rootView, R.id.car_flood_radio);
            compensateNoticeText = (TextView) ViewFinder.find(rootView, R.id.car_flood_hint);
            compensateAmountRadio = (RadioGroup) ViewFinder.find(rootView, R.id.compensate_radio);
            compensateHintText = (TextView) ViewFinder.find(rootView, R.id.price_hint);
            compensateEdit = (EditText) ViewFinder.find(rootView, R.id.edit_price);
            // The listener refers to evidenceLayout, which is assigned a few lines below. This
            // works because the callback only runs on user interaction, after bindViews has
            // finished.
            compensateRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // Choosing yes shows the amount radio and the evidence area and displays a
                    // prompt about the required evidence. Any other choice hides them and resets
                    // the amount flag and text so stale values are not submitted.
                    if (i == R.id.compensate_yes) {
                        compensateNoticeText.setVisibility(View.VISIBLE);
                        compensateAmountRadio.setVisibility(View.VISIBLE);
                        evidenceLayout.setVisibility(View.VISIBLE);
                        compensateChoice = "1";
                        DialogUtils.showSingleButtonDialog(mContext, "需上传“拨打110通话记录截图（含通话时长）和“出警现场处理照片” 。", 4, "提示", null);
                    } else {
                        compensateNoticeText.setVisibility(View.GONE);
                        compensateAmountRadio.setVisibility(View.GONE);
                        evidenceLayout.setVisibility(View.GONE);
                        compensateChoice = "0";
                        compensateAmountFlag = "";
                        compensateEdit.setText("");
                    }
                }
            });
            compensateAmountRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // A yes amount answer reveals the amount field, which submit then requires. No
                    // clears and hides it.
                    if (i == R.id.flood_yes) {
                        compensateAmountFlag = "1";
                        compensateHintText.setVisibility(View.VISIBLE);
                        compensateEdit.setVisibility(View.VISIBLE);
                    } else {
                        compensateAmountFlag = "0";
                        compensateEdit.setText("");
                        compensateHintText.setVisibility(View.GONE);
                        compensateEdit.setVisibility(View.GONE);
                    }
                }
            });
            evidenceLayout = (LinearLayout) ViewFinder.find(rootView, R.id.evidence_layout);
            evidenceGrid = (GridView) ViewFinder.find(rootView, R.id.evidence_grid);
            uploadPhotoButton = (TextView) ViewFinder.find(rootView, R.id.add);
            uploadPhotoButton.setOnClickListener(this);
            photoAdapter = new PicGridAdapter(mContext, photoList, false);
            // Clicks on the evidence grid go to onPhotoItemClick with this view's photo list,
            // where the last cell is the add cell.
            evidenceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onPhotoItemClick(parent, view, position, id, photoList);
                }
            });
            evidenceGrid.setAdapter(photoAdapter);
            specialLayout.setVisibility(View.VISIBLE);
        } else {
            specialLayout.setVisibility(View.GONE);
        }

        // Location is requested as the form opens, so coordinates are usually ready by the time
        // the user submits.
        requestLocation();

        recordId = arguments.getString("id");
        // Loads the work order detail by the "id" argument. The presenter answers through the
        // DangerMainView callbacks.
        replyService.loadWorkOrderInfo("wlbfaultdetail",
                userSession.getString(CommonUtils.phoneNumberKey),
                arguments.getString("id"),"1","10");
    }

    @Override
    public void onFaultDetailError(Throwable t) {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onRegionsComplete() {
        LoadingDialog.dismissLoading();
    }

    /**
     * Photos whose path contains imageServletUrl count as already uploaded. Only local ones are
     * sent. For example, three photos with one remote path set pendingUploadCount to 2, and the
     * dialog stays open until uploadPhoto has counted two successes.
     */
    public void uploadNewPhotos() {
        if (photoList == null) {
            return;
        }
        int pendingCount = 0;
        for (int i = 0; i < photoList.size(); i++) {
            if (!photoList.get(i).imagePath.contains(CommonUtils.imageServletUrl)) {
                pendingCount++;
            }
        }
        if (pendingCount == 0) {
            ToastUtils.showToast(mContext, "您还没有拍摄新的照片");
        } else {
            pendingUploadCount = pendingCount;
            // The add cell is hidden for the batch, so no new photos are added while the counters
            // are in use.
            photoAdapter.hideAddButton();
            LoadingDialog.showLoadingDialog(activity, "正在上传图片.....");
            uploadedCount = 0;
            for (int i = 0; i < photoList.size(); i++) {
                if (!photoList.get(i).imagePath.contains(CommonUtils.imageServletUrl)) {
                    File file = new File(photoList.get(i).imagePath);
                    Map<String, File> params = new HashMap<>();
                    params.put(file.getName(), file);
                    // Each local photo is uploaded with updateCount true and interface type "14",
                    // tied to recordId.
                    uploadPhoto(photoList.get(i), recordId, true, "14");
                }
            }

        }
    }

    @Override
    public void onReplyError(Throwable t) {

    }

    @Override
    public void onFaultTimeError(Throwable t) {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onFaultTimeLoaded(String response) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(response);

        String param = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
        JSONObject json = new JSONObject(param);
        String code = json.getString("code");
        if ("0".equals(code)) {
            JSONArray resultedJsonArray = json.optJSONArray("value");
            JSONObject obj = resultedJsonArray.getJSONObject(0);
            faultTime = obj.optString("time");
        } else {
            faultTime = "";
        }
        replyService.queryTroubleById("wlbfaultdetail",
                userSession.getString(CommonUtils.phoneNumberKey),
                recordId,"1");
    }

    @Override
    public void onRegionsError(Throwable t) {
        LoadingDialog.dismissLoading();
    }




    @Override
    public void onRegionsLoaded(String response) throws JSONException {
        LoadingDialog.dismissLoading();
        troubleRegionObj = InstanceHolder.getInstance().fromJson(response, TroubleRejionObj.class);
        regionNames = troubleRegionObj.getValue();
        Intent intent = new Intent();
        intent.setClass(mContext, SelectPopupWindow.class);
        intent.putStringArrayListExtra("mDataList", regionNames);
        intent.putExtra("resultCode", 15);
        activity.startActivityForResult(intent, 15);
    }

    @Override
    public void onTroubleDetailsComplete() {
        LoadingDialog.dismissLoading();
    }

    /**
     * 上传文件
     *
     * @param filePath 文件路径（完整路径）
     * @param Position 文件位置
     */
    public void uploadFile(String filePath, final int Position) {
        showMessage("上传中...");
        File file = new File(filePath);
        Map<String, String> params = new HashMap<>();
        params.put("id", recordId);//公共必传参数
        params.put("markid", "");//公共必传参数
        params.put("interfaceMainType", "14");//文件类型
        params.put("usercode", userSession.getString(CommonUtils.phoneNumberKey));
        params.put("uploadFileName", file.getName());
        ApiRequest.uploadFile(CommonUtils.fileUploadUrl2, "file", file, params, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                ToastUtils.showToast(activity, "文件上传失败！");
                LoadingDialog.dismissLoading();
                // The position is used without a range check, so the slot must still exist when
                // the callback arrives.
                attachments.get(Position).setState("uploadFail");
                attachmentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(String response) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if ("0".equals(code)) {  // 0：成功
                        ToastUtils.showToast(activity, "文件上传成功！");
                        uploadedFileIds.add(jsonObject.getString("fileId"));
                        attachments.get(Position).setState("uploadSuccess");
                        attachmentAdapter.notifyDataSetChanged();
                    } else if (CommonUtils.redirectOnAuthError(mContext, jsonObject.optString("code"))) {
                        final String errorText = CommonUtils.getErrorMessage(jsonObject.getString("code"));
                        ToastUtils.showToast(mContext, "文件上传:" + errorText);
                        attachments.get(Position).setState("uploadFail");
                        attachmentAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onTroubleDetailsLoaded(String response) throws JSONException {
        LoadingDialog.dismissLoading();
        troubleDetail = InstanceHolder.getInstance().fromJson(response, TroubleTypeDetail.class);

        for (int i = 0; i < troubleDetail.value.size(); i++) {
            troubleDetailNames.add(troubleDetail.value.get(i).getTypename());
        }
        Intent intent = new Intent();
        intent.setClass(mContext, SelectPopupWindow.class);
        intent.putStringArrayListExtra("mDataList", troubleDetailNames);
        intent.putExtra("resultCode", 7);
        activity.startActivityForResult(intent, 7);
    }


    /**
     * The last cell is the add cell: it asks for camera and then storage permission before
     * opening the photo picker with code 2022. Any other cell opens a preview of that photo's
     * path.
     */
    public void onPhotoItemClick(AdapterView<?> parent, View view, int position, long id, List<PicInfo> photoList) {
        // The last grid position is the add cell. Every other position indexes photoList directly.
        if (position == parent.getCount() - 1) {
            ((BaseActivity) mContext).requestPermission("android.permission.CAMERA", new RequestCallback() {
                @Override
                public void onGranted() {
                    ((BaseActivity) mContext).requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new RequestCallback() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent(activity, SelectPhotoWindow.class);
                            activity.startActivityForResult(intent, 2022);
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {}
                    });
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {}
            });
        } else {
            Intent intent = new Intent(activity, PictureShowActivity.class);
            intent.putExtra("pictureUri", photoList.get(position).imagePath);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onTroubleDetailsError(Throwable t) {
        LoadingDialog.dismissLoading();
    }


    /**
     * 设置service
     */
    public void setReplyService(WorkOrderDetailPresenter service) {
        this.replyService = service;
    }

    /**
     * Dispatches on the request code used when each picker was launched. Most branches ignore a
     * null Intent, and their try/catch only prints the stack trace, so an exception leaves the
     * field unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3) {
            //是否延期
            if (data != null) {
                try {
                    if ("是".equals(data.getStringExtra("select"))) {
                        // A yes answer makes the subline row visible, which also makes it required
                        // at submit.
                        sublineLayout.setVisibility(View.VISIBLE);
                        isDelayedText.setText("是");
                    } else {
                        sublineLayout.setVisibility(View.GONE);
                        isDelayedText.setText("否");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 1) {
            //阶段处理
            if (data != null) {
                try {
                    if ("是".equals(data.getStringExtra("select"))) {
                        handledText.setText("是");
                    } else {
                        handledText.setText("否");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {
            //恢复方式
            if (data != null) {
                try {
                    if ("人工处理".equals(data.getStringExtra("select"))) {
                        handleModeText.setText("人工处理");
                    } else {
                        handleModeText.setText("自动恢复");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 4) {
            //准确性
            if (data != null) {
                try {
                    if ("准确".equals(data.getStringExtra("select"))) {
                        accuracyText.setText("准确");
                    } else {
                        accuracyText.setText("不准确");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 5) {
            //结果
            if (data != null) {
                try {
                    if ("已解决".equals(data.getStringExtra("select"))) {
                        resultText.setText("已解决");
                    } else if ("无需解决".equals(data.getStringExtra("select"))) {
                        resultText.setText("无需解决");
                    } else {
                        resultText.setText("延期解决");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 6) {
            //故障类型
            if (data != null) {
                try {
                    // When the picker returns no choice, the middle entry is used instead. With 5
                    // names, index 5/2 = 2 is taken.
                    if (TextUtils.isEmpty(data.getStringExtra("select"))) {
                        troubleTypeText.setText(troubleTypeNames.get(troubleTypeNames.size() / 2));
                        selectedTroubleTypeName = troubleTypeNames.get(troubleTypeNames.size() / 2);
                    } else {
                        selectedTroubleTypeName = data.getStringExtra("select");
                        troubleTypeText.setText(data.getStringExtra("select"));
                    }

                    // Resolves the id by matching type names. With duplicate names the last match
                    // wins. The detail text is cleared afterwards because a detail belongs to its
                    // type and must be picked again.
                    if (!CommonUtils.isEmptyObject(troubleType.value)) {
                        for (TroubleType.TroubleTypeObj obj : troubleType.value) {
                            if (selectedTroubleTypeName.equals(obj.getTypename())) {
                                troubleTypeId = obj.getId();
                            }
                        }
                    }
                    troubleDetailText.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 7) {
            //故障类型细分
            if (data != null) {
                try {
                    // Same middle-entry fallback as for the fault type.
                    if (TextUtils.isEmpty(data.getStringExtra("select"))) {
                        troubleDetailText.setText(troubleDetailNames.get(troubleDetailNames.size() / 2));
                        selectedDetailName = troubleDetailNames.get(troubleDetailNames.size() / 2);
                    } else {
                        troubleDetailText.setText(data.getStringExtra("select"));
                        selectedDetailName = data.getStringExtra("select");
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                //回填故障细分Id
                if (!CommonUtils.isEmptyObject(troubleDetail.value)) {
                    for (TroubleTypeDetail.TroubleTypeDetailObj obj : troubleDetail.value) {
                        if (selectedDetailName.equals(obj.getTypename())) {
                            troubleTypeDetailId = obj.getId();
                        }
                    }
                }
            }
        } else if (requestCode == 8) {
            //消除时间
            if (data != null) {
                try {
                    String selectedTime = data.getStringExtra("select");
                    if (!TextUtils.isEmpty(selectedTime)) {
                        // The bounds are checked with String.compareTo after trim. The order is
                        // therefore right only when the picked time, the current time and
                        // dispatchTime share the same fixed-width layout. A rejected pick shows a
                        // toast and keeps the previous value.
                        String systemTime = CommonUtils.formatCurrentTime("yyyy年MM月dd日 HH:mm:ss ");
                        if (selectedTime.trim().compareTo(systemTime.trim()) > 0) {
                            ToastUtils.showToast(mContext, "故障消除时间需要小于系统当前时间");
                            return;
                        }
                        if (selectedTime.trim().compareTo(dispatchTime.trim()) < 0) {
                            ToastUtils.showToast(mContext, "故障消除时间需要大于派单时间");
                            return;
                        }
                        clearTimeText.setText(data.getStringExtra("select"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 9) {
            //二维码扫描
            try {
                if (data != null) {
                    if (!TextUtils.isEmpty(data.getStringExtra("carid")) && !TextUtils.isEmpty(data.getStringExtra("carnumber"))) {
                        carNumberText.setText(data.getStringExtra("carnumber"));
                        carId = data.getStringExtra("carid");
                        carNumber = data.getStringExtra("carnumber");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 10) {
            //快速回复
            if (data != null) {
                try {
                    // A quick reply overwrites all four ids, even with null or empty extras. The
                    // visible text is replaced only for non-empty extras, and the result is forced
                    // to resolved.
                    quickReplyId = data.getStringExtra("ID");
                    troubleTypeId = data.getStringExtra("troubleTypeId");
                    troubleReason = data.getStringExtra("troubleReason");
                    troubleTypeDetailId = data.getStringExtra("troubleDetailId");
                    if (!TextUtils.isEmpty(data.getStringExtra("troubleType"))) {
                        troubleTypeText.setText(data.getStringExtra("troubleType"));
                    }
                    if (!TextUtils.isEmpty(data.getStringExtra("troubleDetail"))) {
                        troubleDetailText.setText(data.getStringExtra("troubleDetail"));
                    }
                    if (!TextUtils.isEmpty(data.getStringExtra("troubleName"))) {
                        troubleNameView.setText(data.getStringExtra("troubleName"));
                    }
                    if (!TextUtils.isEmpty(data.getStringExtra("troubleReason"))) {
                        troubleReasonEdit.setText(data.getStringExtra("troubleReason"));
                    }
                    resultText.setText("已解决");
                    measureEdit.setText(data.getStringExtra("processMeasure"));
                    // Builds the reply sentence from faultTime, the reason, the current measure
                    // time, the measure and the current clear time. Any of these that are still
                    // empty simply drop out of the text.
                    replyEdit.setText(faultTime + data.getStringExtra("troubleReason") + "导致该告警," + measureTimeText.getText().toString() + data.getStringExtra("processMeasure") + "后告警于" + clearTimeText.getText().toString() + "消除，故障恢复。");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 11) {
            //录音
            try {
                if (data != null) {
                    if (!TextUtils.isEmpty(data.getStringExtra("voice"))) {
                        String voxStr = data.getStringExtra("voice");
                        // Recognised speech is appended to the existing measure text, not swapped
                        // in.
                        measureEdit.setText(measureEdit.getText() + data.getStringExtra("voice"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 30) {
            //录音
            try {
                if (data != null) {
                    if (!TextUtils.isEmpty(data.getStringExtra("voice"))) {
                        String voxStr = data.getStringExtra("voice");
                        // Recognised speech is appended to the existing reply text.
                        replyEdit.setText(replyEdit.getText() + data.getStringExtra("voice"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 12) {
            //巡检段落
            if (data != null) {
                try {
                    // The id and name are stored even when empty, but the label changes only for a
                    // non-empty name.
                    sublineName = data.getStringExtra("sublinename");
                    sublineId = data.getStringExtra("sublineid");
                    if (!TextUtils.isEmpty(data.getStringExtra("sublinename"))) {
                        sublineText.setText(data.getStringExtra("sublinename"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 13) {
            //采取措施时间
            if (data != null) {
                try {
                    // Applies the same string-ordered bounds as the clear-time branch to the
                    // measure time.
                    String selectedTime = data.getStringExtra("select");
                    if (!TextUtils.isEmpty(selectedTime)) {
                        String systemTime = CommonUtils.formatCurrentTime("yyyy年MM月dd日 HH:mm:ss ");
                        if (selectedTime.trim().compareTo(systemTime.trim()) > 0) {
                            ToastUtils.showToast(mContext, "采取措施时间需要小于系统当前时间");
                            return;
                        }
                        if (selectedTime.trim().compareTo(dispatchTime.trim()) < 0) {
                            ToastUtils.showToast(mContext, "采取措施时间需要大于派单时间");
                            return;
                        }
                        measureTimeText.setText(data.getStringExtra("select"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 14) {
            //翻斩事故
            if (data != null) {
                try {
                    if ("是".equals(data.getStringExtra("select"))) {
                        reclosedText.setText("是");
                    } else {
                        reclosedText.setText("否");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 15) {
            //所属区域
            try {
                if (data != null) {
                    if (!TextUtils.isEmpty(data.getStringExtra("select"))) {
                        areaText.setText(data.getStringExtra("select"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2022) {
            if (data == null) {
                return;
            }
            // The photo is processed only after a location attempt finishes, so each PicInfo
            // carries whatever coordinates that attempt produced, including zeros on failure.
            requestLocationForPhoto(new PicInfoCallBack() {
                @Override
                public void locationComplete(String Lon, String Lat, String address, String date) {
                    String imagePath = null;
                    try {
                        imagePath = data.getStringExtra("photo_path");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Loads the picked image and scales it with BitmapUtil before it is written
                    // again.
                    Bitmap bitmapShow = BitmapUtil.scaleBitmap(BitmapUtil.loadBitmap(imagePath), 160.0);
                    DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                    java.util.Date    cuDate   = new java.util.Date();
                    FileOutputStream fos = null;
                    try {
                        // Writes a PNG named with a timestamp under external storage. A failure
                        // returns before the photo is added, and the finally block still closes
                        // the stream.
                        imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Yddw" + formatter.format(cuDate) + ".png";
                        File file = new File(imagePath);
                        fos = new FileOutputStream(file);
                        bitmapShow.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    } finally {
                        IoUtils.closeQuietly(fos);
                    }
                    //通知系统相册更新
                    DeviceUtils.saveImageToGallery(mContext, imagePath);
                    PicInfo info = new PicInfo();
                    info.imagePath = imagePath;
                    info.completeLon = Lon;
                    info.completeLat = Lat;
                    info.completeAddress = address;
                    info.completeTime = date;
                    // The new photo has a local path, so uploadNewPhotos will count it as pending.
                    photoList.add(info);
                    photoAdapter.notifyDataSetChanged();
                }
            });

        } else if (requestCode >= 200) {
            // Here data is used without a null check, so this branch relies on a successful pick
            // always carrying an Intent.
            if (resultCode == Activity.RESULT_OK) {
                // Tries PermissionUtils.getPath first and falls back to querying the "_data"
                // column through managedQuery. If neither gives a path, a toast is shown and the
                // slots are left unchanged.
                Uri uri = data.getData();
                String[] proj = {"_data"};
                //获取选择照片的数据视图
                String result = PermissionUtils.getPath(activity, uri);
                if (result == null) {
                    Cursor cursor = activity.managedQuery(uri, proj, null, null, null);
                    //从数据视图中获取已选择图片的路径
                    int column_index = cursor.getColumnIndexOrThrow("_data");
                    cursor.moveToFirst();
                    result = cursor.getString(column_index);
                }
                if (result == null) {
                    ToastUtils.showToast(activity, "获取文件路径错误,");
                    return;
                }
                // The slot index is the request code minus 200, so code 201 fills slot 1. That
                // slot is marked finished and a new "addFile" slot is appended, keeping an add
                // cell at the end.
                attachments.get(requestCode - 200).setState("addFinish");
                attachments.get(requestCode - 200).setFilePath(result);
                SendEmergencyFileObj obj = new SendEmergencyFileObj();
                obj.setState("addFile");
                attachments.add(obj);
                attachmentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Bound in bindViews. Clicks on it open the reclosed-accident picker.
     */
    private RelativeLayout measureLayout;

    /**
     * Static permission callback that holds the form and the photo callback. When granted, it
     * starts the shared client with address lookup and a 1000 ms scan span, then registers a
     * listener that keeps only the first fix.
     */
    private static class LocationPermissionCallback implements RequestCallback {

        final FaultReplyView view;
        final PicInfoCallBack callback;

        LocationPermissionCallback(FaultReplyView view, PicInfoCallBack callback) {
            this.view = view;
            this.callback = callback;
        }

        @Override
        public void onGranted() {
            // The message shown here is dismissed by the listener once the first fix arrives.
            view.showMessage("定位中");
            if (view.locationClient == null) view.locationClient = new LocationClient(view.mContext);

            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            option.setProdName("LocationDw");
            option.setIsNeedAddress(true);
            option.setAddrType("all");
            option.setScanSpan(1000);

            view.locationClient.setLocOption(option);
            view.locationClient.start();
            // A new listener is made on each grant. Each one unregisters itself after its first
            // callback, so the repeating scan span feeds it only once.
            view.locationClient.registerLocationListener(new FaultLocationListener(this));
        }

        @Override
        public void onDenied(List<String> deniedPermissions) {}
    }

    private static class FaultLocationListener implements BDLocationListener {

        /**
         * Guards against further callbacks that arrive before unregistering takes effect. Only the
         * first location is acted on.
         */
        private boolean hasReceivedLocation;
        final LocationPermissionCallback outer;

        FaultLocationListener(LocationPermissionCallback outer) {
            this.outer = outer;
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (hasReceivedLocation) return;
            hasReceivedLocation = true;
            LoadingDialog.dismissLoading();
            outer.view.locationClient.unRegisterLocationListener(this);

            // Only GPS, network and offline fixes count as valid. Anything else clears the
            // coordinates and address and shows the failure toast.
            boolean isValidLocation = bdLocation.getLocType() == BDLocation.TypeGpsLocation
                    || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
                    || bdLocation.getLocType() == BDLocation.TypeOffLineLocation;

            if (!isValidLocation) {
                outer.view.longitude = 0;
                outer.view.latitude = 0;
                outer.view.locationAddress = "";
                ToastUtils.showToast(outer.view.mContext, "定位失败，请检查位置信息权限、GPS是否开启");
                outer.view.locationClient.stop();
            } else {
                double[] wgsCoords = CoordTransform.bd09ToWgs84(bdLocation.getLongitude(), bdLocation.getLatitude());
                outer.view.longitude = wgsCoords[0];
                outer.view.latitude = wgsCoords[1];
                // A converted value below 5 on either axis is also treated as a failed fix. For
                // example, a fix converted to (0.0, 0.0) is reset to zeros with the same toast.
                if (outer.view.longitude + 0.0D < 5 || outer.view.latitude + 0.0D < 5) {
                    outer.view.longitude = 0;
                    outer.view.latitude = 0;
                    outer.view.locationAddress = "";
                    ToastUtils.showToast(outer.view.mContext, "定位失败，请检查位置信息权限、GPS是否开启");
                }
                outer.view.locationClient.stop();
            }
            // The callback always runs after the first location, whether the fix succeeded or not,
            // receiving the stored values as strings.
            if (outer.callback != null) {
                outer.callback.locationComplete(outer.view.longitude + "", outer.view.latitude + "", outer.view.locationAddress);
            }
        }
    }

    /**
     * Resets the shared coordinates and address first, so a failed or denied attempt leaves zeros.
     * These same fields are the ones submit sends.
     */
    public void requestLocationForPhoto(PicInfoCallBack callback) {
        longitude = 0;
        latitude = 0;
        locationAddress = "";
        ((com.belnolio.mvp.base.BaseActivity) mContext).requestPermission("android.permission.ACCESS_FINE_LOCATION", new LocationPermissionCallback(this, callback));
    }

    @Override
    public void onTroubleTypesLoaded(String response) throws JSONException {
        LoadingDialog.dismissLoading();
        troubleType = InstanceHolder.getInstance().fromJson(response, TroubleType.class);
        for (int i = 0; i < troubleType.value.size(); i++) {
            troubleTypeNames.add(troubleType.value.get(i).getTypename());
        }
        Intent intent = new Intent();
        intent.setClass(mContext, SelectPopupWindow.class);
        intent.putStringArrayListExtra("mDataList", troubleTypeNames);
        intent.putExtra("resultCode", 6);
        activity.startActivityForResult(intent, 6);
    }

    @Override
    public void onTroubleTypesError(Throwable t) {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onTroubleTypesComplete() {
        LoadingDialog.dismissLoading();
    }

    /**
     * Sends one photo with its capture metadata. Each success increments uploadedCount. Earlier
     * successes append "id," to uploadedIdBuffer. The one that reaches pendingUploadCount closes
     * the dialog, appends its own id, and appends the ids of already-uploaded photos when
     * updateCount is set.
     */
    private void uploadPhoto(PicInfo picInfo, String od, boolean updateCount, String interFaceMainType) {
        File file = new File(picInfo.imagePath);

        Map<String, String> params = new HashMap<>();
        params.put("filetype", "IMAGE");   //文件标签
        params.put("address", picInfo.completeAddress);  //拍照地点逆向地址解析
        params.put("lon", picInfo.completeLon);         //拍照地点经度
        params.put("lat", picInfo.completeLat);              //拍照地点纬度
        params.put("createTime", picInfo.completeTime); //拍照日期
        params.put("id", od);//公共必传参数
        params.put("markid", "");//公共必传参数
        params.put("interfaceMainType", interFaceMainType);
        params.put("usercode", userSession.getString(CommonUtils.phoneNumberKey));
        params.put("uploadFileName", file.getName());


        ApiRequest.uploadFile(CommonUtils.fileUploadUrl2, "file", file, params, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                ToastUtils.showToast(activity, "服务器异常，上传失败！");
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    //成功标志0，其他情况错误
                    if ("0".equals(code)) {
                        String fileId = jsonObject.optString("fileId");
                        uploadedCount++;
                        // The count only matches when every pending upload succeeded. A failed
                        // upload is never counted, so the batch-complete branch does not run for
                        // that batch.
                        if (uploadedCount == pendingUploadCount) {
                            LoadingDialog.dismissLoading();
                            ToastUtils.showToast(activity, "图片上传成功");
                            if (updateCount) {
                                uploadedIdBuffer.append(fileId);

                                for (int i = 0; i < photoList.size(); i++) {
                                    if (photoList.get(i).imagePath.contains(CommonUtils.imageServletUrl)) {
                                        String imagePath = photoList.get(i).imagePath;
                                        // The id of a remote photo is the text after the first "="
                                        // in its URL. For example, with two pending uploads
                                        // returning A then B and one remote path ending "=X", the
                                        // buffer becomes "A,B,X".
                                        String httpHasPicId = imagePath.substring(imagePath.indexOf("=") + 1, imagePath.length());
                                        uploadedIdBuffer.append("," + httpHasPicId);
                                    }
                                }
                            }
                            if (photoAdapter != null) photoAdapter.notifyDataSetChanged();
                        } else {
                            // Ids are appended in the order responses arrive, not the order of
                            // photoList.
                            uploadedIdBuffer.append(fileId).append(",");
                        }
                    } else {
                        // A non-zero code closes the dialog, and the mapped message shows only
                        // when redirectOnAuthError returns true.
                        LoadingDialog.dismissLoading();
                        if (CommonUtils.redirectOnAuthError(mContext, jsonObject.optString("code"))) {
                            String errorText = CommonUtils.getErrorMessage(jsonObject.optString("code"));
                            ToastUtils.showToast(mContext, errorText);
                        }
                    }
                } catch (Exception e) {
                    // Any parse or processing failure closes the dialog and shows a network error
                    // message built from the exception.
                    LoadingDialog.dismissLoading();
                    ToastUtils.showToast(activity, "" + CommonUtils.getNetworkErrorMessage(e));
                    e.printStackTrace();
                }
            }
        });
    }
}
