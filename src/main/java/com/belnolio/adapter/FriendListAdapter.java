/*
 * Lists friends with their name and mobile number, plus a call icon that dials that number through
 * IntentUtils. The items field is inherited from BaseListAdapter, and each item is cast to
 * Friend.Value, so the list must hold that type. Rows are recycled through a holder stored as the
 * view tag.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.util.IntentUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.Friend;

import java.util.ArrayList;

public class FriendListAdapter<T> extends BaseListAdapter<T> {

    public FriendListAdapter(Context context,ArrayList<T> items) {
        super(context, items);
        // Sets the inherited context field, which getView uses both to inflate rows and to start
        // dialing.
        this.context = context;
    }

    /**
     * Caches the row's views so that lookups happen only when a row is first inflated.
     */
    class FriendViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView mobileView;
        ImageView callView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FriendViewHolder holder;
        View rowView;
        if (null == convertView) {
            holder = new FriendViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_friend, null);
            holder.avatarView = ViewFinder.find(convertView, R.id.friend_item_avatar);
            holder.nameView = ViewFinder.find(convertView, R.id.item_name);
            holder.mobileView = ViewFinder.find(convertView, R.id.friend_item_mobile);
            holder.callView = ViewFinder.find(convertView, R.id.friend_item_call);
            convertView.setTag(holder);
            rowView = convertView;
        } else {
            holder = (FriendViewHolder)convertView.getTag();
            rowView = convertView;
        }

        // Declared final so the click listener below captures this row's friend.
        final Friend.Value friend = (Friend.Value)items.get(position);
        holder.nameView.setText(friend.username);
        holder.mobileView.setText(friend.mobile);
        // The listener is replaced on every bind, so a recycled row dials the friend it currently
        // shows rather than a previous one.
        holder.callView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.dialNumber(context, friend.mobile);
            }
        });
        return rowView;
    }
}
