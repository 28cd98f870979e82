package com.belnolio.adapter;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.content.Intent;
import android.support.coreui.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolio.activity.PictureShowActivity;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.ChatMsg;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {

    /**
     * getCount, getItem and getView all read this list by position, so its order is the order
     * shown on screen.
     */
    public List<ChatMsg> messages;
    public Context context;

    /**
     * Each getView call overwrites this field before using it, so its value means something only
     * during the current bind.
     */
    private ChatViewHolder holder;

    public ChatMessageAdapter(Context context) {
        super();
        this.context = context;
        // messages has no initializer, so it is always null here and an empty list is created;
        // addMessages and addMessage depend on it being non-null.
        if (messages == null) {
            messages = new ArrayList<ChatMsg>();
        }
    }

    /**
     * Appends every given message to the end, keeping their order.
     */
    public void addMessages(List<ChatMsg> chatmessages) {
        messages.addAll(chatmessages);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The message's type field becomes the view type directly, so it must lie in 0..3 to fit
        // getViewTypeCount. The list recycles views per type, so a row built for one layout is
        // only handed back for the same type.
        return getItem(position).type;
    }

    @Override
    public int getViewTypeCount() {
        // Four layouts: types 0 and 1 are text rows, 2 is a local picture and 3 is a remote
        // picture.
        return 4;
    }

    /**
     * Text rows fill contentView and picture rows fill pictureView, so the other field stays null
     * in each kind of row.
     */
    class ChatViewHolder {
        TextView timeView;
        ImageView avatarView;
        TextView contentView;
        ImageView pictureView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChatMsg message = getItem(position);
        int itemViewType = getItemViewType(position);
        // Each branch inflates its layout only when no recycled view is given; otherwise it takes
        // back the holder that an earlier bind stored as the tag.
        if (0 == itemViewType) {
            if (convertView == null) {
                holder = new ChatViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        2131427541, null);
                holder.timeView = (TextView) ViewFinder.find(convertView,
                        R.id.time);
                holder.avatarView = (ImageView) ViewFinder.find(
                        convertView, 2131231421);
                holder.contentView = (TextView) ViewFinder.find(convertView,
                        2131232697);
                convertView.setTag(holder);
            } else {
                holder = (ChatViewHolder) convertView.getTag();
            }
        } else if (1 == itemViewType) {
            if (convertView == null) {
                holder = new ChatViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        2131427545, null);
                holder.timeView = (TextView) ViewFinder.find(convertView,
                        R.id.time);
                holder.avatarView = (ImageView) ViewFinder.find(
                        convertView, 2131231421);
                holder.contentView = (TextView) ViewFinder.find(convertView,
                        2131232697);
                convertView.setTag(holder);
            } else {
                holder = (ChatViewHolder) convertView.getTag();
            }
        } else if (2 == itemViewType) {// 本地图片消息
            if (convertView == null) {
                holder = new ChatViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        2131427546, null);
                holder.timeView = (TextView) ViewFinder.find(convertView,
                        R.id.time);
                holder.avatarView = (ImageView) ViewFinder.find(
                        convertView, 2131231421);
                holder.pictureView = (ImageView) ViewFinder.find(
                        convertView, 2131231499);
                convertView.setTag(holder);
            } else {
                holder = (ChatViewHolder) convertView.getTag();
            }
        } else if (3 == itemViewType) {// 远程图片消息
            if (convertView == null) {
                holder = new ChatViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        2131427542, null);
                holder.timeView = (TextView) ViewFinder.find(convertView,
                        R.id.time);
                holder.avatarView = (ImageView) ViewFinder.find(
                        convertView, 2131231421);
                holder.pictureView = (ImageView) ViewFinder.find(
                        convertView, 2131231499);
                convertView.setTag(holder);
            } else {
                holder = (ChatViewHolder) convertView.getTag();
            }
        }
        // All four layouts fill timeView, so the time is set for every type.
        holder.timeView.setText(message.time);
        // 文字
        if (1 == itemViewType || 0 == itemViewType) {
            holder.contentView.setText(message.sendmessage);
        } else if (2 == itemViewType) {// 本地
            Glide.with(context).load("file://" + message.picLocal).into(holder.pictureView);

            if (holder.pictureView != null) {
                // The listener is attached again on every bind, so a recycled row opens the
                // picture of its current message. message is final so the anonymous listener can
                // capture it.
                holder.pictureView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context,
                                PictureShowActivity.class);
                        intent.putExtra("pictureUri", "file://" + message.picLocal);
                        context.startActivity(intent);

                    }
                });
            }
        } else if (3 == itemViewType) {// 远程
            // The remote URL goes unchanged both to Glide and, on tap, to the viewer.
            Glide.with(context).load(message.picUrl).into(holder.pictureView);
            if (holder.pictureView != null) {
                holder.pictureView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context,
                                PictureShowActivity.class);
                        intent.putExtra("pictureUri", message.picUrl);
                        context.startActivity(intent);

                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Single-message append; like addMessages, it leaves refreshing the list to the caller.
     */
    public void addMessage(ChatMsg clistmsg) {
        messages.add(clistmsg);
    }

    @Override
    public ChatMsg getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id changes whenever items are inserted before it.
        return position;
    }
}
