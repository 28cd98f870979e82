package app.callback;

import com.belnolio.common.http.StringCallback;

public interface PhotoApi {
    void uploadPhoto(String token, String id, String name, String type, String remark, StringCallback callback);
    /**
     * Token-only overload. deletePhoto and fetchPhoto likewise need nothing but the token.
     */
    void uploadPhoto(String token, StringCallback callback);
    void deletePhoto(String token, StringCallback callback);
    void fetchPhoto(String token, StringCallback callback);
}
