package com.belnolio.common.http;

import org.json.JSONException;

/**
 * 返回值为 String类型的回调
 */
public abstract class StringCallback {

    public void onBefore() {}

    public void onAfter() {}

    public void inProgress(float progress, long total) {}

    public void onFailure(Throwable error) {}

    public abstract void onSuccess(String response) throws JSONException;

}
