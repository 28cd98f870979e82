/*
 * Renders rows of a settlement progress table with region, organization, tax and fee total, check
 * status and task name. The items and inflater fields are inherited from BaseListAdapter, and each
 * item is cast to SettlementProgressRowObj. Row 0 is styled as a header with faint text, while
 * later rows use grey text with the fee shown in blue.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.SettlementProgressRowObj;

import java.util.List;

public class SettlementProgressAdapter<T> extends BaseListAdapter<T> {

    public SettlementProgressAdapter(Context context, List<T> items) {
        super(context, items);
    }

    static class SettlementViewHolder {
        TextView regionView;
        TextView orgView;
        TextView feeView;
        TextView statusView;
        TextView taskView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView ;
        SettlementViewHolder holder;
        // A new row is inflated and tagged only when there is no recycled view to reuse.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_settlement_progress, null);
            holder = new SettlementViewHolder();
            holder.regionView = convertView.findViewById(R.id.item_regionname);
            holder.orgView = convertView.findViewById(R.id.item_orgname);
            holder.feeView = convertView.findViewById(R.id.item_taxfeetotal);
            holder.statusView = convertView.findViewById(R.id.item_checkstatus);
            holder.taskView = convertView.findViewById(R.id.item_taskname);
            convertView.setTag(holder);
            rowView = convertView;
        } else {
            rowView = convertView;
            holder = (SettlementViewHolder)rowView.getTag();
        }

        // Colors are set in both branches, so a recycled view that once showed the header row does
        // not keep the faint header colors.
        if (position == 0) {
            // In #33000000 the first byte 0x33 is the alpha (51 out of 255, about 20%), so this is
            // translucent black.
            int textColor = Color.parseColor("#33000000");
            holder.regionView.setTextColor(textColor);
            holder.orgView.setTextColor(textColor);
            holder.feeView.setTextColor(textColor);
            holder.statusView.setTextColor(textColor);
            holder.taskView.setTextColor(textColor);
        } else {
            int textColor = Color.parseColor("#666666");
            holder.regionView.setTextColor(textColor);
            holder.orgView.setTextColor(textColor);
            // Only the fee column uses the blue color in data rows.
            holder.feeView.setTextColor(Color.parseColor("#12A5CC"));
            holder.statusView.setTextColor(textColor);
            holder.taskView.setTextColor(textColor);
        }

        // Row 0 is also read as a SettlementProgressRowObj, so the header labels must come from an
        // item of that type placed first in the list.
        SettlementProgressRowObj item = (SettlementProgressRowObj)items.get(position);
        holder.regionView.setText(item.regionname);
        holder.orgView.setText(item.orgname);
        holder.feeView.setText(item.taxfeetotal);
        holder.statusView.setText(item.checkstatus);
        holder.taskView.setText(item.taskname);
        return rowView;
    }
}
