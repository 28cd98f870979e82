package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Five Strings precede the callback, so their order is not compiler-checked.
 */
public interface FormUploadApi {
    void uploadForm(String token, String id, String name, String type, String remark, StringCallback callback);
}
