package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import core.app.mvp.model.KaoHeModel;
import core.app.mvp.presenter.KaoHePresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.KaoHeView;

public class KaoHeActivity extends BaseActivity {

    private KaoHeView view;
    private KaoHePresenter presenter;
    private KaoHeModel model;

    @Override
    protected void showRightButton() {
        model = new KaoHeModel();
        // The view takes the raw launching extras. getExtras() is null when none were sent.
        view = new KaoHeView(this, getIntent().getExtras());
        presenter = new KaoHePresenter(this);
        presenter.attach(view, model);
        view.setPresenter(presenter);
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
        // Re-keys the "id" extra as "orderid" for setPageType. For example, id="A1" and
        // ordertype="T" give {orderid: "A1", ordertype: "T"}. A missing extra is stored as null.
        Bundle bundle = new Bundle();
        try{
            bundle.putString("orderid",getIntent().getStringExtra("id"));
            bundle.putString("ordertype",getIntent().getStringExtra("ordertype"));
        }catch (Exception ex){
            ex.printStackTrace();
        }

        // Page type 4 receives the order bundle built above.
        setPageType("考核详情", 4, bundle);
    }
}
