/*
 * Form for dispatching an order. It shows task details passed in a Bundle, lets the user pick one
 * of three handling options, a deadline and an opinion, and submits them through
 * DataCodePresenter. Building the views also sends a deadline query. Both server replies arrive as
 * JSON whose "param" field is decrypted with DesCipher and parsed again before its "code" is
 * checked. The deadline picker is another activity, and its result is read in onActivityResult.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.GalleryView;
import app.presenter.DataCodePresenter;

import com.belnolio.R;
import com.belnolio.activity.SelectTimeWindow;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import org.json.JSONException;
import org.json.JSONObject;

public class DispatchOrderView extends BaseMessageView implements GalleryView, View.OnClickListener {

    private DataCodePresenter presenter;
    private View rootView;
    private TextView titleView;
    private TextView taskCodeView;
    private TextView typeView;
    private TextView resourceView;
    private CheckBox checkOption1;
    private CheckBox checkOption2;
    private CheckBox checkOption3;

    private TextView deadlineView;
    private RelativeLayout deadlineLayout;
    private EditText opinionInput;
    private TextView submitButton;

    /**
     * Field initializers run after the superclass constructor returns, so these read whatever
     * context that constructor left. The cast means the context must be an Activity, or
     * construction throws ClassCastException.
     */
    private String userId = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);
    /**
     * -1 means no option has been chosen; onClick sets 1, 2 or 3, and that number is sent as a
     * string on submit.
     */
    private int selectedOption = -1;
    private Activity activity = (Activity) context;

    /**
     * Expected keys: title, taskcode, type, resname, accidentId and id.
     */
    private Bundle args;


    public DispatchOrderView(Context context,Bundle args) {
        super(context);
        this.args = args;
    }

    private void initViews(){
        titleView=ViewFinder.find(rootView, R.id.flsgxdatadispatchsendtext);
        titleView.setText(args.getString("title"));
        taskCodeView=ViewFinder.find(rootView, R.id.flsgxdatadispatchtaskcodetext);
        taskCodeView.setText(args.getString("taskcode"));
        typeView=ViewFinder.find(rootView, R.id.flsgxdatadispatchtypetext);
        typeView.setText(args.getString("type"));
        resourceView=ViewFinder.find(rootView, R.id.flsgxdatadispatchresdirmaintext);
        resourceView.setText(args.getString("resname"));
        checkOption1=ViewFinder.find(rootView, R.id.flsgxdatadispatchcheck1);
        checkOption1.setOnClickListener(this);
        checkOption2=ViewFinder.find(rootView, R.id.flsgxdatadispatchcheck2);
        checkOption2.setOnClickListener(this);
        checkOption3=ViewFinder.find(rootView, R.id.flsgxdatadispatchcheck3);
        checkOption3.setOnClickListener(this);
        deadlineView=ViewFinder.find(rootView, R.id.kfsgxdynamictimelimittext);
        deadlineLayout= ViewFinder.find(rootView, R.id.flsgxdatadispatchsettimerl);
        deadlineLayout.setOnClickListener(this);
        opinionInput=ViewFinder.find(rootView, R.id.flsgxdatadispatchopinion);
        submitButton=ViewFinder.find(rootView, R.id.kfsgxdynamicjobbutton);
        submitButton.setOnClickListener(this);

        // The deadline request is sent as soon as the views exist, so setPresenter must come
        // before createView. Its reply is handled in showDeadline.
        presenter.queryAccident("xgxgetdeadline",userId,args.getString("accidentId"));
    }

    private void submit(){
        // The checks run in order (option, then deadline, then opinion) and only the first failing
        // one is toasted; nothing is sent until all three pass. Deadline and opinion count as
        // empty when they hold only whitespace.
        if(selectedOption<0){
            ToastUtils.showToast(activity,"请选择处理操作");
        }else if(deadlineView.getText().toString().trim().isEmpty()){
            ToastUtils.showToast(activity,"请选择处理时限");
        }else if(opinionInput.getText().toString().trim().isEmpty()){
            ToastUtils.showToast(activity,"请输入处理意见");
        }else {
            // The untrimmed opinion and the deadline text are sent as shown, together with args
            // "id" and the option number, for example "2".
            presenter.submitAccidentAction("xgxdoaccidentordersend",userId,args.getString("id"),opinionInput.getText().toString(),""+selectedOption,deadlineView.getText().toString());
        }
    }
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fls_gx_data_dispatch, null);
        initViews();

        return rootView;
    }

    @Override
    public void onDispatchError(Throwable exc) {
        ToastUtils.showErrorToast(this.context, exc);
    }

    @Override
    public void showDispatchResult(String result) throws JSONException {
        // The loading dialog is dismissed before parsing, so a JSONException thrown below still
        // leaves it closed.
        LoadingDialog.dismissLoading();
        JSONObject nResultO=new JSONObject(result);
        result=DesCipher.getInstance().decrypt(nResultO.getString("param"));
        JSONObject nResultObj=new JSONObject(result);
        String code=nResultObj.getString("code");
        if ("0".equals(code)) {
            // On code "0", confirming the dialog finishes the host activity; cancelling does
            // nothing.
            DialogUtils.showSingleButtonDialog(context, "派单成功", 4, "提示", new DialogCallback() {
                @Override
                public void onConfirm() {
                    activity.finish();
                }

                @Override
                public void onCancel() {

                }
            });

        } else if (CommonUtils.redirectOnAuthError(this.context, nResultObj.getString("code"))) {
            // For a non-zero code the server's own "message" is toasted, but only when
            // redirectOnAuthError returns true for that code.
            ToastUtils.showToast(this.context, nResultObj.getString("message"));
        }
    }

    @Override
    public void showDeadline(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject nResultO=new JSONObject(result);
        result=DesCipher.getInstance().decrypt(nResultO.getString("param"));
        JSONObject nResultObj=new JSONObject(result);
        String code=nResultObj.getString("code");
        if ("0".equals(code)) {
            // "value" holds a JSON string rather than an object, so it is parsed once more to read
            // "deadLine".
            JSONObject nObj=new JSONObject(nResultObj.getString("value"));
            String contents=nObj.getString("deadLine");

            deadlineView.setText(contents);
        } else if (CommonUtils.redirectOnAuthError(this.context, nResultObj.optString("code"))) {
            // Here the toast text comes from CommonUtils.getErrorMessage for the code, not from a
            // server message.
            ToastUtils.showToast(this.context, CommonUtils.getErrorMessage(nResultObj.getString("code")));
        }

    }


    @Override
    public void onDeadlineError(Throwable exc) {
        ToastUtils.showErrorToast(this.context, exc);
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        if(id==R.id.kfsgxdynamicjobbutton){
            submit();
        }else if(id==R.id.flsgxdatadispatchcheck1){
            // The three checkboxes act as one radio group: a click checks its box, clears the
            // other two and records which one was picked.
            checkOption1.setChecked(true);
            checkOption2.setChecked(false);
            checkOption3.setChecked(false);
            selectedOption=1;
        }else if(id==R.id.flsgxdatadispatchcheck2){
            checkOption1.setChecked(false);
            checkOption2.setChecked(true);
            checkOption3.setChecked(false);
            selectedOption=2;
        }else if(id==R.id.flsgxdatadispatchcheck3){
            checkOption1.setChecked(false);
            checkOption2.setChecked(false);
            checkOption3.setChecked(true);
            selectedOption=3;
        }else if(id==R.id.flsgxdatadispatchsettimerl){
            Intent intent = new Intent(context, SelectTimeWindow.class);
            // Started with request code 1; the chosen time arrives through onActivityResult below.
            activity.startActivityForResult(intent,1);
        }
    }

    public void setPresenter(DataCodePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The result code is not checked; only request code 1 with non-null data is handled.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode)
        {
            case 1:
                if(null!=data)
                try {
                    // An empty "select" extra clears the deadline, which makes submit refuse until
                    // a deadline is chosen again.
                    if(TextUtils.isEmpty(data.getStringExtra("select"))){
                        deadlineView.setText("");
                    }else {
                        deadlineView.setText(data.getStringExtra("select"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

    }
}
