/*
 * Hosts an AnciBatchListView built from the intent extras, with a ReservedRequestB model and a
 * ServicePresenter, and titles the page by the type extra.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.ReservedRequestB;
import app.presenter.ServicePresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.AnciBatchListView;

public class AnciMajorTicketActivity extends BaseActivity {

    public AnciBatchListView view;
    ReservedRequestB model;
    ServicePresenter presenter;

    @Override
    protected void showRightButton() {
        view = new AnciBatchListView(this, getIntent().getExtras());
        model = new ReservedRequestB();
        presenter = new ServicePresenter();
        presenter.bind(view, model);
        presenter.setContext(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        try{
            // Maps "jz", "cs", "jiak", "jk" and "zhfg" to their specialty titles and anything else
            // to the generic one. A missing type extra comes back null, so the first equals throws
            // and the catch leaves the title unset.
            setPageType(
                    getIntent().getStringExtra("type").equals("jz")?"基站专业工单":
                            getIntent().getStringExtra("type").equals("cs")?"传输专业工单":
                                    getIntent().getStringExtra("type").equals("jiak")?"家客专业工单":
                                            getIntent().getStringExtra("type").equals("jk")?"集客专业工单":
                                                    getIntent().getStringExtra("type").equals("zhfg")?"综合覆盖专业工单":"专业工单",-1,null);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
