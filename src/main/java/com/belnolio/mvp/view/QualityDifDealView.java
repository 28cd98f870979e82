/*
 * Builds and drives the screen for handling one quality-difference work order and its child
 * orders. createView inflates the layout, binds the widgets in initViews and asks the
 * PlanPresenter to load the order; the reply arrives in onResult, which fills the fields, the
 * child list and the two photo grids. The host activity must pass its onActivityResult calls to
 * this class: request codes 1 and 2 add located pre- and after-rectification photos, 3 sets the
 * non-rectification reason, and 100 and above replace an edited child order. Submitting collects
 * the child results into a JSON array and uploads the locally captured child photos. It sends the
 * reply through the presenter only after the count of successful uploads reaches the number
 * queued, and the answer comes back in onSubmitResult. setPresenter must be called before
 * createView, because createView sends the detail request.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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

import app.callback.PhotoView3;
import app.presenter.PlanPresenter;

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
import com.belnolio.adapter.QualityDifAdapter;
import com.belnolio.application.YddwApplication;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.DialogUtils;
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
import com.belnolio.common.util.IntentUtils;
import com.belnolio.common.util.IoUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.QualityDifDetailObj;
import com.belnolio.obj.QualityDifPhotoObj;
import com.belnolio.obj.pic.PicInfo;
import com.belnolio.obj.pic.PicInfoCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides onResult, onSubmitResult and onError to take the presenter's answers, and acts as the
 * click listener for every clickable widget bound in initViews.
 */
public class QualityDifDealView extends BaseMessageView implements PhotoView3,View.OnClickListener {

    private View rootView;
    private Activity hostActivity;
    Bundle arguments;

    private TextView orderTitleView;
    private TextView cityView;
    private TextView countryView;
    private TextView communityView;
    public TextView addressView;
    public TextView phoneView;
    private TextView accountView;
    private TextView satisficingView;
    private TextView orgNameView;
    private TextView checkStatusView;
    private TextView feeView;
    private TextView orderStateView;
    private LinearLayout photoSectionLayout;
    private TextView dealUserView;
    private TextView dealDateView;
    private TextView dealResultView;
    private TextView dealRemarkView;
    private TextView replyTimeView;
    private TextView qualityRemarkView;
    private RecyclerView childRecyclerView;
    private RadioGroup dealResultGroup;
    private RadioButton rbRectified;
    private RadioButton rbOtherReason;
    private LinearLayout reasonLayout;
    private TextView reasonText;
    private RelativeLayout selectReasonLayout;
    private List<String> reasonList;  // 不整改原因列表
    private EditText remarkInput;
    private GridView prePhotoGrid;  // 整改前照片网格
    private PhotoGridAdapter3 prePhotoAdapter;
    /**
     * Absolute path of the latest pre-rectification photo written by onActivityResult; each new
     * capture overwrites it.
     */
    public String prePhotoPath;
    private GridView afterPhotoGrid;  // 整改后照片网格
    private PhotoGridAdapter3 afterPhotoAdapter;
    public String afterPhotoPath;
    private TextView submitButton;
    private TextView saveButton;

    private List<QualityDifDetailObj.ValueBean.ChildList> childList = new ArrayList<>();  // 子工单列表
    private QualityDifAdapter childAdapter;  // 子工单适配器

    private LinearLayout prePhotoLayout;
    private LinearLayout afterPhotoLayout;
    private LinearLayout photoButtonLayout;
    private LinearLayout footerLayout;
    private QualityDifDetailObj detailObj;

    /**
     * Backing lists shared with the two grid adapters. onResult appends server images to them as
     * encrypted download URLs, and onActivityResult appends new local captures together with their
     * location.
     */
    private List<PicInfo> prePhotoInfos = new ArrayList<>();
    private List<PicInfo> afterPhotoInfos = new ArrayList<>();

    /**
     * Created on the first granted location request and reused afterwards. longitude, latitude and
     * address hold the latest fix; they are reset to 0, 0 and empty before each request and again
     * when a fix fails.
     */
    LocationClient locationClient;
    double longitude = 0;
    double latitude = 0;
    String address = "";

    /**
     * Child photos that submitDeal queues for upload. The list is cleared at the start of each
     * submit, and its size is the target that uploadedCount must reach before the reply is sent.
     */
    private List<QualityDifPhotoObj> photoList = new ArrayList<>();
    private String dealResultJson;  // 处理结果JSON
    private String remarkText;  // 处理备注文本
    /**
     * Overall result sent when submitDealResult gets true; submitDeal always sets it to "1".
     */
    private String dealResultCode;
    private PlanPresenter presenter;
    /**
     * Counts the successful uploads of the current submit; it is reset to 0 when the user
     * confirms.
     */
    private int uploadedCount;
    /**
     * Store from which each request in this class reads the logged-in user's phone number under
     * CommonUtils.phoneNumberKey.
     */
    private EncryptedPreferences userInfoStore = new EncryptedPreferences(context);

