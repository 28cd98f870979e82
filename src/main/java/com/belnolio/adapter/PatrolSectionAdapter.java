/*
 * Lists patrol sections with the section id, name, total point count, checked point count and a
 * time line. In mode "1" the time line shows the last check time, colored red once that time has
 * passed. Any other mode labels the same value as a completion time, in gray. Items must be
 * TransWorderBean.ValueBean.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.obj.TransWorderBean;

import java.util.List;

public class PatrolSectionAdapter<T> extends BaseListAdapter<T> {
    /**
     * "1" selects the last-check-time display; any other value, including null, selects the
     * completion display.
     */
    private String mode;

    public PatrolSectionAdapter(Context context, List<T> list, String mode) {
        super(context, list);
        this.mode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SectionViewHolder sectionViewHolder;
        // Row views are looked up only when a row is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.section_item, null);
            sectionViewHolder = new SectionViewHolder();
            sectionViewHolder.lineIdView = (TextView) convertView.findViewById(R.id.sectionid);
            sectionViewHolder.lineNameView = (TextView) convertView.findViewById(R.id.name);
            sectionViewHolder.totalCountView = (TextView) convertView.findViewById(R.id.totalcount);
            sectionViewHolder.checkedCountView = (TextView) convertView.findViewById(R.id.checkedcount);
            sectionViewHolder.lastTimeView = (TextView) convertView.findViewById(R.id.lasttime);
            convertView.setTag(sectionViewHolder);
        } else {
            sectionViewHolder = (SectionViewHolder) convertView.getTag();
        }

        // Items are cast to TransWorderBean.ValueBean, so the list must hold only that type.
        TransWorderBean.ValueBean valueBean = (TransWorderBean.ValueBean) items.get(position);
        sectionViewHolder.lineIdView.setText("巡检段ID：" + valueBean.getLineid());
        sectionViewHolder.lineNameView.setText("巡检段名：" + valueBean.getLinename());
        sectionViewHolder.totalCountView.setText("总巡点数：" + valueBean.getTotalnum());
        sectionViewHolder.checkedCountView.setText("已巡点数：" + valueBean.getChecknum());
        // Both branches below overwrite this text.
        sectionViewHolder.lastTimeView.setText("上次打点时间：" + valueBean.getLasttime());

        if ("1".equals(mode)){
            sectionViewHolder.lastTimeView.setText("上次打点时间：" + valueBean.getLasttime());
            Long endtime = CommonUtils.parseDateTime(valueBean.getLasttime());
            // A positive difference means the last time lies in the past: a time one hour ago
            // turns red, while a future time stays gray.
            if (System.currentTimeMillis() - endtime > 0) {
                sectionViewHolder.lastTimeView.setTextColor(Color.parseColor("#FF0000"));
            }
            else
                sectionViewHolder.lastTimeView.setTextColor(Color.parseColor("#5A5A5A"));
        }
         else {
            // The same lasttime value, shown under a completion label, always in gray.
            sectionViewHolder.lastTimeView.setText("完成时间：" + valueBean.getLasttime());
            sectionViewHolder.lastTimeView.setTextColor(Color.parseColor("#5A5A5A"));

        }

        return convertView;
    }

    static class SectionViewHolder {
        public TextView lineIdView;
        public TextView lineNameView;
        public TextView totalCountView;
        public TextView checkedCountView;
        public TextView lastTimeView;
    }
}
