package app.callback;

import com.belnolio.mvp.base.BaseView;
import org.json.JSONException;

/**
 * showCommentResult may throw JSONException. Failures go through showCommentError.
 */
public interface CommentView extends BaseView {
    void showCommentResult(String result) throws JSONException;
    void showCommentError(Throwable e);
}
