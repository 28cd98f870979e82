/*
 * Runs a site photo screen for one order: the order id from the intent goes into a
 * PhotoUploadView, which is bound to an OrderFeedbackApi model through a TaskPresenter2. Activity
 * results are forwarded to that view after the superclass has handled them.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.api.request.OrderFeedbackApi;
import app.presenter.TaskPresenter2;
import com.belnolio.mvp.view.PhotoUploadView;

public class CheckPhotoActvity extends com.belnolio.mvp.base.BaseActivity implements View.OnClickListener {
    private PhotoUploadView view;

    private OrderFeedbackApi model;//接口
    private TaskPresenter2 presenter;

    /**
     * Stays empty if there is no intent. An intent without the "orderid" extra sets it to null,
     * because getStringExtra returns null for a missing key.
     */
    private String orderId = "";
    private CheckPhotoActvity activity2;

    @Override
    protected void showRightButton() {
        Intent intent = getIntent();
        if(intent != null) {
            try{
                orderId = intent.getStringExtra("orderid");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        view = new PhotoUploadView(this, orderId);

        model =new OrderFeedbackApi();
        presenter=new TaskPresenter2(this);
        presenter.bind(view,model);
        presenter.setContext(this);

        // The presenter reaches the view through onMessage, not through setPresenter.
        view.onMessage(presenter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        view.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity2=this;
        setContentView(view.createView());

        initViews();
        setPageType("站点拍照",1,null);
        // Type 1 is chosen, but the right button is hidden right after, so none is shown.
        rightButton.setVisibility(View.GONE);
    }
}
