/*
 * Submits a site check for one device entry passed as an InspectSiteWmDevList.ValueBean.
 * showRightButton wires an InspectSiteSubmitView to an OrderRecordPresenter and a StationApiImpl
 * model. onCreate places the view in the lmain container of activity_main, sets the title, hides
 * the right button and calls refresh. Activity results go to the view, and both the back arrow and
 * the back key route through the view's showConfirm instead of closing directly.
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
import com.belnolio.mvp.view.InspectSiteSubmitView;
import com.belnolio.obj.InspectSiteWmDevList;

/**
 * 站点检查提交
 **/
public class InspectSiteSubmitActivity extends BaseActivity implements View.OnClickListener {

    private InspectSiteSubmitView view ;
    private OrderRecordPresenter controller ;
    private  StationApiImpl model;
    private InspectSiteWmDevList.ValueBean devBean;

    @Override
    protected void showRightButton() {
        model=new StationApiImpl();
        controller = new OrderRecordPresenter();

        Intent intent = getIntent();
        if (intent !=null){
            // The key is InspectSiteWmDevList; devBean stays null if the caller did not put it or
            // the intent is null.
            devBean= (InspectSiteWmDevList.ValueBean) intent.getSerializableExtra("InspectSiteWmDevList");
        }
        view = new InspectSiteSubmitView(this,devBean);

        controller.bind(view,model);
        view.setPresenter(controller);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of screens opened by the view come in here and are passed on unchanged.
        view.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // The view is null only if a click arrives before showRightButton has run.
                if (this.view != null) {
                    this.view.showConfirm("是否确定退出巡检页面？", 1);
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
        LinearLayout container = (LinearLayout) ViewFinder.findView(InspectSiteSubmitActivity.this, R.id.lmain);
        // Relies on the view built in showRightButton; without it createView throws
        // NullPointerException.
        container.addView(view.createView());

        initViews();
        setPageType("站点巡检", 1, null);
        rightButton.setVisibility(View.GONE);

        // Runs after attachment and title setup, so the refreshed content goes into a view already
        // on screen.
        view.refresh();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            view.showConfirm("是否确定退出巡检页面？", 1);
            // Returning false without calling super skips the default back behaviour and leaves
            // exiting to the showConfirm dialog.
            return false;
        }
        return super.onKeyDown(keyCode,event);
    }
}
