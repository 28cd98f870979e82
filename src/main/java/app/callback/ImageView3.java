package app.callback;

import com.belnolio.mvp.base.BaseView;
import org.json.JSONException;

/**
 * There are two separate Throwable handlers, and showTodoCountEmpty carries no payload.
 */
public interface ImageView3 extends BaseView {
    void showMenuList(String result) throws JSONException;
    void showTodoCounts(String result) throws JSONException;
    void showTodoCountEmpty();
    void showMenuListError(Throwable e);
    void showTodoCountError(Throwable e);
}