    /**
     * Keeps the extras bundle, which is read later for the order "id" and the "fragementType"
     * mode. The context must be an Activity, and the permission checks also cast it to
     * BaseActivity.
     */
    public QualityDifDealView(Context context, Bundle otherData) {
        super(context);
        arguments = otherData;

        hostActivity = (Activity) context;
    }

    /**
     * 显示不整改原因选择器
     */
    private void showReasonPicker() {
        // The list is rebuilt on each call, so the picker always offers the same three reasons in
        // this order.
        reasonList = new ArrayList<>();
        reasonList.add("用户不同意整改");
        reasonList.add("无法整改");
        reasonList.add("其他");

        Intent intent = new Intent();
        intent.setClass(context, SelectPopupWindow.class);
        intent.putStringArrayListExtra("mDataList", (ArrayList<String>) reasonList);
        intent.putExtra("resultCode", 3);
        // Request code 3 sends the picker's answer to the requestCode == 3 branch of
        // onActivityResult.
        hostActivity.startActivityForResult(intent, 3);
    }

    /**
     * 请求工单详情
     */
    private void requestDetail() {
        // Loads the order named by the "id" extra for the stored phone number. The answer arrives
        // in onResult, so presenter must already be set.
        presenter.loadQuality(userInfoStore.getString(CommonUtils.phoneNumberKey),arguments.getString("id"));
    }

    /**
     * 显示处理结果
     */
    private void showDealResult() {
                    // Maps the order's stored result, given either as a code or as its label, onto
                    // the radio buttons. "1" or its label checks the rectified button. Codes 2 to
                    // 5 or their labels check the other-reason button and show the label, e.g. "3"
                    // shows "无法整改". Any other value changes nothing.
                    if ("1".equals(detailObj.getValue().getDealResult()) || "已整改".equals(detailObj.getValue().getDealResult())) {
                        rbRectified.setChecked(true);
                    } else if ("2".equals(detailObj.getValue().getDealResult()) || "用户不同意整改".equals(detailObj.getValue().getDealResult())) {
                        rbOtherReason.setChecked(true);
                        reasonLayout.setVisibility(View.VISIBLE);
                        reasonText.setText("用户不同意整改");
                    } else if ("3".equals(detailObj.getValue().getDealResult()) || "无法整改".equals(detailObj.getValue().getDealResult())) {
                        rbOtherReason.setChecked(true);
                        reasonLayout.setVisibility(View.VISIBLE);
                        reasonText.setText("无法整改");
                    } else if ("4".equals(detailObj.getValue().getDealResult()) || "其他".equals(detailObj.getValue().getDealResult())) {
                        rbOtherReason.setChecked(true);
                        reasonLayout.setVisibility(View.VISIBLE);
                        reasonText.setText("其他");
                    } else if ("5".equals(detailObj.getValue().getDealResult()) || "非用户侧弱光".equals(detailObj.getValue().getDealResult())) {
                        rbOtherReason.setChecked(true);
                        reasonLayout.setVisibility(View.VISIBLE);
                        reasonText.setText("非用户侧弱光");
                    }

                // A null remark leaves the input as it is.
                if(detailObj.getValue().getDealRemark()!=null){
                    remarkInput.setText(detailObj.getValue().getDealRemark()    );
                }

    }

