/*
 * Shows each batch bean as a row with its region name and one "count / ￥money" line. Tapping a row
 * opens LowMajorTicketActivity with that batch. Rows have no expanded state and are bound
 * independently through a holder stored as the view tag.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolio.activity.LowMajorTicketActivity;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.LowBatchObj;

import java.io.Serializable;
import java.util.List;

/**
 * 专业票批次列表
 */
public class LowBatchAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; the count and each row read this list when they are called, so changes to
     * it show up after notifyDataSetChanged.
     */
    private List<LowBatchObj.ValueBean> batches;

    public LowBatchAdapter(Context context, List<LowBatchObj.ValueBean> batches) {
        this.context = context;
        this.batches = batches;
    }

    @Override
    public int getCount() {
        return batches.size();
    }

    @Override
    public Object getItem(int position) {
        return batches.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LowBatchViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new LowBatchViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(2131427694, null);
            viewHolder.row = (LinearLayout) ViewFinder.findView(convertView, 2131231860);
            viewHolder.regionName = (TextView) ViewFinder.findView(convertView, 2131233108);
            viewHolder.amountText = (TextView) ViewFinder.findView(convertView, 2131233038);
            convertView.setTag(viewHolder);
        } else {
            // Recycled row: both texts and the click listener are set again below.
            viewHolder = (LowBatchViewHolder) convertView.getTag();
        }

        viewHolder.regionName.setText(batches.get(position).getRegionName());
        // The line is the count, then " / ￥", then the money, so a count of 5 and money of 300
        // display as "5 / ￥300".
        viewHolder.amountText.setText(batches.get(position).getLnnumber() + " / ￥" + batches.get(position).getLnmoney());

        // A listener is attached on every bind so that it captures this row's current position,
        // not the position the recycled view had before.
        viewHolder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LowMajorTicketActivity.class);
                // The type extra is always "cs" here; only the bean differs from row to row.
                intent.putExtra("type", "cs");
                // The bean must implement Serializable, or this cast throws ClassCastException on
                // tap.
                intent.putExtra("valuebean", (Serializable) batches.get(position));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the row container and its two text views.
     */
    class LowBatchViewHolder {
        LinearLayout row;
        TextView regionName;
        TextView amountText;
    }
}
