package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.BasicPresenter;
import app.callback.BasicView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

public class ServerSettingView extends BaseMessageView implements BasicView {

    /**
     * The two preset pairs that toggleServer switches between.
     */
    private String prodHost = "203.0.113.10";
    private String testHost =  "203.0.113.20";
    private String prodPort =  "8003";
    private String testPort =  "8002";
    private View rootView;
    private ImageView backButton;
    private TextView switchButton;
    private EditText ipInput;
    private EditText portInput;
    private TextView saveButton;
    EncryptedPreferences prefs;
    private Activity activity;

    public ServerSettingView(Context context) {
        super(context);
        prefs = new EncryptedPreferences(this.context);
        // The context is cast to Activity, which the back button and the save dialog need.
        activity= (Activity) this.context;
    }

    private void initViews() {
        backButton = (ImageView) ViewFinder.findView(rootView, R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        switchButton = (TextView) ViewFinder.findView(rootView, R.id.tv_switch_server);
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleServer ();
            }
        });
        ipInput = (EditText) ViewFinder.findView(rootView, R.id.et_ip);
        portInput = (EditText) ViewFinder.findView(rootView, R.id.et_port);
        saveButton = (TextView) ViewFinder.findView(rootView, R.id.tv_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSettings();
            }
        });

        new CommonUtils();
        String baseUrl =CommonUtils.getBaseUrl();
        String  ip= baseUrl.substring(baseUrl.indexOf("//")+2,baseUrl.lastIndexOf(":"));
        String port= baseUrl.substring(baseUrl.lastIndexOf(":")+1,baseUrl.lastIndexOf("/"));
        ipInput.setText(ip);
        portInput.setText(port);
    }

    private void saveSettings() {
        String ip = ipInput.getText().toString().trim();
        String port = portInput.getText().toString().trim();
        String baseURL="http://"+ip+":"+port+"/";
        CommonUtils.setBaseUrl(baseURL);
        // Stored under serverPortKey, so the choice is kept beyond the in-memory setting.
        prefs.putString(CommonUtils.serverPortKey, baseURL);
        DialogUtils.showSingleButtonDialog(activity, "设置完成", 4, "提示", new DialogCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // The activity closes only on confirm; cancelling leaves the screen open with the
                // new URL already applied.
                activity.finish();
            }
        });

    }

    private void toggleServer () {
        // 在生产与测试服务器之间切换
        String ip = ipInput.getText().toString().trim();
        // Any host other than the test host switches the fields to the test pair. From a custom
        // address, the first tap therefore fills in the test preset.
        if (ip.equals(testHost)) {
            ipInput.setText(prodHost);
            portInput.setText(prodPort);
        } else {
            ipInput.setText(testHost);
            portInput.setText(testPort);
        }

    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_server_setting,null);
        initViews();
        return rootView;
    }

    /**
     * The presenter argument is not stored or used.
     */
    public void setPresenter(BasicPresenter serverSettingPresenter) {

    }
}
