package com.belnolio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.widget.lock.LockPatternView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The gesture lock: asked on the main tabs, turned on by drawing a gesture twice, asked for on the next start. */
@RunWith(RobolectricTestRunner.class)
public class GestureActivityTest {
    private Application app;

    @Before
    public void signedIn() {
        app = RuntimeEnvironment.getApplication();
        CommonUtils.setBaseUrl("http://127.0.0.1:1/");
        // The app reads the session through the shared instance and through fresh ones.
        for (EncryptedPreferences prefs : new EncryptedPreferences[]{EncryptedPreferences.getInstance(app), new EncryptedPreferences(app)}) {
            prefs.putString("needprivacypolicy", "1");
            prefs.putString(CommonUtils.statusCodeKey, "1");
            prefs.putString(CommonUtils.loginBodyKey, "{\"cmd\":\"xgxlogin\",\"code\":\"0\",\"usercode\":\"zhangwei\",\"value\":{\"menus\":[]}}");
        }
    }

    @Test
    public void lockTurnedOnIsAskedForOnTheNextStart() {
        // The main tabs ask whether to set a gesture password; yes opens the gesture settings.
        Activity tabs = Robolectric.buildActivity(MainTabActivity.class, new Intent().putExtra("param", new EncryptedPreferences(app).getString(CommonUtils.loginBodyKey))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否设置手势密码？", ((TextView) ask.getWindow().findViewById(R.id.tv_dialog_message)).getText().toString());
        ask.getWindow().findViewById(R.id.tv_confirm).performClick();
        Intent settings = shadowOf(tabs).getNextStartedActivity();
        assertEquals(GestureActivity.class.getName(), settings.getComponent().getClassName());

        // Switching the lock on draws a gesture twice on CreateGestureActivity, whose result turns it on.
        Activity gesture = Robolectric.buildActivity(GestureActivity.class, settings).setup().get();
        gesture.findViewById(R.id.btn_in_open).performClick();
        Intent create = shadowOf(gesture).getNextStartedActivityForResult().intent;
        Activity creating = Robolectric.buildActivity(CreateGestureActivity.class, create).setup().get();
        draw(creating);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        draw(creating);
        assertEquals(10, shadowOf(creating).getResultCode());
        shadowOf(gesture).receiveResult(create, 10, null);
        assertEquals("1", new EncryptedPreferences(app).getString(CommonUtils.useGestureKey));

        // The next start asks for the gesture before the main tabs.
        Activity splash = Robolectric.buildActivity(FirstActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent unlock = shadowOf(splash).getNextStartedActivity();
        assertEquals(GestureLoginActivity.class.getName(), unlock.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(GestureLoginActivity.class, unlock).setup().get();
        draw(login);
        assertEquals(MainTabActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Draws an L through LockPatternView's own touch handling: down the left column, along the bottom row. */
    private static void draw(Activity screen) {
        LockPatternView lock = screen.findViewById(R.id.lock_pattern_view);
        lock.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        lock.layout(0, 0, 300, 300);
        float[][] points = {{50, 50}, {50, 150}, {50, 250}, {150, 250}, {250, 250}};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, points[i][0], points[i][1], 0));
        }
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t + points.length, MotionEvent.ACTION_UP, 250, 250, 0));
    }
}
