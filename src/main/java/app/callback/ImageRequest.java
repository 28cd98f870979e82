package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * page and pageSize are strings; the result arrives through the callback.
 */
public interface ImageRequest {
    void loadTodoList(String userCode, String orderCode, String page, String pageSize, StringCallback callback);
}
