package com.belnolio.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The request cipher that every call to the server goes through. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DesCipherTest {

    @Test
    public void encryptedQueryDecryptsBackAndEmptyStaysEmpty() {
        DesCipher cipher = DesCipher.getInstance();
        String query = "username=zhang&password=一二三";
        String sealed = cipher.encrypt(query);
        assertNotEquals(query, sealed);
        assertEquals(query, cipher.decrypt(sealed));
        assertEquals("", cipher.decrypt("  "));
    }
}
