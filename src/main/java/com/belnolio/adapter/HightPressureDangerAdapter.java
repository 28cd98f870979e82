/*
 * Shows one single-text row for each entry in the data list of a high-voltage hazard description,
 * displaying that entry's name. It reuses the same row layout and text view id as the general
 * danger description adapter. The list is taken from the description object once, at construction.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.HightPressureDangerDescription;

import java.util.List;

/**
 * 高压隐患描述
 */

public class HightPressureDangerAdapter extends BaseAdapter {

    private Context context;
    private List<HightPressureDangerDescription.Value> values;

    public HightPressureDangerAdapter(Context context, HightPressureDangerDescription dangerDescription) {
        this.context = context;
        this.values = dangerDescription.data;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public HightPressureDangerDescription.Value getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // The text view is found only when a row is first inflated; recycled rows get it back from
        // the holder in the tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_danger_description,null);
            holder =  new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_danger_description);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The name is written on every bind so a recycled row shows the current entry.
        HightPressureDangerDescription.Value value = values.get(position);
        holder.nameText.setText(value.name);

        return convertView;
    }

    static class ViewHolder{
        TextView nameText;
    }
}
