/*
 * Lists work orders, each row showing five labelled lines: order number, title, category, dispatch
 * time and deadline. A row is inflated once and its five text views are kept in a holder stored as
 * the tag, then reused when the view is recycled. View lookup goes through the ViewFinder nested
 * in AppUtils, not the standalone ViewFinder used by other adapters.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.AppUtils;
import com.belnolio.obj.WorkOfDangerListObj;

import java.util.List;

public class WorkOfDangerAdapter extends BaseAdapter {
    private Context context;
    private List<WorkOfDangerListObj.ValueBean> lists;

    public WorkOfDangerAdapter(Context context, List<WorkOfDangerListObj.ValueBean> lists) {

        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RowViewHolder rowViewHolder;
        // The five lookups run only for a newly inflated row; recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {
            rowViewHolder = new RowViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_work_of_danger, null);

            rowViewHolder.accidentIdView = (TextView) AppUtils.ViewFinder.find(convertView, R.id.accident_id_id);
            rowViewHolder.titleView = (TextView) AppUtils.ViewFinder.find(convertView, R.id.title_id);
            rowViewHolder.typeView = (TextView) AppUtils.ViewFinder.find(convertView, R.id.type_id);
            rowViewHolder.sendTimeView = (TextView) AppUtils.ViewFinder.find(convertView, R.id.send_time_id);
            rowViewHolder.deadlineView = (TextView) AppUtils.ViewFinder.find(convertView, R.id.deadline_id);
            convertView.setTag(rowViewHolder);
        } else {
            rowViewHolder = (RowViewHolder) convertView.getTag();
        }

        // Each line is a fixed label joined to the getter's value by string concatenation, so a
        // null value shows as the text "null". For example, a null deadline gives "完成时限：null".
        rowViewHolder.accidentIdView.setText("工单编号：" + lists.get(position).getAccidentid());
        rowViewHolder.titleView.setText("工单标题：" + lists.get(position).getTilte());
        rowViewHolder.typeView.setText("工单类别：" + lists.get(position).getTasktype());
        rowViewHolder.sendTimeView.setText("派发时间：" + lists.get(position).getSendtime());
        rowViewHolder.deadlineView.setText("完成时限：" + lists.get(position).getDeadline());

        return convertView;
    }

    /**
     * Holder for the five text views of one work order row, filled once per inflated view.
     */
    class RowViewHolder {
        TextView accidentIdView;
        TextView titleView;
        TextView typeView;
        TextView sendTimeView;
        TextView deadlineView;
    }
}
