/*
 * Shows inspection check-in tabs for a TransWorderBean.ValueBean passed in the intent.
 * showRightButton keeps that bean, builds a TabPagerView3 from the full extras and binds it to a
 * MessagePresenter over a ReservedRequestA model. onCreate uses the view as the content view, sets
 * the title and gives the right button a drawable background. The back button finishes, and the
 * right button opens AutomaticActivity with the same bean under the same key.
 */
package com.belnolio.activity;

import com.belnolio.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.api.request.ReservedRequestA;
import app.presenter.MessagePresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.TabPagerView3;
import com.belnolio.obj.TransWorderBean;

/**
 * 巡检列表
 **/
public class InspectTransListActivity extends BaseActivity {

    TabPagerView3 view;
    ReservedRequestA model;
    private MessagePresenter controller;
    /* 列表页面实体对象*/
    private TransWorderBean.ValueBean transBean;


    @Override
    protected void showRightButton() {
        Intent intent = getIntent();
        // The bean is null when the extra is absent, and is then passed on as null to
        // AutomaticActivity.
        transBean= (TransWorderBean.ValueBean) intent.getSerializableExtra("TransWorderBean");
        // The whole extras bundle, including the bean, is handed to the view.
        view = new TabPagerView3(this,intent.getExtras());
        controller = new MessagePresenter();
        model = new ReservedRequestA();
        controller.setContext(this);
        controller.bind(view,model);
        // The view receives the presenter through bindData rather than setPresenter.
        view.bindData(controller);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are not passed on to the view here.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("巡检打点", 1, null);
        // The right button stays visible with its own background, because onClick opens
        // AutomaticActivity from it.
        rightButton.setBackgroundResource(R.drawable.test_facematching);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // backButton and rightBtn are the title bar ids this screen matches, not tv_back.
            case R.id.backButton:
                finish();
                break;
            case R.id.rightBtn:
                Intent intent = new Intent(this, AutomaticActivity.class);
                // The bean goes out under the same TransWorderBean key it arrived with.
                intent.putExtra("TransWorderBean",transBean);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
