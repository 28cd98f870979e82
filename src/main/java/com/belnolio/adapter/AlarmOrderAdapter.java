/*
 * Binds each item to a row of the item_alarm_order layout, reusing recycled rows through a holder
 * kept in the view tag. getView casts the item to Zjgd and chooses the serial and title caption
 * wording from its TYPEVALUE. It then copies the order type, serial, title, deadline and clear
 * time into the row's text views. The inflater and items list come from BaseListAdapter, so every
 * element passed in must be a Zjgd.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.Zjgd;

import java.util.List;

/**
 * 工单
 */
public class AlarmOrderAdapter<T> extends BaseListAdapter<T> {

    public AlarmOrderAdapter(Context context, List<T> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlarmViewHolder holder;
        // A null convertView means there is no row to recycle. A new row is inflated, its nine
        // text views are looked up once, and the holder is stored as the tag so later calls skip
        // findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_alarm_order, null);
            holder = new AlarmViewHolder();
            holder.orderTypeView = (TextView) convertView.findViewById(R.id.text_order_type);
            holder.serialLabel = (TextView) convertView.findViewById(R.id.alarm_serial_label);
            holder.serialView = (TextView) convertView.findViewById(R.id.alarm_serial_view);
            holder.titleLabel = (TextView) convertView.findViewById(R.id.alarm_title_label);
            holder.titleView = (TextView) convertView.findViewById(R.id.alarm_title_view);
            holder.deadlineLabel = (TextView) convertView.findViewById(R.id.alarm_deadline_label);
            holder.deadlineView = (TextView) convertView.findViewById(R.id.alarm_deadline_view);
            holder.clearTimeLabel = (TextView) convertView.findViewById(R.id.alarm_clear_time_label);
            holder.clearTimeView = (TextView) convertView.findViewById(R.id.alarm_clear_time_view);
            convertView.setTag(holder);
        } else {
            holder = (AlarmViewHolder) convertView.getTag();
        }

        // T is unchecked here, so an element of any other type fails at this cast with
        // ClassCastException.
        Zjgd order = (Zjgd) items.get(position);

        // The captions are set on every bind, not only at inflation, because a recycled row may
        // still show the other kind's wording. A TYPEVALUE of "1" gets the alarm wording; anything
        // else, including null, gets the order wording.
        if("1".equals(order.getTYPEVALUE())){
            holder.serialLabel.setText("告警流水号");
            holder.titleLabel.setText("告警标题");
        }else{
            holder.serialLabel.setText("工单号");
            holder.titleLabel.setText("工单标题");
        }

        holder.orderTypeView.setText(order.getALARM_ORDERTYPE());
        holder.serialView.setText(order.getALARM_SERIAL());
        holder.titleView.setText(order.getALARM_TITLE());
        holder.deadlineView.setText(order.getT2_DEADTIME());
        holder.clearTimeView.setText(order.getALARM_CLEARTIME());

        return convertView;
    }

    /**
     * Caches the row's views. serialLabel and titleLabel are rewritten per item, while the *View
     * fields receive the item's values.
     */
    static class AlarmViewHolder {
        TextView orderTypeView;
        TextView serialLabel;
        TextView serialView;
        TextView titleLabel;
        TextView titleView;
        TextView deadlineLabel;
        TextView deadlineView;
        TextView clearTimeLabel;
        TextView clearTimeView;
    }
}
