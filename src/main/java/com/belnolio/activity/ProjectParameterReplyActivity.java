/*
 * Lets the user reply to a work-parameter order. showRightButton reads a ProParaDetailObj from the
 * intent. It copies its antenna entries into a local list and builds the reply view from that list
 * and the task id. The view is then bound to the TaskResultRequest model through a ReplyPresenter.
 * Activity results go to the view, and the back key asks the view to confirm leaving.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.api.request.TaskResultRequest;
import app.presenter.ReplyPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ProParaReplyView;
import com.belnolio.obj.ProParaDetailObj;

import java.util.ArrayList;
import java.util.List;

/**
 * 工参回单
 */

public class ProjectParameterReplyActivity extends BaseActivity {
    private ProParaReplyView projectParameterReplyView;
    private ReplyPresenter projectParameterReplyPresenter;
    private TaskResultRequest projectParameterReplyModel;
    private ProParaDetailObj proParaDetail;
    /**
     * Filled in showRightButton; it is a list owned by this activity, so adding to or removing
     * from it does not change the list inside proParaDetail.
     */
    private List<ProParaDetailObj.ValueBean.AntennaBean> list = new ArrayList<>();

    @Override
    protected void showRightButton() {
        projectParameterReplyModel = new TaskResultRequest();
        // The proParaDetailObj extra is required: the next two lines read its value, antenna list
        // and task id without a null check.
        proParaDetail = (ProParaDetailObj) getIntent().getSerializableExtra("proParaDetailObj");
        list.addAll(proParaDetail.getValue().getAntenna());
        projectParameterReplyView = new ProParaReplyView(this, list, proParaDetail.getValue().getTaskid());
        projectParameterReplyPresenter = new ReplyPresenter(this);

        projectParameterReplyPresenter.bind(projectParameterReplyView, projectParameterReplyModel);
        projectParameterReplyView.setPresenter(projectParameterReplyPresenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go straight to the reply view, which handles them; nothing here filters by code.
        projectParameterReplyView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(projectParameterReplyView.createView());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back, super is not called and false is returned, so the default back handling does
        // not run and leaving is left to confirmExit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            projectParameterReplyView.confirmExit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
