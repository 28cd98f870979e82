/*
 * Binds CoordinateCorrectionObj items into rows that hold a station icon and a marquee name view,
 * reusing rows through a ViewHolder tag. BaseListAdapter supplies the inflater and the items.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.support.coreui.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnolio.obj.CoordinateCorrectionObj;
import com.belnolio.view.AlwaysMarqueeScrollView;

import java.util.List;

public class StationAdapter<T> extends BaseListAdapter<T> {
	public StationAdapter(Context context, List<T> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(2131427764, null);
			holder = new ViewHolder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			holder.nameView = (AlwaysMarqueeScrollView) convertView.findViewById(2131231965);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every item is cast to CoordinateCorrectionObj, so a list of another type throws
		// ClassCastException on bind.
		CoordinateCorrectionObj obj = (CoordinateCorrectionObj) items.get(position);
		holder.nameView.setText(obj.getStationname());
		// The same icon is applied on every bind as the view's background, so all rows look alike.
		holder.iconView.setBackgroundResource(R.drawable.icon_station);

		return convertView;
	}

	static class ViewHolder {
		ImageView iconView;
		AlwaysMarqueeScrollView nameView;
	}
}
