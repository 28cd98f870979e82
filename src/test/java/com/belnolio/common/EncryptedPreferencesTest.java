package com.belnolio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user's identity is kept RSA-encrypted on the device; other settings stay plain. */
@RunWith(RobolectricTestRunner.class)
public class EncryptedPreferencesTest {

    @Test
    public void identityIsStoredEncryptedAndReadBackPlain() {
        Application app = RuntimeEnvironment.getApplication();
        EncryptedPreferences prefs = new EncryptedPreferences(app);
        prefs.putString(CommonUtils.phoneNumberKey, "zhangwei");
        prefs.putString(CommonUtils.serverPortKey, "http://127.0.0.8:8003/");

        SharedPreferences raw = PreferenceManager.getDefaultSharedPreferences(app);
        String stored = raw.getString(CommonUtils.phoneNumberKey, "");
        assertFalse(stored.isEmpty());
        assertFalse(stored.contains("zhangwei"));
        assertEquals("zhangwei", new EncryptedPreferences(app).getString(CommonUtils.phoneNumberKey));
        assertEquals("http://127.0.0.8:8003/", raw.getString(CommonUtils.serverPortKey, ""));
        assertEquals("", prefs.getString(CommonUtils.tokenKey));
    }
}
