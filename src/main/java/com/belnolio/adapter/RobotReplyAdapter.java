/*
 * Lists robot reply options by title. Tapping a title builds two RobotChat messages: one holds the
 * title with type 2 and the other holds the reply's resolvent with type 1. Both are passed to the
 * OnRobotReplyListener from RobotChatAdapter.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.RobotChat;

import java.util.List;

/**
 * 回复列表
 */
public class RobotReplyAdapter extends BaseAdapter {
    private Context context;
    private List<RobotChat.Robot> robots;
    private RobotChatAdapter.OnRobotReplyListener listener;

    public RobotReplyAdapter(Context context, List<RobotChat.Robot> robots, RobotChatAdapter.OnRobotReplyListener listener) {
        this.context = context;
        this.robots = robots;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return robots.size();
    }

    @Override
    public Object getItem(int position) {
        return robots.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RobotReplyHolder holder;
        // The title view is found once and cached in the tag for recycled rows.
        if (convertView == null) {
            holder = new RobotReplyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.question_item, null);
            holder.titleView = (TextView) ViewFinder.find(convertView, R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (RobotReplyHolder) convertView.getTag();
        }
        // Declared final so the click listener can capture this row's Robot. The listener is
        // replaced on each binding, so a recycled row sends its current reply.
        final RobotChat.Robot robot = robots.get(position);
        holder.titleView.setText(robot.replytitle);
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both messages are created fresh on each tap and handed over in this order: the
                // title message first, the resolvent message second.
                RobotChat chat = new RobotChat();
                chat.msg = robot.replytitle;
                chat.type = 2;
                RobotChat resolventChat = new RobotChat();
                resolventChat.msg = robot.resolvent;
                resolventChat.type = 1;
                listener.onReply(chat, resolventChat);
            }
        });

        return convertView;
    }

    class RobotReplyHolder {
        TextView titleView;
    }
}
