/*
 * Lists patrol plans with an expandable detail section, keeping at most one row expanded at a
 * time. selectedPosition holds the index of the expanded row, or -1 when none is open. Each row's
 * expand control toggles that value and calls notifyDataSetChanged. getView then compares its
 * position with selectedPosition to show or hide the detail layout and to switch the label and
 * arrow icon. Row views are recycled through a ViewHolder kept in the tag.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.HightPressureUnDoObj;

import java.util.ArrayList;

public class PatrolPlanAdapter extends BaseListAdapter {

    private ArrayList<HightPressureUnDoObj.Data> planItems;
    /**
     * Public so a caller can read or reset which row is open; -1 means every row is collapsed.
     */
    public int selectedPosition = -1;

    /**
     * The list is kept here by reference for binding and is also handed to the base class.
     */
    public PatrolPlanAdapter(Context context, ArrayList<HightPressureUnDoObj.Data> items) {
        super(context,items);
        this.planItems = items;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;

        if(convertView == null){
            // Uses the inflater inherited from the base adapter; all eighteen view lookups below
            // run only on a fresh inflate, so the layout must contain every one of those ids.
            convertView = inflater.inflate(R.layout.list_item_patrol_plan,null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.idView = (TextView) convertView.findViewById(R.id.tv_id);
            holder.startTimeView = (TextView) convertView.findViewById(R.id.tv_start_time);
            holder.percentView = (TextView) convertView.findViewById(R.id.tv_percents);
            holder.orgNameView = (TextView) convertView.findViewById(R.id.tv_orgname);
            holder.overdoneView = (TextView) convertView.findViewById(R.id.tv_overdonum);
            holder.undoneView = (TextView) convertView.findViewById(R.id.tv_undonum);
            holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.show_more_detail);
            holder.patrolNameView = (TextView) convertView.findViewById(R.id.tv_patrolname);
            holder.periodNameView = (TextView) convertView.findViewById(R.id.tv_periodname);
            holder.endTimeView = (TextView) convertView.findViewById(R.id.tv_end_time);
            holder.regionNameView = (TextView) convertView.findViewById(R.id.tv_region_name);
            holder.allCountView = (TextView) convertView.findViewById(R.id.tv_allcounts);
            holder.businessNameView = (TextView) convertView.findViewById(R.id.tv_businesstypename);
            holder.maintenanceView = (TextView) convertView.findViewById(R.id.tv_maintenance_name);
            holder.expandLayout = (LinearLayout) convertView.findViewById(R.id.ll_show_more_detail);
            holder.expandText = (TextView) convertView.findViewById(R.id.show_more_text);
            holder.expandIcon = (ImageView) convertView.findViewById(R.id.show_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each line is a fixed label prefix plus the plan's value, rewritten on every bind so
        // recycled rows carry no stale text.
        holder.nameView.setText("巡检计划：  "+planItems.get(position).getName());
        holder.idView.setText("计划ID:  "+planItems.get(position).getId());
        holder.startTimeView.setText("开始日期:  "+planItems.get(position).getStarttime());
        holder.percentView.setText("完成率:  "+planItems.get(position).getPercents());
        holder.orgNameView.setText("组织名称:  "+planItems.get(position).getOrgname());
        holder.overdoneView.setText("已巡检:  "+planItems.get(position).getOverdonum());
        holder.undoneView.setText("未巡检:  "+planItems.get(position).getUndonum());
        holder.patrolNameView.setText("巡检周期:  "+planItems.get(position).getPatrolname());
        holder.periodNameView.setText("巡检组名称:  "+planItems.get(position).getPeriodname());
        holder.endTimeView.setText("结束日期:  "+planItems.get(position).getEndtime());
        holder.regionNameView.setText("区域名称:  "+planItems.get(position).getRegionname());
        holder.allCountView.setText("总资源数:  "+planItems.get(position).getAllcounts());
        holder.businessNameView.setText("专业名称：  "+planItems.get(position).getBusinesstypename());
        holder.maintenanceView.setText("维护级别：  "+planItems.get(position).getMaintenancename());

        // A new listener is set on each bind because it captures this call's position; otherwise a
        // recycled row would toggle the row it showed before. Example: with selectedPosition at
        // -1, tapping row 3 sets it to 3 and tapping row 3 again sets it back to -1. Tapping row 5
        // while row 3 is open sets it to 5, which collapses row 3 on the refresh.
        holder.expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == selectedPosition) {
                    selectedPosition = -1;
                } else {
                    selectedPosition = position;
                }

                // Rebinds every visible row, so the previously expanded row collapses as well as
                // the tapped one changing.
                notifyDataSetChanged();
            }
        });

        // Both branches set visibility, text and icon explicitly, since a recycled row may arrive
        // still showing the expanded state.
        if (selectedPosition == position) {
            holder.detailLayout.setVisibility(View.VISIBLE);
            holder.expandText.setText("收起");
            holder.expandIcon.setBackgroundResource(R.mipmap.arrow_up);
        } else {
            holder.detailLayout.setVisibility(View.GONE);
            holder.expandText.setText("查看更多");
            holder.expandIcon.setBackgroundResource(R.mipmap.arrow_down);
        }
        return convertView;
    }

    static class ViewHolder{
        TextView nameView, idView, startTimeView, percentView, orgNameView, overdoneView, undoneView, patrolNameView,periodNameView,endTimeView,regionNameView,allCountView,businessNameView,maintenanceView,expandText;
        LinearLayout detailLayout,expandLayout;
        ImageView expandIcon;
    }
}
