package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Three Strings, then the StringCallback; argument order must match the declaration.
 */
public interface TroubleService {
    void a(String yhLsh, String sbbh, String userName, StringCallback stringCallback);

}
