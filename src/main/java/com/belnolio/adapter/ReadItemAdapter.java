/*
 * Lists who has read a detail item, with one row each for user name, read status and update time.
 * Rows are recycled through a holder kept in the view tag, and each bind overwrites all three
 * fields.
 */
package com.belnolio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.AnciDetailObj;

import java.util.List;

public class ReadItemAdapter extends BaseAdapter {
    //阅读项
    private Context context;
    private Activity activity;
    /**
     * The constructor assigns a raw List here without a check, so a non-ReaditemsBean element
     * fails only when getView reads it.
     */
    private List<AnciDetailObj.ValueBean.ReaditemsBean> items;

    class ReadItemViewHolder {
        TextView usernameView;
        TextView statusView;
        TextView updateTimeView;
    }

    public ReadItemAdapter(Context context, Activity activity, List items){
        this.context = context;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ReadItemViewHolder holder;
        View rowView;
        if (null == convertView) {
            holder = new ReadItemViewHolder();
            // A null parent at inflation means the layout root's parameters are not applied from a
            // parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.anci_detail_readitem, null);
            holder.usernameView = ViewFinder.find(convertView, R.id.anci_rd_username);
            holder.statusView = ViewFinder.find(convertView, R.id.anci_rd_status);
            holder.updateTimeView = ViewFinder.find(convertView, R.id.anci_rd_updatetime);
            convertView.setTag(holder);
            rowView = convertView;
        } else {
            holder = (ReadItemViewHolder)convertView.getTag();
            rowView = convertView;
        }

        // The item is fetched from the list separately for each of the three fields.
        holder.usernameView.setText(items.get(position).getUsername());
        holder.statusView.setText(items.get(position).getStatus());
        holder.updateTimeView.setText(items.get(position).getUpdatetime());
        return rowView;
    }
}
