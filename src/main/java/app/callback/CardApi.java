package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Five Strings precede the callback, and CardPresenter.searchProvinceAssess takes the same five.
 */
public interface CardApi {
    void searchProvinceAssess(String cmd, String userCode, String keyword, String page, String pageSize, StringCallback callback);
}
