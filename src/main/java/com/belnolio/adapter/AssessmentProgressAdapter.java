/*
 * Shows AssessmentProgressRowObj entries as rows of six text columns, using the items list and
 * inflater inherited from BaseListAdapter. Callers grow the list with appendData or swap it with
 * replaceData, and both refresh the view at once. The first row is drawn in a different text color
 * from the others. Each row's six fields pass through CommonUtils2.nullToEmpty before they are
 * displayed.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.common.CommonUtils2;
import com.belnolio.obj.AssessmentProgressRowObj;

import java.util.List;

/**
 * 考核单进度Adapter
 *
 */

public class AssessmentProgressAdapter<T> extends BaseListAdapter<T> {


    /**
     * T is generic only in name: getView casts each item to AssessmentProgressRowObj, so any other
     * type throws ClassCastException when its row is drawn.
     */
    public AssessmentProgressAdapter(Context context, List<T> items) {
        super(context, items);
    }

    /**
     * Adds to the current items list in place, so that list must support addAll. After
     * replaceData, the list given there is the one that grows.
     */
    public void appendData(List<T> itemList) {
        items.addAll(itemList);
        notifyDataSetChanged();
    }

    /**
     * Takes the caller's list by reference, without copying it, so later changes to that list,
     * whether made by the caller or by appendData, show on the next refresh.
     */
    public void replaceData(List<T> itemList) {
        items = itemList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RowViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(2131427535, null);
            holder = new RowViewHolder();
            holder.cityText = (TextView) convertView.findViewById(2131232898);
            holder.orgText = (TextView) convertView.findViewById(2131232899);
            holder.regionText = (TextView) convertView.findViewById(2131232900);
            holder.businessTypeText = (TextView) convertView.findViewById(2131232901);
            holder.statusText = (TextView) convertView.findViewById(2131232902);
            holder.stepText = (TextView) convertView.findViewById(2131232903);
            convertView.setTag(holder);
        } else {
            holder = (RowViewHolder) convertView.getTag();
        }
        // Both branches set all six colors because a recycled view may come from the other kind of
        // row. Position 0 gets #909399 and every other position gets #606266.
        if (position == 0) {
            int textcolor_default = Color.parseColor("#909399");
            holder.cityText.setTextColor(textcolor_default);
            holder.orgText.setTextColor(textcolor_default);
            holder.regionText.setTextColor(textcolor_default);
            holder.businessTypeText.setTextColor(textcolor_default);
            holder.statusText.setTextColor(textcolor_default);
            holder.stepText.setTextColor(textcolor_default);
        } else {
            int textcolor_default = Color.parseColor("#606266");
            holder.cityText.setTextColor(textcolor_default);
            holder.orgText.setTextColor(textcolor_default);
            holder.regionText.setTextColor(textcolor_default);
            holder.businessTypeText.setTextColor(textcolor_default);
            holder.statusText.setTextColor(textcolor_default);
            holder.stepText.setTextColor(textcolor_default);
        }
        // Unchecked cast; it holds only while every item is an AssessmentProgressRowObj.
        AssessmentProgressRowObj assessmentProgressRowObj = (AssessmentProgressRowObj)items.get(position);
        holder.cityText.setText(CommonUtils2.nullToEmpty(assessmentProgressRowObj.cityname));
        holder.orgText.setText(CommonUtils2.nullToEmpty(assessmentProgressRowObj.orgname));
        holder.regionText.setText(CommonUtils2.nullToEmpty(assessmentProgressRowObj.regionname));
        holder.businessTypeText.setText(CommonUtils2.nullToEmpty(assessmentProgressRowObj.businesstypename));
        holder.statusText.setText(CommonUtils2.nullToEmpty(assessmentProgressRowObj.statusname));
        holder.stepText.setText(CommonUtils2.nullToEmpty(assessmentProgressRowObj.stepname));
        return convertView;
    }

    /**
     * Static holder that caches the six column TextViews in the row view's tag.
     */
    static class RowViewHolder {
        TextView cityText;
        TextView orgText;
        TextView regionText;
        TextView businessTypeText;
        TextView statusText;
        TextView stepText;
    }
}
