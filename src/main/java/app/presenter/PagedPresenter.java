/*
 * Loads a page of comment replies and posts new replies, decrypting the param field of each
 * response and parsing it as JSON. A decoded code of "0" hands the decrypted string to the view,
 * any other code goes to a per-method error callback, and decoding exceptions and transport
 * failures share one failure callback per method.
 */
package app.presenter;

import app.callback.FormPresenter;
import app.callback.WithdrawView;

import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class PagedPresenter extends FormPresenter {
    /**
     * currentPage and pageSize are ints here and are forwarded unchanged; a decoding exception
     * goes to view.showFailure, the same method used for transport errors.
     */
    public void loadReplies(String cmd, String userCode, int currentPage, int pageSize) {
        api.loadReplies(cmd, userCode, currentPage, pageSize,
                new StringCallback() {
                    @Override
                    public void onSuccess(String response) throws JSONException {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String param = jsonObject.getString("param");
                            DesCipher des = DesCipher.getInstance();
                            String decrpt = des.decrypt(param);
                            JSONObject json = new JSONObject(decrpt);
                            if ("0".equals(json.getString("code"))) {
                                view.showComments(decrpt);
                            } else {
                                // getString coerces a numeric code to text, so the view always
                                // receives the code as a string.
                                view.onCommentsError(json.getString("code"));
                            }
                        } catch (Exception e) {
                            view.showFailure(e);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        view.showFailure(error);
                    }
                });
    }

    /**
     * Posts a reply from one user to another under commentId; parented is forwarded unchanged as
     * the last argument.
     */
    public void submitReply(String cmd, String commentContent, String fromUserId, String fromUserName, String toUserName, String toUserId, String commentId, String parented) {
        api.submitReply(cmd, commentContent, fromUserId, fromUserName, toUserName, toUserId, commentId, parented,
                new StringCallback() {
                    @Override
                    public void onSuccess(String response) throws JSONException {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String param = jsonObject.getString("param");
                            DesCipher des = DesCipher.getInstance();
                            String decrpt = des.decrypt(param);
                            JSONObject json = new JSONObject(decrpt);
                            if ("0".equals(json.getString("code"))) {

                                view.onReplySubmitted(decrpt);
                            } else {
                                view.onReplyError(json.getString("code"));
                            }
                        } catch (Exception e) {
                            // Decoding exceptions and transport failures both end in
                            // onReplyFailed, so that callback sees either an Exception or a
                            // Throwable.
                            view.onReplyFailed(e);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        view.onReplyFailed(error);
                    }
                });
    }


}
