/*
 * Shows the items of a work order as expandable rows in a ListView, each with planned and actual
 * time and money and a state. Tapping a row's toggle bar expands its detail section. Only one row
 * can be expanded at a time: this is tracked in selectedPosition and reapplied on every getView,
 * so a reused row never keeps another row's expanded look. The order, task, URL and ticket state
 * strings from the constructor are sent, together with the tapped item's id, to
 * YiganResourceListActivity, which is started for a result from the supplied activity.
 */
package com.belnolio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.activity.YiganResourceListActivity;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.AnciDetailObj;

import java.util.List;

public class ProcessItemAdapter extends BaseAdapter {
    private Context context;
    private Activity activity;
    private List<AnciDetailObj.ValueBean.ItemsBean> items;
    private ListView listView;

    private String orderId;
    private String taskId;
    private String ticketState;
    private String orderUrl;
    /**
     * Index of the expanded row, or -1 when every row is collapsed. It is public, so outside code
     * can set it, but notifyDataSetChanged is needed before the rows show the change.
     */
    public int selectedPosition = -1;

    public ProcessItemAdapter(Context context, Activity activity, List<AnciDetailObj.ValueBean.ItemsBean> items, ListView listView, String orderId, String taskId, String orderUrl, String ticketState) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.listView = listView;
        this.orderId = orderId;
        this.taskId = taskId;
        this.ticketState = ticketState;
        this.orderUrl = orderUrl;
    }

    @Override
    public int getCount() {
        // items must be non-null; unlike a null-checked count, this throws if no list was passed.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProcessItemViewHolder holder = null;
        View itemView = null;
        // New rows are inflated without a parent and get a holder tag; a reused row hands back its
        // holder, and that same view is returned.
        if (convertView == null) {
            holder = new ProcessItemViewHolder();
            itemView = LayoutInflater.from(context).inflate(R.layout.item_task_item, null);
            holder.itemName = (TextView) ViewFinder.find(itemView, R.id.itemName);
            holder.benchmarking = (TextView) ViewFinder.find(itemView, R.id.benchmarking);
            holder.estimateTime = (TextView) ViewFinder.find(itemView, R.id.estimateTime);
            holder.estimateMoney = (TextView) ViewFinder.find(itemView, R.id.estimateMoney);
            holder.realTime = (TextView) ViewFinder.find(itemView, R.id.realTime);
            holder.taskState = (TextView) ViewFinder.find(itemView, R.id.taskState);
            holder.realMoney = (TextView) ViewFinder.find(itemView, R.id.realMoney);
            holder.toggleRow = (LinearLayout) ViewFinder.find(itemView, R.id.toggleRow);
            holder.toggleIcon = (ImageView) ViewFinder.find(itemView, R.id.toggleIcon);
            holder.detailLayout = (LinearLayout) ViewFinder.find(itemView, R.id.detailRow);
            holder.viewDetail = (TextView) ViewFinder.find(itemView, R.id.viewDetail);
            itemView.setTag(holder);
        } else {
            holder = (ProcessItemViewHolder) convertView.getTag();
            itemView = convertView;
        }

        // Every text is set again on each call because a reused row still shows the previous
        // item's values.
        holder.itemName.setText(items.get(position).getItemname());
        holder.benchmarking.setText(items.get(position).getBenchmarking());
        holder.estimateTime.setText(items.get(position).getEstimatetime());
        holder.estimateMoney.setText(items.get(position).getEstimatemoney());
        holder.realTime.setText(items.get(position).getRealtime());
        holder.taskState.setText(items.get(position).getTaskstate());
        holder.realMoney.setText(items.get(position).getRealmoney());

        // A fresh listener is set on each bind so that it captures this call's position. Tapping
        // the expanded row resets selectedPosition to -1; tapping any other row moves the
        // expansion there. For example, if row 2 is open and row 5 is tapped, selectedPosition
        // becomes 5 and row 2 is redrawn collapsed.
        holder.toggleRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == selectedPosition) {
                    selectedPosition = -1;
                } else {
                    selectedPosition = position;
                }
                notifyDataSetChanged();
            }
        });

        // Both branches set visibility, icon and background, so a reused view that was expanded
        // for another position is fully reset.
        if (selectedPosition == position) {
            holder.detailLayout.setVisibility(View.VISIBLE);
            holder.toggleIcon.setImageResource(R.drawable.moren_06);
            holder.toggleRow.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            holder.detailLayout.setVisibility(View.GONE);
            holder.toggleIcon.setImageResource(R.drawable.moren_01);
            holder.toggleRow.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // setFlags replaces the paint's whole flag set with the underline flag rather than adding
        // to the flags already there.
        holder.viewDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        holder.viewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, YiganResourceListActivity.class);
                intent.putExtra("orderid", orderId);
                intent.putExtra("taskid", taskId);
                intent.putExtra("itemid", items.get(position).getItemid());
                intent.putExtra("orderurl", orderUrl);
                intent.putExtra("ticketstate", ticketState);
                // Request code 101 lets the host activity's onActivityResult recognise this
                // return. The item id is read from items when the tap happens, so the list must
                // still hold that position at that moment.
                activity.startActivityForResult(intent, 101);
            }
        });

        return itemView;
    }

    class ProcessItemViewHolder {
        TextView itemName;
        TextView benchmarking;
        TextView estimateTime;
        TextView estimateMoney;
        TextView realTime;
        TextView taskState;
        TextView realMoney;
        TextView viewDetail;
        LinearLayout toggleRow;
        ImageView toggleIcon;
        LinearLayout detailLayout;
    }
}
