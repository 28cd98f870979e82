/*
 * Shows inspection completion through an InspectCompletFragment object used directly as the
 * activity's view. The object is built from the launch extras, bound with a MajorStatApiImpl model
 * to a ParsedShellPresenter, receives activity results and supplies the content through
 * onCreateView.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.MajorStatApiImpl;
import app.presenter.ParsedShellPresenter;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.InspectCompletFragment;

/**
 * 巡检完成情况
 */
public class InspectCompletionActivity extends BaseActivity {

    private MajorStatApiImpl model;
    private ParsedShellPresenter presenter;
    private InspectCompletFragment view;

    @Override
    protected void showRightButton() {

        model = new MajorStatApiImpl();
        view = new InspectCompletFragment(this,getIntent().getExtras());
        presenter = new ParsedShellPresenter(this);
        presenter.bind(view,model);
        view.setPresenter(presenter);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        view.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This view's layout comes from onCreateView, not createView.
        setContentView(view.onCreateView());
        initViews();
        setPageType("巡检完成情况",-1,null);
    }
}
