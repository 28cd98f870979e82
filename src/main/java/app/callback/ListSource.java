package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ListSource {
    /**
     * limit is passed as a string, with fieldOrder just before it and the callback last.
     */
    void queryList(String tableCode, String fieldName, String keyword, String fieldOrder, String limit, StringCallback callback);
}
