package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * a(String, callback) and b(String, callback) share a shape; choose by method name, not type.
 */
public interface AssessmentRemote {
    void a(String yhLsh, StringCallback stringCallback);

    void a(String yhLsh, String bzfs, String khfs, String sssgkh, String khrq, StringCallback stringCallback);

    void b(String xmLsh, StringCallback stringCallback);
}
