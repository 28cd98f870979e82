/*
 * Binds a list of assessment flow steps to list rows, one row per step, showing handler, result,
 * remark, task name, time, duration and state, each behind a fixed label. The constructor hands
 * the list to BaseListAdapter, and getView reads the inherited inflater and items from it. Rows
 * are recycled through a view holder stored in each row view's tag.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.AssessmentFlowObj;

import java.util.List;

public class AssessmentFlowAdapter extends BaseListAdapter {

    public AssessmentFlowAdapter(Context context, List<AssessmentFlowObj.ValueBean> valueBeans) {
        super(context, valueBeans);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AssessmentViewHolder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views are looked up once. Later calls take those views from the tag, which is why setTag
        // must follow the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_assessment_flow, null);

            holder = new AssessmentViewHolder();
            holder.handlerText = convertView.findViewById(R.id.handler_tv);
            holder.resultText = convertView.findViewById(R.id.result_tv);
            holder.remarkText = convertView.findViewById(R.id.remark_tv);
            holder.taskNameText = convertView.findViewById(R.id.task_name_tv);
            holder.timeText = convertView.findViewById(R.id.next_time_tv);
            holder.durationText = convertView.findViewById(R.id.duration_tv);
            holder.statueText = convertView.findViewById(R.id.statue_tv);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (AssessmentViewHolder) convertView.getTag();
        }

        // Binding runs only for ValueBean items, so the cast on the next line cannot fail.
        if (items.get(position) instanceof AssessmentFlowObj.ValueBean) {
            AssessmentFlowObj.ValueBean item = (AssessmentFlowObj.ValueBean) items.get(position);
            holder.handlerText.setText("办理人：      " + item.getHandler());
            holder.resultText.setText("办理结果：  " + item.getResult());
            holder.remarkText.setText("办理意见：  " + item.getRemark());
            holder.taskNameText.setText("任务名称：  " + item.getTaskname());
            holder.timeText.setText("办理时间：  " + item.getTime());
            holder.durationText.setText("任务历时：  " + item.getDuration());
            holder.statueText.setText("当前状态：  " + item.getStatue());

            // Hides the divider under the last row only. With 3 items, position 2 equals 3 - 1 and
            // gets GONE. The VISIBLE branch is still needed because a recycled view that was last
            // before may carry GONE.
            if (position == items.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    static class AssessmentViewHolder {
        TextView handlerText;
        TextView resultText;
        TextView remarkText;
        TextView taskNameText;
        TextView timeText;
        TextView durationText;
        TextView statueText;
        View divider;
    }
}
