/*
 * Three requests that start with cmd and usercode and end with a StringCallback; only
 * submitInnovation carries a payload.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;
import com.belnolio.obj.LocalTinyPublishObj;

public interface PublishApi {
    void loadInnovationAudit(String cmd, String usercode, StringCallback callback);
    /**
     * value is a LocalTinyPublishObj.Value, unlike the String parameters elsewhere.
     */
    void submitInnovation(String cmd, String usercode, LocalTinyPublishObj.Value value, StringCallback callback);
    /**
     * Shares one signature with loadInnovationAudit, so swapping the two calls still compiles.
     */
    void loadInnovationTypes(String cmd, String usercode, StringCallback callback);
}
