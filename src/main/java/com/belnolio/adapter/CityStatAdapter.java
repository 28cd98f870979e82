package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.view.WorkOfDangerFilterPage;
import com.belnolio.obj.WorkOfDangerObj;

import java.util.List;

/**
 * List adapter for per-city danger statistics: report, send, close and waiting counts plus close
 * rate in each row.
 */
public class CityStatAdapter extends BaseAdapter {

    private Context context;
    private List<WorkOfDangerObj.ValueBean> items;
    private WorkOfDangerFilterPage listener;

    /**
     * The listener is only used when the waiting count is tapped.
     */
    public CityStatAdapter(Context context, List<WorkOfDangerObj.ValueBean> items, WorkOfDangerFilterPage listener){
        this.context = context;
        this.items = items;
        this.listener = listener;
    }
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
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means a new row: inflate it and cache its TextViews in the holder
        // tag. Otherwise reuse that holder.
        ViewHolder viewHolder = null;
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_danger_city_stat, null);
            viewHolder.cityNameText = (TextView) ViewFinder.find(convertView, R.id.tv_city_name);
            viewHolder.reportNumText = (TextView) ViewFinder.find(convertView, R.id.tv_report_num);
            viewHolder.sendNumText = (TextView) ViewFinder.find(convertView, R.id.tv_send_num);
            viewHolder.closeNumText = (TextView) ViewFinder.find(convertView, R.id.tv_close_num);
            viewHolder.waitOperateNumText = (TextView) ViewFinder.find(convertView, R.id.tv_wait_to_operate_num);
            viewHolder.closeRateText = (TextView) ViewFinder.find(convertView, R.id.tv_close_rate);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every field is set on each bind so recycled rows never keep another city's values.
        viewHolder.cityNameText.setText(items.get(position).getCityname());
        viewHolder.reportNumText.setText(items.get(position).getReportnum());
        viewHolder.sendNumText.setText(items.get(position).getSendnum());
        viewHolder.closeNumText.setText(items.get(position).getClosenum());
        viewHolder.waitOperateNumText.setText(items.get(position).getWaitoperatenum());
        viewHolder.closeRateText.setText(items.get(position).getCloserate());
        // The waiting count is the only link-styled, clickable cell. A tap opens the danger list
        // through the page listener and passes no row or city, so every row behaves the same.
        viewHolder.waitOperateNumText.setTextColor(Color.parseColor("#188bec"));
        // A new listener is attached on each bind, replacing the one a recycled row carried.
        viewHolder.waitOperateNumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openDangerList();
            }
        });
        return convertView;
    }

    class ViewHolder{

        TextView cityNameText;
        TextView reportNumText;
        TextView sendNumText;
        TextView closeNumText;
        TextView waitOperateNumText;
        TextView closeRateText;
    }
}
