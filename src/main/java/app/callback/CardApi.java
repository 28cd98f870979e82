package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Five Strings precede the callback, and CardPresenter.bindCard takes the same five.
 */
public interface CardApi {
    void bindCard(String token, String id, String name, String type, String value, StringCallback callback);
}
