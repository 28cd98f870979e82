/*
 * Shows per-city statistics on fault work orders, one row per WorkOfFaultObj.ValueBean. Each row
 * lists the city, orders sent, orders handled, handling rate, average time and on-time rate. Each
 * value from the bean's getters goes straight to setText with no formatting here, so the displayed
 * text is whatever the data holds.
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
import com.belnolio.obj.WorkOfFaultObj;

import java.util.List;

/**
 * 故障工单完成情况统计Adapter
 */

public class WorkOfFaultStatAdapter extends BaseAdapter {

    /**
     * Stores the caller's list without copying, so getCount always follows its current size.
     */
    public WorkOfFaultStatAdapter(Context context, List<WorkOfFaultObj.ValueBean> items) {
        this.context=context;
        this.items=items;
    }

    private Context context;
    private List<WorkOfFaultObj.ValueBean> items;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Child lookups run once per inflated row; recycled rows reuse the holder kept in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_workof_fault_stat_item, null);
            viewHolder.cityView=(TextView) ViewFinder.findView(convertView, R.id.layout_city);
            viewHolder.sendNumView=(TextView) ViewFinder.findView(convertView, R.id.layout_send_num);
            viewHolder.operateNumView=(TextView) ViewFinder.findView(convertView, R.id.layout_operate_num);
            viewHolder.operateRateView=(TextView) ViewFinder.findView(convertView, R.id.layout_operate_rate);
            viewHolder.avgTimeView=(TextView) ViewFinder.findView(convertView, R.id.layout_avg_time);
            viewHolder.inTimeRateView=(TextView) ViewFinder.findView(convertView, R.id.layout_in_time_rate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Every field is overwritten on each bind, so a recycled row shows only the current city's
        // figures.
        viewHolder.cityView.setText(items.get(position).getCityname());
        viewHolder.sendNumView.setText(items.get(position).getSendnum());
        viewHolder.operateNumView.setText(items.get(position).getOperatenum());
        viewHolder.operateRateView.setText(items.get(position).getOperaterate());
        viewHolder.avgTimeView.setText(items.get(position).getAvgtime());
        viewHolder.inTimeRateView.setText(items.get(position).getOperateintimerate());

        return convertView;
    }


    /**
     * Caches the six statistic cells of one row.
     */
    class ViewHolder {
        TextView cityView;
        TextView sendNumView;
        TextView operateNumView;
        TextView operateRateView;
        TextView avgTimeView;
        TextView inTimeRateView;
    }

}
