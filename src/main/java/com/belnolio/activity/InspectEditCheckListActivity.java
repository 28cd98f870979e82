/*
 * Shows the resources to check at one nearby site. showRightButton reads an
 * InspectAroundSiteBean.ValueBean from the "InspectSiteBean" extra and binds a ResourceCheckView
 * with an InspectionApiImpl model to a MultiActionPresenter. onCreate shows the view with the
 * right button hidden, and each onResume reloads data by the site's row id. Back, from the key or
 * the icon, closes the screen without confirmation.
 */
package com.belnolio.activity;

import com.belnolio.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.api.request.InspectionApiImpl;
import app.presenter.MultiActionPresenter;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ResourceCheckView;
import com.belnolio.obj.InspectAroundSiteBean;

public class InspectEditCheckListActivity extends BaseActivity {

    private InspectionApiImpl model;
    private MultiActionPresenter presenter;

    private ResourceCheckView view;
    private InspectAroundSiteBean.ValueBean site;

    @Override
    protected void showRightButton() {

        model = new InspectionApiImpl();
        presenter = new MultiActionPresenter();
        Intent intent = getIntent();
        if (null != intent) {
            site = (InspectAroundSiteBean.ValueBean) intent.getSerializableExtra("InspectSiteBean");
        }
        view = new ResourceCheckView(this, site);
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach only super; the view is not told about them.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Here view is the clicked widget, so this.view names the ResourceCheckView field,
                // and the screen closes only once that field is set.
                if (null != this.view)
                    finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(view.createView());
        initViews();
        setPageType("核查资源列表", 1, null);
        rightButton.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // finish runs and false is returned, so super.onKeyDown is skipped for back.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // site must be non-null here; a missing extra leaves it null and this line throws. The row
        // id becomes a string by concatenation, so a row id of 42 is passed as "42".
        String rowId = site.getRowId() + "";
        view.reloadData(rowId);
    }
}
