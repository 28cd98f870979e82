/*
 * Lists inspection points in a ListView, showing each point's name, longitude, latitude and check
 * time behind a Chinese label. The data can be replaced after construction through setItems, which
 * triggers a redraw, and a null list counts as empty. getView casts entries to
 * InspectSiteTransListBean.ValueBean, so the list must hold that type.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.InspectSiteTransListBean;

import java.util.List;

public class InspectPointAdapter<T> extends BaseAdapter {

    private LayoutInflater inflater;
    private List<T>        items;

    public InspectPointAdapter(Context context, List<T> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the adapter can be attached before any data has been
        // set.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so AdapterView.getItemAtPosition cannot supply the
        // entry to a click handler; callers must index their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InspectPointViewHolder holder = null;
        // New rows are inflated and given a holder tag; reused rows take their holder back from
        // that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_inspect_point, null);
            holder = new InspectPointViewHolder();
            holder.pointName = (TextView) convertView.findViewById(R.id.pointName);
            holder.longitude = (TextView) convertView.findViewById(R.id.longitude);
            holder.latitude = (TextView) convertView.findViewById(R.id.latitude);
            holder.checkTime = (TextView) convertView.findViewById(R.id.checkTime);
            convertView.setTag(holder);
        } else {
            holder = (InspectPointViewHolder) convertView.getTag();
        }

        // Fields are read directly and joined with string concatenation, so a null field is shown
        // as the text "null" after its label.
        InspectSiteTransListBean.ValueBean value = (InspectSiteTransListBean.ValueBean) items.get(position);
        holder.pointName.setText("巡检点：" + value.currentpointName);
        holder.longitude.setText("经度：" + value.currentLon);
        holder.latitude.setText("纬度：" + value.currentLat);
        holder.checkTime.setText("巡检时间：" + value.currentTime);
        return convertView;
    }

    static class InspectPointViewHolder {
        public TextView pointName;
        public TextView longitude;
        public TextView latitude;
        public TextView checkTime;
    }
}
