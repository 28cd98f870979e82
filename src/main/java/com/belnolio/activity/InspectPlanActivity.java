/*
 * Lists inspection plans for an optional code from the launching intent. showRightButton builds an
 * InspectPlanView from a bundle holding that code, gives a CheckPresenter this context and binds
 * it to the view and a PagedListApi model. onCreate shows the view, hides the right button and
 * finally calls reloadData.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.api.request.PagedListApi;
import app.presenter.CheckPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.InspectPlanView;

/**
 * 巡检计划页面
 **/
public class InspectPlanActivity extends BaseActivity {

    private  PagedListApi model ;

    private CheckPresenter controller ;

    private InspectPlanView view;

    @Override
    protected void showRightButton() {

        Intent intent = getIntent();
         String code = null ;

        // A null intent throws inside the try, so code stays null and the bundle still gets a code
        // key with a null value.
        try {
            code   = intent.getStringExtra("code");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putString("code",code);

        view = new InspectPlanView(this,bundle);

        controller =new CheckPresenter();
        model = new PagedListApi();
        controller.setContext(this);
        controller.bind(view,model);
        view.setPresenter(controller);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("巡检计划",1,null);
        rightButton.setVisibility(View.GONE);
        // Runs after setContentView and initViews, so the view is already on screen when data is
        // reloaded.
        view.reloadData();
    }
}
