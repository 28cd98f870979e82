package app.callback;

import com.belnolio.mvp.base.BaseView;
import org.json.JSONException;

/**
 * showDangerDetail may throw JSONException. Failures go through showDangerDetailError.
 */
public interface CommentView extends BaseView {
    void showDangerDetail(String result) throws JSONException;
    void showDangerDetailError(Throwable e);
}
