/*
 * Shows a voice search view in a window that spans the screen width and is only as tall as its
 * content. showRightButton creates LoginPresenter2, ReservedThree and VoiceSearchView, binds view
 * and model to the presenter, and hands the presenter to the view through setModel. onCreate then
 * uses that view.
 */
package com.belnolio.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import app.api.request.ReservedThree;
import app.presenter.LoginPresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.VoiceSearchView;

public class VoiceWindow extends BaseActivity {
    private VoiceSearchView view;
    private LoginPresenter2 presenter;
    private ReservedThree model;

    @Override
    protected void showRightButton() {
        presenter = new LoginPresenter2(this);
        model = new ReservedThree();
        view = new VoiceSearchView(this);
        presenter.bind(view, model);
        view.setModel(presenter);
    }
        @Override
        public void finish(){
        super.finish();
            // Passing 0 for both animations turns off the exit transition, so the window closes
            // without an animation.
            overridePendingTransition (0,0);
        }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        this.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
