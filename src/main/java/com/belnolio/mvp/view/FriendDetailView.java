/*
 * Builds a read-only profile screen for one friend and lets the user dial the friend's mobile
 * number or send them the text typed into the message box. setFriend must run before createView,
 * because createView inflates the layout and initViews copies the friend's fields into the text
 * views straight away. One shared click listener serves both the call and SMS rows. It reads
 * friend and messageInput at click time, so it uses the current text, not the text at creation.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.ThumbnailView;
import app.presenter.ThumbnailPresenter2;
import com.belnolio.R;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.util.IntentUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.FriendInfo;

public class FriendDetailView extends BaseMessageView implements ThumbnailView {
    private View rootView;
    private FriendInfo friend;
    private TextView userIdText;
    private TextView usernameText;
    private TextView mobileText;
    private TextView orgText;
    private TextView emailText;

    private EditText messageInput;
    private RelativeLayout callLayout;
    private RelativeLayout smsLayout;

    public FriendDetailView(Context context) {
        super(context);
    }

    /**
     * Needs rootView already inflated and friend already set. friend is dereferenced here without
     * a check, so calling createView before setFriend fails at the first setText.
     */
    private void initViews() {
        userIdText = (TextView) ViewFinder.findView(rootView, R.id.id_text);
        usernameText = (TextView) ViewFinder.findView(rootView, R.id.username_text);
        mobileText = (TextView) ViewFinder.findView(rootView, R.id.phone_text);
        orgText = (TextView) ViewFinder.findView(rootView, R.id.area_office_text);
        emailText = (TextView) ViewFinder.findView(rootView, R.id.email_text);
        messageInput = (EditText) ViewFinder.findView(rootView, R.id.message_input);
        callLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.call_layout);
        smsLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.sms_layout);

        // Both rows share one listener, which tells them apart by view id.
        callLayout.setOnClickListener(clickListener);
        smsLayout.setOnClickListener(clickListener);

        userIdText.setText(friend.userid);
        usernameText.setText(friend.username);
        mobileText.setText(friend.mobile);
        orgText.setText(friend.orgname);
        emailText.setText(friend.email);
    }

    /**
     * Each action dials or texts friend.mobile as it is when the row is tapped.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();

            if(R.id.call_layout == id) {
                IntentUtils.dialNumber(context, friend.mobile);
            } else if(R.id.sms_layout == id) {
                String message = messageInput.getText().toString();
                // Empty or null text shows a one-button dialog and returns, so no SMS intent is
                // started without content.
                if(TextUtils.isEmpty(message)) {
                    DialogUtils.showSingleButtonDialog(context, "短信内容为空！", 5, null, null);
                    return;
                } else {
                    IntentUtils.sendSms(context, friend.mobile, message);
                }
            }
        }
    };

    public View createView() {
        // Inflated with a null parent, so the caller must attach the returned view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_friend_detail, null);
        initViews();
        return rootView;
    }

    public void handleEvent(ThumbnailPresenter2 presenter) {

    }

    /**
     * Stores the friend read by initViews and the click listener. Call this before createView.
     */
    public void setFriend(FriendInfo friend) {
        this.friend = friend;
    }
}
