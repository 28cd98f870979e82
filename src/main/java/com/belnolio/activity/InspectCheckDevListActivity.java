/*
 * Hosts the check list for one inspection site. showRightButton reads the
 * InspectSiteBean.ValueBean extra, builds an InspectSiteCheckView3 for it and binds the view with
 * a FieldSignApi model to a ListPresenter. onCreate places the view inside the upload layout and
 * titles the page with the site's resource name. Both the back icon and the back key ask for
 * confirmation through the view instead of closing directly.
 */
package com.belnolio.activity;

import com.belnolio.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.api.request.FieldSignApi;
import app.presenter.ListPresenter;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.InspectSiteCheckView3;
import com.belnolio.obj.InspectSiteBean;

public class InspectCheckDevListActivity extends BaseActivity implements View.OnClickListener {

    private FieldSignApi model;
    private ListPresenter presenter;
    private InspectSiteCheckView3 checkListView;
    private InspectSiteBean.ValueBean siteBean;

    @Override
    protected void showRightButton() {
        model = new FieldSignApi();
        presenter = new ListPresenter();
        Intent intent = getIntent();
        if (null != intent) {
            // siteBean stays null when the extra is missing. The view is still built, but
            // getResname in onCreate then throws a NullPointerException.
            siteBean = (InspectSiteBean.ValueBean) intent.getSerializableExtra("InspectSiteBean");
        }
        checkListView = new InspectSiteCheckView3(this, siteBean);
        presenter.bind(checkListView, model);
        checkListView.setPresenter(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        checkListView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // A click that arrives before the view exists is ignored.
                if (null != checkListView)
                checkListView.showDialog("是否确定退出巡检页面？",1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_task_upload);
        LinearLayout mLayout = ViewFinder.findView(this, R.id.layout_container);
        // The view's layout is added to layout_container inside the upload layout rather than
        // becoming the content view itself.
        mLayout.addView(checkListView.createView());
        initViews();
        setPageType(siteBean.getResname(), 1, null);
        rightButton.setVisibility(View.GONE);
        // onDetach is the last step, after the title bar is set and the right button is hidden.
        checkListView.onDetach();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Returning false without super keeps the default back handling from running, so the
            // screen stays open while the prompt shows.
            checkListView.showDialog("是否确定退出巡检页面？",1);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
