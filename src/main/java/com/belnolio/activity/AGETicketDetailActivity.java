/*
 * Shows a ticket detail page: showRightButton builds a TicketDetailView from the launching
 * intent's extras and wires it to a DetailApiImpl model through a WorkOrderPresenter. onCreate
 * then inflates that view and sets a header titled as the power-generation work order detail, and
 * activity results are passed on to the view.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.DetailApiImpl;
import app.presenter.WorkOrderPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.TicketDetailView;

public class AGETicketDetailActivity extends BaseActivity {
    private TicketDetailView view;
    private DetailApiImpl model;
    private WorkOrderPresenter presenter;
    /**
     * Set to the latest instance at the end of onCreate, so other code can reach the live page
     * statically.
     */
    public static AGETicketDetailActivity instance;
    @Override
    protected void showRightButton() {
        model = new DetailApiImpl();
        try{
            Intent intent = getIntent();
            if (intent != null) {
                view = new TicketDetailView(this, intent.getExtras());
            }
        }catch (Exception e){

        }
        presenter = new WorkOrderPresenter(this);
        presenter.bind(view, model);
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
        Bundle bundleExtra = new Bundle();
        try{
            // The intent's "id" extra is stored under "orderid", the key the header bundle uses.
            bundleExtra.putString("orderid",getIntent().getStringExtra("id"));
            bundleExtra.putString("ordertype",getIntent().getStringExtra("ordertype"));
        }catch (Exception e){
            e.printStackTrace();
        }
        setPageType("发电工单详情",4,bundleExtra);
        instance = this;
    }
}
