/*
 * Renders assessment detail rows as a table whose first item acts as a heading. It is drawn in its
 * own text color with an action column for deduction details. Every later row uses a body color, a
 * separate action color and a view label. Items sit in BaseListAdapter's storage and are cast to
 * AssessmentDetailsRowObj when bound, with nulls shown through CommonUtils2.nullToEmpty. addItems
 * appends and setItems replaces, and both call notifyDataSetChanged so the ListView redraws.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils2;
import com.belnolio.obj.AssessmentDetailsRowObj;

import java.util.List;

public class AssessmentDetailsAdapter<T> extends BaseListAdapter<T> {

    public AssessmentDetailsAdapter(Context context, List<T> items) {
        super(context, items);
    }

    /**
     * Appends to the current backing list in place, so that list must accept addAll.
     */
    public void addItems(List<T> newItems){
		items.addAll(newItems);
		notifyDataSetChanged();
	}

	/**
	 * Swaps in the caller's list by reference rather than copying it; later edits to that list
	 * affect the adapter.
	 */
	public void setItems(List<T> newItems){
		items=newItems;
		notifyDataSetChanged();
	}

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.appmain_assessment_details_item, null);
            viewHolder = new ViewHolder();
			viewHolder.cityView = (TextView) convertView.findViewById(R.id.assessment_details_city);
			viewHolder.orgView = (TextView) convertView.findViewById(R.id.assessment_details_org);
			viewHolder.regionView = (TextView) convertView.findViewById(R.id.assessment_details_region);
			viewHolder.typeView = (TextView) convertView.findViewById(R.id.assessment_details_type);
			viewHolder.scoreView = (TextView) convertView.findViewById(R.id.assessment_details_score);
			viewHolder.actionView = (TextView) convertView.findViewById(R.id.assessment_details_action);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

		// The unchecked cast assumes each item is an AssessmentDetailsRowObj; any other type
		// throws ClassCastException here.
		AssessmentDetailsRowObj data = (AssessmentDetailsRowObj) items.get(position);
		// Both branches set every color and the action text, because a recycled view may last have
		// shown the other kind of row and would otherwise keep its colors.
		if(position==0){
			int color=Color.parseColor("#909399");
			viewHolder.cityView.setTextColor(color);
			viewHolder.orgView.setTextColor(color);
			viewHolder.regionView.setTextColor(color);
			viewHolder.typeView.setTextColor(color);
			viewHolder.scoreView.setTextColor(color);
			viewHolder.actionView.setTextColor(color);
			viewHolder.scoreView.setText(CommonUtils2.nullToEmpty(data.score));
			viewHolder.actionView.setText("扣分详情");
		}
		else{
			int color=Color.parseColor("#606266");
			viewHolder.cityView.setTextColor(color);
			viewHolder.orgView.setTextColor(color);
			viewHolder.regionView.setTextColor(color);
			viewHolder.typeView.setTextColor(color);
			viewHolder.scoreView.setTextColor(color);
			viewHolder.actionView.setTextColor(Color.parseColor("#12A5CC"));
			viewHolder.scoreView.setText(CommonUtils2.nullToEmpty(data.score));
			viewHolder.actionView.setText("查看");
		}

		// These four fields are the same for the heading and body rows, so they are set once after
		// the branch.
		viewHolder.cityView.setText(CommonUtils2.nullToEmpty(data.cityname));
		viewHolder.orgView.setText(CommonUtils2.nullToEmpty(data.orgname));
		viewHolder.regionView.setText(CommonUtils2.nullToEmpty(data.regionname));
		viewHolder.typeView.setText(CommonUtils2.nullToEmpty(data.businesstypename));
        return convertView;
    }

    /**
     * Static holder for the six cells of one table row, stored in the row's tag.
     */
    static class ViewHolder {
		TextView cityView;
		TextView orgView;
		TextView regionView;
		TextView typeView;
		TextView scoreView;
		TextView actionView;
    }

}
