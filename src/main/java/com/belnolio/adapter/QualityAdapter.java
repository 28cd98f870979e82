/*
 * Renders quality rows, each a dimension with two figures shown as percentages, on alternating
 * white and light grey backgrounds. The constructor casts the generic list to List<QualityObj> and
 * keeps it as qualities, which getView reads, so callers must pass QualityObj entries.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.QualityObj;

import java.util.List;

public class QualityAdapter<T> extends BaseListAdapter<T> {

	private List<QualityObj> qualities;

	/**
	 * Holds the entry bound most recently; it is overwritten on every getView call.
	 */
	private QualityObj quality;

	public QualityAdapter(Context context, List<T> list) {
		super(context, list);
		// This is an unchecked cast, so a list of another type fails only later, when getView
		// reads an element.
		qualities = (List<QualityObj>) list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		QualityViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_qualities, null);
			holder = new QualityViewHolder();
			holder.layout = (LinearLayout) convertView.findViewById(R.id.root);
			holder.dimension = (TextView) convertView.findViewById(R.id.dimension);
			holder.residential = (TextView) convertView.findViewById(R.id.residential);
			holder.fault = (TextView) convertView.findViewById(R.id.fault);
			convertView.setTag(holder);
		} else {
			holder = (QualityViewHolder) convertView.getTag();
		}

		quality = qualities.get(position);

		holder.dimension.setText(quality.getDimension());
		holder.residential.setText(quality.getResidential() + "%");
		holder.fault.setText(quality.getFault() + "%");
		// Even positions are white and odd positions grey: 0 is white, 1 grey, 2 white. Both
		// branches set a colour, so a reused row never keeps the wrong stripe.
		if (position % 2 == 0) {
			holder.layout.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			holder.layout.setBackgroundColor(Color.parseColor("#f6f6f6"));
		}

		return convertView;
	}

	static class QualityViewHolder {
		LinearLayout layout;
		TextView dimension;
		TextView residential;
		TextView fault;
	}
}
