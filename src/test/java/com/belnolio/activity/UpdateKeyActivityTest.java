package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Password change on 修改密码 against the back-end stand-in (stubs/server/account.json), then logging in with it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateKeyActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Test
    public void newPasswordLogsInAndTheOldOneNoLonger() {
        UpdateKeyActivity screen = Robolectric.buildActivity(UpdateKeyActivity.class).setup().get();
        settle(() -> screen.findViewById(R.id.notice_text).getVisibility() != android.view.View.VISIBLE);
        assertEquals("请输入原密码", ((EditText) screen.findViewById(R.id.old_password_input)).getHint().toString());

        // A wrong hint answer is refused and the password stays.
        change(screen, "Dw@2024pass", "New#Pass2025", "王五");
        assertEquals("原始密码错误或验证问题回答错误！", dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        change(screen, "Dw@2024pass", "New#Pass2025", "张建国");
        assertEquals("修改成功！", dialogText());

        logIn("zhangwei", "Dw@2024pass");
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号、密码或验证码错误", ShadowToast.getTextOfLatestToast());

        shadowOf(signedIn.app()).clearNextStartedActivities();
        logIn("zhangwei", "New#Pass2025");
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        Intent next = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Fills the form, picks the father's-name hint question in its dialog and submits. */
    private static void change(UpdateKeyActivity screen, String old, String password, String answer) {
        ((EditText) screen.findViewById(R.id.old_password_input)).setText(old);
        ((EditText) screen.findViewById(R.id.new_password_input)).setText(password);
        ((EditText) screen.findViewById(R.id.confirm_password_input)).setText(password);
        screen.findViewById(R.id.question_layout).performClick();
        Dialog questions = ShadowDialog.getLatestDialog();
        questions.findViewById(R.id.father_name_option).performClick();
        questions.findViewById(R.id.confirm_button).performClick();
        ((EditText) screen.findViewById(R.id.answer_input)).setText(answer);
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.submit_button).performClick();
        settle(() -> ShadowDialog.getLatestDialog() != before);
    }

    /** Logs in on the login screen as a user would, with the captcha the server issued. */
    private void logIn(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle(() -> signedIn.backend().captcha(login.view.captchaTag) != null);
        ((EditText) login.findViewById(R.id.et_username)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((EditText) login.findViewById(R.id.et_yzm)).setText(signedIn.backend().captcha(login.view.captchaTag));
        login.findViewById(R.id.iv_is_check).performClick();
        settle(() -> login.findViewById(R.id.rl_login).isEnabled());
        try {
            Thread.sleep(500); // the app drops a tap within half a second of the last one
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        login.findViewById(R.id.rl_login).performClick();
    }

    private static String dialogText() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
        return message.getText().toString();
    }
}
