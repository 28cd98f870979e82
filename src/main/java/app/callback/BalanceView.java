package app.callback;

import com.belnolio.mvp.base.BaseView;
import org.json.JSONException;

/**
 * showTodoListEmpty carries no payload. Only showTodoList declares JSONException.
 */
public interface BalanceView extends BaseView {
    void showTodoList(String result) throws JSONException;
    void showTodoListError(Throwable e);
    void showTodoListEmpty();
}
