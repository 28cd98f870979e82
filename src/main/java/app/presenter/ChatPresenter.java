/*
 * Loads chat history and sends messages. Each reply wraps its payload in a "param" field, which
 * CipherHolder decrypts into JSON holding a "code" and the data. History turns each ExpertMsg into
 * a text row of type 0 plus one row of type 3 per picture URL. A successful send adds a local row
 * of type 1. Every callback dismisses the loading dialog before anything else.
 */
package app.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.callback.ChatView;
import app.callback.QueryPresenter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.CipherHolder;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.AppUtils;
import com.belnolio.obj.ChatMsg;
import com.belnolio.obj.ExpertMsg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads chat history and sends messages. The view is a ChatView.
 */
public class ChatPresenter extends QueryPresenter {

    public ChatPresenter(Context context) {
        this.context = context;
    }


    /**
     * After a load, the view receives through setLastMsgId the time of the last row built, which
     * is a sendtime value and not an id.
     */
    public void loadChatHistory(String cmd, String usercode, String taskcode, String exprtnumber, String time) {

        api.loadChatMessages(cmd, usercode, taskcode, exprtnumber, time, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                // A network failure only dismisses the dialog, and the view is not told.
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onSuccess(String response) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject temp = new JSONObject(response);
                    // getString throws when "param" is missing, and the catch below only prints
                    // the exception.
                    String param = temp.getString("param");
                    String content = CipherHolder.getInstance().decrypt(param);
                    JSONObject sub = new JSONObject(content);

                    if ("0".equals(sub.optString("code"))) {
                        // optJSONArray returns null when "value" is missing or is not an array.
                        // values.length() then throws, and the catch leaves the view untouched.
                        JSONArray values = sub.optJSONArray("value");
                        List<ChatMsg> chatMessageList = new ArrayList<ChatMsg>();
                        // Rows keep the server's order, with each message's text row before its
                        // picture rows. Example: text "hi" with two picture URLs gives rows of
                        // types 0, 3 and 3.
                        for (int i = 0; i < values.length(); i++) {
                            String strTemp = values.get(i).toString();
                            ExpertMsg obj = AppUtils.getInstance().fromJson(strTemp, ExpertMsg.class);

                            ChatMsg chatMessage = new ChatMsg();
                            chatMessage.type = 0;
                            chatMessage.sendpersonname = obj.sendpersonname;
                            chatMessage.time = obj.sendtime;
                            chatMessage.sendmessage = obj.sendmessage;
                            // An empty text skips only the text row, and its pictures still add
                            // rows. A null sendmessage passes this check, so a row is added for
                            // it.
                            if (!"".equals(obj.sendmessage))
                                chatMessageList.add(chatMessage);

                            if (obj.pictures != null) {
                                for (int j = 0; j < obj.pictures.size(); j++) {
                                    // The loop stops at the first empty URL, so later pictures are
                                    // dropped. Example: URLs [a, "", b] give a single picture row,
                                    // for a.
                                    if (!TextUtils.isEmpty(obj.pictures.get(j).annexUrl)) {
                                        ChatMsg chatMessage1 = new ChatMsg();
                                        chatMessage1.type = 3;
                                        chatMessage1.sendpersonname = obj.sendpersonname;
                                        chatMessage1.time = obj.sendtime;
                                        // Each picture row repeats the message text and the sender
                                        // of its source message.
                                        chatMessage1.sendmessage = obj.sendmessage;
                                        chatMessage1.picUrl = obj.pictures.get(j).annexUrl;
                                        chatMessageList.add(chatMessage1);
                                    } else
                                        break;
                                }
                            }
                        }

                        // With no rows built, neither setLastMsgId nor showMessages is called.
                        if (chatMessageList.size() > 0) {
                            view.setLastMsgId(chatMessageList.get(chatMessageList.size() - 1).time);
                            view.showMessages(chatMessageList);
                        }
                    } else
                        CommonUtils.redirectOnAuthError(context, sub.optString("code"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * On success the view gets a local outgoing row of type 1 holding only the text, then
     * clearInput. id and isHaveAtt are not put into that row.
     */
    public void sendChatMessage(String cmd, String usercode, String taskcode, String exprtnumber, String message, String id, String isHaveAtt) {

        // A network failure and an unparsable reply both end in the same alert text, and
        // clearInput is not called in either case.
        api.sendChatMessage(cmd, usercode, taskcode, exprtnumber, message, id, isHaveAtt, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                LoadingDialog.dismissLoading();
                view.showAlert("数据请求失败");
            }

            @Override
            public void onSuccess(String response) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject temp = new JSONObject(response);
                    String param = temp.getString("param");
                    String content = CipherHolder.getInstance().decrypt(param);
                    JSONObject sub = new JSONObject(content);

                    if ("0".equals(sub.optString("code"))) {
                        ChatMsg chatMessage = new ChatMsg();
                        // The text comes from the method's own parameter, not from the server's
                        // reply.
                        chatMessage.sendmessage = message;
                        chatMessage.type = 1;
                        // An empty message adds no row but still triggers clearInput. A null message
                        // passes this check.
                        if (!"".equals(message))
                            view.addMessage(chatMessage);
                        view.clearInput();
                    } else {
                        // The alert is shown only when redirectOnAuthError returns true, and its
                        // text comes from getErrorMessage for that code.
                        if (CommonUtils.redirectOnAuthError(context, sub.optString("code")))
                            view.showAlert(CommonUtils.getErrorMessage(sub.optString("code")));
                    }
                } catch (Exception e) {
                    view.showAlert("数据请求失败");
                }
            }
        });
    }

}
