/*
 * Resource audit detail screen. It builds a ResourceDetailPage from the intent extras, binds it to
 * a BusinessApiImpl through a CountPresenter, and forwards activity results to that page. onCreate
 * shows the page and then passes a bundle to setPageType with the order id from the "id" extra and
 * a fixed order type.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.BusinessApiImpl;
import app.presenter.CountPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ResourceDetailPage;

/**
 * 资源审核详情
 * ***/
public class ResourceDetailActivity extends BaseActivity {


    public ResourceDetailPage view;
    BusinessApiImpl model;
    CountPresenter controller;

    @Override
    protected void showRightButton() {
        view = new ResourceDetailPage(this, getIntent().getExtras());
        model = new BusinessApiImpl();

        controller = new CountPresenter(this);


        controller.bind(view, model);
        controller.setContext(this);
        view.setPresenter(controller);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        view.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(view.createView());
        initViews();


        Bundle bundle = new Bundle();
        try {
            // getStringExtra gives null when "id" is absent, so orderid may be stored as null.
            bundle.putString("orderid", getIntent().getStringExtra("id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ordertype is always "502" for this screen, whatever the intent carries.
        bundle.putString("ordertype", "502");
        setPageType("资源审核详情", 4, bundle);

    }


}
