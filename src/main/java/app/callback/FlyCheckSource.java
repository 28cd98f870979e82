/*
 * Declares a submit call and an update call with identical parameters: cmd, usercode, a
 * LocalFlyCheckScore.Value, then a StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;
import com.belnolio.obj.LocalFlyCheckScore;

public interface FlyCheckSource {
    void submitCheckScore(String cmd, String usercode, LocalFlyCheckScore.Value value, StringCallback callback);
    void updateCheckScore(String cmd, String usercode, LocalFlyCheckScore.Value value, StringCallback callback);
}
