/*
 * Plain Activity, not a BaseActivity, that only shows the static activity_risk_hints layout, with
 * no view, model or presenter.
 */
package com.belnolio.activity;

import android.app.Activity;
import android.os.Bundle;

import com.belnolio.main.R;

public class RiskHintsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk_hints);
    }


}
