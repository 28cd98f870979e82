/*
 * Binds hazard records to rows showing a name and a creation time, reusing recycled rows through a
 * tagged holder. The inflater and items fields are inherited from BaseListAdapter. Despite the
 * generic parameter, every item is cast to Danger.Value, so T must be that type in practice.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.Danger;

import java.util.ArrayList;

/**
 * 隐患列表
 */
public class DangerListAdapter<T> extends BaseListAdapter<T>
{
    public DangerListAdapter(Context context, ArrayList<T> items)
    {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        DangerViewHolder holder;
        // A new row is inflated only when there is no recycled view; its holder is stored as the
        // tag that later binds read back.
        if (convertView == null)
        {
            view = inflater.inflate(R.layout.item_danger_list, null);
            holder = new DangerViewHolder();
            holder.nameView = view.findViewById(R.id.item_name);
            holder.timeView = view.findViewById(R.id.item_danger_time);
            view.setTag(holder);
        }
        else
        {
            view = convertView;
            holder = ((DangerViewHolder) view.getTag());
        }
        // This cast throws ClassCastException if the list holds anything other than Danger.Value.
        Danger.Value data = ((Danger.Value) items.get(position));
        holder.nameView.setText(data.name);
        holder.timeView.setText(data.createTime);
        return view;
    }

    static class DangerViewHolder
    {
        TextView nameView;
        TextView timeView;
    }
}
