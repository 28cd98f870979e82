/*
 * Runs a broadband installation report screen: a survey adapter collects the answers, and
 * fillFormFromData copies them into a fixed report layout that is captured as a bitmap. Preview
 * shows that bitmap in a full-screen dialog. Submit saves it as a PNG, then uploads it with the
 * two signature PNGs, tagged with the current coordinates and address. Only after all three
 * uploads succeed does it post the form fields and a JSON array of answers. Company info and
 * location are fetched at creation and fill shared fields that the later steps read.
 */
package com.belnolio.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.R;
import com.belnolio.adapter.SurveyFormAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.AddressUtil;
import com.belnolio.common.util.BitmapUtil;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.DeviceUtils;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.ImageUtils;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.obj.PostInfo;
import com.belnolio.obj.PostInfoValue;
import com.belnolio.obj.post.Submit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields below are set by bindViews. Any method that reads them, including the
 * companyInfo callback and fillFormFromData, depends on bindViews having run first.
 */
public class EditPostActivity extends BaseActivity {

    private View rootView;
    private RecyclerView recyclerView;
    private LinearLayout bottomLayout;
    /**
     * Both signature file names resolve inside the "draw" directory from getDrawDir.
     * loadSignature, clearDrawFiles and captureAndUpload all rebuild the same paths from these
     * fields, so they must stay in step.
     */
    private String userSignFileName = "userqm.png";//用户签名图片
    private String checkerSignFileName = "qm.png";//检测人员签名图片
    private TextView introText;
    private ImageView userSignImage;
    private ImageView checkerSignImage;
    private LinearLayout signContainer;
    private TextView companyNameText;
    private TextView checkDateText;
    private TextView signDateText;
    private TextView dateDisplayText;
    private EditText customerNameEdit;
    private EditText accountNumberEdit;
    private EditText accountAddressEdit;
    private EditText broadbandEdit;
    /**
     * Check boxes come in lettered groups. submitReport joins the labels of a group's checked
     * boxes, and fillFormFromData sets them from submitData, checking at most one box in each
     * single-choice group.
     */
    private CheckBox opticalA;
    private CheckBox opticalB;
    private CheckBox netTypeA;
    private CheckBox netTypeB;
    private CheckBox netTypeC;
    private CheckBox lineSpeedA;
    private CheckBox lineSpeedB;
    private CheckBox lineSpeedC;
    private CheckBox deviceTypeA;
    private CheckBox deviceTypeB;
    private CheckBox deviceTempA;
    private CheckBox deviceTempB;
    private CheckBox deviceTempC;
    private CheckBox accessModeA;
    private CheckBox accessModeB;
    private CheckBox connectWayA;
    private CheckBox connectWayB;
    private CheckBox boxTypeA;
    private CheckBox boxTypeB;
    private CheckBox boxTypeC;
    private CheckBox bluetoothA;
    private CheckBox bluetoothB;
    private CheckBox routerA;
    private CheckBox routerB;
    private CheckBox routerC;
    private CheckBox routerD;
    private CheckBox routerSwitchA;
    private CheckBox routerSwitchB;
    private CheckBox clientTerminalA;
    private CheckBox clientTerminalB;
    private CheckBox clientTerminalC;
    private CheckBox clientTerminalD;
    private CheckBox clientTerminalE;
    private EditText clientTerminalOtherEdit;
    private EditText wiredSpeedEdit;
    private EditText wirelessRoomSpeedEdit;
    private EditText wirelessMasterSpeedEdit;
    private EditText wirelessDiningSpeedEdit;
    private CheckBox optimizeACheck;
    private CheckBox optimizeBCheck;
    private CheckBox optimizeCCheck;
    private CheckBox optimizeDCheck;
    private CheckBox optimizeOtherCheck;
    private EditText optimizeOtherEdit;
    private CheckBox optimizeECheck;
    private CheckBox optimizeFCheck;
    private CheckBox optimizeGCheck;
    private CheckBox optimizeHCheck;
    private CheckBox serviceConsentA;
    private CheckBox serviceConsentB;
    private CheckBox serviceRatingA;
    private CheckBox serviceRatingB;
    private CheckBox serviceRatingC;
    private EditText otherSuggestionEdit;
    private EditText phoneEdit;
    /**
     * The horizontal view with id scrollView is the one captured into the report bitmap. The
     * vertical view is set INVISIBLE during a capture and GONE afterwards.
     */
    private HorizontalScrollView scrollViewHorizontal;
    private ScrollView scrollViewVertical;

    // 公司信息
    private PostInfoValue companyInfo;
    // 用户号码
    private String userCode;

    /**
     * The adapter owns the editable survey. Its getSubmit result is read into submitData on each
     * button tap.
     */
    private SurveyFormAdapter listAdapter;
    /**
     * Created lazily by the first startLocation call and reused on every retry.
     */
    private LocationClient locationClient;
    /**
     * Stored in WGS-84 after conversion. Both stay 0.0 until a successful fix arrives, and
     * uploadImage rejects values that small.
     */
    private double longitude;
    private double latitude;
    /**
     * Empty until a fix carries an address string. It is sent as-is with each upload, even when
     * still empty.
     */
    private String address = "";

    // 文件名前缀
    private String filePrefix = "【";
    /**
     * The report file name is prefix, customer name and suffix. For customer "ABC" that gives
     * "【ABC-家庭宽带入户检测报告】.png", and the name is recomputed at each use from the current customer
     * field.
     */
    private String fileSuffix = "-家庭宽带入户检测报告】.png";

    /**
     * Counts successful uploads in one submit attempt. It is reset in captureAndUpload and
     * compared against 3 in uploadImage.
     */
    private int uploadCount; // 上传计数
    /**
     * Prevents stacking retry dialogs. It is false only while a location-failure dialog is open.
     */
    private boolean locationRetryAllowed = true; // 定位失败重试开关

    /**
     * Refreshed from the adapter on every button tap. fillFormFromData, submitReport and the
     * validation all read this field rather than a parameter.
     */
    private Submit submitData; // 表单数据存储

    /**
     * Clearing the flag before the dialog opens means the second and third uploadImage calls of
     * one submit return here silently, so only one dialog appears. Either button restores the
     * flag, and confirm also restarts location updates.
     */
    private void showLocationFailure() {
        if (!locationRetryAllowed) {
            return;
        }
        locationRetryAllowed = false;
        String message = "定位信息获取失败，请检查定位权限或点击确定重新定位";
        DialogUtils.showDefaultCancelDialog(this, message, 5, null, new DialogCallback() {
            @Override
            public void onCancel() {
                locationRetryAllowed = true;
            }

            @Override
            public void onConfirm() {
                locationRetryAllowed = true;
                startLocation();
            }
        });
    }

