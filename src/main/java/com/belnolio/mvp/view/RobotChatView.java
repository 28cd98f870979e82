/*
 * Runs the expert-online chat screen. On creation it asks a RobotChatService for the robot
 * question list, and later shows the replies or errors the service returns. A menu button asks the
 * service to transfer the user to an expert. setPresenter and setCategory must be called before
 * createView, because initViews sends the first request.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.activity.RobotActivity;
import com.belnolio.adapter.RobotChatAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.RobotChat;
import app.presenter.RobotChatService;

public class RobotChatView  extends BaseMessageView implements app.callback.RobotChatView{
    private View rootView;
    private ListView chatList;
    private RobotChatService presenter;
    private String expertId;
    private String category;

    public RobotChatView(Context context) {
        super(context);
    }

    private void initViews() {
        chatList = (ListView) ViewFinder.find(rootView, R.id.listview);
        TextView titleText = (TextView) ViewFinder.find(rootView, R.id.titleText);
        titleText.setText("专家在线");
        ImageView menuButton = (ImageView) ViewFinder.find(rootView, R.id.menuButton);
        menuButton.setVisibility(View.VISIBLE);
        menuButton.setBackgroundResource(R.drawable.ic_robot_question);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);

                // The value sent as the category here is expertId, not the category field.
                String category = expertId;
                showLoading("");
                presenter.transferToExpert("wlbrequestexpert", phoneNumber, category);
            }
        });
        String phoneNumber = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);

        showLoading("");
        // Uses the category field and asks for 10 entries.
        presenter.loadRobotList("wlbrobotquestionlist", phoneNumber, category, "10");
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_robot_chat, null);
        initViews();
        return rootView;
    }
    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public void setCategory(String category) {
        this.category = category;
    }
    @Override
    public String getQuestion() {
        // Returns expertId, the same value that the transfer request sends.
        return expertId;
    }

    public void setPresenter(RobotChatService presenter){
        this.presenter=presenter;
    }

    /**
     * 显示错误信息
     */
    @Override
    public void showRobotError(String message) {
        DialogUtils.showSingleButtonDialog(context, message, 5, null, null);
    }

    /**
     * 显示对话结果
     */
    @Override
    public void showRobotReply(RobotChat robotChat) {
        // Each reply replaces the adapter, so the list shows only the latest RobotChat.
        RobotChatAdapter adapter = new RobotChatAdapter(context, robotChat);
        chatList.setAdapter(adapter);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Request code 2018 closes the chat. context is cast to RobotActivity, so a RobotActivity
        // must host this view.
        if(requestCode==2018){
            RobotActivity robotActivity = (RobotActivity) context;
            robotActivity.finish();
        }
    }
}
