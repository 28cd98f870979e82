package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * All eight strings share one type, so only their order identifies each value.
 */
public interface SubmitCallback {

    void onSubmit(String str1, String str2, String str3, String str4, String str5, String str6, String str7, String str8, StringCallback callback);
}
