/*
 * Lists inspection summary records, one row per WorkOfInspectionObj.ValueBean, showing a city, a
 * type and four count fields. It extends BaseAdapter directly and answers getCount, getItem and
 * getItemId from its own list. Rows are inflated once and their six TextViews cached in a
 * ViewHolder tag. Every getView call rewrites all six texts, so recycled rows show the current
 * record.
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
import com.belnolio.obj.WorkOfInspectionObj;

import java.util.List;

public class InspectionAdapter extends BaseAdapter {

    private List<WorkOfInspectionObj.ValueBean> items;
    private Context context;

    /**
     * The list is kept by reference, so changes the caller makes appear after
     * notifyDataSetChanged. A null list throws NullPointerException in getCount.
     */
    public InspectionAdapter(Context context,List<WorkOfInspectionObj.ValueBean> items) {
        this.context = context;
        this.items = items;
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
        // The position doubles as the id, so ids shift when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_inspect,null);
            holder.cityView = (TextView) ViewFinder.find(convertView,R.id.city_value);
            holder.typeView = (TextView) ViewFinder.find(convertView,R.id.type_value);
            holder.sendNumView = (TextView) ViewFinder.find(convertView,R.id.send_num);
            holder.closeNumView = (TextView) ViewFinder.find(convertView,R.id.close_num);
            holder.resourceNumView = (TextView) ViewFinder.find(convertView,R.id.resource_num);
            holder.completeNumView = (TextView) ViewFinder.find(convertView,R.id.complete_num);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All six fields are set on every bind; skipping any one would leave the previous record's
        // text in a recycled row.
        holder.cityView.setText(items.get(position).getCityname());
        holder.typeView.setText(items.get(position).getType());
        holder.sendNumView.setText(items.get(position).getSendnum());
        holder.closeNumView.setText(items.get(position).getClosenum());
        holder.resourceNumView.setText(items.get(position).getResourcenum());
        holder.completeNumView.setText(items.get(position).getCompletenum());

        return convertView;
    }

    class ViewHolder{
        TextView cityView,typeView,sendNumView,closeNumView,resourceNumView,completeNumView;
    }
}
