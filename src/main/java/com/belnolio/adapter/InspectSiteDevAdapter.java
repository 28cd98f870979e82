/*
 * Lists site devices with their number, name, type and inspection status. The arrow icon is the
 * row's only click target; it passes the device to a DevClickListener. setData swaps the backing
 * list and redraws.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.InspectSiteDevList;

import java.util.List;

public class InspectSiteDevAdapter<T> extends BaseListAdapter<T> {

    private DevClickListener listener;

    public InspectSiteDevAdapter(Context context, List<T> list, DevClickListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DevViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_inspect_site_dev, null);

            holder = new DevViewHolder();
            holder.idView = (TextView) convertView.findViewById(R.id.adapter_inspect_site_dev_id);
            holder.nameView = (TextView) convertView.findViewById(R.id.adapter_inspect_site_dev_name);
            holder.typeView = (TextView) convertView.findViewById(R.id.adapter_inspect_site_dev_type);
            holder.statusView = (TextView) convertView.findViewById(R.id.adapter_inspect_site_dev_status);
            holder.iconView = (ImageView) convertView.findViewById(R.id.adapter_inspect_site_dev_arrow);

            convertView.setTag(holder);
        } else {
            holder = (DevViewHolder) convertView.getTag();
        }

        // Items are cast to InspectSiteDevList.ValueBean whatever T is.
        final InspectSiteDevList.ValueBean device = (InspectSiteDevList.ValueBean) items.get(position);

        // The listener is set on every bind, so a recycled row reports its current device. Because
        // the arrow is hidden for inspected devices, only uninspected ones can be tapped.
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDeviceClick(view, device);
                }
            }
        });

        holder.idView.setText("设备编号：" + device.getDeviceid());
        holder.idView.setTextColor(Color.parseColor("#0058a5"));
        // A TextView with marquee ellipsizing scrolls only while selected, which setSelected(true)
        // turns on.
        holder.typeView.setSelected(true);
        holder.nameView.setSelected(true);
        holder.nameView.setText("设备名称：" + device.getDevicename());
        holder.typeView.setText("设备类型：" + device.getDevicetype());
        // Only status 1 counts as inspected; any other value shows as not inspected.
        // INVISIBLE keeps the arrow's space so rows line up.
        if (device.getStatus() == 1) {
            holder.statusView.setText("巡检状态：已巡检");
            holder.statusView.setTextColor(Color.parseColor("#00ff00"));
            holder.iconView.setVisibility(View.INVISIBLE);
        } else {
            holder.statusView.setText("巡检状态：未巡检");
            holder.statusView.setTextColor(Color.parseColor("#ff0000"));
            holder.iconView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Keeps the passed list itself, so later changes to it show after the next refresh.
     */
    public void setData(List<T> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    /**
     * Called with the device of the row whose arrow was tapped.
     */
    public interface DevClickListener {
        public void onDeviceClick(View view, InspectSiteDevList.ValueBean bean);
    }

    static class DevViewHolder {
        public TextView idView;
        public TextView nameView;
        public TextView typeView;
        public TextView statusView;
        public ImageView iconView;
    }
}
