/*
 * On-site check form. A NearCheckView2 is bound with a PagedTableApi model to a
 * NearCheckPresenter. onCreate copies five intent extras into the view before inflating it, so
 * they are in place when createView runs. Activity results are forwarded to the view unchanged.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import app.api.request.PagedTableApi;
import app.presenter.NearCheckPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.NearCheckView2;
import com.belnolio.obj.NearCheckListObj;

public class NearCheckActivity extends BaseActivity {

    public NearCheckView2 view;

    PagedTableApi model;

    NearCheckPresenter presenter;

    @Override
    protected void showRightButton() {
        view = new NearCheckView2(this);

        model = new PagedTableApi();

        presenter = new NearCheckPresenter(this);
        presenter.bind(view, model);
        presenter.setContext(this);

        view.setModel(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        view.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before content is added, so this call has to stay
        // ahead of setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A missing string extra gives null rather than throwing. An exception, such as
        // ClassCastException when "value" holds another type, is printed and skips the setters
        // after it, and the screen still loads.
        try {
            view.setCheckType(getIntent().getStringExtra("code"));
            view.setCheckPoint((NearCheckListObj.Value) getIntent().getSerializableExtra("value"));
            // Keys and setters pair as written: "contractorid" goes to setCheckMode and
            // "tablename" goes to setCheckRemark.
            view.setCheckMode(getIntent().getStringExtra("contractorid"));
            view.setCheckRemark(getIntent().getStringExtra("tablename"));
            view.setBusinessType(getIntent().getStringExtra("businesstype"));
        }catch (Exception e){
            e.printStackTrace();
        }

        //加载页面
        setContentView(view.createView());

        //初始化控件
        initViews();
        setPageType("现场检查", -1, null);

    }

}
