/*
 * Fills a five-column statistics table from StatisticsByFragmentRowObj elements: region,
 * organisation, label, work count and total fee. Row views are inflated once and cached in a
 * ViewHolder. Every bind sets all five colours and texts, so recycled rows carry nothing over. Row
 * 0 gets a translucent colour in #AARRGGBB form and all other rows an opaque grey.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils2;
import com.belnolio.obj.StatisticsByFragmentRowObj;

import java.util.List;

public class StatisticsAdapter<T> extends BaseListAdapter<T> {

	public StatisticsAdapter(Context context, List<T> data) {
		super(context, data);
	}

	@Override
	public View getView(int itemPosition, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.list_item_statistics_by_area3, null);

			holder = new ViewHolder();
			holder.regionView = (TextView) convertView
					.findViewById(R.id.column_1);
			holder.orgView = (TextView) convertView.findViewById(R.id.column_2);
			holder.lableView = (TextView) convertView.findViewById(R.id.column_3);
			holder.workCountView = (TextView) convertView
					.findViewById(R.id.column_4);
			holder.allFeeView = (TextView) convertView
					.findViewById(R.id.column_5);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every element is cast to StatisticsByFragmentRowObj whatever T is, so an element of any
		// other type throws ClassCastException here.
		StatisticsByFragmentRowObj rowObj = (StatisticsByFragmentRowObj) items
				.get(itemPosition);
		// 第一行使用另一种文字颜色
		if (itemPosition == 0) {
			int foreColor = Color.parseColor("#33000000");
			holder.regionView.setTextColor(foreColor);
			holder.orgView.setTextColor(foreColor);
			holder.lableView.setTextColor(foreColor);
			holder.workCountView.setTextColor(foreColor);
			holder.allFeeView.setTextColor(foreColor);
			// Work count and fee are set the same way in both branches; only the colours differ
			// between row 0 and the rest.
			holder.workCountView.setText(CommonUtils2.nullToEmpty(rowObj.workcount));
			holder.allFeeView.setText(CommonUtils2.nullToEmpty(rowObj.allfee));

		} else {
			int foreColor = Color.parseColor("#666666");
			holder.regionView.setTextColor(foreColor);
			holder.orgView.setTextColor(foreColor);
			holder.lableView.setTextColor(foreColor);
			holder.workCountView.setTextColor(foreColor);
			holder.allFeeView.setTextColor(foreColor);
			holder.workCountView.setText(CommonUtils2.nullToEmpty(rowObj.workcount));
			holder.allFeeView.setText(CommonUtils2.nullToEmpty(rowObj.allfee));

		}

		// These three texts do not depend on the row index, so they are set once after the branch.
		holder.regionView.setText(CommonUtils2.nullToEmpty(rowObj.regionname));
		holder.orgView.setText(CommonUtils2.nullToEmpty(rowObj.orgname));
		holder.lableView.setText(CommonUtils2.nullToEmpty(rowObj.lable));

		return convertView;
	}

	static class ViewHolder {

		TextView regionView;
		TextView orgView;
		TextView lableView;
		TextView workCountView;
		TextView allFeeView;
	}

}
