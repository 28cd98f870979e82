/*
 * Sends reply and comment requests through the inherited api. Each method maps its outcome onto
 * three view callbacks. A success callback receives the decrypted text, a message callback
 * receives the raw non-zero code, and an error callback receives a Throwable. Each onSuccess
 * parses the body, decrypts "param" with DesCipher and reads "code" with getString. A reply
 * missing "code" throws and reaches the error callback, not the message callback.
 */
package app.presenter;

import app.callback.BatchPresenter2;
import app.callback.BatchView;

import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Batch record presenter. Each method uses its own view callbacks. The same error callback
 * variant receives both transport failures and reply parse failures.
 */
public class RecordPresenter3 extends BatchPresenter2 {

    /**
     * Maps to onResult2, showMessage3 and onError3. The eight strings go out in this order. Here
     * toUserName comes before toUserId, whereas submitAlternateReply takes toUserId first, so
     * callers of the two methods must not share argument lists.
     */
    public void submitReply(String cmd, String commentDetail, String fromUserId, String fromUserName, String toUserName, String toUserId, String commentId, String parented) {
        api.submitReply(cmd, commentDetail, fromUserId, fromUserName, toUserName, toUserId, commentId, parented, new StringCallback() {
            @Override
            public void onFailure(Throwable t) {
                view.onError3(t);
            }

            @Override
            public void onSuccess(String body) throws JSONException {
                try {
                    final JSONObject jsonObject = new JSONObject(body);
                    final String data = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
                    final JSONObject dataObject = new JSONObject(data);
                    // A code of "0" is the only success. Any other value, including an empty
                    // string, is shown through showMessage3 as the raw code.
                    if("0".equals(dataObject.getString("code"))) {
                        view.onResult2(data);
                    } else {
                        view.showMessage3(dataObject.getString("code"));
                    }
                } catch (Exception e) {
                    // The exception reaches the view before its trace is printed, so a broken
                    // reply is reported the same way as a transport failure.
                    view.onError3(e);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps to onCommentListLoaded, showCommentListMessage and onCommentListError. page and limit pass through as ints with no
     * range check here.
     */
    public void loadComments(String cmd, String usercode, String id, int pageNo, int pageSize) {
        // pageNo and pageSize are forwarded as given, after id.
        api.loadComments(cmd, usercode, id, pageNo, pageSize, new StringCallback() {
            @Override
            public void onFailure(Throwable t) {
                view.onCommentListError(t);
            }

            @Override
            public void onSuccess(String body) throws JSONException {
                try {
                    final JSONObject jsonObject = new JSONObject(body);
                    final String data = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
                    final JSONObject dataObject = new JSONObject(data);
                    if("0".equals(dataObject.getString("code"))) {
                        view.onCommentListLoaded(data);
                    } else {
                        view.showCommentListMessage(dataObject.getString("code"));
                    }
                } catch (Exception e) {
                    view.onCommentListError(e);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps to onCommentSubmitted, showCommentSubmitMessage and onCommentSubmitError.
     */
    public void submitComment(String cmd, String innovationId, String commentDetail, String usercode) {
        // The order is cmd, innovationId, commentDetail, usercode. usercode comes last here but
        // second in loadComments and submitAlternateReply.
        api.submitComment(cmd, innovationId, commentDetail, usercode, new StringCallback() {
            @Override
            public void onFailure(Throwable t) {
                view.onCommentSubmitError(t);
            }

            @Override
            public void onSuccess(String body) throws JSONException {
                try {
                    final JSONObject jsonObject = new JSONObject(body);
                    final String data = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
                    final JSONObject dataObject = new JSONObject(data);
                    // Only the exact string "0" counts as success; any other code goes to
                    // showCommentSubmitMessage.
                    if("0".equals(dataObject.getString("code"))) {
                        view.onCommentSubmitted(data);
                    } else {
                        view.showCommentSubmitMessage(dataObject.getString("code"));
                    }
                } catch (Exception e) {
                    view.onCommentSubmitError(e);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps to onResult, showMessage9 and onError4. The eight strings go to submitAlternate in
     * the same order, so swapping any two still compiles.
     */
    public void submitAlternateReply(String cmd, String usercode, String commentDetail, String fromUserId, String fromUserName,
                                 String toUserId, String toUserName, String commentId) {
        // Unlike submitReply, usercode comes second and commentDetail third, so the two reply
        // methods cannot be called with the same argument order.
        api.submitAlternate(cmd, usercode, commentDetail, fromUserId, fromUserName, toUserId, toUserName, commentId, new StringCallback() {
            @Override
            public void onFailure(Throwable t) {
                view.onError4(t);
            }

            @Override
            public void onSuccess(String body) throws JSONException {
                try {
                    final JSONObject jsonObject = new JSONObject(body);
                    final String data = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
                    final JSONObject dataObject = new JSONObject(data);
                    if("0".equals(dataObject.getString("code"))) {
                        view.onResult(data);
                    } else {
                        view.showMessage9(dataObject.getString("code"));
                    }
                } catch (Exception e) {
                    // Decrypt, parse and missing-code failures all reach onError4, the same
                    // callback as transport failures.
                    view.onError4(e);
                    e.printStackTrace();
                }
            }
        });
    }
}
