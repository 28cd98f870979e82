package app.callback;

import com.belnolio.mvp.base.MessageView;
import org.json.JSONException;

/**
 * Four result, four error and four message methods.
 */
public interface BatchView extends MessageView {
    /**
     * Only the result methods declare JSONException; the error and message methods declare
     * nothing.
     */
    void onResult(String jsonStr) throws JSONException;

    void onCommentSubmitError(Throwable throwable);

    void showMessage9(String msg);

    void showCommentSubmitMessage(String code);

    void showMessage3(String msg);

    void onResult2(String jsonStr) throws JSONException;

    void onCommentSubmitted(String jsonStr) throws JSONException;

    void onCommentListError(Throwable throwable);

    void onError3(Throwable throwable);

    void onCommentListLoaded(String jsonStr) throws JSONException;

    void showCommentListMessage(String code);

    void onError4(Throwable throwable);
}
