package app.callback;

import com.belnolio.common.http.StringCallback;
import com.belnolio.obj.LocalTinyPublishObj;

public interface PublishApi {
    void publish(String token, String id, StringCallback callback);
    /**
     * description is a LocalTinyPublishObj.Value, unlike the String parameters elsewhere.
     */
    void publish(String token, String id, LocalTinyPublishObj.Value description, StringCallback callback);
    void unpublish(String token, String id, StringCallback callback);
}
