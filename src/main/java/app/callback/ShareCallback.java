package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ShareCallback {
    /**
     * Five Strings precede the callback; swapped arguments still compile.
     */
    void exportPdf(String path, String ext, String ident, String type, String source, StringCallback callback);
}
