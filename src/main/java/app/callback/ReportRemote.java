package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Five unnamed String parameters; only their declaration order identifies each one.
 */
public interface ReportRemote {
    void submitResourceItem(String param1, String param2, String param3, String param4, String param5, StringCallback stringCallback);
}
