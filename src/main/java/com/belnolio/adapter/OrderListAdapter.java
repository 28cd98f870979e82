/*
 * Binds a mixed list of work orders into one row layout: to-do entries of type
 * AnciUnDoObj.ValueBean, and any other element treated as AnciYesDoObj.ValueBean. To-do rows get a
 * status icon and label chosen from the task option type and the order URL. Both kinds fill code,
 * title, category, send time and a limit line, and what the limit line shows depends on whether
 * the order is a summary order. statusIconRes maps the chosen label back to its drawable.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.AnciUnDoObj;
import com.belnolio.obj.AnciYesDoObj;

import java.util.List;

/**
 * 工单列表adapter
 */
public class OrderListAdapter extends BaseListAdapter {

    /**
     * The inflater and items used in getView come from BaseListAdapter.
     */
    public OrderListAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pro_para_order, null);
            holder = new ViewHolder();
            holder.codeView = (TextView) convertView.findViewById(R.id.tv_order_code_left);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_status);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.categoryView = (TextView) convertView.findViewById(R.id.tv_order_category_left);
            holder.sendTimeView = (TextView) convertView.findViewById(R.id.tv_order_send_time_left);
            holder.limitView = (TextView) convertView.findViewById(R.id.tv_order_limit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //工单待办
        if (items.get(position) instanceof AnciUnDoObj.ValueBean) {
            AnciUnDoObj.ValueBean bean = (AnciUnDoObj.ValueBean) items.get(position);
            holder.codeView.setText("工单编号: " + bean.getTaskCode());
            // Option type "1" takes priority over the order URL and marks a notice to read; the
            // null check comes first so that a missing type falls through to the URL checks.
            if(bean.getTaskOptType()!=null && bean.getTaskOptType().equals("1")){
                holder.statusIcon.setBackgroundResource(statusIconRes("待阅知"));
                holder.statusText.setText("待阅知");
            }else {
                // Constant-first equals lets a null order URL reach the last branch, so any URL
                // other than localReply or orgPublishTask shows as pending approval.
                if ("localReply".equals(bean.getOrderurl())) {
                    holder.statusIcon.setBackgroundResource(statusIconRes("待回单"));
                    holder.statusText.setText("待回单");
                } else if ("orgPublishTask".equals(bean.getOrderurl())) {
                    holder.statusIcon.setBackgroundResource(statusIconRes("待签收"));
                    holder.statusText.setText("待签收");
                } else {
                    holder.statusIcon.setBackgroundResource(statusIconRes("待审核"));
                    holder.statusText.setText("待审核");
                }
            }

            holder.titleView.setText(bean.getTitle());
            // For summary orders the category is fixed text, and the limit line shows the current
            // process step instead of a deadline.
            if("especially".equals(bean.getType())){
                holder.categoryView.setText("工单类别: 汇总工单");
                holder.limitView.setText("流程环节: " + bean.getTaskName());
            }else {
                holder.categoryView.setText("工单类别: " + bean.getBusinessTypeName());
                holder.limitView.setText("完成时限: " + bean.getDeadline());
            }
            // The send time is shown for every to-do row, whatever its order type.
            holder.sendTimeView.setText("派发时间: " + bean.getSendTime());

        } else {//工单已办
            // Any element that is not a to-do bean is cast here, so an item of a third type throws
            // ClassCastException.
            AnciYesDoObj.ValueBean bean = (AnciYesDoObj.ValueBean) items.get(position);
            holder.codeView.setText("工单编号: " + bean.getTaskCode());
            holder.titleView.setText(bean.getTitle());
            if(bean.getType()!=null && bean.getType().equals("especially")){
                holder.categoryView.setText("工单类别: 汇总工单");
                holder.limitView.setText("流程环节: " + bean.getTaskName());
            }else {
                holder.categoryView.setText("工单类别: " + bean.getBusinessTypeName());
                holder.limitView.setText("完成时限: " + bean.getDeadline());
            }
            holder.sendTimeView.setText("派发时间: " + bean.getSendTime());

        }

        return convertView;
    }

    static class ViewHolder {
        TextView codeView;//工单编号
        ImageView statusIcon;//图标
        TextView statusText;//状态
        TextView titleView;//标题
        TextView categoryView;//类别
        TextView sendTimeView;//时间
        TextView limitView;//时限

    }

    /**
     * 根据不同的状态以显示不同的图标
     */
    private int statusIconRes(String status) {
        // Covers exactly the four labels that getView passes in; any other text, or null, falls
        // through to -1.
        if ("待回单".equals(status)) {
            return R.drawable.icon_back_receipt;
        } else if ("待签收".equals(status)) {
            return R.drawable.icon_call_in;
        } else if ("待审核".equals(status)) {
            return R.drawable.icon_pending_approve;
        }else if ("待阅知".equals(status)) {
            return R.drawable.icon_read;
        }
        return -1;
    }
}
