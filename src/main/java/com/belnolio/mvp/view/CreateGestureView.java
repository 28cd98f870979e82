package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.callback.EmptyView5;
import app.presenter.LoadingWorkPresenter;

import com.belnolio.R;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.PatternUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.widget.lock.LockPatternView;

import java.util.List;

/**
 * 设置手势密码：画两次相同的手势（至少连接4个点）后保存其散列到 "GestureKeyword"，以结果码 10 返回，
 * GestureView 据此开启手势密码，GestureLoginView 用它校验。
 */
public class CreateGestureView extends BaseMessageView implements EmptyView5 {
    private static final int MIN_CELLS = 4;

    private View rootView;
    private Activity activity;
    private Bundle arguments;
    private LoadingWorkPresenter presenter;
    private EncryptedPreferences preferences;

    private LockPatternView lockPatternView;
    private TextView tipText;
    private byte[] firstPattern;

    public CreateGestureView(Context context, Bundle extras) {
        super(context);
        this.activity = (Activity) context;
        this.arguments = extras;
        this.preferences = new EncryptedPreferences(context);
    }

    public void setPresenter(LoadingWorkPresenter presenter) {
        this.presenter = presenter;
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_create_gesture, null);
        lockPatternView = ViewFinder.find(rootView, R.id.lock_pattern_view);
        tipText = ViewFinder.find(rootView, R.id.tv_gesture_tip);
        lockPatternView.setInStealthMode(false);
        lockPatternView.setOnPatternListener(patternListener);
        tipText.setText("请绘制手势密码");
        return rootView;
    }

    private LockPatternView.PatternListener patternListener = new LockPatternView.PatternListener() {
        @Override
        public void onPatternCleared() {
            lockPatternView.resetPattern();
        }

        @Override
        public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
            if (pattern == null) {
                return;
            }
            if (pattern.size() < MIN_CELLS) {
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                lockPatternView.clearPatternDelayed(600);
                tipText.setText("至少连接" + MIN_CELLS + "个点，请重新绘制");
                return;
            }
            if (firstPattern == null) {
                // First drawing: kept until it is confirmed by a second, equal one.
                firstPattern = PatternUtils.patternToHash(pattern);
                lockPatternView.clearPatternDelayed(300);
                tipText.setText("请再次绘制手势密码");
            } else if (PatternUtils.matchPattern(pattern, firstPattern)) {
                preferences.putObject("GestureKeyword", firstPattern);
                ToastUtils.showToast(context, "手势密码设置成功");
                activity.setResult(10);
                activity.finish();
            } else {
                // A mismatch starts over from the first drawing.
                firstPattern = null;
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                lockPatternView.clearPatternDelayed(600);
                tipText.setText("两次绘制不一致，请重新绘制");
            }
        }
    };
}
