/*
 * Shows station names in a list, one text per row, reusing row views through a holder kept in the
 * view's tag, with items supplied by BaseListAdapter.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.DangerSite;

import java.util.ArrayList;

/**
 * Description ：站点名称列表适配器
 */
public class DangerSiteAdapter<T> extends BaseListAdapter<T> {

    public DangerSiteAdapter(Context context, ArrayList<T> arrayList) {
        super(context, arrayList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DangerSiteViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dangersite_item, null);

            holder = new DangerSiteViewHolder();
            holder.stationNameText = (TextView) convertView.findViewById(R.id.dangersitem_station_name_text);
            convertView.setTag(holder);
        } else {
            holder = (DangerSiteViewHolder) convertView.getTag();
        }

        // Although the adapter is generic in T, each item is cast to DangerSite.Value, so a list
        // holding any other type throws ClassCastException here.
        DangerSite.Value value = (DangerSite.Value) items.get(position);
        holder.stationNameText.setText(value.stationname);

        return convertView;
    }

    static class DangerSiteViewHolder {
        TextView stationNameText;
    }
}
