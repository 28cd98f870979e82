/*
 * Lists materials waiting to leave stock. showRightButton builds the view from the intent extras,
 * binds it to the UrlRandomApiImpl model through ListPresenter6 and gives the view the presenter.
 * onCreate builds the layout and reads the stored login. It then picks the page type from the
 * user's roles. Results from started activities go to the view for reloading.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.UrlRandomApiImpl;
import app.presenter.ListPresenter6;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.OutputUnDoView;
import com.belnolio.obj.LoginInfo;

/**
 * 待出库物料单
 */
public class OutputUnDoActivity extends BaseActivity {

    private OutputUnDoView outputUnDoView;
    private ListPresenter6 outputUnDoPresenter;
    private UrlRandomApiImpl outputModel;
    private LoginInfo info;
    /**
     * Set only when some role in the stored login has code M077; otherwise it stays null.
     */
    private String matchedRoleCode;


    @Override
    protected void showRightButton() {

        outputModel = new UrlRandomApiImpl();
        outputUnDoView = new OutputUnDoView(this, this.getIntent().getExtras());
        outputUnDoPresenter = new ListPresenter6(this);
        outputUnDoPresenter.bind(outputUnDoView, outputModel);
        outputUnDoView.setPresenter(outputUnDoPresenter);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No filtering here: every request and result code, cancelled ones included, reaches the
        // view's reloadAfterResult.
        outputUnDoView.reloadAfterResult(requestCode, resultCode, data);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(outputUnDoView.createView());
        initViews();

        // The loop below requires the parsed login to have a value with a roles list.
        String loginBody = EncryptedPreferences.getInstance(this).getString(CommonUtils.loginBodyKey);
        info = InstanceHolder.getInstance().fromJson(loginBody, LoginInfo.class);
        // Every match sets the same constant, so role order and duplicate roles do not change the
        // outcome.
        for (int i = 0; i < info.value.roles.size(); i++) {
            if (info.value.roles.get(i).roleCode.equals("M077")) {
                matchedRoleCode = "M077";
            }
        }
       // matchedRoleCode stays null when no role is M077, so the constant goes first. Holders of M077 get
       // page type 30, everyone else gets -1.
       if ("M077".equals(matchedRoleCode)) {
            setPageType("待出库物料单", 30, null);
        } else {
            setPageType("待出库物料单", -1, null);
        }
    }
}
