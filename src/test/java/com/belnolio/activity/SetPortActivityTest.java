package com.belnolio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The server settings screen: the address the user saves is the one every request is built on. */
@RunWith(RobolectricTestRunner.class)
public class SetPortActivityTest {
    private final String before = CommonUtils.getBaseUrl();

    @After
    public void restoreAddress() {
        CommonUtils.setBaseUrl(before);
    }

    @Test
    public void savedAddressAndPortBecomeTheServerAddressAndStayAfterReload() {
        // One app per process on a device; here each test has its own, so the shared preferences start anew.
        ReflectionHelpers.setStaticField(EncryptedPreferences.class, "instance", null);
        SetPortActivity screen = Robolectric.buildActivity(SetPortActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_ip)).setText("127.0.0.20");
        ((EditText) screen.findViewById(R.id.et_port)).setText("9090");
        screen.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
        assertEquals("设置完成", message.getText().toString());
        assertEquals("http://127.0.0.20:9090/", CommonUtils.getBaseUrl());
        assertEquals("http://127.0.0.20:9090/nbspweb/mobile/userWebservice?param=", CommonUtils.userWebserviceUrl);

        CommonUtils.setBaseUrl(before);
        new CommonUtils(); // reloads the address kept under serverPortKey, as the settings screen does on opening
        assertEquals("http://127.0.0.20:9090/", CommonUtils.getBaseUrl());
    }
}
