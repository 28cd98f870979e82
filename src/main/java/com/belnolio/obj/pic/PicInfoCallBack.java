/*
 * Attaches a completion time to a location result, preferring a server-supplied time and falling
 * back to the device clock. The three-argument locationComplete starts the time request, and every
 * callback path ends in the four-argument overload. That overload is empty here, so a subclass
 * overrides it to receive the values.
 */
package com.belnolio.obj.pic;

import com.belnolio.application.YddwApplication;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public abstract class PicInfoCallBack {

    public void locationComplete(String completeLon, String completeLat, String completeAddress){
        StringCallback timeCallback = new StringCallback() {
            @Override
            public void onSuccess(String result) {
                String currentTime = "";
                try {
                    // The reply's "param" is decrypted with DesCipher and parsed again; code "0"
                    // takes "value" as the time, or the device clock when value is empty.
                    JSONObject jsonObject = new JSONObject(result);
                    String param = jsonObject.getString("param");
                    String decryptString = DesCipher.getInstance().decrypt(param);
                    JSONObject reply = new JSONObject(decryptString);
                    String code = reply.optString("code");
                    if ("0".equals(code)) {
                        String value = reply.optString("value");
                        if (CommonUtils2.isNullOrEmpty(value)){
                            currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                        } else {
                            currentTime = reply.optString("value");
                        }
                    } else {
                        // Any other code uses the device clock only if redirectOnAuthError returns
                        // true; otherwise currentTime is still empty when forwarded.
                        if (CommonUtils.redirectOnAuthError(YddwApplication.getInstance(), reply.optString("code"))) {
                            currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                        }
                    }
                } catch (Exception ex) {
                    currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                } finally {
                    locationComplete(completeLon, completeLat, completeAddress, currentTime);
                }
            }

            @Override
            public void onFailure(Throwable err) {
                locationComplete(completeLon, completeLat, completeAddress, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            }
        };
        // Sends the value stored under CommonUtils.phoneNumberKey together with the callback.
        CommonUtils2.fetchServerTime(EncryptedPreferences.getInstance(YddwApplication.getInstance()).getString(CommonUtils.phoneNumberKey),timeCallback);
    }

    public void locationComplete(String completeLon, String completeLat, String completeAddress,String completeTime){

    }
}
