/*
 * Shows material-use records in a list, with five text fields per row: work code, creation time,
 * title, warehouse name and creator. The class is generic over T, but getView casts each item to
 * MatterUseObj, so the list must hold only MatterUseObj instances. Rows are reused through a
 * holder stored as the view tag.
 */
package com.belnolio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.MatterUseObj;

import java.util.List;

public class MatterUseAdapter<T> extends BaseListAdapter<T> {


    public MatterUseAdapter(Context context, List<T> items) {
        super(context, items);
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MatterUseViewHolder viewHolder;
        // The layout is inflated only for a fresh row. Recycled rows reuse the holder found in the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_matter_use, null);
            viewHolder = new MatterUseViewHolder();
            viewHolder.workCodeView = convertView.findViewById(R.id.tv_work_code);
            viewHolder.createTimeView = convertView.findViewById(R.id.tv_create_time);
            viewHolder.titleView = convertView.findViewById(R.id.tv_title);
            viewHolder.outwhNameView = convertView.findViewById(R.id.tv_outwh_name);
            viewHolder.creatorView = convertView.findViewById(R.id.tv_creator);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MatterUseViewHolder) convertView.getTag();
        }

        // This cast throws ClassCastException for any item that is not a MatterUseObj, whatever T
        // is declared as.
        MatterUseObj item = (MatterUseObj)items.get(position);
        viewHolder.workCodeView.setText(item.getWorkCode());
        viewHolder.createTimeView.setText(item.getCreateTime());
        viewHolder.titleView.setText(item.getTitle());
        viewHolder.outwhNameView.setText(item.getOutwhName());
        viewHolder.creatorView.setText(item.getCreator());
        return convertView;
    }

    /**
     * Holds the five text views of one row.
     */
    static class MatterUseViewHolder {
        TextView workCodeView;
        TextView createTimeView;
        TextView titleView;
        TextView outwhNameView;
        TextView creatorView;
    }

}
