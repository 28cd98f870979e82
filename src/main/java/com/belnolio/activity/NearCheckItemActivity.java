/*
 * Profession selection screen for an on-site check. A NearCheckView is bound with a
 * StationBusinessApi model to a NearCheckItemPresenter. onCreate passes the serializable "value"
 * item and the "type" string into the view before inflating it. Activity results go to the view's
 * handleResult.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.StationBusinessApi;
import app.presenter.NearCheckItemPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.NearCheckView;
import com.belnolio.obj.NearCheckListObj;

public class NearCheckItemActivity extends BaseActivity {


    public NearCheckView view;

    StationBusinessApi model;

    NearCheckItemPresenter presenter;


    @Override
    protected void showRightButton() {
        view = new NearCheckView(this);

        model = new StationBusinessApi();

        presenter = new NearCheckItemPresenter(this);
        presenter.bind(view, model);
        presenter.setContext(this);

        view.setPresenter(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded with no filtering by request code.
        view.handleResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            // A missing "value" gives null. A "value" of another Serializable type throws
            // ClassCastException, which skips setType and only prints the trace.
            view.setCheckItem((NearCheckListObj.Value) getIntent().getSerializableExtra("value"));
            view.setType(getIntent().getStringExtra("type"));
        }catch (Exception e){
            e.printStackTrace();
        }
        //加载页面
        setContentView(view.createView());

        //初始化控件
        initViews();
        setPageType("选择专业", -1, null);

    }
}
