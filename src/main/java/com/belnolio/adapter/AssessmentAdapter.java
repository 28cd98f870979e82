/*
 * Renders assessment rows in a ListView, using the items list and inflater from BaseListAdapter.
 * Each row shows a title, an assessment month and the current step, each behind a Chinese label.
 * Items may be either undone or done assessment beans, and both are drawn identically. Row views
 * are reused through the view tag.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.AssessmentUnDoObj;
import com.belnolio.obj.AssessmentYesDoObj;

import java.util.List;

public class AssessmentAdapter extends BaseListAdapter{
    public AssessmentAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AssessmentViewHolder viewHolder;
        // A null convertView means a fresh row, so the layout is inflated and its views are cached
        // in a holder stored as the tag. Otherwise the holder is read back from the tag.
        if (convertView==null){
            convertView = inflater.inflate(R.layout.item_assessment,null);
            viewHolder = new AssessmentViewHolder();
            viewHolder.titleView = convertView.findViewById(R.id.tv_assessment_title);
            viewHolder.timeView = convertView.findViewById(R.id.tv_assessment_time);
            viewHolder.taskNameView = convertView.findViewById(R.id.tv_assessment_task_name);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (AssessmentViewHolder)convertView.getTag();
        }
        // Any item that is not an undone bean is cast to the done bean type, so any other item
        // type throws ClassCastException.
        if(items.get(position) instanceof AssessmentUnDoObj.ValueBean){
            AssessmentUnDoObj.ValueBean valueBean = (AssessmentUnDoObj.ValueBean)items.get(position);
            viewHolder.titleView.setText("标题:    "+valueBean.getTitle());
            viewHolder.timeView.setText("考核月份:    "+valueBean.getTime());
            viewHolder.taskNameView.setText("当前环节:    "+valueBean.getTaskname());
        }else{
            AssessmentYesDoObj.ValueBean valueBean = (AssessmentYesDoObj.ValueBean)items.get(position);
            viewHolder.titleView.setText("标题:    "+valueBean.getTitle());
            viewHolder.timeView.setText("考核月份:    "+valueBean.getTime());
            viewHolder.taskNameView.setText("当前环节:    "+valueBean.getTaskname());
        }
        return convertView;
    }

    /**
     * Holds the three text views of one row.
     */
    static class AssessmentViewHolder {
        TextView titleView;
        TextView timeView;
        TextView taskNameView;
    }
}
