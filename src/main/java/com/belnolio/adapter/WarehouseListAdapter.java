/*
 * Lists warehouses by name, one text view per row, using the mp3_list_item layout and its
 * mp3_item_name view. Rows are recycled through a holder stored as the view tag.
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
import com.belnolio.obj.WarehouseListObj;

import java.util.List;

public class WarehouseListAdapter extends BaseAdapter {
    private Context context;
    private List<WarehouseListObj.DataBean> items;

    class WarehouseViewHolder {
        TextView nameView;
    }

    public WarehouseListAdapter(Context context,   List<WarehouseListObj.DataBean> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Narrows the return type to DataBean, so callers can read the selected warehouse without a
     * cast.
     */
    @Override
    public WarehouseListObj.DataBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WarehouseViewHolder holder;
        View rowView;
        // With no recycled row, one is inflated and tagged with its holder; otherwise the holder
        // comes back from the tag.
        if (null == convertView) {
            holder = new WarehouseViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mp3_list_item, null);
            holder.nameView = ViewFinder.find(convertView, R.id.mp3_item_name);
            convertView.setTag(holder);
            rowView = convertView;
        } else {
            holder = (WarehouseViewHolder)convertView.getTag();
            rowView = convertView;
        }

        // The name is read on every bind, so a recycled row always shows the warehouse at its
        // current position.
        String name = items.get(position).getName();
        holder.nameView.setText(name);

        return rowView;
    }
}
