package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Backend;

/** Password login on the login screen against the back-end stand-in (seed accounts of stubs/server/seed.json). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private Backend backend;
    private Application app;
    private String baseUrl;

    @Before
    public void serverSet() {
        app = RuntimeEnvironment.getApplication();
        backend = Backend.start(0);
        baseUrl = CommonUtils.getBaseUrl();
        String url = "http://127.0.0.1:" + backend.port() + "/";
        new EncryptedPreferences(app).putString(CommonUtils.serverPortKey, url);
        CommonUtils.setBaseUrl(url);
    }

    @After
    public void stopServer() {
        backend.stop();
        CommonUtils.setBaseUrl(baseUrl);
    }

    @Test
    public void seedAccountLogsInAndOpensTheMainTabs() {
        LoginActivity login = logIn("zhangwei", "Dw@2024pass");

        settle(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());

        // The kept login answer fills the hazard deal form's handler with the user's name (read through the shared
        // instance, which outlives a test's application).
        EncryptedPreferences.getInstance(app).putString(CommonUtils.loginBodyKey, new EncryptedPreferences(app).getString(CommonUtils.loginBodyKey));
        DangerDealActivity deal = Robolectric.buildActivity(DangerDealActivity.class, new Intent(app, DangerDealActivity.class).putExtra("id", "WO2024004")).setup().get();
        assertEquals("张伟", ((EditText) deal.findViewById(R.id.id_et_handled_man)).getText().toString());
    }

    @Test
    public void wrongPasswordStaysOnTheLoginScreenWithTheAppsMessage() {
        LoginActivity login = logIn("lina", "wrong-password");

        settle(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("账号、密码或验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    /** Fills the form as a user would, with the captcha the server issued, ticks the agreement and taps login. */
    private LoginActivity logIn(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle(() -> backend.captcha(login.view.captchaTag) != null);
        ((EditText) login.findViewById(R.id.et_username)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((EditText) login.findViewById(R.id.et_yzm)).setText(backend.captcha(login.view.captchaTag));
        login.findViewById(R.id.iv_is_check).performClick();
        settle(() -> login.findViewById(R.id.rl_login).isEnabled());
        sleep(500); // the app drops a tap within half a second of the last one (CommonUtils.isThrottledHalfSecond)
        login.findViewById(R.id.rl_login).performClick();
        return login;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
