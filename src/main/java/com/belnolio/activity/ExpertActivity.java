/*
 * Runs a chat with an expert. An ExpertChatPanel is bound to an ExpressTaskApi model through a
 * ChatPresenter, which the panel uses as its chat sender. onCreate copies the expert and task
 * numbers from the intent into the panel before building its view, and activity results go
 * straight to the panel. The back key asks the panel to confirm exit, and destroying the activity
 * opens the panel's score screen.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.api.request.ExpressTaskApi;
import app.presenter.ChatPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ExpertChatPanel;

public class ExpertActivity extends BaseActivity {
    ExpressTaskApi expertModel;
    public ExpertChatPanel expertView;
    ChatPresenter expertPresenter;

    @Override
    protected void showRightButton() {
        expertView = new ExpertChatPanel(ExpertActivity.this);
        expertModel = new ExpressTaskApi();
        expertPresenter = new ChatPresenter(ExpertActivity.this);
        expertPresenter.bind(expertView, expertModel);
        expertPresenter.setContext(ExpertActivity.this);
        expertView.setChatSender(expertPresenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        expertView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are set before createView, so the panel already holds them when its layout
        // is built. A failure is only logged, and the view is still created.
        try{
            expertView.setExpertNumber(getIntent().getStringExtra("expertnumber"));
            expertView.setTaskCode(getIntent().getStringExtra("tasknumber"));
        }catch (Exception e){e.printStackTrace();}

        // This screen does not call initViews or setPageType, which most activities here call
        // after setContentView.
        setContentView(expertView.createView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs after super.onDestroy on every destroy of the activity, not only when the user
        // leaves with back.
        expertView.openScoreScreen();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            expertView.confirmExit();
            // For back, super is skipped and false is returned, so the activity does not close on
            // its own here. Whether it closes depends on confirmExit.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
