/*
 * Decides where the app goes after the splash screen. createView first checks whether privacy
 * consent has been stored; without it a dialog asks for consent, and agreeing stores the flag and
 * continues. Routing then reads stored flags to pick the high-pressure or the regular path. Each
 * path starts either LoginActivity or a logged-in screen after a 2000 ms delay, then finishes the
 * splash activity.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.belnolio.R;
import com.belnolio.activity.HightPressureMainActivity;
import com.belnolio.activity.GestureLoginActivity;
import com.belnolio.activity.LoginActivity;
import com.belnolio.activity.MainTabActivity;
import com.belnolio.activity.NewsActivity;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.NoUnderlineClickSpan;
import com.belnolio.mvp.base.BaseMessageView;
import app.callback.ArchiveView;
import app.presenter.ReportPresenter3;

public class SplashView extends BaseMessageView implements ArchiveView {
    View rootView;
    EncryptedPreferences preferences = new EncryptedPreferences(context);
    /**
     * The cast needs an Activity context; the activity is finished once the next screen has been
     * started.
     */
    Activity activity=(Activity)context;


    public SplashView(Context context) {
        super(context);
    }

    public void setPresenter(ReportPresenter3 presenter) {

    }


    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_spalsh, null);
        // "1" is written only by the agree callback in showPrivacyPolicy, so the dialog keeps
        // appearing until the user agrees once.
        if ("1".equals(preferences.getString("needprivacypolicy"))) {
            routeAfterSplash();
        } else {
            showPrivacyPolicy();
        }
        return rootView;
    }

    private void routeAfterSplash() {
        // A stored isHighPressureKey of "1" selects the high-pressure route; any other value, a
        // missing one included, selects the regular route.
        if ("1".equals(preferences.getString(CommonUtils.isHighPressureKey))) {
            routeToHighPressureOrLogin();
        } else {
            routeToMainOrLogin();
        }
    }

    private void routeToMainOrLogin() {
        // Any statusCodeKey value other than "1" sends the user to the login screen.
        if (!"1".equals(preferences.getString(CommonUtils.statusCodeKey))) {
            // The Handler posts to the looper of the calling thread; the 2000 ms delay keeps the
            // splash layout on screen before navigating.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                    activity.finish();
                }
            }, 2000);
        }else{
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Intent intent = new Intent();
                    EncryptedPreferences preferences = new EncryptedPreferences(context);
                    // With the gesture lock on, the gesture is asked first; GestureLoginView then opens the main tabs.
                    intent.setClass(context, "1".equals(preferences.getString(CommonUtils.useGestureKey)) ? GestureLoginActivity.class : MainTabActivity.class);
                    // The stored login body is passed on as the "param" extra for the next screen.
                    intent.putExtra("param", preferences.getString(CommonUtils.loginBodyKey));
                    context.startActivity(intent);
                    // Finishing the splash activity keeps the back button from returning to it.
                    activity.finish();
                }
            }, 2000);
        }
    }

    private void routeToHighPressureOrLogin() {
        // High-pressure users skip login only when isLoginHighPressureKey is "1".
        if (!"1".equals(preferences.getString(CommonUtils.isLoginHighPressureKey))) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                    activity.finish();
                }
            }, 2000);
        }else{
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Intent intent = new Intent();
                    EncryptedPreferences preferences = new EncryptedPreferences(context);
                    intent.setClass(context, HightPressureMainActivity.class);
                    intent.putExtra("param", preferences.getString(CommonUtils.loginBodyKey));
                    context.startActivity(intent);
                   activity.finish();
                }
            }, 2000);
        }
    }

    /**
     * Shows the consent dialog with two clickable links and a result callback; agreeing stores the
     * consent flag and resumes routing, while cancelling finishes the splash activity so nothing
     * further is opened.
     */
    private void showPrivacyPolicy() {

        // 同意事件
        DialogUtils.Callback agreeCallback = new DialogUtils.Callback() {
            @Override
            public void onResult(Object result) {
                // Stored before routing so later launches skip the dialog.
                preferences.putString("needprivacypolicy", "1");

                // 继续原有流程
                routeAfterSplash();
            }
            @Override
            public void onCancel() {
                ((Activity)context).finish();
            }
        };

        DialogUtils.showPrivacyDialog(context,
                new NoUnderlineClickSpan(new DialogUtils.NoArgCallback() {
                    @Override
                    public void onTrigger() {

                        // Both links open the same page in NewsActivity, passing its title and
                        // address as the "mtitle" and "murl" extras.
                        Intent intent = new Intent(context, NewsActivity.class);
                        String title="隐私政策";
                        String url = "http://privacy.example/upfile/h5/web/agreement/dwPrivacy.html";
                        intent.putExtra("mtitle", title);
                        intent.putExtra("murl", url);
                        context.startActivity(intent);
                    }
                }),
                new NoUnderlineClickSpan(new DialogUtils.NoArgCallback() {
                    @Override
                    public void onTrigger() {
                        Intent intent = new Intent(context, NewsActivity.class);
                        String title="隐私政策";
                        String url = "http://privacy.example/upfile/h5/web/agreement/dwPrivacy.html";
                        intent.putExtra("mtitle", title);
                        intent.putExtra("murl", url);
                        context.startActivity(intent);
                    }
                }),
                agreeCallback);
    }
}
