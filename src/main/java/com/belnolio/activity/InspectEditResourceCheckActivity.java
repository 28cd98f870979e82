/*
 * Hosts a site-inspection screen for one resource passed in the launching intent. showRightButton
 * builds a StationApiImpl model, an OrderRecordPresenter and an InspectAroundSiteView for the
 * intent's InspectAroundSiteBean.ValueBean, then wires them to each other. onCreate then inserts
 * that view into the lmain container of activity_main and calls locate(). Activity results are
 * forwarded to the view. The back arrow hands an exit question to the view's
 * showMessageThenFinish, while the hardware back key finishes at once.
 */
package com.belnolio.activity;

import com.belnolio.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.api.request.StationApiImpl;
import app.presenter.OrderRecordPresenter;

import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.InspectAroundSiteView;
import com.belnolio.obj.InspectAroundSiteBean;

public class InspectEditResourceCheckActivity extends BaseActivity implements  View.OnClickListener {

    private InspectAroundSiteView view ;
    private OrderRecordPresenter controller ;
    private  StationApiImpl model;
    /**
     * Null when the intent is null or carries no InspectAroundSiteBean extra; the view is still
     * built with it.
     */
    private InspectAroundSiteBean.ValueBean resourceBean;

    @Override
    protected void showRightButton() {
        model=new StationApiImpl();
        controller = new OrderRecordPresenter();

        Intent intent = getIntent();
        if (intent !=null){
            resourceBean= (InspectAroundSiteBean.ValueBean) intent.getSerializableExtra("InspectAroundSiteBean");
        }
        view = new InspectAroundSiteView(this,resourceBean);

        // Binding runs both ways: the presenter gets the view and model, then the view gets the
        // presenter.
        controller.bind(view,model);
        view.setPresenter(controller);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results of screens the view starts back to it; view is only assigned in
        // showRightButton, so it must have run first.
        view.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // Guards against a click arriving before showRightButton has built the view.
                if (this.view != null) {
                    this.view.showMessageThenFinish("是否确定退出巡检页面？", 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LinearLayout container = (LinearLayout) ViewFinder.findView(InspectEditResourceCheckActivity.this, R.id.lmain);
        // onCreate needs view to be set once super.onCreate returns; showRightButton is the only
        // place this class assigns it, so otherwise createView throws NullPointerException.
        container.addView(view.createView());

        initViews();
        setPageType("站点巡检", 1, null);
        rightButton.setVisibility(View.GONE);

        // Called last, after the view is attached and the title bar is set up.
        view.locate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Returning false after finish() skips the default back handling; unlike the tv_back
            // click, no question is shown here.
            return false;
        }
        return super.onKeyDown(keyCode,event);
    }
}
