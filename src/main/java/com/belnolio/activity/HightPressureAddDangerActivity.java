/*
 * Hosts the hazard report form. showRightButton binds a HightPressureDangerReportView and a
 * SpareApiR model to a ContextPresenter2. onCreate shows the form and may prefill the hazard name
 * from the launch extras. Activity results are forwarded to the view, and the back key is handed
 * to the view to close the screen.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import app.api.request.SpareApiR;
import app.presenter.ContextPresenter2;
import com.belnolio.common.CommonUtils;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.HightPressureDangerReportView;

/**
 * 隐患上报
 */
public class HightPressureAddDangerActivity extends BaseActivity {

    SpareApiR model;
    ContextPresenter2 presenter;
    public HightPressureDangerReportView view;

    public static Handler handler;

    @Override
    protected void showRightButton() {

        view = new HightPressureDangerReportView(this);
        model = new SpareApiR();
        presenter = new ContextPresenter2(this);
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
        // The prefill happens only when FROM_ACT equals "101". In that case the "resname" extra
        // and the origin code go to setDangerName. Any exception while reading the extras is
        // printed, and the form stays without a prefilled name.
        if (getIntent() != null) {
            try {
                String fromAct = getIntent().getStringExtra("FROM_ACT");
                if (!CommonUtils.isEmptyObject(fromAct)) {
                    if ("101".equals(fromAct)) {
                        final String resName = getIntent().getStringExtra("resname");
                        view.setDangerName(resName, fromAct);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The view handles back through closeActivity. Returning false without calling super means
        // super.onKeyDown never sees this key, so its default back handling does not run. Other
        // keys still go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            view.closeActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
