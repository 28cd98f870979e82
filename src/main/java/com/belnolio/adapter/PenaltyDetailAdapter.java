/*
 * Shows the rows of a penalty detail table in five columns: project, weight, item, score and
 * remark. Each row's data comes from a DetailsPenaltiesSubRowObj read from the inherited items
 * list. Row 0 and the remaining rows get different colour sets. All five texts pass through
 * CommonUtils2.nullToEmpty on every bind.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils2;
import com.belnolio.obj.DetailsPenaltiesSubRowObj;

import java.util.List;

public class PenaltyDetailAdapter<T> extends BaseListAdapter<T> {

	public PenaltyDetailAdapter(Context context, List<T> data) {
		super(context, data);
	}

	/**
	 * Swaps the items field that getView reads, then calls notifyDataSetChanged so the visible
	 * rows rebind against the new list.
	 */
	public void setData(List<T> data) {
		this.items = data;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int itemPosition, View convertView,
			ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_penalty_sub,
					null);

			holder = new ViewHolder();
			holder.projectView = (TextView) convertView
					.findViewById(R.id.column_1);
			holder.weightView = (TextView) convertView
					.findViewById(R.id.column_2);
			holder.itemView = (TextView) convertView
					.findViewById(R.id.column_3);
			holder.scoreView = (TextView) convertView
					.findViewById(R.id.column_4);
			holder.remarkView = (TextView) convertView
					.findViewById(R.id.column_5);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every element is cast to DetailsPenaltiesSubRowObj whatever T is, so an element of any
		// other type throws ClassCastException here.
		DetailsPenaltiesSubRowObj rowObj = (DetailsPenaltiesSubRowObj) items
				.get(itemPosition);
		// 第一行使用另一种文字颜色
		if (itemPosition == 0) {
			// Colours are set in both branches on every bind, so a recycled view that once showed
			// row 0 does not keep that colour when reused for a later row.
			int foreColor = Color.parseColor("#909399");
			holder.projectView.setTextColor(foreColor);
			holder.weightView.setTextColor(foreColor);
			holder.itemView.setTextColor(foreColor);
			holder.scoreView.setTextColor(foreColor);
			holder.remarkView.setTextColor(foreColor);
			holder.scoreView.setText(CommonUtils2.nullToEmpty(rowObj.score));
		} else {
			int foreColor = Color.parseColor("#606266");
			holder.projectView.setTextColor(foreColor);
			holder.weightView.setTextColor(foreColor);
			holder.itemView.setTextColor(foreColor);
			holder.scoreView.setTextColor(foreColor);
			// Only in rows after the first does the remark column get a colour of its own,
			// distinct from the other four columns.
			holder.remarkView.setTextColor(Color.parseColor("#12A5CC"));
			holder.scoreView.setText(CommonUtils2.nullToEmpty(rowObj.score));
		}
		holder.projectView.setText(CommonUtils2.nullToEmpty(rowObj.projectname));
		holder.weightView.setText(CommonUtils2.nullToEmpty(rowObj.weight));
		holder.itemView.setText(CommonUtils2.nullToEmpty(rowObj.itemname));
		holder.remarkView.setText(CommonUtils2.nullToEmpty(rowObj.remark));

		return convertView;
	}

	static class ViewHolder {

		TextView projectView;
		TextView weightView;
		TextView itemView;
		TextView scoreView;
		TextView remarkView;
	}

}
