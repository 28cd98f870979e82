/*
 * Declares an accident action submission with remark, action type and deadline strings, and a
 * query for one accident by its id.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ExportCallback {

    void submitAccidentAction(String cmd, String usercode, String id, String remark, String actionType, String deadline, StringCallback callback);

    void queryAccident(String cmd, String usercode, String accidentId, StringCallback callback);
}
