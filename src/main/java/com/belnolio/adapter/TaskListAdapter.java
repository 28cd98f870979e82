/*
 * Shows task cards in a ListView. A type string fixed at construction decides both which bean each
 * entry is cast to and what the seven text lines hold. Type "2" shows inspection resource details
 * ending in an inspection-cycle line. Any other type shows work order fields, and "1" labels the
 * time as a completion time in dark text, while every other value labels it as a handling deadline
 * in red.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.InspectBean;
import com.belnolio.obj.InspectDetailsBean;

import java.util.List;

/**
 * Description: 维修工单、巡检
 */
public class TaskListAdapter<T> extends BaseListAdapter<T> {
    /**
     * Fixed for the adapter's lifetime; every entry must match the bean class this value selects,
     * or the cast in getView fails.
     */
    private String type;

    public TaskListAdapter(Context context, List<T> list, String type) {
        super(context, list);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TaskViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_yigan_task, null);
            holder = new TaskViewHolder();
            holder.line1 = (TextView) convertView.findViewById(R.id.line1);
            holder.line2 = (TextView) convertView.findViewById(R.id.line2);
            holder.line3 = (TextView) convertView.findViewById(R.id.line3);
            holder.line4 = (TextView) convertView.findViewById(R.id.line4);
            holder.line5 = (TextView) convertView.findViewById(R.id.line5);
            holder.line6 = (TextView) convertView.findViewById(R.id.line6);
            holder.line7 = (TextView) convertView.findViewById(R.id.line7);

            convertView.setTag(holder);
        } else {
            holder = (TaskViewHolder) convertView.getTag();
        }
        // Putting the literal first means a null type goes to the else branch instead of throwing.
        if ("2".equals(type)) {
            InspectDetailsBean.ValueBean value = (InspectDetailsBean.ValueBean) items.get(position);
            // line7 is shown here and hidden in the other branch because a reused row may come
            // from either layout.
            holder.line7.setVisibility(View.VISIBLE);
            holder.line1.setText("资源名称：" + value.getResname());
            holder.line2.setText("专业名称：" + value.getTypename());
            holder.line3.setText("上次巡检时间：" + value.getLasttime());
            holder.line4.setText("巡检人：" + value.getLastperson());
            holder.line5.setText("巡检组：" + value.getPatrolgroup());
            // line5's colour is set on each bind because the deadline variant turns it red, and a
            // reused row would otherwise keep that colour.
            holder.line5.setTextColor(Color.parseColor("#333333"));
            holder.line7.setText("巡检周期：" + value.getCycle() + "个月");
            holder.line7.setTextColor(Color.parseColor("#333333"));

        } else {
            InspectBean.ValueBean value = (InspectBean.ValueBean) items.get(position);
            holder.line7.setVisibility(View.GONE);
            holder.line1.setText("工单编号：" + value.getTaskcode());
            holder.line2.setText("工单名称：" + value.getName());
            holder.line3.setText("专业名称：" + value.getType());
            holder.line4.setText("资源数量：" + value.getResnum());

            holder.line6.setText("未巡检资源数：" + value.getNonum());
            // Only "1" gets the completion-time label; any other non-"2" value, null included,
            // gets the red deadline label.
            if ("1".equals(type)) {
                holder.line5.setText("完成时间：" + value.getTime());
                holder.line5.setTextColor(Color.parseColor("#333333"));
            } else {
                holder.line5.setText("处理时限：" + value.getTime());
                holder.line5.setTextColor(Color.parseColor("#db3b32"));
            }
        }

        return convertView;
    }

    static class TaskViewHolder {
        public TextView line1;
        public TextView line2;
        public TextView line3;
        public TextView line4;
        public TextView line5;
        public TextView line6;
        public TextView line7;
    }
}
