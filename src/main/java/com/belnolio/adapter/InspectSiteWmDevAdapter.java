/*
 * Lists water-meter site devices with their name, type and inspection status. The arrow icon
 * passes the row's device to a WmDevClickListener. The arrow is shown only for devices not yet
 * inspected. setData swaps the backing list and redraws.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.InspectSiteWmDevList;

import java.util.List;

public class InspectSiteWmDevAdapter<T> extends BaseListAdapter<T> {

    private WmDevClickListener listener;

    public InspectSiteWmDevAdapter(Context context, List<T> list, WmDevClickListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WmDevViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_inspect_site_wm_dev, null);

            holder = new WmDevViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.adapter_inspect_site_dev_name);
            holder.typeView = (TextView) convertView.findViewById(R.id.adapter_inspect_site_dev_type);
            holder.statusView = (TextView) convertView.findViewById(R.id.adapter_inspect_site_dev_status);
            holder.iconView = (ImageView) convertView.findViewById(R.id.adapter_inspect_site_dev_arrow);

            convertView.setTag(holder);
        } else {
            holder = (WmDevViewHolder) convertView.getTag();
        }

        // Items are cast to InspectSiteWmDevList.ValueBean whatever T is.
        final InspectSiteWmDevList.ValueBean device = (InspectSiteWmDevList.ValueBean) items.get(position);

        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDeviceClick(view, device);
                }
            }
        });

        // Selection lets marquee-ellipsized text scroll.
        holder.typeView.setSelected(true);
        holder.nameView.setSelected(true);
        holder.nameView.setText("设备名称：" + device.getDevicename());
        holder.typeView.setText("设备类型：" + device.getRestype());
        // Status is a string here. Putting "1" first means a null status reads as not inspected
        // instead of throwing, and the arrow is shown.
        if ("1".equals(device.getStatus())) {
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
     * Keeps the passed list itself, and refreshes so rows rebind at once.
     */
    public void setData(List<T> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    // 设备的点击事件
    public interface WmDevClickListener {
        public void onDeviceClick(View view, InspectSiteWmDevList.ValueBean bean);
    }

    static class WmDevViewHolder {
        public TextView nameView;
        public TextView typeView;
        public TextView statusView;
        public ImageView iconView;
    }
}
