/*
 * Shows each item as text in one TextView per row. The text comes from string concatenation, so
 * any item type works and a null item prints as null. A viewType of 4 switches the text to a color
 * from resources.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class TextAdapter<T> extends BaseListAdapter<T> {
	private Context context;

	private int viewType;

	public TextAdapter(Context context, List<T> items, int viewType) {
		super(context, items);
		this.context = context;
		this.viewType = viewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(2131427676, null);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView.findViewById(2131232797);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.textView.setText("" + items.get(position));
		// Only a viewType of 4 sets a color; any other value keeps the layout's own color. Every
		// row shares one viewType, so recycled rows never need resetting.
		if(viewType == 4){
			int color = context.getResources().getColor(2131034183);
			holder.textView.setTextColor(color);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView textView;
	}
}
