/*
 * Shows LocalDanger values as rows of name and creation time. The adapter keeps the caller's list
 * reference, so getCount and getItem read whatever that list holds at the time of the call.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.LocalDanger;

import java.util.List;

public class LocalDangerAdapter extends BaseAdapter {

    private Context context;

    private List<LocalDanger.Value> values;

    public LocalDangerAdapter(Context context, List<LocalDanger.Value> values) {
        this.context = context;
        this.values = values;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A fresh row inflates the layout and caches its two text views in the tag. A recycled row
        // reads them back, so only setText runs per binding.
        LocalDangerHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jg_host_item, null);
            holder = new LocalDangerHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.department);
            holder.timeView = (TextView) convertView.findViewById(R.id.create_time);
            convertView.setTag(holder);
        } else {
            holder = (LocalDangerHolder) convertView.getTag();
        }

        // Both text values are set on every binding, so a recycled row never keeps the previous
        // entry's text.
        LocalDanger.Value value = values.get(i);
        holder.nameView.setText(value.name);
        holder.timeView.setText(value.createTime);

        return convertView;
    }

    @Override
    public LocalDanger.Value getItem(int i) {
        return values.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    static class LocalDangerHolder {
        TextView nameView;
        TextView timeView;
    }

}
