/*
 * Binds fly-check task objects into rows that show the task code, title, business type, send time
 * and reply time, each with a label prefix. BaseListAdapter supplies the inflater and the items
 * list, and this class adds only the row binding, reusing views through a holder stored as the
 * view tag.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.obj.FlyCheckListObj;

import java.util.List;

/**
 * 飞检任务列表适配器
 */
public class FlyCheckListAdapter<T> extends BaseListAdapter<T> {

    public FlyCheckListAdapter(Context context, List<T> items) {
        super(context, items);
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        FlyCheckViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(2131427604, null);
            viewHolder = new FlyCheckViewHolder();
            viewHolder.taskCode = (TextView) convertView.findViewById(2131232083);
            viewHolder.title = (TextView) convertView.findViewById(2131232796);
            viewHolder.businessType = (TextView) convertView.findViewById(2131233277);
            viewHolder.sendTime = (TextView) convertView.findViewById(2131232496);
            viewHolder.replyTime = (TextView) convertView.findViewById(2131232346);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FlyCheckViewHolder) convertView.getTag();
        }
        // The list is typed T, but every element must be a FlyCheckListObj, or this cast throws
        // ClassCastException when the row is bound.
        FlyCheckListObj obj = (FlyCheckListObj) items.get(i);
        viewHolder.taskCode.setText("工单编号："+obj.getTaskcode());
        viewHolder.title.setText(obj.getTitle());
        // Because these values are joined by string concatenation, a null value displays as the
        // text "null" after its label.
        viewHolder.businessType.setText("专业名称："+obj.getBusinesstype()+"");
        viewHolder.sendTime.setText("派发时间："+obj.getSendtime()+"");
        viewHolder.replyTime.setText("完成时间："+obj.getReplytime()+"");

        return convertView;
    }
    /**
     * Static, so a holder keeps no reference to the adapter and holds only the five text views of
     * one row.
     */
    static class FlyCheckViewHolder {
        public TextView taskCode;
        public TextView title;
        public TextView businessType;
        public TextView sendTime;
        public TextView replyTime;
    }
}
