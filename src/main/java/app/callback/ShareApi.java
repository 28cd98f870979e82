package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * loadDoneList and loadTodoList have identical signatures, so swapping the calls still compiles.
 */
public interface ShareApi {
    void loadDoneList(String usercode, String orderCode, String page, String pagesize, StringCallback callback);
    void loadTodoList(String usercode, String orderCode, String page, String pagesize, StringCallback callback);
}
