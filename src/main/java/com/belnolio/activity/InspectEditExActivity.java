/*
 * Shows the site inspection report for one nearby site. The InspectAroundSiteBean.ValueBean under
 * the "InspectAroundSiteBean" extra goes into a LocationReportView, which is bound with a
 * StationApiImpl model to an OrderRecordPresenter. onCreate embeds the view in the upload layout,
 * hides the right button and calls locate. Back, from the icon or the key, asks for confirmation
 * through showMessage.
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
import com.belnolio.mvp.view.LocationReportView;
import com.belnolio.obj.InspectAroundSiteBean;

public class InspectEditExActivity extends BaseActivity implements View.OnClickListener{

    private StationApiImpl model;
    private OrderRecordPresenter presenter;

    private LocationReportView view;
    private InspectAroundSiteBean.ValueBean site;

    @Override
    protected void showRightButton() {

        model = new StationApiImpl();
        presenter = new OrderRecordPresenter();
        Intent intent = getIntent();
        if (null != intent) {
            // The extra key here is "InspectAroundSiteBean"; a missing extra leaves site null and
            // the view is built with null.
            site = (InspectAroundSiteBean.ValueBean)intent.getSerializableExtra("InspectAroundSiteBean");
        }
        view = new LocationReportView(this,site);
        presenter.bind(view,model);
        view.setPresenter(presenter);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the view unchanged.
        view.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                // The parameter view shadows the field, hence this.view for the
                // LocationReportView.
                if (null != this.view)
                    this.view.showMessage("是否确定退出巡检页面？",1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_record_task_upload);
        LinearLayout mLayout = (LinearLayout) ViewFinder.findView(this,R.id.layout_container);
        mLayout.addView(view.createView());
        initViews();
        setPageType("站点巡检",1,null);
        rightButton.setVisibility(View.GONE);
        // locate is called last, after the view's layout has been added and the title bar set up.
        view.locate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Returning false without super keeps the default back handling from running, so the
            // screen stays open while the prompt shows.
            view.showMessage("是否确定退出巡检页面？",1);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
