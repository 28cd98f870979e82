/*
 * Contract for a paged keyword search whose result arrives through a StringCallback.
 * KeywordQueryApiImpl implements it.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface KeywordRequest {
    void searchKeyword(String cmd, String userCode, String keyword, String page, String pageSize,
                       StringCallback callback);
}
