/*
 * Binds rows of analysis figures to a list, using the inflater, items list and holder pattern
 * inherited from BaseListAdapter. Each row shows region, organisation and label text plus workload
 * and fee numbers. The first row (position 0) is drawn in a different text color from every other
 * row, while the text content is set the same way for all rows.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils2;
import com.belnolio.obj.AnalysisByFragmentRowObj;

import java.util.List;

/**
 * 分析图表
 */
public class AnalysisAdapter<T> extends BaseListAdapter<T> {
    public AnalysisAdapter(Context context, List<T> listData) {
        super(context, listData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalysisHolder holder;
        // A new row view is inflated and its five text views are looked up once, then cached in
        // the tag. A recycled row reuses the cached holder, so every field must be rewritten
        // below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.aw_analysis_row, null);
            holder = new AnalysisHolder();
            holder.regionView = (TextView) convertView.findViewById(R.id.region);
            holder.orgView = (TextView) convertView.findViewById(R.id.org);
            holder.labelView = (TextView) convertView.findViewById(R.id.label);
            holder.workloadView = (TextView) convertView.findViewById(R.id.workload);
            holder.feeView = (TextView) convertView.findViewById(R.id.fee);
            convertView.setTag(holder);
        } else {
            holder = (AnalysisHolder) convertView.getTag();
        }

        // Items are cast to AnalysisByFragmentRowObj whatever T is, so the list must hold only
        // that type or the cast throws.
        AnalysisByFragmentRowObj item = (AnalysisByFragmentRowObj) items.get(position);
        // Color is set on every row, not only on row 0, because a recycled view that once showed
        // row 0 would otherwise keep its color.
        if (position == 0) {
            int color = Color.parseColor("#33000000");
            holder.regionView.setTextColor(color);
            holder.orgView.setTextColor(color);
            holder.labelView.setTextColor(color);
            holder.workloadView.setTextColor(color);
            holder.feeView.setTextColor(color);
            holder.workloadView.setText(CommonUtils2.formatNumber(item.workload));
            holder.feeView.setText(CommonUtils2.formatNumber(item.allfee));
        } else {
            int color = Color.parseColor("#666666");
            holder.regionView.setTextColor(color);
            holder.orgView.setTextColor(color);
            holder.labelView.setTextColor(color);
            holder.workloadView.setTextColor(color);
            holder.feeView.setTextColor(color);
            holder.workloadView.setText(CommonUtils2.formatNumber(item.workload));
            holder.feeView.setText(CommonUtils2.formatNumber(item.allfee));
        }
        // These three go through nullToEmpty; workload and allfee go through formatNumber instead.
        holder.regionView.setText(CommonUtils2.nullToEmpty(item.regionname));
        holder.orgView.setText(CommonUtils2.nullToEmpty(item.orgname));
        holder.labelView.setText(CommonUtils2.nullToEmpty(item.lable));
        return convertView;
    }

    static class AnalysisHolder {
        TextView regionView;
        TextView orgView;
        TextView labelView;
        TextView workloadView;
        TextView feeView;
    }
}