    /**
     * 初始化视图
     */
    private void initViews() {
        orderTitleView = (TextView) ViewFinder.findView(rootView, R.id.tv_order_title);
        cityView = (TextView) ViewFinder.findView(rootView, R.id.cityValue);
        countryView = (TextView) ViewFinder.findView(rootView, R.id.countryValue);
        communityView = (TextView) ViewFinder.findView(rootView, R.id.communityValue);
        addressView = (TextView) ViewFinder.findView(rootView, R.id.installaddressValue);
        phoneView = (TextView) ViewFinder.findView(rootView, R.id.phoneValue);
        // onClick reads the number to dial from this view's tag, which onResult sets.
        phoneView.setOnClickListener(this);
        accountView = (TextView) ViewFinder.findView(rootView, R.id.accountnumberValue);
        satisficingView = (TextView) ViewFinder.findView(rootView, R.id.satisficingValue);
        checkStatusView = (TextView) ViewFinder.findView(rootView, R.id.checkValue);
        orgNameView = (TextView) ViewFinder.findView(rootView, R.id.org_name_value);
        feeView = (TextView) ViewFinder.findView(rootView, R.id.feeValue);
        orderStateView = (TextView) ViewFinder.findView(rootView, R.id.order_status_value);
        photoSectionLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.photoSection);
        dealUserView = (TextView) ViewFinder.findView(rootView, R.id.tv_dealUser);
        dealDateView = (TextView) ViewFinder.findView(rootView, R.id.tv_dealDate);
        dealResultView = (TextView) ViewFinder.findView(rootView, R.id.tv_dealResult);
        dealRemarkView = (TextView) ViewFinder.findView(rootView, R.id.tv_dealRemark);
        replyTimeView = (TextView) ViewFinder.findView(rootView, R.id.tv_replyTime);
        qualityRemarkView = (TextView) ViewFinder.findView(rootView, R.id.tv_qualityRemark);
        childRecyclerView = (RecyclerView) ViewFinder.findView(rootView, R.id.childRecyclerView);
        dealResultGroup = (RadioGroup) ViewFinder.findView(rootView, R.id.rg_dealResult);
        rbRectified = (RadioButton) ViewFinder.findView(rootView, R.id.rbn_rectified);
        rbRectified.setOnClickListener(this);
        rbOtherReason = (RadioButton) ViewFinder.findView(rootView, R.id.rbn_otherReason);
        rbOtherReason.setOnClickListener(this);
        reasonLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.ll_reason);
        reasonText = (TextView) ViewFinder.findView(rootView, R.id.tv_reason);
        selectReasonLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.rl_selectReason);    // 选择原因弹窗
        selectReasonLayout.setOnClickListener(this);
        remarkInput = (EditText) ViewFinder.findView(rootView, R.id.et_remark);  // 备注输入框
        prePhotoGrid = (GridView) ViewFinder.findView(rootView, R.id.gv_prePhoto);   // 整改前照片grid
        // The adapter receives the mode string and shares prePhotoInfos, so items added to that
        // list appear after notifyDataSetChanged.
        prePhotoAdapter = new PhotoGridAdapter3(hostActivity, prePhotoInfos, arguments.getString("fragementType"));   // 设置适配器
        prePhotoGrid.setAdapter(prePhotoAdapter);
        prePhotoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The last cell is treated as the add-photo cell. Any other position opens that
                // photo's imagePath full screen, which may be a local file path or a built
                // download URL.
                if (position == parent.getCount() - 1) {
                    // In QualityDifYesDoFragmentView mode, a tap on the last cell does nothing. In
                    // other modes, camera permission and then storage permission must both be
                    // granted; a denial at either step simply ends the flow.
                    if (!"QualityDifYesDoFragmentView".equals(arguments.getString("fragementType"))) {
                        ((BaseActivity) context).checkAndLoad(Manifest.permission.CAMERA, new RequestCallback() {
                            @Override
                            public void onGranted() {
                                ((BaseActivity) context).checkAndLoad(Manifest.permission.READ_EXTERNAL_STORAGE, new RequestCallback() {
                                    @Override
                                    public void onGranted() {
                                        Intent intent = new Intent(hostActivity, SelectPhotoWindow.class);
                                        // Request code 1 marks the result as a pre-rectification
                                        // photo in onActivityResult.
                                        hostActivity.startActivityForResult(intent, 1);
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
                    Intent iPictureShowActivity = new Intent(context, PictureShowActivity.class);
                    iPictureShowActivity.putExtra("pictureUri", prePhotoInfos.get(position).imagePath);
                    hostActivity.startActivity(iPictureShowActivity);

                }
            }
        });


        afterPhotoGrid = (GridView) ViewFinder.findView(rootView, R.id.gv_afterPhoto);   // 整改后照片grid
        afterPhotoAdapter = new PhotoGridAdapter3(hostActivity, afterPhotoInfos, arguments.getString("fragementType"));   // 设置适配器
        afterPhotoGrid.setAdapter(afterPhotoAdapter);
        afterPhotoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Same flow as the pre-rectification grid, but it uses afterPhotoInfos and request
                // code 2.
                if (position == parent.getCount() - 1) {
                    if (!"QualityDifYesDoFragmentView".equals(arguments.getString("fragementType"))) {
                        ((BaseActivity) context).checkAndLoad(Manifest.permission.CAMERA, new RequestCallback() {
                            @Override
                            public void onGranted() {
                                ((BaseActivity) context).checkAndLoad(Manifest.permission.READ_EXTERNAL_STORAGE, new RequestCallback() {
                                    @Override
                                    public void onGranted() {
                                        Intent intent = new Intent(hostActivity, SelectPhotoWindow.class);
                                        hostActivity.startActivityForResult(intent, 2);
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
                    Intent iPictureShowActivity = new Intent(context, PictureShowActivity.class);
                    iPictureShowActivity.putExtra("pictureUri", afterPhotoInfos.get(position).imagePath);
                    hostActivity.startActivity(iPictureShowActivity);
                }
            }
        });
        submitButton = (TextView) ViewFinder.findView(rootView, R.id.btn_submit);   // 提交按钮
        saveButton = (TextView) ViewFinder.findView(rootView, R.id.btn_save);   // 确认退单按钮
        submitButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        prePhotoLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.ll_prePhoto);
        afterPhotoLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.ll_afterPhoYes);
        photoButtonLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.ll_takePhoto);  // 拍照按钮
        footerLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.footerLayout);  // 底部按钮区
        // In QualityDifYesDoFragmentView mode, the photo grids and the footer buttons are hidden
        // and the photo section is shown. The pre-photo block and the photo button row below are
        // hidden in every mode.
        if ("QualityDifYesDoFragmentView".equals(arguments.getString("fragementType"))) {
            prePhotoLayout.setVisibility(View.GONE);
            afterPhotoLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
            photoSectionLayout.setVisibility(View.VISIBLE);
        }
        // 以下两块区域始终隐藏
        prePhotoLayout.setVisibility(View.GONE);
        photoButtonLayout.setVisibility(View.GONE);
    }

    /**
     * 提交处理
     */
    private void submitDeal() {
        // Rebuilds the upload queue from scratch, so a repeated submit does not queue the same
        // photos twice.
        photoList.clear();
        dealResultCode = "1";  // 1-已整改 2-不同意整改 3-无法整改 4-其他
        remarkText = remarkInput.getText().toString().trim();
        JSONArray itemArray = new JSONArray();
        for (int i = 0; i < childList.size(); i++) {
            QualityDifDetailObj.ValueBean.ChildList cld = childList.get(i);

          // A child without a result stops the whole submit with a toast before any dialog or
          // upload, even if earlier children were already serialized.
          if(cld.getDealResult()==null){
              ToastUtils.showToast(hostActivity,"您有质差子工单未回单");
              return;
          }
            try {
                JSONObject obj = new JSONObject();
                obj.put("childId", cld.getId());
                obj.put("childOrderCode", cld.getOrderCode());

                obj.put("dealRemark", cld.getDealRemark());
                String dealResult = cld.getDealResult();
                // Turns each child's result into its code: a code passes through and a label
                // becomes its code, e.g. "无法整改" becomes "3". An empty or unrecognized value
                // becomes "1".
                if (!CommonUtils2.isNullOrEmpty(dealResult)) {
                    switch (dealResult) {
                        case "已整改":
                        case "1"://已整改
                            dealResult = "1";
                            break;
                        case "用户不同意整改":
                        case "2":
                            dealResult = "2";
                            break;
                        case "无法整改":
                        case "3":
                            dealResult = "3";
                            break;
                        case "其他":
                        case "4":
                            dealResult = "4";
                            break;
                        case "非用户侧弱光":
                        case "5":
                            dealResult = "5";
                            break;
                        default:
                            dealResult = "1";
                            break;
                    }
                } else {
                    dealResult = "1";
                }

                obj.put("dealResult", dealResult);

                    // Two more child fields are copied as the child object returns them. An
                    // exception anywhere in this block leaves this child out of the array and is
                    // only logged.
                    obj.put("userUpdateTerminalRecently", cld.getUserUpdateTerminalRecently());
                    obj.put("visiting", cld.getVisiting());
                itemArray.put(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reassigned on every pass, so after the loop it holds the array for every child that
            // serialized.
            dealResultJson = itemArray.toString();

            for (int j = 0; j < cld.getPrePhotosList().size(); j++) {
                // Only photos whose URL contains "Yddw" are queued, the marker this class puts in
                // the names of the files it writes. Each queued photo carries its child's id and
                // type "1001" for before or "1002" for after.
                if (cld.getPrePhotosList().get(j).getUrl().contains("Yddw")) {
                    QualityDifPhotoObj photoObj = new QualityDifPhotoObj();
                    photoObj.setId(cld.getId());
                    photoObj.setType("1001");
                    photoObj.setUrl(cld.getPrePhotosList().get(j).getUrl());
                    photoObj.picInfo = cld.getPrePhotosList().get(j).picInfo;
                    photoList.add(photoObj);
                }
            }
            for (int j = 0; j < cld.getAfterPhotosList().size(); j++) {
                if (cld.getAfterPhotosList().get(j).getUrl().contains("Yddw")) {
                    QualityDifPhotoObj photoObj = new QualityDifPhotoObj();
                    photoObj.setId(cld.getId());
                    photoObj.setType("1002");
                    photoObj.setUrl(cld.getAfterPhotosList().get(j).getUrl());
                    photoObj.picInfo = cld.getAfterPhotosList().get(j).picInfo;
                    photoList.add(photoObj);
                }
            }
        }

        // With photos to send, confirming starts every upload at once, and uploadPhoto sends the
        // reply after the last success. Without photos, confirming sends the reply directly.
        if (photoList.size() > 0) {
            DialogUtils.showDefaultCancelDialog(context, "是否提交？", 2, "提示", new DialogCallback() {
                @Override
                public void onConfirm() {
                    showMessage("图片上传中...");
                    // Reset before the uploads start, because the completion check compares it
                    // with photoList.size().
                    uploadedCount = 0;
                    for (int i = 0; i < photoList.size(); i++) {
                        uploadPhoto(photoList.get(i).picInfo, photoList.get(i).getId(), userInfoStore.getString(CommonUtils.phoneNumberKey), photoList.get(i).getType());
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            DialogUtils.showDefaultCancelDialog(context, "是否提交？", 2, "提示", new DialogCallback() {
                @Override
                public void onConfirm() {
                    submitDealResult(true);
                }

                @Override
                public void onCancel() {

                }
            });


        }
    }

    public View createView() {
        // Widgets must be bound before requestDetail runs, because onResult writes into them.
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.hh_business_deal, null);
        initViews();
        requestDetail();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rbn_rectified:
                // Choosing rectified only hides the reason row; the reason text is kept.
                reasonLayout.setVisibility(View.GONE);
                break;
            // Both the other-reason button and the reason row open the picker again.
            case R.id.rbn_otherReason:
            case R.id.rl_selectReason:
                showReasonPicker();
                break;
            case R.id.phoneValue:
                // The number comes from the tag set in onResult; an empty number does not dial.
                String phoneNumber = (String) view.getTag(R.id.xml_CallPhone_number);
                if (!CommonUtils2.isNullOrEmpty(phoneNumber)) {
                    IntentUtils.dialNumber(context, phoneNumber);
                }
                break;
            case R.id.btn_submit:
                submitDeal();
                break;
            case R.id.btn_save:
                // Saving needs a non-empty remark. It then sends the reply with result "-1"
                // through submitDealResult(false), with no upload and no confirmation dialog.
                remarkText = remarkInput.getText().toString().trim();
                if (CommonUtils2.isNullOrEmpty(remarkText)) {
                    ToastUtils.showToast(hostActivity, "您有工单处理备注未填写");
                    return;
                } else {
                    submitDealResult(false);
                }


                break;
        }
    }

    // 第二次访问网络进行调用
    @Override
    public void onSubmitResult(String result) throws JSONException {
        // Answer to the reply sent by submitDealResult. The encrypted "param" field is decrypted
        // and parsed again, and code "0" means success.
        LoadingDialog.dismissLoading();
// 字符串转换为json
        JSONObject resultObj = new JSONObject(result);
        String originalParam = resultObj.getString("param");  // 解密数据
        String jsonParam = DesCipher.getInstance().decrypt(originalParam);

// 将json字符串转换为对象
        JSONObject payload = new JSONObject(jsonParam);
        String code = payload.getString("code");
        if ("0".equals(code)) {
            DialogUtils.showSingleButtonDialog(context, "回单成功", 4, "提示", new DialogCallback() {
                @Override
                public void onConfirm() {
                    // Confirming the success dialog closes the host activity.
                    hostActivity.finish();
                }

                @Override
                public void onCancel() {

                }
            });

        } else {
            // On failure, the mapped error message is shown only when redirectOnAuthError returns
            // true.
            if (CommonUtils.redirectOnAuthError(context, payload.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(payload.getString("code")));
            }

        }
    }

    /**
     * 处理网络错误
     */
    @Override
    public void onError(Throwable ex) {
        ToastUtils.showErrorToast(context, ex);
    }

    public void setPresenter(PlanPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 提交处理工单
     */
    private void submitDealResult(boolean flag) {  // flag为false时处理结果传-1
        // Sends the order id, remark, overall result and child JSON for the stored user. Submit
        // passes true, so "1" is sent; the save button passes false, so "-1" is sent.
        presenter.replyQuality(userInfoStore.getString(CommonUtils.phoneNumberKey), arguments.getString("id"), remarkText, flag ? dealResultCode : "-1", dealResultJson);
    }


    // 处理相册和摄像头选择回调
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Photo and child results are handled only on RESULT_OK; the reason picker's code 3 is
        // handled in the other branch.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // The photo is processed only after a location attempt finishes, so its location
                // fields come from that fix, or are 0 and empty on failure.
                requestLocation(new PicInfoCallBack() {
                    @Override
                    public void locationComplete(String longitude, String latitude, String address, String time) {

                        // If the extra cannot be read, photo_path stays null and the error is only
                        // logged.
                        String photo_path = null;
                        try {
                            photo_path = data.getStringExtra("photo_path");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Bitmap newBitmap = BitmapUtil.compressBitmap(BitmapUtil.decodeFile(photo_path), 160.0);

                        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                        FileOutputStream stream = null;
                        try {
                            // Writes a new PNG at the external storage root, named "Yddw" followed
                            // by a 14-digit timestamp. submitDeal later looks for that "Yddw"
                            // marker.
                            prePhotoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Yddw" + df.format(new Date()) + ".png";
                            stream = new FileOutputStream(new File(prePhotoPath));
                            newBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);// 把数据写入文件
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If decoding or writing fails, the photo is not added to the grid.
                            return;
                        } finally {
                            IoUtils.closeQuietly(stream);
                        }

                        DeviceUtils.saveImageToGallery(context, prePhotoPath);

                        PicInfo picInfo = new PicInfo();
                        picInfo.imagePath = prePhotoPath;
                        picInfo.completeLon = longitude;
                        picInfo.completeLat = latitude;
                        picInfo.completeAddress = address;
                        picInfo.completeTime = time;
                        // Appending to the shared list and notifying the adapter shows the new
                        // photo in the grid.
                        prePhotoInfos.add(picInfo);
                        prePhotoAdapter.notifyDataSetChanged();
                    }
                });
            } else if (requestCode == 2) {
                // Same steps as code 1, but the file goes to afterPhotoPath and afterPhotoInfos.
                requestLocation(new PicInfoCallBack() {
                    @Override
                    public void locationComplete(String longitude, String latitude, String address, String time) {

                        String photo_path = null;
                        try {
                            photo_path = data.getStringExtra("photo_path");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Bitmap newBitmap = BitmapUtil.compressBitmap(BitmapUtil.decodeFile(photo_path), 160.0);

                        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                        FileOutputStream stream = null;
                        try {
                            afterPhotoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Yddw" + df.format(new Date()) + ".png";
                            stream = new FileOutputStream(new File(afterPhotoPath));
                            newBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);// 把数据写入文件
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        } finally {
                            IoUtils.closeQuietly(stream);
                        }

                        DeviceUtils.saveImageToGallery(context, afterPhotoPath);

                        PicInfo picInfo = new PicInfo();
                        picInfo.imagePath = afterPhotoPath;
                        picInfo.completeLon = longitude;
                        picInfo.completeLat = latitude;
                        picInfo.completeAddress = address;
                        picInfo.completeTime = time;
                        afterPhotoInfos.add(picInfo);
                        afterPhotoAdapter.notifyDataSetChanged();
                    }
                });
            }else if (requestCode >= 100){
                if (data != null && data.getSerializableExtra("replyBean") != null) {
                    childList.set(requestCode - 100, ((QualityDifDetailObj.ValueBean.ChildList) data.getSerializableExtra("replyBean")));
                    if(childAdapter!=null){
                        childAdapter.notifyDataSetChanged();
                    }
                }
            }

        } else {
            // A selected reason is shown in the reason row. No data or no selection clears the
            // radio group's check, so neither option stays chosen.
            if(requestCode==3){
                if(data!=null){
                    if(data.getStringExtra("select")!=null){
                        reasonLayout.setVisibility(View.VISIBLE);
                        reasonText.setText(data.getStringExtra("select"));
                    }else{
                        dealResultGroup.clearCheck();
                    }
                }else{
                    dealResultGroup.clearCheck();
                }
            }
        }
    }

    // 图片上传
    private void uploadPhoto(final PicInfo picInfo, String id, String usercode, final String interfaceMainType) {
        HashMap<String, String> args = new HashMap<>();
        // The file is sent as the multipart field "file", together with the photo's stored
        // address, coordinates, time, type and child id.
        File file = new File(picInfo.imagePath);
        args.put("filetype", "IMAGE");
        args.put("address", picInfo.completeAddress);
        args.put("lon", picInfo.completeLon);
        args.put("lat", picInfo.completeLat);
        args.put("createTime", picInfo.completeTime);
        args.put("interfaceMainType", interfaceMainType);
        args.put("id", id);
        args.put("markid", "");
        args.put("usercode", usercode);
        args.put("uploadFileName", file.getName());

        ApiRequest.uploadFile(CommonUtils.fileUploadUrl2, "file", file, args, new StringCallback() {
            @Override
            public void onFailure(Throwable ex) {
                ToastUtils.showToast(hostActivity, "图片上传失败");
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject resultObj = new JSONObject(result);
                    String code = resultObj.getString("code");
                    if ("0".equals(code)) {
                        // Only successes are counted, so the reply is sent once, when the count
                        // reaches the queue size; e.g. with 3 photos queued it goes out on the
                        // third success. After any failure the count can no longer reach that
                        // size, so the reply is not sent for this submit.
                        uploadedCount++;
                        if (uploadedCount == photoList.size()) {
                            LoadingDialog.dismissLoading();
                            submitDealResult(true);
                        }
                    } else {
                        // A server error hides the loading dialog; the message with its "图片上传:"
                        // prefix is shown only when redirectOnAuthError returns true.
                        LoadingDialog.dismissLoading();
                        if (CommonUtils.redirectOnAuthError(context, resultObj.optString("code"))) {
                            ToastUtils.showToast(context, "图片" + "上传:" + CommonUtils.getErrorMessage(resultObj.getString("code")));
                        }
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed hides the loading dialog and counts as no
                    // success.
                    LoadingDialog.dismissLoading();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 定位请求方法
     */
    public void requestLocation(PicInfoCallBack locationBack) {
        // Clears the previous fix so that a failed attempt cannot pass on old coordinates. If
        // location permission is denied, onDenied does nothing and the callback never fires, so no
        // photo is added.
        latitude = 0;
        longitude = 0;
        address = "";
        ((BaseActivity) context).checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION, new LocationPermissionCallback(this, locationBack));

    }

    /**
     * Holds the view and the photo callback, so starting the client and handling its single result
     * stay tied to one request.
     */
    class LocationPermissionCallback implements RequestCallback {
        final QualityDifDealView view;
        final PicInfoCallBack back;

        LocationPermissionCallback(QualityDifDealView parent, PicInfoCallBack locationCalllBak) {
            view = parent;
            back = locationCalllBak;
        }

        @Override
        public void onGranted() {
            view.showMessage("定位中");

            // The client is reused across requests; each grant sets the options, starts the client
            // and registers a new receiver.
            if (view.locationClient == null) {
                view.locationClient = new LocationClient(view.context);
            }
            LocationClientOption opt = new LocationClientOption();
            opt.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
            opt.setOpenGps(true);// 打开gps
            opt.setCoorType("bd09ll");// 返回的定位结果是百度经纬度,默认值gcj02
            opt.setProdName("LocationDw");// 软件的名字
            opt.setIsNeedAddress(true);
            opt.setAddrType("all");
            // A scan span of 1000 ms makes the client report repeatedly; the receiver keeps only
            // the first report.
            opt.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
            view.locationClient.setLocOption(opt);// 设置定位参数
            view.locationClient.start();// 启动定位
            view.locationClient.registerLocationListener(new LocationReceiver(this));// 注册定位监听
        }

        @Override
        public void onDenied(List<String> deniedPermissions) {

        }

        class LocationReceiver implements BDLocationListener {
            /**
             * Set on the first report, so any later report that arrives before unregistering is
             * ignored.
             */
            private boolean handled;
            final LocationPermissionCallback parent;

            LocationReceiver(LocationPermissionCallback parent) {
                this.parent = parent;
            }

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (handled) {
                    return;
                }
                handled = true;
                LoadingDialog.dismissLoading();
                // Unregisters this receiver on its first report; the client is stopped in both
                // branches below.
                parent.view.locationClient.unRegisterLocationListener(this);//取消监听函数
                // GPS, network and offline fixes count as success. Any other location type clears
                // the fields and shows the failure toast.
                if (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                        || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
                        || bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                    // Converts the client's bd09 coordinates to WGS84; the array holds longitude
                    // first, then latitude.
                    double[] latlon = CoordTransform.bd09ToWgs84(bdLocation.getLongitude(), bdLocation.getLatitude());
                    parent.view.longitude = latlon[0];
                    parent.view.latitude = latlon[1];
                    parent.view.address = CommonUtils2.nullToEmpty(bdLocation.getAddrStr());
                    // A converted coordinate below 5 is treated as a failed fix, e.g. a longitude
                    // of 0.0 resets all three values to 0, 0 and empty and shows the toast.
                    if (parent.view.longitude + 0 < 5 || parent.view.latitude + 0 < 5) {
                        parent.view.longitude = 0;
                        parent.view.latitude = 0;
                        parent.view.address = "";
                        ToastUtils.showToast(parent.view.context, "定位失败，请检查位置信息权限、GPS是否开启");
                    }
                    parent.view.locationClient.stop();
                } else {
                    parent.view.longitude = 0;
                    parent.view.latitude = 0;
                    parent.view.address = "";
                    ToastUtils.showToast(parent.view.context, "定位失败，请检查位置信息权限、GPS是否开启");
                    parent.view.locationClient.stop();

                }

                // The callback receives the coordinates as strings, e.g. "0.0" and an empty
                // address after a failure.
                if (parent.back != null) {
                    parent.back.locationComplete(parent.view.longitude + "", parent.view.latitude + "", parent.view.address);
                }
            }
        }
    }

    // 第一次访问进行调用
    @Override
    public void onResult(String result) throws JSONException {
        // Answer to requestDetail: it decrypts "param", and on code "0" parses the data into
        // detailObj and fills the fields, the child list and both photo grids.
        LoadingDialog.dismissLoading();
        // 字符串转换为json
        JSONObject resultObj = new JSONObject(result);
        String originalParam = resultObj.getString("param");  // 解密数据
        String jsonParam = DesCipher.getInstance().decrypt(originalParam);

        // 将json字符串转换为对象
        JSONObject payload = new JSONObject(jsonParam);
        String code = payload.getString("code");
        if ("0".equals(code)) {
            detailObj = InstanceHolder.getInstance().parseObject(jsonParam,QualityDifDetailObj.class);
            // The save button is shown only when isShowBackButton is the string "true".
            if("true".equals(detailObj.getValue().isShowBackButton)){
                saveButton.setVisibility(View.VISIBLE);
            }else{
                saveButton.setVisibility(View.GONE);
            }
            orderTitleView.setText(detailObj.getValue().getOrderTitle());
            cityView.setText(detailObj.getValue().getCity());
            countryView.setText(detailObj.getValue().getCountry());
            communityView.setText(detailObj.getValue().getCommunityName());
            addressView.setText(detailObj.getValue().installaddress);
            // The number is shown in blue through HTML markup; the raw number, with null turned to
            // empty, goes into the tag used for dialing.
            phoneView.setText(Html.fromHtml("<font color='#188bec'>" + CommonUtils2.nullToEmpty(detailObj.getValue().phone) + "</font>"));
            phoneView.setTag(R.id.xml_CallPhone_number, CommonUtils2.nullToEmpty(detailObj.getValue().phone));
            accountView.setText(detailObj.getValue().getAccountnumber());
            satisficingView.setText(detailObj.getValue().getSatisficing());
            orgNameView.setText(detailObj.getValue().getOrgName());
            checkStatusView.setText(detailObj.getValue().getCheckStatus());
            feeView.setText(detailObj.getValue().getIsNeedFee());
            orderStateView.setText(detailObj.getValue().getOrderState());
            dealUserView.setText(detailObj.getValue().getDealUser());
            dealDateView.setText(detailObj.getValue().getDealDate());
            dealResultView.setText(detailObj.getValue().getDealResult());
            dealRemarkView.setText(detailObj.getValue().getDealRemark());
            replyTimeView.setText(detailObj.getValue().getReplyTime());
            qualityRemarkView.setText(detailObj.getValue().getQualityRemark());

            detailObj.getValue().getIsNeedPhotos();
            detailObj.getValue().getId();
            // Appends to the list shared with the child adapter, so onActivityResult can replace
            // entries by index.
            childList.addAll(detailObj.getValue().getChildList());
            childAdapter = new QualityDifAdapter(context, hostActivity,childList,arguments.getString("fragementType"));
            childRecyclerView.setAdapter(childAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            childRecyclerView.setLayoutManager(layoutManager);

            // Each server photo becomes an encrypted download URL. A leading slash is dropped,
            // e.g. "/a/b.png" becomes "a/b.png". A getFile query with the user, file id,
            // timestamp, version and a random value is encrypted into "param".
            if (detailObj.getValue().getPrePhotosList() != null && detailObj.getValue().getPrePhotosList().size() > 0) {
                for (int i = 0; i < detailObj.getValue().getPrePhotosList().size(); i++) {
                    String photoUrl = detailObj.getValue().getPrePhotosList().get(i).getUrl();
                    if (photoUrl != null && photoUrl.startsWith("/")) {
                        photoUrl = photoUrl.substring(1);
                    }
                    String allParams = "cmd=getFile&usercode=" + userInfoStore.getString(CommonUtils.phoneNumberKey)+ "&imageId=" + detailObj.getValue().getPrePhotosList().get(i).getFileId();
                    final String timestamp = "&timestamp=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date());
                    allParams += timestamp;
                    allParams += "&versioncode=" + CommonUtils.getVersionName(YddwApplication.getAppContext());
                    allParams += "&requestrandom=" + ApiRequest.generateRequestRandom();

                    String sendparam;
                    sendparam = DesCipher.getInstance().encrypt(allParams);
                    // Plus signs in the encrypted text are escaped as %2B so they are not read as
                    // spaces in the query.
                    sendparam = sendparam.replace("+", "%2B");
                    String dfs = CommonUtils.baseUrl + "nbspweb/" + photoUrl + "?" + "param=" + sendparam;
                    PicInfo picInfo = new PicInfo();
                    picInfo.imagePath = dfs;
                    prePhotoInfos.add(picInfo);
                }
            }

            if (detailObj.getValue().getAfterPhotosList() != null && detailObj.getValue().getAfterPhotosList().size() > 0) {
                for (int i = 0; i < detailObj.getValue().getAfterPhotosList().size(); i++) {
                    String photoUrl = detailObj.getValue().getAfterPhotosList().get(i).getUrl();
                    if (photoUrl != null && photoUrl.startsWith("/")) {
                        photoUrl = photoUrl.substring(1);
                    }
                    String allParams = "cmd=getFile&usercode=" + userInfoStore.getString(CommonUtils.phoneNumberKey) + "&imageId=" + detailObj.getValue().getAfterPhotosList().get(i).getFileId();
                    final String timestamp = "&timestamp=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date());
                    allParams += timestamp;
                    allParams += "&versioncode=" + CommonUtils.getVersionName(YddwApplication.getAppContext());
                    allParams += "&requestrandom=" + ApiRequest.generateRequestRandom();

                    String sendparam;
                    sendparam = DesCipher.getInstance().encrypt(allParams);
                    sendparam = sendparam.replace("+", "%2B");
                    String dfs = CommonUtils.baseUrl + "nbspweb/" + photoUrl + "?" + "param=" + sendparam;

                    PicInfo picInfo = new PicInfo();
                    picInfo.imagePath = dfs;
                    afterPhotoInfos.add(picInfo);
                }
            }
            // Both grids are refreshed once, after all their URLs have been added.
            prePhotoAdapter.notifyDataSetChanged();
            afterPhotoAdapter.notifyDataSetChanged();

            // Runs last because it needs detailObj and the widgets set above.
            showDealResult();
        } else {
            // Same error handling as onSubmitResult: the message is shown only when
            // redirectOnAuthError returns true.
            if (CommonUtils.redirectOnAuthError(context, payload.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(payload.getString("code")));
            }

        }
    }


}
