package com.belnolio;

import android.app.Application;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Backend;

/** Starts the back-end stand-in and keeps a user's session as LoginView does for each test; stops it after. */
public final class SignedIn extends ExternalResource {
    private final String user;
    private final String value;
    private Application app;
    private Backend backend;
    private String baseUrl;
    private String url;

    /** zhangwei, with no menus. */
    public SignedIn() {
        this("zhangwei", "{\"menus\":[]}");
    }

    /** The user and the "value" of the login answer the app keeps. */
    public SignedIn(String user, String value) {
        this.user = user;
        this.value = value;
    }

    @Override
    protected void before() {
        app = RuntimeEnvironment.getApplication();
        backend = Backend.start(0);
        baseUrl = CommonUtils.getBaseUrl();
        url = "http://127.0.0.1:" + backend.port() + "/";
        put(CommonUtils.serverPortKey, url);
        put(CommonUtils.phoneNumberKey, user);
        put(CommonUtils.tokenKey, "test-token");
        put(CommonUtils.loginBodyKey, "{\"cmd\":\"xgxlogin\",\"code\":\"0\",\"usercode\":\"" + user + "\",\"value\":" + value + "}");
        put(CommonUtils.lastLoginTimeKey, String.valueOf(System.currentTimeMillis()));
        CommonUtils.setBaseUrl(url);
    }

    @Override
    protected void after() {
        backend.stop();
        CommonUtils.setBaseUrl(baseUrl);
    }

    /** Keeps one session value where the app reads it: through the shared instance and through fresh ones. */
    public void put(String key, String value) {
        for (EncryptedPreferences prefs : new EncryptedPreferences[]{EncryptedPreferences.getInstance(app), new EncryptedPreferences(app)}) {
            prefs.putString(key, value);
        }
    }

    public Application app() {
        return app;
    }

    public Backend backend() {
        return backend;
    }

    /** The stand-in's address, as the app keeps it. */
    public String url() {
        return url;
    }
}
