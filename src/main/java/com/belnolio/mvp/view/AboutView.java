/*
 * Builds a simple about screen: createView inflates the layout and fills a version label with the
 * app version name from CommonUtils, while the click and presenter hooks do nothing.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.callback.WorkPresenter;
import app.callback.WorkView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

public class AboutView extends BaseMessageView implements WorkView, View.OnClickListener {
    private View rootView;
    private TextView versionText;

    public AboutView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
    }

    public void setPresenter(WorkPresenter presenter) {
    }

    private void setupVersionText() {
        versionText = ViewFinder.findView(rootView, R.id.login_version_number);
        versionText.setText("版本号：" + CommonUtils.getVersionName(context) + " for Android");
    }

    /**
     * rootView must be inflated before setupVersionText runs, because the version label is looked
     * up inside rootView, which is still null before this line.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_about, null);
        setupVersionText();
        return rootView;
    }

}
