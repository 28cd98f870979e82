/*
 * Renders QualityJiaKeObj rows into the quality_jiake_item layout, showing a dimension and two
 * values as percentages in zebra-striped rows, with a view holder kept in each row's tag.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.QualityJiaKeObj;

import java.util.List;

public class QualityJiaKeAdapter<T> extends BaseListAdapter<T> {

	private QualityJiaKeObj currentItem;
	private List<QualityJiaKeObj> jiaKeItems;

	public QualityJiaKeAdapter(Context context, List<T> items) {
		super(context, items);
		// The unchecked cast means the list passed in must really contain QualityJiaKeObj
		// elements; any other element type fails with a ClassCastException when the first row is
		// bound.
		this.jiaKeItems = (List<QualityJiaKeObj>) items;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		final QualityViewHolder holder;
		if(view == null) {
			view = this.inflater.inflate(R.layout.quality_jiake_item, null);
			holder = new QualityViewHolder();
			holder.rowLayout = (LinearLayout) view.findViewById(R.id.jiakeRowLayout);
			holder.dimensionText = (TextView) view.findViewById(R.id.jiakeDimensionText);
			holder.zalText = (TextView) view.findViewById(R.id.zalText);
			holder.zacljslText = (TextView) view.findViewById(R.id.zacljslText);

			view.setTag(holder);
		} else {
			holder = (QualityViewHolder) view.getTag();
		}

		// currentItem is overwritten on every call and only refers to the row being bound at that
		// moment.
		currentItem = jiaKeItems.get(i);
		holder.dimensionText.setText(currentItem.getDimension());
		// The value is shown with a percent sign appended, so 12.5 becomes "12.5%".
		holder.zalText.setText(currentItem.getZal() + "%");
		holder.zacljslText.setText(currentItem.getZacljsl() + "%");

		// Even positions are #ffffff and odd positions #f6f6f6, set on every bind so recycled rows
		// follow their new position.
		if (i % 2 == 0) {
			holder.rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			holder.rowLayout.setBackgroundColor(Color.parseColor("#f6f6f6"));
		}

		return view;
	}


	static class QualityViewHolder {
		LinearLayout rowLayout;
		TextView dimensionText;
		TextView zalText;
		TextView zacljslText;
	}

}