    /**
     * Removes both signature PNGs and blanks their image views, but leaves the saved report PNG in
     * place. Because captureAndUpload refuses to upload without these files, the next report needs
     * fresh signatures. Errors are printed and otherwise ignored.
     */
    private void clearDrawFiles() {
        try {
            File drawDir = getDrawDir("draw");
            if (drawDir != null) {
                File userSignFile = new File(drawDir, userSignFileName);
                File checkerSignFile = new File(drawDir, checkerSignFileName);
                if (userSignFile.exists()) {
                    userSignFile.delete();
                }
                if (checkerSignFile.exists()) {
                    checkerSignFile.delete();
                }
                userSignImage.setImageBitmap(null);
                checkerSignImage.setImageBitmap(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filling the report views first makes both the preview and the upload capture the latest
     * adapter answers. Type "2" previews and type "1" saves and uploads; any other value only
     * refreshes the views.
     */
    private void submitAction(String type) {
        fillFormFromData();
        if ("2".equals(type)) {
            scrollViewVertical.setVisibility(View.INVISIBLE);
            signDateText.requestFocus();
            // Posting defers the capture to a later turn of the UI thread. By then the text and
            // check states just set have been applied to the views being drawn.
            scrollViewHorizontal.post(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = ImageUtils.captureScrollView((HorizontalScrollView) findViewById(R.id.scrollView));
                    showPreviewDialog(bitmap);
                    scrollViewVertical.setVisibility(View.GONE);
                }
            });
        } else if ("1".equals(type)) {
            captureAndUpload();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1007 is handled. The request code selects which signature the adapter
        // reloads, using the same 1005/1006 pair that loadSignature uses.
        if (resultCode == 1007) {
            // 获取 ActivityResult 返回的值
            if (requestCode == 1005) {
                listAdapter.refreshSignature(1005);//获取用户签名
            } else if (requestCode == 1006) {
                listAdapter.refreshSignature(1006);//获取检测人员签名
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_post);
        // initViews and setPageType come from BaseActivity. The report field lookups happen later
        // in bindViews.
        initViews();
        setPageType("宽带装维报告", -1, null);
        rootView = findViewById(R.id.root_layout);

        recyclerView = findViewById(R.id.list);
        // Item clicks are ignored here. The adapter's answers are pulled only through getSubmit
        // when a bottom button is tapped.
        listAdapter = new SurveyFormAdapter(this, new SurveyFormAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        recyclerView.setAdapter(listAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        bottomLayout = findViewById(R.id.survey_bottom_layout);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (CommonUtils.isThrottledHalfSecond()) {
                    return;
                }
                int viewId = v.getId();
                // Read before either branch, so the preview also works from the newest answers.
                submitData = listAdapter.getSubmit();

                if (viewId == R.id.submit_button) {

                    // Only customer name and broadband account are required. Every other answer
                    // may be blank and is then sent as an empty val.
                    if (CommonUtils2.isNullOrEmpty(submitData.jbxx.etkhxm)){
                        DialogUtils.showSingleButtonDialog(EditPostActivity.this, "客户姓名未填写！",2, "提示", null);
                        return;
                    }
                    if (CommonUtils2.isNullOrEmpty(submitData.jbxx.etkdzh)){
                        DialogUtils.showSingleButtonDialog(EditPostActivity.this, "宽带账号未填写！",2, "提示", null);
                        return;
                    }

                    // companyInfo is filled asynchronously by loadCompanyInfo. Until that
                    // succeeds, submit is refused here while preview still works.
                    if (companyInfo == null || companyInfo.id == null) {
                        DialogUtils.showSingleButtonDialog(EditPostActivity.this, "未获取到公司信息！", 2, "提示", null);
                        return;
                    }

                    // Only confirming starts the upload chain. Cancel leaves everything as it was.
                    String message = "提交后无法修改，是否确认提交？";
                    DialogUtils.showMessageDialog(EditPostActivity.this, message, 4, "提示", new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            submitAction("1");
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                } else if (viewId == R.id.preview_button) {
                    submitAction("2");
                }
            }
        };
        findViewById(R.id.preview_button).setOnClickListener(listener);
        findViewById(R.id.submit_button).setOnClickListener(listener);

        // While the soft keyboard is visible the bottom button bar is removed from layout. When
        // the keyboard hides, the bar comes back after a 100 ms delay instead of at once.
        AddressUtil keyboardUtils = new AddressUtil(this);
        keyboardUtils.setOnKeyboardListener(new AddressUtil.KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean visible, int height) {
                if (visible) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bottomLayout.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                }
            }
        });

        // bindViews must come before loadCompanyInfo, because its callback writes companyNameText
        // and checkDateText. Location starts now so coordinates can arrive while the form is being
        // filled.
        bindViews();
        startLocation();
        loadCompanyInfo();
    }

    private void startLocation() {

        // The listener is attached only when the client is first created. Retries from the failure
        // dialog reuse the client, re-apply the options and restart it, so exactly one listener
        // stays registered.
        final boolean newClient = locationClient == null;
        if (locationClient == null) {
            locationClient = new LocationClient(this);
        }

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        // Fixes are requested in BD-09 (bd09ll); the listener converts them to WGS-84 before
        // storing.
        option.setCoorType("bd09ll");
        option.setProdName("LocationDw");
        //可选，设置是否需要地址信息
        option.setIsNeedAddress(true);
        // 可选，设置地址信息的类型
        option.setAddrType("all");
        // Asks for a new fix every 1000 ms until the listener stops the client.
        option.setScanSpan(1000);

        locationClient.setLocOption(option);

        // 开始定位
        locationClient.start();

        if (newClient) locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {

                // GPS, network and offline fix types count as success. Every other type goes to
                // the failure branch.
                if (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation
                        || location.getLocType() == BDLocation.TypeOffLineLocation) {

                    // The result array holds longitude at index 0 and latitude at index 1,
                    // matching the argument order.
                    double[] coords = CoordTransform.bd09ToWgs84(location.getLongitude(), location.getLatitude());
                    longitude = coords[0];
                    latitude = coords[1];

                    // The client stops only once a non-empty address arrives. Until then each 1000
                    // ms fix overwrites the coordinates and polling continues.
                    if (!TextUtils.isEmpty(location.getAddrStr())) {
                        address = location.getAddrStr();
                        locationClient.stop();
                    }
                } else {
                    // The client stops and the coordinates keep their last value, still 0.0 if no
                    // fix ever succeeded. uploadImage then refuses to upload and offers the retry
                    // dialog.
                    ToastUtils.showToast(EditPostActivity.this, "定位失败，请检查位置信息权限、GPS是否开启");
                    locationClient.stop();
                }
            }
        });
    }

