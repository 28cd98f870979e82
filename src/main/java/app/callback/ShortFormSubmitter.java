/*
 * A single request that loads a total by totalId and answers only through the trailing
 * StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ShortFormSubmitter {
    void loadTotal(String cmd, String usercode, String totalId, StringCallback callback);
}
