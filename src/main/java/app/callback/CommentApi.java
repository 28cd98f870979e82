/*
 * One request taking usercode, accidentId and bzId, then a StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface CommentApi {
    void loadAccidentDetail(String usercode, String accidentId, String bzId, StringCallback callback);
}
