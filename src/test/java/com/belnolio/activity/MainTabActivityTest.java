package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.service.HeartbeatService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main tabs' heartbeat (HeartbeatService, which they start) against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
    private static final String LOGIN = "{\"cmd\":\"xgxlogin\",\"code\":\"0\",\"usercode\":\"zhangwei\",\"value\":{\"menus\":[]}}";

    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Test
    public void heartbeatOfALoginReplacedElsewhereShowsTheKickedOutNoticeWhoseLoginOpensTheLoginScreen() {
        // The session's token is not the one the stand-in gave zhangwei last, as after a login on another device.
        Robolectric.buildActivity(MainTabActivity.class, new Intent(signedIn.app(), MainTabActivity.class).putExtra("param", LOGIN)).setup();
        Intent heartbeat = shadowOf(signedIn.app()).getNextStartedService();   // run as Android would
        assertEquals(HeartbeatService.class.getName(), heartbeat.getComponent().getClassName());
        Robolectric.buildService(HeartbeatService.class, heartbeat).create().startCommand(0, 1);

        settle(() -> kickedOut() != null);
        Dialog notice = kickedOut();
        assertEquals("您的账号在其他设备登录，请重新登录！", ((TextView) notice.findViewById(R.id.alert_message_txt)).getText().toString());
        shadowOf(signedIn.app()).clearNextStartedActivities();
        notice.findViewById(R.id.left_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(signedIn.app()).getNextStartedActivity().getComponent().getClassName());
    }

    private static Dialog kickedOut() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.findViewById(R.id.dialog_title);
            if (dialog.isShowing() && title != null && "下线通知".contentEquals(title.getText())) return dialog;
        }
        return null;
    }
}
