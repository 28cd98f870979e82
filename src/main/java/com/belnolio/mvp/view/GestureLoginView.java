/*
 * Unlocks the app with a gesture pattern. createView inflates and binds the layout, then
 * setupPatternView loads the stored pattern and the display mode from EncryptedPreferences and
 * attaches the listener. Each drawn pattern is checked against the stored key. A match opens
 * MainTabActivity; misses are counted, and the fifth miss, like the forget button, opens
 * LoginActivity and finishes the host activity. updateState takes the message, its color and the
 * pattern display mode from a ViewState value. The context must be an Activity, since the
 * constructor casts it.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnolio.R;
import com.belnolio.activity.LoginActivity;
import com.belnolio.activity.MainTabActivity;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.PatternUtils;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.widget.lock.LockPatternView;

import app.callback.ViewMarker;
import app.presenter.DataCacheService;

import java.util.List;

public class GestureLoginView extends BaseMessageView implements ViewMarker {
    View rootView;
    @BindView(R.id.message_tv)
    TextView messageTv;
    @BindView(R.id.lock_pattern_view)
    LockPatternView lockPatternView;
    @BindView(R.id.forget_gesture_btn)
    Button forgetGestureBtn;
    Activity activity;
    Bundle arguments;
    /**
     * Stored pattern, read once in setupPatternView; it stays null until createView has run.
     */
    private byte[] gestureKey;//获取参数缓存
    /**
     * Failed attempts during this view's lifetime; the code only ever increases it.
     */
    private int errorCount = 0;
    EncryptedPreferences preferences = new EncryptedPreferences(context);
    public GestureLoginView(Context context, Bundle arguments) {
        super(context);
        this.arguments = arguments;
        this.activity = (Activity) this.context;
    }
    /**
     * 初始化PatternView
     */
    private void setupPatternView() {
        // Stealth mode hides the drawn track; only the stored value "1" shows it, so a missing or
        // any other value keeps it hidden.
        if ("1".equals(preferences.getString(CommonUtils.showGestureKey))) {
            lockPatternView.setInStealthMode(false);
        } else {
            lockPatternView.setInStealthMode(true);
        }

        // Must be loaded before the listener is attached, because onPatternDetected compares
        // against this field.
        gestureKey = (byte[]) preferences.getObject("GestureKeyword");//获取参数缓存

        lockPatternView.setOnPatternListener(patternListener);
        // Starts in DEFAULT, so the default message and normal color show before any input.
        updateState(ViewState.DEFAULT);
    }

    /**
     * 手势密码输入事件的回调
     */
    private LockPatternView.PatternListener patternListener = new LockPatternView.PatternListener() {
        @Override
        public void onPatternCleared() {
            lockPatternView.resetPattern();
        }

        @Override
        public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
            // A null pattern is ignored and does not count as a miss.
            if (pattern == null) {
                return;
            }

            if (PatternUtils.matchPattern(pattern, gestureKey)) {
                updateState(ViewState.CORRECT);
            } else {
                errorCount++;
                // Example: after the third miss errorCount is 3, so the toast reports 5 - 3 = 2
                // tries left; the fifth miss skips the toast and goes to LoginActivity.
                if (errorCount < 5) {
                    updateState(ViewState.ERROR);
                    int errorNum = 5 - errorCount;
                    ToastUtils.showToast(context, "输入错误，还剩" + errorNum + "次错误输入后进入登录页面！");
                } else {
                    // The login screen replaces this one, because the host activity is finished
                    // right after it starts.
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    activity.finish();
                }
            }
        }
    };

    public View createView() {
        // Inflates by numeric layout id with no parent, so the returned root has no parent layout
        // params.
        rootView = LayoutInflater.from(context).inflate(2131427422, null);
        ButterKnife.bind(this, rootView);
        setupPatternView();
        return rootView;
    }

    @OnClick(R.id.forget_gesture_btn)
    void forgetGesturePasswrod() {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        activity.finish();
    }

    /**
     * 更新状态：成功、错误、默认
     *
     * @param state
     */
    private void updateState(ViewState state) {
        // The message and color resources come from the enum constant; the color id is resolved
        // through the activity's resources.
        messageTv.setText(state.messageRes);
        messageTv.setTextColor(activity.getResources().getColor(state.colorRes));

        switch (state) {
            case DEFAULT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case ERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                // The error pattern stays on screen for 600 ms and is then cleared, so the user
                // can draw again.
                lockPatternView.clearPatternDelayed(600L);
                break;
            case CORRECT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                // The success path leaves this screen by finishing the host activity inside
                // onLoginSuccess.
                onLoginSuccess();
                break;
        }
    }

    /**
     * Pairs each state with a string resource for messageTv and a color resource for its text.
     */
    private enum ViewState {
        DEFAULT(R.string.create_gesture_default, R.color.normal_blue),
        ERROR(R.string.create_gesture_error, R.color.red),
        CORRECT(R.string.create_gesture_correct, R.color.normal_blue);

        private int messageRes;
        private int colorRes;

        private ViewState(int messageRes, int colorRes) {
            this.messageRes = messageRes;
            this.colorRes = colorRes;
        }
    }

    /**
     * 登录成功
     */
    private void onLoginSuccess() {
        ToastUtils.showToast(context, "登录成功!");
        Intent intent = new Intent();
        // A fresh preferences instance is read here instead of the field; both are built from the
        // same context.
        EncryptedPreferences preferences = new EncryptedPreferences(context);
        intent.setClass(context, MainTabActivity.class);
        // Passes the string stored under loginBodyKey on to MainTabActivity as "param".
        intent.putExtra("param", preferences.getString(CommonUtils.loginBodyKey));
        context.startActivity(intent);
        activity.finish();
    }

    public void onEvent(DataCacheService event) {
    }
}
