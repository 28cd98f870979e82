/*
 * Builds the person-detail screen and fills it from a lookup result. createView inflates the
 * layout, binds the views and at once asks the presenter for details, passing the phone number
 * stored in encrypted preferences and the "ID" argument. setStatistics must therefore be called
 * before createView. A successful reply is parsed into detailObj, whose first entry fills the text
 * views. The call and SMS rows also read that entry, so they do nothing until a successful reply
 * has arrived.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.AddressView2;
import app.presenter.DetailPresenter;

import com.belnolio.R;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.IntentUtils;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.PersonnelFindDetailObj;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one person's details. The presenter set through setStatistics delivers the lookup result
 * to showPersonnelDetail or showPersonnelDetailError.
 */
public class PersonnelDetailPage extends BaseMessageView implements AddressView2 {


    private View rootView;

    private TextView isPassView; //是否持证上岗
    private RelativeLayout certificateLayout; //证书区域
    private View certificateDivider;  //证书分割线
    private TextView certificateNameView;  //证书名称
    private TextView labelView;  //人员标签
    private TextView roleNameView;  //角色名称
    private TextView personTypeView;  //人员类型
    private TextView employeeNumView; //工号
    private TextView userNameView; //用户名
    private TextView mobilePhoneView; //手机号
    private TextView orgNameView; //所属机构
    private TextView emailView; //邮箱
    private EditText messageEdit; //短信内容
    private RelativeLayout callLayout; //呼叫
    private RelativeLayout smsLayout; //发送短信

    private PersonnelFindDetailObj detailObj;
    private DetailPresenter statistics;
    Bundle arguments;
    private Activity activity;

    public PersonnelDetailPage(Context context, Bundle bundle) {
        super(context);
        // The new instance is not kept, so only its constructor's side effects matter here.
        new EncryptedPreferences(context);
        this.arguments = bundle;
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity)context;
    }


    private void initViews() {
        isPassView = (TextView)ViewFinder.find(rootView, R.id.tv_is_pass);
        certificateLayout = (RelativeLayout)ViewFinder.find(rootView, R.id.layout_view_certificate_name);
        certificateDivider = ViewFinder.find(rootView, R.id.divider);
        certificateNameView = (TextView)ViewFinder.find(rootView, R.id.tv_certificate_name);
        labelView = (TextView)ViewFinder.find(rootView, R.id.tv_label);
        roleNameView = (TextView)ViewFinder.find(rootView, R.id.tv_role_name);
        personTypeView = (TextView)ViewFinder.find(rootView, R.id.tv_person_type);
        employeeNumView = (TextView)ViewFinder.find(rootView, R.id.tv_employee_num);
        userNameView = (TextView)ViewFinder.find(rootView, R.id.tv_user_name);
        mobilePhoneView = (TextView)ViewFinder.find(rootView, R.id.tv_mobile_phone);
        orgNameView = (TextView)ViewFinder.find(rootView, R.id.tv_org_name);
        emailView = (TextView)ViewFinder.find(rootView, R.id.tv_email);
        messageEdit = (EditText) ViewFinder.find(rootView, R.id.et_message);
        callLayout = (RelativeLayout)ViewFinder.find(rootView, R.id.layout_view_handle_phone);
        smsLayout = (RelativeLayout)ViewFinder.find(rootView, R.id.layout_view_message);
        callLayout.setOnClickListener(clickListener);
        smsLayout.setOnClickListener(clickListener);
        // Runs during createView, so statistics and arguments must already be non-null or this
        // throws NullPointerException.
        statistics.loadDetail(EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey), arguments.getString("ID"));
    }
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Clicks that arrive before a successful detail reply, or after a failed one, are
            // ignored because detailObj is still null.
            if(detailObj == null){
                return;
            }
            if(R.id.layout_view_handle_phone == id){ //拨打电话
                // Always dials the first entry's mobile number.
                IntentUtils.dialNumber(context, detailObj.getValue().get(0).getMobilephone());
            }else if(R.id.layout_view_message == id){
                String tempMessage = messageEdit.getText().toString();
                // An empty message shows a single-button dialog and returns without opening the
                // SMS screen.
                if(TextUtils.isEmpty(tempMessage)){
                    DialogUtils.showSingleButtonDialog(context, "短信内容为空！", 5, null, null);
                    return;
                }
                IntentUtils.sendSms(context, detailObj.getValue().get(0).getMobilephone(), tempMessage);

            }
        }
    };


    public View createView() {
        // Inflated with no parent, so the caller is responsible for attaching the returned view.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_personnel_detail, null);
        initViews();
        return rootView;
    }

    @Override
    public void showPersonnelDetailError(Throwable exception) {
        ToastUtils.showErrorToast(context, exception);
    }

    @Override
    public void showPersonnelDetail(String result) throws JSONException {
        // The loading dialog is dismissed before parsing, so it closes even when the code is not
        // "0" or the JSON turns out to be malformed.
        LoadingDialog.dismissLoading();
        // A result that is not valid JSON, or that has no "code" key, raises JSONException to the
        // caller.
        JSONObject jsonObject = new JSONObject(result);
        // Only code "0" is parsed into detailObj. Every field below reads entry 0, so the value
        // list must hold at least one entry.
        if("0".equals(jsonObject.getString("code"))){
            detailObj = InstanceHolder.getInstance().parseObject(result, PersonnelFindDetailObj.class);
            employeeNumView.setText(detailObj.getValue().get(0).getEmployeenum());
            userNameView.setText(detailObj.getValue().get(0).getUsername());
            mobilePhoneView.setText(detailObj.getValue().get(0).getMobilephone());
            orgNameView.setText(detailObj.getValue().get(0).getOrgname());
            emailView.setText(detailObj.getValue().get(0).getEmail());
            isPassView.setText(detailObj.getValue().get(0).getIspass());
            // The certificate row and its divider become visible only when the pass flag equals
            // "是". For any other value they keep the visibility set in the layout.
            if("是".equals(detailObj.getValue().get(0).getIspass())){
                certificateLayout.setVisibility(View.VISIBLE);
                certificateDivider.setVisibility(View.VISIBLE);
                certificateNameView.setText(detailObj.getValue().get(0).getCertificatename());
            }
            certificateNameView.setText(detailObj.getValue().get(0).getCertificatename());
            labelView.setText(detailObj.getValue().get(0).getLable());
            roleNameView.setText(detailObj.getValue().get(0).getRolename());
            personTypeView.setText(detailObj.getValue().get(0).getPersontypename());
        }else{
            // optString returns an empty string instead of throwing, and the toast with the mapped
            // error message appears only when redirectOnAuthError returns true.
            if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObject.getString("code")));
            }
        }

    }

    /**
     * Must be called before createView, because initViews calls loadDetail on this presenter.
     */
    public void setStatistics(DetailPresenter statistics) {
        this.statistics = statistics;
    }
}
