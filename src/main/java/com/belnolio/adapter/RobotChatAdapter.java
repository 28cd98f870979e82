/*
 * Displays a robot chat as rows in three layouts picked by each RobotChat's type. Types 1 and 2
 * show a time and a message, and any other type shows a time plus a nested list of reply options.
 * The list starts with the single chat passed to the constructor. Choosing a nested reply calls
 * back through OnRobotReplyListener, which appends the my chat and then the robot chat to this
 * list and redraws, so the conversation grows from the adapter's own callbacks.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.support.coreui.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.RobotChat;
import com.belnolio.widget.InScrollListView;

import java.util.ArrayList;
import java.util.List;

public class RobotChatAdapter extends BaseAdapter {
    /**
     * Public and mutable, so outside code can change the rows directly, but the change appears
     * only after notifyDataSetChanged.
     */
    public Context       context;
    public List<RobotChat> chats;
    /**
     * Shared across calls and overwritten on every bind, so it is valid only inside getView.
     */
    private ViewHolder holder;

    public RobotChatAdapter(Context context, RobotChat chat) {
        this.context = context;
        // chats has no initializer, so at this point the check always creates a fresh list.
        if(chats == null){
            chats = new ArrayList<>();
        }
        chats.add(chat);
    }

    @Override
    public int getCount() {
        return chats.size();
    }

    /**
     * Three view types let the recycler reuse rows per layout, so every type value must stay
     * within 0 to 2.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    @Override
    public RobotChat getItem(int position) {
        return chats.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Recycling per type guarantees that a non-null convertView already has the layout of this
        // branch, so only the tag lookup is needed.
        if(1 == type){
            if (null == convertView) {
                holder = new ViewHolder();
                View layout = LayoutInflater.from(context).inflate(2131427541, null);
                holder.timeView = (TextView) ViewFinder.find(layout, R.id.time);
                holder.iconView = (ImageView) ViewFinder.find(layout, 2131231421);
                holder.msgView = (TextView) ViewFinder.find(layout, 2131232697);
                layout.setTag(holder);
                convertView = layout;
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        }else if (2 == type) {
            if (null == convertView) {
                holder = new ViewHolder();
                View layout = LayoutInflater.from(context).inflate(2131427545, null);
                holder.timeView = (TextView) ViewFinder.find(layout, R.id.time);
                holder.iconView = (ImageView) ViewFinder.find(layout, 2131231421);
                holder.msgView = (TextView) ViewFinder.find(layout, 2131232697);
                layout.setTag(holder);
                convertView = layout;
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        }else{
            if (null == convertView) {
                holder = new ViewHolder();
                View layout = LayoutInflater.from(context).inflate(2131427544, null);
                holder.timeView = (TextView) ViewFinder.find(layout, R.id.time);
                holder.iconView = (ImageView) ViewFinder.find(layout, 2131231421);
                holder.msgView = (TextView) ViewFinder.find(layout, 2131232697);
                holder.repliesList = (InScrollListView) ViewFinder.find(layout, 2131231800);
                layout.setTag(holder);
                convertView = layout;
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        }
        RobotChat item = chats.get(position);
        holder.timeView.setText(item.time);
        // type 0 shows the robot's reply options as a nested list
        if(type == 0){
            // A new RobotReplyAdapter is built on every bind, so the nested list is rebuilt each
            // time this row is shown.
            RobotReplyAdapter adapter = new RobotReplyAdapter(context,
                    item.robots,
                    new OnRobotReplyListener() {
                        @Override
                        public void onReply(RobotChat my, RobotChat robot) {
                            // my is added before robot, so the two appear in that order at the end
                            // of the list.
                            chats.add(my);
                            chats.add(robot);
                            notifyDataSetChanged();
                        }
                    });
            holder.repliesList.setAdapter(adapter);
        }else{
            // Types other than 0 show their msg text, which includes the two plain message
            // layouts.
            holder.msgView.setText(item.msg);
        }
        return convertView;
    }

    class ViewHolder {
        TextView timeView;
        ImageView iconView;
        TextView msgView;
        InScrollListView repliesList;
    }
    /**
     * Callback from a nested reply list that carries the pair of chats to append.
     */
    public interface OnRobotReplyListener{
        void onReply(RobotChat my, RobotChat robot);
    }
}
