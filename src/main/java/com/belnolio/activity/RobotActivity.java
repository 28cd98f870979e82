/*
 * Expert chat screen. showRightButton binds a RobotChatView to a TopStatApi through a
 * RobotChatService. onCreate gives the view the intent's "type" and "tasknumber" extras before
 * creating its layout, then sets the header. Activity results are forwarded to the view.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.TopStatApi;
import app.presenter.RobotChatService;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.RobotChatView;

public class RobotActivity extends BaseActivity {

    RobotChatService controller;
    public RobotChatView view;
    TopStatApi model;


    @Override
    protected void showRightButton() {
        view = new RobotChatView(this);
        model = new TopStatApi();

        controller = new RobotChatService(this);
        controller.bind(view, model);
        controller.setContext(this);

        view.setPresenter(controller);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both values are applied before createView is called. If anything throws, the stack trace
        // is printed and the screen still opens.
        try {
            view.setCategory(getIntent().getStringExtra("type"));
            view.setExpertId(getIntent().getStringExtra("tasknumber"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(view.createView());
        initViews();
        setPageType("专家在线", -1, null);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to the chat view after the superclass has handled it.
        view.onActivityResult(requestCode, resultCode, data);
    }
}
