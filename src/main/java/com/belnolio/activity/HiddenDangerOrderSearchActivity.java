/*
 * Shows a searchable list of trouble orders. showRightButton binds a TroubleListView and a
 * TaskTypeAlarmRequest model to a SubmitPresenter2. onCreate configures the list from the launch
 * extras before inflating it, and activity results are handed to the list for reloading.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.api.request.TaskTypeAlarmRequest;
import app.presenter.SubmitPresenter2;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.TroubleListView;

public class HiddenDangerOrderSearchActivity extends BaseActivity {

    private SubmitPresenter2 presenter;
    private TaskTypeAlarmRequest model;
    private TroubleListView view;

    @Override
    protected void showRightButton() {

        presenter = new SubmitPresenter2(this);
        view = new TroubleListView(this);
        model = new TaskTypeAlarmRequest();

        presenter.bind(view, model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        view.reloadAfterResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras is dereferenced directly, so the launching intent must carry extras. A missing
        // "flag" gives deal type 0, and a null or empty "code" leaves the order type unset.
        String orderType = getIntent().getExtras().getString("code");
        view.setDealType(getIntent().getIntExtra("flag",0));
        if (!TextUtils.isEmpty(orderType)) {
            view.setOrderType(orderType);
        }

        setContentView(view.createView());
    }
}
