package com.belnolio.mvp.base;

import android.os.Bundle;

/**
 * MVP页面基类：onCreate时先由showRightButton()建立view、presenter和model
 */
public abstract class BaseActivity extends com.belnolio.activity.BaseActivity {

    protected abstract void showRightButton();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showRightButton();
    }
}
