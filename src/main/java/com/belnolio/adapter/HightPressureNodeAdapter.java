/*
 * Lists high-pressure points with name, distance from the device and a status icon. setLocation
 * stores the current coordinates. Each bind then computes the distance with
 * CommonUtils.calculateDistance, shows it in whole metres and writes it back into the point's
 * mDistance, or -1 when no location is known. The flag given at construction decides the icon:
 * with yesdo every row shows it, otherwise only points whose isSuccess is true.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.obj.HightPressureNodoObj;

import java.util.ArrayList;

public class HightPressureNodeAdapter extends BaseListAdapter {
	private ArrayList<HightPressureNodoObj.Data> points;
	/**
	 * Both stay 0.0 until setLocation is called, and getView treats zero in either one as no
	 * location.
	 */
	private double longitude, latitude;
	private String flag;
	public HightPressureNodeAdapter(Context context, ArrayList<HightPressureNodoObj.Data> items,String flag) {
		super(context, items);
		this.points = items;
		this.flag = flag;
	}
	/**
	 * Does not redraw the list itself; rows use the new coordinates on their next bind.
	 */
	public void setLocation(double longitude, double latitude){
		this.longitude = longitude;
		this.latitude = latitude;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.appwork_hightpressure_node_item, null);
			viewHolder = new ViewHolder();
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.appwork_highpressure_node_name);
			viewHolder.distanceView = (TextView) convertView.findViewById(R.id.appwork_highpressure_node_distance);
			viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.appwork_highpressure_node_icon);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.nameView.setText(points.get(position).getPointname());
		// Either coordinate being exactly 0.0 counts as unknown, so the text shows dashes and the
		// point's distance is stored as -1.
		if (latitude == 0.0 || longitude == 0.0) {
			viewHolder.distanceView.setText("--米");
			points.get(position).setmDistance(-1);
		}else {
			double mDistance = CommonUtils.calculateDistance(latitude, longitude, points.get(position).getLat(), points.get(position).getLon());
			// Math.floor followed by the int cast drops the fraction, so 152.8 is shown as 152
			// metres.
			viewHolder.distanceView.setText((int)Math.floor(mDistance) + "米");
			points.get(position).setmDistance(mDistance);
		}
		// Calling equals on the constant means a null flag does not throw and falls through to the
		// per-point success check.
		if ("yesdo".equals(flag)) {
			viewHolder.statusIcon.setVisibility(View.VISIBLE);
		}else {
			if (points.get(position).isSuccess()) {
				viewHolder.statusIcon.setVisibility(View.VISIBLE);
			}else {
				viewHolder.statusIcon.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	static class ViewHolder {
		TextView nameView;
		TextView distanceView;
		ImageView statusIcon;
	}

}
