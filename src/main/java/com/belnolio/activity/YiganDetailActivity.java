/*
 * Shows a detail page in AncillaryFileView, built from the intent's extras, with OrderApi as model
 * and WorkOrderPresenter2 as presenter. After the layout and initViews, onCreate builds a bundle
 * with the order id and a fixed order type and passes it to setPageType with page type 4. Results
 * of started activities go to the view.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.OrderApi;
import app.presenter.WorkOrderPresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.AncillaryFileView;

public class YiganDetailActivity extends BaseActivity {
    public AncillaryFileView view;
    OrderApi model;
    WorkOrderPresenter2 presenter;

    @Override
    protected void showRightButton() {
        view = new AncillaryFileView(this, this.getIntent().getExtras());
        model = new OrderApi();
        presenter = new WorkOrderPresenter2(this);
        presenter.bind(view, model);
        presenter.setContext(this);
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
        Bundle bundle = new Bundle();
        try {
            // Unlike WaitDoDetailActivity, this reads the id from an extra that is already named
            // "orderid".
            bundle.putString("orderid", this.getIntent().getStringExtra("orderid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is set outside the try, so "502" is in the bundle even if reading the id failed.
        bundle.putString("ordertype", "502");
        setPageType("一干按次工单详情", 4, bundle);
    }

}