    private void bindViews() {
        introText = findViewById(R.id.intro_text);
        userSignImage = findViewById(R.id.user_sign_image);
        signContainer = findViewById(R.id.checker_sign_layout);
        checkerSignImage = findViewById(R.id.checker_sign_image);
        companyNameText = findViewById(R.id.company_name_text);
        checkDateText = findViewById(R.id.check_date_text);
        signDateText = findViewById(R.id.sign_date_text);
        dateDisplayText = findViewById(R.id.date_display_text);
        customerNameEdit = findViewById(R.id.customer_name_edit);
        accountNumberEdit = findViewById(R.id.account_number_edit);
        accountAddressEdit = findViewById(R.id.account_address_edit);
        broadbandEdit = findViewById(R.id.broadband_edit);
        phoneEdit = findViewById(R.id.phone_edit);
        opticalA = findViewById(R.id.optical_a);
        opticalB = findViewById(R.id.optical_b);
        netTypeA = findViewById(R.id.net_type_a);
        netTypeB = findViewById(R.id.net_type_b);
        netTypeC = findViewById(R.id.net_type_c);
        lineSpeedA = findViewById(R.id.line_speed_a);
        lineSpeedB = findViewById(R.id.line_speed_b);
        lineSpeedC = findViewById(R.id.line_speed_c);
        deviceTypeA = findViewById(R.id.device_type_a);
        deviceTypeB = findViewById(R.id.device_type_b);
        deviceTempA = findViewById(R.id.device_temp_a);
        deviceTempB = findViewById(R.id.device_temp_b);
        deviceTempC = findViewById(R.id.device_temp_c);
        accessModeA = findViewById(R.id.access_mode_a);
        accessModeB = findViewById(R.id.access_mode_b);
        connectWayA = findViewById(R.id.connect_way_a);
        connectWayB = findViewById(R.id.connect_way_b);
        boxTypeA = findViewById(R.id.box_type_a);
        boxTypeB = findViewById(R.id.box_type_b);
        boxTypeC = findViewById(R.id.box_type_c);
        bluetoothA = findViewById(R.id.bluetooth_a);
        bluetoothB = findViewById(R.id.bluetooth_b);
        routerA = findViewById(R.id.router_a);
        routerB = findViewById(R.id.router_b);
        routerC = findViewById(R.id.router_c);
        routerD = findViewById(R.id.router_d);
        routerSwitchA = findViewById(R.id.router_switch_a);
        routerSwitchB = findViewById(R.id.router_switch_b);
        clientTerminalA = findViewById(R.id.client_terminal_a);
        clientTerminalB = findViewById(R.id.client_terminal_b);
        clientTerminalC = findViewById(R.id.client_terminal_c);
        clientTerminalD = findViewById(R.id.client_terminal_d);
        clientTerminalE = findViewById(R.id.client_terminal_e);
        clientTerminalOtherEdit = findViewById(R.id.client_terminal_other_edit);
        wiredSpeedEdit = findViewById(R.id.wired_speed_edit);
        wirelessRoomSpeedEdit = findViewById(R.id.wireless_room_speed_edit);
        wirelessMasterSpeedEdit = findViewById(R.id.wireless_master_speed_edit);
        wirelessDiningSpeedEdit = findViewById(R.id.wireless_dining_speed_edit);
        optimizeACheck = findViewById(R.id.optimize_a_check);
        optimizeBCheck = findViewById(R.id.optimize_b_check);
        optimizeCCheck = findViewById(R.id.optimize_c_check);
        optimizeDCheck = findViewById(R.id.optimize_d_check);
        optimizeOtherCheck = findViewById(R.id.optimize_other_check);
        optimizeOtherEdit = findViewById(R.id.optimize_other_edit);
        optimizeECheck = findViewById(R.id.optimize_e_check);
        optimizeFCheck = findViewById(R.id.optimize_f_check);
        optimizeGCheck = findViewById(R.id.optimize_g_check);
        optimizeHCheck = findViewById(R.id.optimize_h_check);
        serviceConsentA = findViewById(R.id.service_consent_a);
        serviceConsentB = findViewById(R.id.service_consent_b);
        serviceRatingA = findViewById(R.id.service_rating_a);
        serviceRatingB = findViewById(R.id.service_rating_b);
        serviceRatingC = findViewById(R.id.service_rating_c);
        otherSuggestionEdit = findViewById(R.id.other_suggestion_edit);

        scrollViewHorizontal = findViewById(R.id.scrollView);
        scrollViewVertical = findViewById(R.id.scrollViewVertical);

        // Read once here and reused by submitReport and uploadImage. loadCompanyInfo reads the
        // same preference again on its own.
        userCode = EncryptedPreferences.getInstance(this).getString(CommonUtils.phoneNumberKey);//用户号码

        introText.setText("\t\t尊敬的用户，感谢您选择星河网联。为了您持续拥有良好的宽带使用体验，我们建议您：光猫和路由器等设备" +
                "\n" +
                "每周断电休息3分钟，有助于改善您的网络使用体验，感谢您的合作与支持。");
    }

