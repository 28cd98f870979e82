/*
 * Shows the site inspection check screen for one nearby site. It is wired like
 * InspectEditExActivity, with the same extra key, model type and presenter type, but uses an
 * InspectSiteCheckView whose confirmation prompt is showDialog. onCreate embeds the view in the
 * upload layout, titles it, hides the right button and calls locate, and activity results go to
 * the view.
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
import com.belnolio.mvp.view.InspectSiteCheckView;
import com.belnolio.obj.InspectAroundSiteBean;

public class InspectEditExFcActivity extends BaseActivity implements View.OnClickListener {

    private StationApiImpl model;
    private OrderRecordPresenter presenter;

    private InspectSiteCheckView view;
    private InspectAroundSiteBean.ValueBean site;

    @Override
    protected void showRightButton() {

        model = new StationApiImpl();
        presenter = new OrderRecordPresenter();
        Intent intent = getIntent();
        if (null != intent) {
            // A missing "InspectAroundSiteBean" extra leaves site null, and the view is then built
            // with null.
            site = (InspectAroundSiteBean.ValueBean) intent.getSerializableExtra("InspectAroundSiteBean");
        }
        view = new InspectSiteCheckView(this, site);
        presenter.bind(view, model);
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
        switch (view.getId()) {
            case R.id.iv_back:
                // The parameter view shadows the field, so this.view is the InspectSiteCheckView;
                // a click before it exists is ignored.
                if (null != this.view)
                    this.view.showDialog("是否确定退出巡检页面？", 1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_record_task_upload);
        LinearLayout mLayout = (LinearLayout) ViewFinder.findView(this, R.id.layout_container);
        mLayout.addView(view.createView());
        initViews();
        setPageType("站点巡检", 1, null);
        rightButton.setVisibility(View.GONE);
        // locate is called only after the layout has been added and the title bar set up.
        view.locate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without super keeps the screen open while the dialog asks whether to
            // leave.
            this.view.showDialog("是否确定退出巡检页面？", 1);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
