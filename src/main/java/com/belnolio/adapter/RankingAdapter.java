/*
 * Lists ranking rows built from ProvinceRankingRowObj, with rank, organisation and score columns,
 * plus a city column unless the adapter is compact. The compact flag, fixed at construction,
 * chooses the row layout. It also decides whether cityView is ever looked up, coloured or filled.
 * Row 0 is drawn in a different text colour from the rest.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils2;
import com.belnolio.obj.ProvinceRankingRowObj;

import java.util.List;

public class RankingAdapter<T> extends BaseListAdapter<T> {

	/**
	 * In compact mode cityView stays null, which is why every use of it checks this flag. Because
	 * the flag never changes, each recycled view always matches the layout in use.
	 */
	private boolean compact;

	public RankingAdapter(Context context, List<T> data, boolean compact) {
		super(context, data);
		this.compact = compact;
	}

	@Override
	public View getView(int itemPosition, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			if (compact) {
				convertView = inflater.inflate(
						R.layout.list_item_ranking_compact, null);
			} else {
				convertView = inflater.inflate(R.layout.list_item_ranking, null);
			}

			holder = new ViewHolder();
			holder.rankView = (TextView) convertView
					.findViewById(R.id.column_1);
			if (!compact) {
				holder.cityView = (TextView) convertView
						.findViewById(R.id.column_2);
			}
			holder.orgView = (TextView) convertView
					.findViewById(R.id.column_3);
			holder.scoreView = (TextView) convertView
					.findViewById(R.id.column_4);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 第一行使用另一种文字颜色
		if (itemPosition == 0) {
			// The colour string is in #AARRGGBB form, giving translucent black for row 0, while
			// later rows use an opaque grey.
			int foreColor = Color.parseColor("#33000000");
			holder.rankView.setTextColor(foreColor);
			if (!compact) {
				holder.cityView.setTextColor(foreColor);
			}
			holder.orgView.setTextColor(foreColor);
			holder.scoreView.setTextColor(foreColor);

		} else {
			int foreColor = Color.parseColor("#666666");
			holder.rankView.setTextColor(foreColor);
			if (!compact) {
				holder.cityView.setTextColor(foreColor);
			}
			holder.orgView.setTextColor(foreColor);
			holder.scoreView.setTextColor(foreColor);

		}

		// Every element is cast to ProvinceRankingRowObj regardless of T, so an element of any
		// other type throws ClassCastException here.
		ProvinceRankingRowObj rowObj = (ProvinceRankingRowObj) items.get(itemPosition);
		holder.rankView.setText(CommonUtils2.nullToEmpty(rowObj.ranking));
		if (!compact) {
			holder.cityView.setText(CommonUtils2.nullToEmpty(rowObj.cityname));
		}
		holder.orgView.setText(CommonUtils2.nullToEmpty(rowObj.orgname));
		holder.scoreView.setText(CommonUtils2.nullToEmpty(rowObj.score));

		return convertView;
	}

	static class ViewHolder {

		TextView rankView;
		TextView cityView;
		TextView orgView;
		TextView scoreView;
	}
}