    // 加载公司信息
    private void loadCompanyInfo() {

        // Every path through the callbacks dismisses this loading dialog before showing any
        // message.
        LoadingDialog.showLoadingDialog(this, "");

        // The reply's useful payload sits in its "param" field, which DesCipher decrypts before it
        // is parsed into PostInfo.
        String params = "usercode=" + EncryptedPreferences.getInstance(this).getString(CommonUtils.phoneNumberKey);
        ApiRequest.postEncrypted(CommonUtils.queryParamsUrl, params, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                LoadingDialog.dismissLoading();
                String message = "查询公司信息失败！";
                DialogUtils.showSingleButtonDialog(EditPostActivity.this, message, 2, "提示", null);
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                LoadingDialog.dismissLoading();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String encrypted = jsonObject.optString("param");
                    String decrypted = DesCipher.getInstance().decrypt(encrypted);
                    PostInfo resultObj = InstanceHolder.getInstance().parseObject(decrypted, PostInfo.class);

                    // Success needs code "0" and a non-null value. companyInfo is assigned only
                    // here, which is what lets the submit button pass its company check.
                    if (resultObj != null && "0".equals(resultObj.code) && resultObj.value != null) {
                        companyInfo = resultObj.value;
                        companyNameText.setText("星河网联" + companyInfo.regionname);
                        checkDateText.setText("检测日期：" + companyInfo.checkdate);
                    } else {
                        // A non-zero code is passed to CommonUtils.redirectOnAuthError, using the
                        // code from the outer response, not the decrypted one. The mapped message
                        // is shown only when that call returns true. getString throws if the outer
                        // code is absent, which lands in the catch below.
                        if (resultObj != null && !"0".equals(resultObj.code)) {
                            if (CommonUtils.redirectOnAuthError(EditPostActivity.this, jsonObject.optString("code"))) {
                                String errMsg = CommonUtils.getErrorMessage(jsonObject.getString("code"));
                                DialogUtils.showSingleButtonDialog(EditPostActivity.this, errMsg, 2, "提示", null);
                            }
                        } else {
                            String message = "查询公司信息失败！";
                            DialogUtils.showSingleButtonDialog(EditPostActivity.this, message, 2, "提示", null);
                        }
                    }
                } catch (Exception e) {
                    // Decrypt, parse and missing-field failures all end in the same generic
                    // message.
                    String message = "查询公司信息失败！";
                    DialogUtils.showSingleButtonDialog(EditPostActivity.this, message, 2, "提示", null);
                    return;
                }
            }
        });
    }

    // 提交表单
    private void submitReport() {

        // Reached only from the third successful upload callback. By then the submit button has
        // already required companyInfo to be non-null.
        LoadingDialog.showLoadingDialog(this, "");

        // paramsSb builds the whole form-style body. strSb is scratch space for one question's
        // joined labels and is cleared before each group.
        StringBuffer paramsSb = new StringBuffer();
        StringBuffer strSb = new StringBuffer();

        // These top-level values are taken as raw text from the report views, which
        // fillFormFromData has just set from submitData.
        paramsSb.append("usercode=").append(userCode)
                .append("&id=").append(companyInfo.id)
                .append("&accountName=").append(customerNameEdit.getText().toString())
                .append("&accountNumber=").append(accountNumberEdit.getText().toString())
                .append("&accountAdress=").append(accountAddressEdit.getText().toString())
                .append("&accountWd=").append(broadbandEdit.getText().toString())
                .append("&values=[");

        // 用户基本信息
        {
            // 光衰
            strSb.setLength(0);
            // values is a JSON array of {"index","key","val"} objects with indices 0 to 15 in
            // order. For example, only opticalA checked yields
            // {"index":"0","key":"光衰","val":"<opticalA label>"} followed by a comma.
            appendCheckedOption(strSb, opticalA);
            appendCheckedOption(strSb, opticalB);
            paramsSb.append("{\"index\":\"0\",\"key\":\"光衰\",\"val\":\"")
                    .append(strSb.toString())
                    .append("\"},");
            //网线类型
            strSb.setLength(0);
            appendCheckedOption(strSb, netTypeA);
            appendCheckedOption(strSb, netTypeB);
            appendCheckedOption(strSb, netTypeC);
            paramsSb.append("{\"index\":\"1\",\"key\":\"网线类型\",\"val\":\"")
                    .append(strSb.toString())
                    .append("\"},");
            //线序工艺
            strSb.setLength(0);
            appendCheckedOption(strSb, lineSpeedA);
            appendCheckedOption(strSb, lineSpeedB);
            appendCheckedOption(strSb, lineSpeedC);

            paramsSb.append("{\"index\":\"2\",\"key\":\"线序工艺\",\"val\":\"")
                    .append(strSb.toString())
                    .append("\"},");
            //设备类型
            strSb.setLength(0);
            appendCheckedOption(strSb, deviceTypeA);
            appendCheckedOption(strSb, deviceTypeB);
            paramsSb.append("{\"index\":\"3\",\"key\":\"设备类型\",\"val\":\"")
                    .append(strSb.toString())
                    .append("\"},");
            //设备温度及清洁度
            strSb.setLength(0);
            appendCheckedOption(strSb, deviceTempA);
            appendCheckedOption(strSb, deviceTempB);
            appendCheckedOption(strSb, deviceTempC);

            paramsSb.append("{\"index\":\"4\",\"key\":\"设备温度及清洁度\",\"val\":\"")
                    .append(strSb.toString())
                    .append("\"},");
            //接入方式
            strSb.setLength(0);
            appendCheckedOption(strSb, connectWayA);
            appendCheckedOption(strSb, connectWayB);
            paramsSb.append("{\"index\":\"5\",\"key\":\"接入方式\",\"val\":\"")
                    .append(strSb.toString())
                    .append("\"},");
            //设备温度及清洁度
            strSb.setLength(0);
            appendCheckedOption(strSb, boxTypeA);
            appendCheckedOption(strSb, boxTypeB);
            appendCheckedOption(strSb, boxTypeC);

            paramsSb.append("{\"index\":\"6\",\"key\":\"设备温度及清洁度\",\"val\":\"")
                    .append(strSb.toString())
                    .append("\"},");
            //蓝牙激活
            strSb.setLength(0);
            appendCheckedOption(strSb, bluetoothA);
            appendCheckedOption(strSb, bluetoothB);
            paramsSb.append("{\"index\":\"7\",\"key\":\"蓝牙激活\",\"val\":\"")
                    .append(strSb.toString())
                    .append("\"},");
            //路由器
            strSb.setLength(0);
            appendCheckedOption(strSb, routerA);
            appendCheckedOption(strSb, routerB);
            appendCheckedOption(strSb, routerC);
            appendCheckedOption(strSb, routerD);
            paramsSb.append("{\"index\":\"8\",\"key\":\"路由器\",\"val\":\"")
                    .append(strSb.toString())
                    .append("\"},");
            //客户上网终端
            strSb.setLength(0);
            appendCheckedOption(strSb, clientTerminalA);
            appendCheckedOption(strSb, clientTerminalB);
            appendCheckedOption(strSb, clientTerminalC);
            appendCheckedOption(strSb, clientTerminalD);
            appendCheckedOption(strSb, clientTerminalE);
            // The free text for the last terminal option follows a comma after the joined labels.
            // For example, labels "A" and "E" checked with text "TV" produce "A;E,TV".
            if (clientTerminalE.isChecked()) {
                strSb.append(",");
                strSb.append(jsonText(clientTerminalOtherEdit.getText().toString()));
            }
            paramsSb.append("{\"index\":\"9\",\"key\":\"客户上网终端\",\"val\":\"")
                    .append(strSb.toString())
                    .append("\"},");

            //有线测速
            paramsSb.append("{\"index\":\"10\",\"key\":\"有线测速\",\"val\":\"有线测速结果：")
                    .append(jsonText(wiredSpeedEdit.getText().toString()))
                    .append("Mbps")
                    .append("\"},");

            //无线测速
            paramsSb.append("{\"index\":\"11\",\"key\":\"无线测速\",\"val\":\"客厅测速：")
                    .append(jsonText(wirelessRoomSpeedEdit.getText().toString()))
                    .append("Mbps 主卧测速：")
                    .append(jsonText(wirelessMasterSpeedEdit.getText().toString()))
                    .append("Mbps  餐厅测速：")
                    .append(jsonText(wirelessDiningSpeedEdit.getText().toString()))
                    .append("Mbps")
                    .append("\"},");
            //优化建议
            strSb.setLength(0);
            appendCheckedOption(strSb, optimizeACheck);
            appendCheckedOption(strSb, optimizeBCheck);
            appendCheckedOption(strSb, optimizeCCheck);
            appendCheckedOption(strSb, optimizeDCheck);
            appendCheckedOption(strSb, optimizeECheck);
            appendCheckedOption(strSb, optimizeFCheck);
            appendCheckedOption(strSb, optimizeGCheck);
            appendCheckedOption(strSb, optimizeHCheck);
            // The "other" box is joined last, after H. Its free text is then added after a comma,
            // as for client terminals.
            appendCheckedOption(strSb, optimizeOtherCheck);
            if (optimizeOtherCheck.isChecked()) {
                strSb.append(",");
                strSb.append(jsonText(optimizeOtherEdit.getText().toString()));
            }
            paramsSb.append("{\"index\":\"12\",\"key\":\"优化建议\",\"val\":\"")
                    .append(strSb.toString())
                    .append("\"},");

            //服务施工过程是否已征询您的同意
            strSb.setLength(0);
            appendCheckedOption(strSb, serviceConsentA);
            appendCheckedOption(strSb, serviceConsentB);
            paramsSb.append("{\"index\":\"13\",\"key\":\"服务施工过程是否已征询您的同意\",\"val\":\"")
                    .append(strSb.toString())
                    .append("\"},");
            //您的服务评价
            strSb.setLength(0);
            appendCheckedOption(strSb, serviceRatingA);
            appendCheckedOption(strSb, serviceRatingB);
            appendCheckedOption(strSb, serviceRatingC);
            paramsSb.append("{\"index\":\"14\",\"key\":\"您的服务评价\",\"val\":\"")
                    .append(strSb.toString())
                    .append("\"},");

            //其他意见建议
            strSb.setLength(0);
            // The final object carries no trailing comma, so the array stays valid JSON. Any entry
            // added after it must put a comma in front of itself.
            paramsSb.append("{\"index\":\"15\",\"key\":\"其他意见建议\",\"val\":\"")
                    .append(jsonText(otherSuggestionEdit.getText().toString()))
                    .append("\"}");

        }

        paramsSb.append("]");
        // These fields follow the closing bracket. The sign date comes from submitData, while the
        // check date comes from companyInfo.
        paramsSb.append("&checkUserPhone=").append(phoneEdit.getText().toString())
                .append("&checkDate=").append(companyInfo.checkdate)
                .append("&signDate=").append(submitData.qmxx.etrq);

        ApiRequest.postEncrypted(CommonUtils.replyOrderUrl, paramsSb.toString(), new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                LoadingDialog.dismissLoading();
                String message = "提交失败！";
                DialogUtils.showSingleButtonDialog(EditPostActivity.this, message, 2, "提示", null);
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String encrypted = jsonObject.optString("param");
                    String decrypted = DesCipher.getInstance().decrypt(encrypted);
                    JSONObject resultObj = new JSONObject(decrypted);
                    // On code "0" the signature files are deleted before the success dialog
                    // appears. The activity closes only when the user confirms that dialog.
                    if ("0".equals(resultObj.optString("code"))) {
                        clearDrawFiles();
                        DialogUtils.showSingleButtonDialog(EditPostActivity.this, "提交成功！", 2, "提示", new DialogCallback() {
                            @Override
                            public void onConfirm() {
                                finish();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else {
                        // Same rule as loadCompanyInfo: the mapped error is shown only when
                        // redirectOnAuthError returns true.
                        if (CommonUtils.redirectOnAuthError(EditPostActivity.this, resultObj.optString("code"))) {
                            String errMsg = CommonUtils.getErrorMessage(resultObj.getString("code"));
                            DialogUtils.showSingleButtonDialog(EditPostActivity.this, errMsg, 2, "提示", null);
                        }
                    }
                } catch (Exception e) {
                    String message = "提交失败！";
                    DialogUtils.showSingleButtonDialog(EditPostActivity.this, message, 2, "提示", null);
                    return;
                }
            }
        });
    }

    /**
     * 将填写的数据填充到报告页面
     */
    private void fillFormFromData() {

        // Every view is set explicitly, including clearing, so check states and text from an
        // earlier preview never linger into a later capture.
        customerNameEdit.setText(CommonUtils2.nullToEmpty(submitData.jbxx.etkhxm));
        accountNumberEdit.setText(CommonUtils2.nullToEmpty(submitData.jbxx.etkdzh));
        accountAddressEdit.setText(CommonUtils2.nullToEmpty(submitData.jbxx.etazdz));
        broadbandEdit.setText(CommonUtils2.nullToEmpty(submitData.jbxx.etqykd));

        // 用户基本信息
        {
            // 光衰
            {
                // For id-based single choices, the stored checked view id is compared with this
                // layout's ids. A match checks exactly one box; any other value, such as an unset
                // id, clears the group.
                int checkedId = submitData.jbxx.rgcheckedid;
                if (checkedId == R.id.optical_a) {
                    opticalA.setChecked(true); opticalB.setChecked(false);
                } else if (checkedId == R.id.optical_b) {
                    opticalB.setChecked(true); opticalA.setChecked(false);
                } else {
                    opticalA.setChecked(false); opticalB.setChecked(false);
                }
            }

            // 网线类型
            if (!CommonUtils2.isNullOrEmpty(submitData.zhbx.cbWlwx)) {
                netTypeA.setChecked(true); netTypeB.setChecked(false); netTypeC.setChecked(false);
            } else if (!CommonUtils2.isNullOrEmpty(submitData.zhbx.cbCwlwx)) {
                netTypeA.setChecked(false); netTypeB.setChecked(true); netTypeC.setChecked(false);
            } else if (!CommonUtils2.isNullOrEmpty(submitData.zhbx.cbLlwx)) {
                netTypeA.setChecked(false); netTypeB.setChecked(false); netTypeC.setChecked(true);
            } else {
                netTypeA.setChecked(false); netTypeB.setChecked(false); netTypeC.setChecked(false);
            }

            // 工艺线序
            {
                // Flag-based groups check the first non-empty flag in the order tested, as the
                // network type group above does. If several flags are set, only the earliest one
                // shows as checked.
                if (!CommonUtils2.isNullOrEmpty(submitData.zhbx.cbBxqt)) {
                    lineSpeedA.setChecked(true); lineSpeedB.setChecked(false); lineSpeedC.setChecked(false);
                } else if (!CommonUtils2.isNullOrEmpty(submitData.zhbx.cbsxjt)) {
                    lineSpeedA.setChecked(false); lineSpeedB.setChecked(true); lineSpeedC.setChecked(false);
                } else if (!CommonUtils2.isNullOrEmpty(submitData.zhbx.cbXxyw)) {
                    lineSpeedA.setChecked(false); lineSpeedB.setChecked(false); lineSpeedC.setChecked(true);
                } else {
                    lineSpeedA.setChecked(false); lineSpeedB.setChecked(false); lineSpeedC.setChecked(false);
                }
            }

            // 设备类型
            {
                int checkedId = submitData.zdsb.rgcheckedid1;
                if (checkedId == R.id.device_type_a) {
                    deviceTypeA.setChecked(true); deviceTypeB.setChecked(false);
                } else if (checkedId == R.id.device_type_b) {
                    deviceTypeA.setChecked(false); deviceTypeB.setChecked(true);
                } else {
                    deviceTypeA.setChecked(false); deviceTypeB.setChecked(false);
                }
            }

            // 设备温度及清洁度
            {
                int checkedId = submitData.zdsb.rgcheckedid2;
                if (checkedId == R.id.device_temp_a) {
                    deviceTempA.setChecked(true); deviceTempB.setChecked(false); deviceTempC.setChecked(false);
                } else if (checkedId == R.id.device_temp_b) {
                    deviceTempA.setChecked(false); deviceTempB.setChecked(true); deviceTempC.setChecked(false);
                } else if (checkedId == R.id.device_temp_c) {
                    deviceTempA.setChecked(false); deviceTempB.setChecked(false); deviceTempC.setChecked(true);
                } else {
                    deviceTempA.setChecked(false); deviceTempB.setChecked(false); deviceTempC.setChecked(false);
                }
            }


            {
                int checkedId = submitData.zdsb.rgcheckedid3;
                // This group compares against fixed integer ids instead of R.id constants. The
                // first value checks A, the second checks B, and anything else clears both.
                if (checkedId == 2131230949) {
                    accessModeA.setChecked(true); accessModeB.setChecked(false);
                } else if (checkedId == 2131230957) {
                    accessModeA.setChecked(false); accessModeB.setChecked(true);
                } else {
                    accessModeA.setChecked(false); accessModeB.setChecked(false);
                }
            }


            {
                int checkedId = submitData.zdsb.rgcheckedid4;
                if (checkedId == R.id.connect_way_a) {
                    connectWayA.setChecked(true); connectWayB.setChecked(false);
                } else if (checkedId == R.id.connect_way_b) {
                    connectWayA.setChecked(false); connectWayB.setChecked(true);
                } else {
                    connectWayA.setChecked(false); connectWayB.setChecked(false);
                }
            }

            // 设备温度及清洁度
            {
                int checkedId = submitData.zdsb.rgcheckedid5;
                if (checkedId == R.id.box_type_a) {
                    boxTypeA.setChecked(true); boxTypeB.setChecked(false); boxTypeC.setChecked(false);
                } else if (checkedId == R.id.box_type_b) {
                    boxTypeA.setChecked(false); boxTypeB.setChecked(true); boxTypeC.setChecked(false);
                } else if (checkedId == R.id.box_type_c) {
                    boxTypeA.setChecked(false); boxTypeB.setChecked(false); boxTypeC.setChecked(true);
                } else {
                    boxTypeA.setChecked(false); boxTypeB.setChecked(false); boxTypeC.setChecked(false);
                }
            }

            {
                int checkedId = submitData.zdsb.rgcheckedid6;
                if (checkedId == R.id.bluetooth_a) {
                    bluetoothA.setChecked(true); bluetoothB.setChecked(false);
                } else if (checkedId == R.id.bluetooth_b) {
                    bluetoothA.setChecked(false); bluetoothB.setChecked(true);
                } else {
                    bluetoothA.setChecked(false); bluetoothB.setChecked(false);
                }
            }


            // Same first-wins rule across the four router flags. At most one of routerA to routerD
            // ends up checked.
            if (!CommonUtils2.isNullOrEmpty(submitData.zdsb.cbQzsplyq)) {
                routerA.setChecked(true); routerB.setChecked(false); routerC.setChecked(false);
                routerD.setChecked(false);
            } else if (!CommonUtils2.isNullOrEmpty(submitData.zdsb.cbQzlyq)) {
                routerA.setChecked(false); routerB.setChecked(true); routerC.setChecked(false);
                routerD.setChecked(false);
            } else if (!CommonUtils2.isNullOrEmpty(submitData.zdsb.cbBzlyq)) {
                routerA.setChecked(false); routerB.setChecked(false); routerC.setChecked(true);
                routerD.setChecked(false);
            } else if (!CommonUtils2.isNullOrEmpty(submitData.zdsb.cbWlyq)) {
                routerA.setChecked(false); routerB.setChecked(false); routerC.setChecked(false);
                routerD.setChecked(true);
            } else {
                routerA.setChecked(false); routerB.setChecked(false); routerC.setChecked(false);
                routerD.setChecked(false);
            }

            {
                int checkedId = submitData.zdsb.rgcheckedid8;
                // Matched against fixed integer ids, like the access-mode group.
                if (checkedId == 2131231986) {
                    routerSwitchA.setChecked(true); routerSwitchB.setChecked(false);
                } else if (checkedId == 2131231984) {
                    routerSwitchA.setChecked(false); routerSwitchB.setChecked(true);
                } else {
                    routerSwitchA.setChecked(false); routerSwitchB.setChecked(false);
                }
            }

            // Multi-choice boxes are set independently, each from its own flag being non-empty.
            clientTerminalA.setChecked(!CommonUtils2.isNullOrEmpty(submitData.zdsb.cb1));
            clientTerminalB.setChecked(!CommonUtils2.isNullOrEmpty(submitData.zdsb.cb2));
            clientTerminalC.setChecked(!CommonUtils2.isNullOrEmpty(submitData.zdsb.cb3));
            clientTerminalD.setChecked(!CommonUtils2.isNullOrEmpty(submitData.zdsb.cb4));
            clientTerminalE.setChecked(!CommonUtils2.isNullOrEmpty(submitData.zdsb.cb5));

            clientTerminalOtherEdit.setText(CommonUtils2.nullToEmpty(submitData.zdsb.et5));

            wiredSpeedEdit.setText(CommonUtils2.nullToEmpty(submitData.kdcs.etyxcs));
            wirelessRoomSpeedEdit.setText(CommonUtils2.nullToEmpty(submitData.kdcs.ettsdn));
            wirelessMasterSpeedEdit.setText(CommonUtils2.nullToEmpty(submitData.kdcs.etzwcs));
            wirelessDiningSpeedEdit.setText(CommonUtils2.nullToEmpty(submitData.kdcs.etctcs));

            optimizeACheck.setChecked(!CommonUtils2.isNullOrEmpty(submitData.yhjy.cbGhqzsplyq));
            optimizeECheck.setChecked(!CommonUtils2.isNullOrEmpty(submitData.yhjy.cbtzwz));
            optimizeBCheck.setChecked(!CommonUtils2.isNullOrEmpty(submitData.yhjy.cbJdhjr));
            optimizeFCheck.setChecked(!CommonUtils2.isNullOrEmpty(submitData.yhjy.cbkqyy));
            optimizeCCheck.setChecked(!CommonUtils2.isNullOrEmpty(submitData.yhjy.cbGhznkg));
            optimizeGCheck.setChecked(!CommonUtils2.isNullOrEmpty(submitData.yhjy.cbCqwg));
            optimizeDCheck.setChecked(!CommonUtils2.isNullOrEmpty(submitData.yhjy.cbGhjdh));
            optimizeHCheck.setChecked(!CommonUtils2.isNullOrEmpty(submitData.yhjy.cbcqjdh));

            optimizeOtherCheck.setChecked(!CommonUtils2.isNullOrEmpty(submitData.yhjy.cbQt2));
            optimizeOtherEdit.setText(CommonUtils2.nullToEmpty(submitData.yhjy.etqt2));

            // 用户意见
            {
                int checkedId = submitData.yhyj.lltypeid;
                if (checkedId == R.id.service_consent_a) {
                    serviceConsentA.setChecked(true); serviceConsentB.setChecked(false);
                } else if (checkedId == R.id.service_consent_b) {
                    serviceConsentA.setChecked(false); serviceConsentB.setChecked(true);
                } else {
                    serviceConsentA.setChecked(false); serviceConsentB.setChecked(false);
                }
            }

            {
                int checkedId = submitData.yhyj.llpjid;
                if (checkedId == R.id.service_rating_a) {
                    serviceRatingA.setChecked(true); serviceRatingB.setChecked(false); serviceRatingC.setChecked(false);
                } else if (checkedId == R.id.service_rating_b) {
                    serviceRatingA.setChecked(false); serviceRatingB.setChecked(true); serviceRatingC.setChecked(false);
                } else if (checkedId == R.id.service_rating_c) {
                    serviceRatingA.setChecked(false); serviceRatingB.setChecked(false); serviceRatingC.setChecked(true);
                } else {
                    serviceRatingA.setChecked(false); serviceRatingB.setChecked(false); serviceRatingC.setChecked(false);
                }
            }

            otherSuggestionEdit.setText(CommonUtils2.nullToEmpty(submitData.yhyj.etqtyj));

            //签名以及日期
            if (!CommonUtils2.isNullOrEmpty(submitData.qmxx.ivuserqm)) {
                // The image is shown and reloaded from disk only when the adapter recorded a
                // signature value. Otherwise it is removed from layout, so the capture has no
                // blank slot.
                userSignImage.setVisibility(View.VISIBLE);
                loadSignature(1005);
            } else {
                userSignImage.setVisibility(View.GONE);
            }
            if (!CommonUtils2.isNullOrEmpty(submitData.qmxx.ivqm)) {
                checkerSignImage.setVisibility(View.VISIBLE);
                loadSignature(1006);
            } else {
                checkerSignImage.setVisibility(View.GONE);
            }
            phoneEdit.setText(CommonUtils2.nullToEmpty(submitData.qmxx.etlxfs));
            signDateText.setText(CommonUtils2.nullToEmpty(submitData.qmxx.etrq));
            // The same sign date fills two report text views.
            dateDisplayText.setText(CommonUtils2.nullToEmpty(submitData.qmxx.etrq));
        }
    }

    /**
     * The whole submit chain runs in one posted UI task: capture, save, checks, then three uploads
     * whose callbacks lead to submitReport.
     */
    private void captureAndUpload() {
        scrollViewVertical.setVisibility(View.INVISIBLE);
        scrollViewHorizontal.post(new Runnable() {
            @Override
            public void run() {
                // Reset here so each attempt needs three fresh successes. Tapping submit again
                // after a failed upload re-sends all three files.
                uploadCount = 0;
                File file;
                try {
                    Bitmap bitmap = ImageUtils.captureScrollView((HorizontalScrollView) findViewById(R.id.scrollView));
                    // A null capture returns without any message.
                    if (bitmap == null) {
                        return;
                    }
                    // The report is written twice: once through ImageUtils.saveBitmap, and once
                    // onto a white background inside the draw directory. The second copy is the
                    // one checked and uploaded below.
                    ImageUtils.saveBitmap(EditPostActivity.this, bitmap, filePrefix + customerNameEdit.getText().toString() + fileSuffix);
                    file = new File(getDrawDir("draw"), filePrefix + customerNameEdit.getText().toString() + fileSuffix);
                    saveBitmapToFile(bitmap, file);
                    scrollViewVertical.setVisibility(View.GONE);
                    // Registers the saved PNG with the media scanner so it shows in gallery apps.
                    scanMediaFile(file);
                } catch (Exception e) {
                    String message = "家庭宽带入户检测报告保存失败！";
                    DialogUtils.showSingleButtonDialog(EditPostActivity.this, message, 2, "提示", null);
                    scrollViewVertical.setVisibility(View.GONE);
                    return;
                }
                // The report has already been saved and scanned at this point, so a missing
                // signature stops the upload but keeps the saved image.
                File drawDir = getDrawDir("draw");

                File userSignFile = null;
                File checkerSignFile = null;
                if (drawDir != null) {
                    userSignFile = new File(drawDir, userSignFileName);
                    if (!userSignFile.exists()) {
                        String message = "请填写用户签名！";
                        DialogUtils.showSingleButtonDialog(EditPostActivity.this, message, 2, "提示", null);
                        return;
                    }

                    checkerSignFile = new File(drawDir, checkerSignFileName);
                    if (!checkerSignFile.exists()) {
                        String message = "请填写检测人员签名！";
                        DialogUtils.showSingleButtonDialog(EditPostActivity.this, message, 2, "提示", null);
                        return;
                    }

                    // Rebuilt from the current customer name, the same expression used when
                    // saving, so the path matches.
                    file = new File(drawDir, filePrefix + customerNameEdit.getText().toString() + fileSuffix);
                    if (!file.exists()) {
                        String message = "家庭宽带入户检测报告保存失败！";
                        DialogUtils.showSingleButtonDialog(EditPostActivity.this, message, 2, "提示", null);
                        return;
                    }
                }

                // Each file is tagged with its own interfaceMainType: 1004 for the user signature,
                // 1005 for the checker signature and 1003 for the report. The company id falls
                // back to "" when companyInfo is null.
                uploadImage(userSignFile, companyInfo == null ? "" : companyInfo.id, "1004");
                uploadImage(checkerSignFile, companyInfo == null ? "" : companyInfo.id, "1005");
                uploadImage(file, companyInfo == null ? "" : companyInfo.id, "1003");

            }
        });
    }

    /**
     * Resolves a folder under the external storage root and tries to create it. mkdirs also
     * returns false when the folder already exists, so the log line shows up on ordinary repeat
     * calls. The File is returned either way.
     */
    public File getDrawDir(String storageDirectory) {
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(filePath, storageDirectory);
        if (!file.mkdirs()) {
            Log.e("SignaturePad", "Directory not created");
        }
        return file;
    }

    //加载签名图片
    private void loadSignature(int requestCode) {
        // Request code 1005 loads the user signature and 1006 the checker signature. Read or
        // layout failures inside loadSignImage are printed and swallowed here.
        try {
            File drawDir = getDrawDir("draw");
            if (drawDir != null) {
                if (1005 == requestCode) {
                    loadSignImage(drawDir, userSignFileName, userSignImage);
                } else if (1006 == requestCode) {
                    loadSignImage(drawDir, checkerSignFileName, checkerSignImage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so this screen adds no right-hand button behaviour.
     */
    @Override
    protected void showRightButton() {
    }

    // 写入 JSON 字符串内的文字做 JSON 转义
    private String jsonText(String text) {
        // JSONObject.quote adds surrounding quotes and escapes quotes, backslashes and control
        // characters; the substring strips only the outer pair. For example, the text a"b becomes
        // a\"b, which fits inside the hand-built val strings.
        String quoted = JSONObject.quote(text);
        return quoted.substring(1, quoted.length() - 1);
    }

    // 追加选中项的文字，多项之间以分号分隔
    private void appendCheckedOption(StringBuffer sb, CheckBox checkBox) {
        // Labels are trimmed, and the separator is added only when the buffer already has text. So
        // checked boxes labelled A and C give "A;C" with no leading semicolon, and a group with
        // nothing checked leaves "".
        if (checkBox.isChecked()) {
            if (CommonUtils2.isNullOrEmpty(sb.toString())) {
                sb.append(checkBox.getText().toString().trim());
            } else {
                sb.append(";");
                sb.append(checkBox.getText().toString().trim());
            }
        }
    }

    public void showPreviewDialog(Bitmap bitmap) {
        // A null capture shows no dialog at all.
        if (bitmap == null) {
            return;
        }
        try {
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.setCancelable(true);
            Window mWindow = dialog.getWindow();
            // The window size, background and content view are changed after show(), so the
            // full-screen image layout replaces the dialog's own content.
            dialog.show();
            mWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = mWindow.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            mWindow.setAttributes(attributes);
            dialog.getWindow().setBackgroundDrawable(null);
            mWindow.setContentView(R.layout.view_dialog_advice_image);

            ImageView imageView = mWindow.findViewById(R.id.image);

            // Zero width or height returns with the dialog already shown but holding no image, and
            // keeps the division below from dividing by zero.
            int imageW = bitmap.getWidth();
            int imageH = bitmap.getHeight();
            if (imageW <= 0 || imageH <= 0) {
                return;
            }

            // 高度按比率自动计算
            int targetH = CommonUtils.screenWidth * imageH / imageW;
            // Both scales equal screen width over image width, apart from integer rounding in
            // targetH. Example: screen 1080×1920 and bitmap 540×2000 give targetH 4000, scaleX 2.0
            // and scaleY 2.0. The vertical shift is (1920−4000)/2 = −1040, so a tall report is
            // centred with its top and bottom outside the screen.
            float scaleX = (float) CommonUtils.screenWidth / (float) imageW;
            float scaleY = (float) targetH / (float) imageH;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleX, scaleY);
            // 居中
            matrix.postTranslate(0, (CommonUtils.screenHeight - (imageH * scaleY)) / 2);
            // The matrix affects drawing only when the ImageView's scale type is MATRIX.
            imageView.setImageMatrix(matrix);

            imageView.setImageBitmap(bitmap);
            mWindow.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The OK button only dismisses the dialog; the bitmap is not saved from the
                    // preview.
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveBitmapToFile(Bitmap bitmap, File file) throws IOException {
        // Draws onto an opaque white canvas of the same size, so transparent areas of the capture
        // come out white in the PNG instead of transparent.
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawColor(Color.WHITE); // 填充白色背景
        canvas.drawBitmap(bitmap, 0, 0, null); // 绘制原始位图

        FileOutputStream fos = new FileOutputStream(file);
        // PNG is lossless, so the quality value 100 does not change the output.
        resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.close();
    }

    private void uploadImage(File file, String id, String interfaceType) {

        // Rejects coordinates below 5 in either axis, which includes the 0.0 left before any fix.
        // For example, longitude 0.0 and latitude 0.0 open the retry dialog and skip the upload.
        if (longitude + 0 < 5 || latitude + 0 < 5) {
            showLocationFailure();
            return;
        }

        // Each of the three calls shows the loading dialog, and each callback dismisses it.
        LoadingDialog.showLoadingDialog(EditPostActivity.this, "");
        Map<String, String> params = new HashMap<>();
        params.put("filetype", "IMAGE");
        params.put("address", address);
        params.put("lon", longitude + "");
        params.put("lat", latitude + "");
        // The creation time is derived from the file's path by BitmapUtil.getCreateTime.
        params.put("createTime", BitmapUtil.getCreateTime(file.getPath()));
        params.put("interfaceMainType", interfaceType);
        params.put("id", id);
        params.put("markid", "");
        params.put("usercode", userCode);
        params.put("uploadFileName", file.getName());

        ApiRequest.uploadFile(CommonUtils.fileUploadUrl2, "file", file, params, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                ToastUtils.showToast(EditPostActivity.this, "图片上传失败");
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onSuccess(String response) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Unlike the other requests here, this reply is parsed directly, with no
                    // encrypted "param" field to decode.
                    if ("0".equals(jsonObject.getString("code"))) {

                        uploadCount++;
                        // Only the third success triggers submitReport. For example, two signature
                        // uploads succeeding while the report upload fails leaves the count at 2,
                        // so no form is posted.
                        if (uploadCount == 3) {
                            submitReport();
                        }

                    } else {
                        // Errors follow the same redirectOnAuthError rule but appear as a toast,
                        // since up to three replies can arrive per attempt.
                        if (CommonUtils.redirectOnAuthError(EditPostActivity.this, jsonObject.optString("code"))) {
                            String errMsg = CommonUtils.getErrorMessage(jsonObject.getString("code"));
                            ToastUtils.showToast(EditPostActivity.this, "图片上传:" + errMsg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(EditPostActivity.this, "图片上传:" + e.getMessage());
                }
            }
        });
    }

    private void scanMediaFile(File file) {
        // From KitKat on, the scanner connection indexes the file and the resulting content uri is
        // then broadcast. Older releases broadcast the file uri directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(uri);
                            sendBroadcast(mediaScanIntent);
                        }
                    });
        } else {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(Uri.fromFile(file));
            sendBroadcast(mediaScanIntent);
        }

    }

    private void loadSignImage(File drawDir, String fileName, ImageView imageView) throws IOException {
        File userSignFile = new File(drawDir, fileName);
        // MediaStore.Images.Media.getBitmap throws if the file cannot be opened; loadSignature
        // catches that.
        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(userSignFile));
        int imageWidth = 0;
        if (bitmap != null) {
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            if (height != 0) {
                // The width is scaled to keep the aspect ratio at a 20 dp height. Example: 20 dp =
                // 60 px at 3× density, and a 600×200 signature gives 60×600/200 = 180 px.
                imageWidth = DeviceUtils.dpToPx(EditPostActivity.this, 20.0F) * width / height;
            }
        }
        if (imageWidth > 0) {
            // The cast requires the image view's parent to be a LinearLayout. Only the width is
            // changed, and only when a positive width was computed.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = imageWidth;
            imageView.setLayoutParams(layoutParams);
        }
        imageView.setImageBitmap(bitmap);
    }

}
