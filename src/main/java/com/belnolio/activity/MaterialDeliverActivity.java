/*
 * Opens a material outbound screen. Two serializable extras, "listBean" and "materialScanObj", are
 * read from the launching intent and passed into a MaterialDeliverView. That view is then bound
 * with a SpareApiC model to a ConfigPresenter2. onCreate shows the view's layout under a fixed
 * title, and activity results go straight to the view.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.SpareApiC;
import app.presenter.ConfigPresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.MaterialDeliverView;
import com.belnolio.obj.DeliverDetailListObj;
import com.belnolio.obj.MaterialScanObj;

public class MaterialDeliverActivity extends BaseActivity{

    private SpareApiC model;

    private MaterialDeliverView view;

    private ConfigPresenter2 presenter;

    private DeliverDetailListObj.DataBean.ListBean listBean ;

    private MaterialScanObj materialScanObj;

    @Override
    protected void showRightButton() {
        model =  new SpareApiC();

        // A missing extra gives null, which the view receives as is. The casts throw
        // ClassCastException only if an extra holds some other Serializable type.
        listBean = (DeliverDetailListObj.DataBean.ListBean) getIntent().getSerializableExtra("listBean");
        materialScanObj = (MaterialScanObj) getIntent().getSerializableExtra("materialScanObj");
        view = new MaterialDeliverView(this,listBean,materialScanObj);

        presenter = new ConfigPresenter2(this);
        presenter.bind(view,model);

        view.onDeliverEvent(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The superclass sees the result first. The view then gets the same request code, result
        // code and data, with no filtering by request code.
        view.onActivityResult(requestCode,resultCode,data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载页面
        setContentView(view.createView());

        //初始化控件
        initViews();
        setPageType("物料出库", -1, null);

    }
}
