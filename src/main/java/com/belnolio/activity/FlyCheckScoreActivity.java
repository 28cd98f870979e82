/*
 * Shows a scoring screen. A FlyCheckScoreView is bound to a FlyCheckScoreApi model through a
 * ScorePresenter, and activity results are passed to the view. onCreate reads FROM_ACT from the
 * intent, and only when it equals 101 does it copy five resource and task extras into a header
 * bundle. On that path it picks a title by taskType and passes the same values to the view through
 * setParams. For a null intent or any other FROM_ACT, no header is set and the view gets no
 * parameters.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.FlyCheckScoreApi;
import app.presenter.ScorePresenter;

import com.belnolio.common.CommonUtils;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.FlyCheckScoreView;

public class FlyCheckScoreActivity extends BaseActivity {

    FlyCheckScoreApi flyCheckScoreModel;
    public FlyCheckScoreView flyCheckScoreView;
    ScorePresenter flyCheckScorePresenter;

    @Override
    protected void showRightButton() {
        flyCheckScoreModel = new FlyCheckScoreApi();
        flyCheckScorePresenter = new ScorePresenter(FlyCheckScoreActivity.this);
        // The view is built from the activity alone and gets its inputs later through setParams,
        // on the 101 path only.
        flyCheckScoreView = new FlyCheckScoreView(FlyCheckScoreActivity.this);
        flyCheckScorePresenter.bind(flyCheckScoreView, flyCheckScoreModel);
        flyCheckScorePresenter.setContext(FlyCheckScoreActivity.this);
        flyCheckScoreView.setPresenter(flyCheckScorePresenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        flyCheckScoreView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(flyCheckScoreView.createView());
        initViews();

        Intent intent = getIntent();
        if (intent != null) {
            String fromAct = null;

            try {
                fromAct = intent.getStringExtra("FROM_ACT");//101
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both conditions must hold: fromAct is not empty according to CommonUtils, and it
            // equals 101.
            if (!CommonUtils.isEmptyObject(fromAct) && "101".equals(fromAct)) {
                String resId = null;
                String restype = null;
                String resName = null;
                String taskId = null;
                String taskType = null;
                // An exception here leaves the later values null, and the bundle and setParams
                // below still run with those nulls.
                try {
                    resId = intent.getStringExtra("resId");
                    restype = intent.getStringExtra("restype");
                    resName = intent.getStringExtra("resName");
                    taskId = intent.getStringExtra("taskId");
                    taskType = intent.getStringExtra("taskType");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bundle pageExtras = new Bundle();
                pageExtras.putString("resId", resId);
                pageExtras.putString("restype", restype);
                pageExtras.putString("resName", resName);
                pageExtras.putString("taskId", taskId);
                pageExtras.putString("taskType", taskType);

                // The codes 0000, 002, 501, 500 and 502 each get their own title with page type
                // -1. Any other value, including null, falls to the generic title with page type
                // 32. For example, 500 fails the first three tests and takes the fourth title with
                // -1.
                if ("0000".equals(taskType)) {
                    setPageType("资源点评分", -1, pageExtras);
                } else if ("002".equals(taskType)) {
                    setPageType("故障工单评分", -1, pageExtras);
                } else if ("501".equals(taskType)) {
                    setPageType("隐患工单评分", -1, pageExtras);
                } else if ("500".equals(taskType)) {
                    setPageType("发电工单评分", -1, pageExtras);
                } else if ("502".equals(taskType)) {
                    setPageType("按次工单评分", -1, pageExtras);
                } else {
                    setPageType("评分", 32, pageExtras);
                }

                // This is called after the header is set and also passes fromAct, so the view
                // holds the same values as the header bundle.
                flyCheckScoreView.setParams(resId, restype, resName, taskId, taskType, fromAct);
            }
        }
    }
}
