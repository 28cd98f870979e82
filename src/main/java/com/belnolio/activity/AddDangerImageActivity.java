/*
 * Hosts a VideoRecordView with a BaseRemotePresenter as its record listener over a PlaceholderApi1
 * model. onCreate makes the status bar translucent on KitKat and later, hands the view a file path
 * and calling activity name from the intent, then inflates it. onStop releases the view's player,
 * and back presses go to the view's exit confirmation.
 */
package com.belnolio.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import app.api.request.PlaceholderApi1;
import app.presenter.BaseRemotePresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.VideoRecordView;

public class AddDangerImageActivity extends BaseActivity {
    public VideoRecordView view;
    BaseRemotePresenter presenter;
    PlaceholderApi1 model;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            view.confirmExit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void showRightButton() {
        view = new VideoRecordView(this);
        model = new PlaceholderApi1();
        presenter = new BaseRemotePresenter(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setRecordListener(presenter);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        try {
            // Called before createView so the path and caller name are in place when the layout is
            // built; a failure is printed and the view is still inflated.
            view.setFilePath(getIntent().getStringExtra("filePath"),getIntent().getStringExtra("activityName"));
        }catch (Exception e){
            e.printStackTrace();
        }
        setContentView(view.createView());
    }

    @Override
    protected void onStop() {
        super.onStop();
        view.releasePlayer();
    }


}
