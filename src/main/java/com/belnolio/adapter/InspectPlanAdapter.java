/*
 * Shows inspection plan rows whose items must be InspectPlanBean.ValueBean. Each row shows the
 * plan name, the finished and total counts, a rate from IntentUtils.percentage of finished over
 * total, and the start and end dates. Views are cached in an InspectPlanHolder stored as the tag.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.common.util.IntentUtils;
import com.belnolio.obj.InspectPlanBean;

import java.util.List;

/**
 * 巡检计划列表数据适配器
 */
public class InspectPlanAdapter<T> extends BaseListAdapter<T> {
    public InspectPlanAdapter(Context context, List<T> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        InspectPlanHolder holder = null;

        // Views are found only when a new row is inflated; recycled rows get them back from the
        // tag set below.
        if (convertView == null) {

            convertView = inflater.inflate(2131427651, null);
            holder = new InspectPlanHolder();

            //巡检计划
            holder.planNameView = (TextView) convertView.findViewById(2131233138);

            //已完成
            holder.finishedView = (TextView) convertView.findViewById(2131233185);

            //总巡检站数
            holder.totalView = (TextView) convertView.findViewById(2131232970);

            //巡检率
            holder.rateView = (TextView) convertView.findViewById(2131233073);

            //开始时间
            holder.startTimeView = (TextView) convertView.findViewById(2131233085);

            //结束时间
            holder.endTimeView = (TextView) convertView.findViewById(2131232995);
            convertView.setTag(holder);

        } else {
            holder = (InspectPlanHolder) convertView.getTag();
        }

        // The cast is unchecked, so an item of any other type throws ClassCastException here.
        // getFinished and getTotal feed both the count texts and the rate.
        InspectPlanBean.ValueBean bean = (InspectPlanBean.ValueBean) items.get(position);

        //巡检计划
        holder.planNameView.setText("" + bean.getPlanName());

        // A TextView with marquee ellipsizing scrolls only while it is selected, and this call
        // sets that on every bind, including for recycled rows.
        holder.planNameView.setSelected(true);

        //已完成
        holder.finishedView.setText("" + bean.getFinished());

        //总巡检站数
        holder.totalView.setText("" + bean.getTotal());

        //巡检率
        holder.rateView.setText("巡检率" + IntentUtils.percentage(bean.getFinished(), bean.getTotal()) + "%");

        //开始时间
        holder.startTimeView.setText("巡检计划日期：" + bean.getStartTime());

        //结束时间
        holder.endTimeView.setText("巡检截止日期："+ bean.getEndTime());


        return convertView;
    }

    /**
     * Fields are public so getView can fill them directly; each inflated row gets one instance.
     */
    static class InspectPlanHolder {
        //巡检计划
        public TextView planNameView;

        //已完成
        public TextView finishedView;

        //总巡检站数
        public TextView totalView;

        //巡检率
        public TextView rateView;

        //开始时间
        public TextView startTimeView;

        //结束时间
        public TextView endTimeView;
    }
}
