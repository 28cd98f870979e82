/*
 * Binds a list of inspection-point records to rows showing name, longitude, latitude and time,
 * each after a fixed Chinese label. A row layout is inflated only when no recycled view is
 * offered, and its four text views are cached in a holder kept as the view's tag. Later binds read
 * the holder back and only rewrite the text.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.HightPressureNodoObj;

import java.util.ArrayList;

public class HighPressureNodeAdapter extends BaseListAdapter{
	/**
	 * Same list instance handed to the superclass, so edits to it are seen by both once the
	 * adapter is notified.
	 */
	private ArrayList<HightPressureNodoObj.Data> nodes;

	public HighPressureNodeAdapter(Context context, ArrayList<HightPressureNodoObj.Data> nts) {
		super(context, nts);
		this.nodes = nts;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is created with a fresh view or read from a recycled view's tag, so the two
		// must always be set together.
		NodeItemHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_np_info_node,null);
			holder = new NodeItemHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.highpressure_node_name);
			holder.lonText = (TextView) convertView.findViewById(R.id.highpressure_node_lon);
			holder.latText = (TextView) convertView.findViewById(R.id.highpressure_node_lat);
			holder.timeText = (TextView) convertView.findViewById(R.id.highpressure_node_time);
			convertView.setTag(holder);
		}else{
			holder = (NodeItemHolder) convertView.getTag();
		}
		
		// Each value is appended to its label with string concatenation, so a null field shows as
		// the text "null".
		holder.nameText.setText("巡检点：" + nodes.get(position).getPointname());
		holder.lonText.setText("经度：" + nodes.get(position).getLon());
		holder.latText.setText("纬度：" + nodes.get(position).getLat());
		holder.timeText.setText("巡检时间：" + nodes.get(position).getDotTime());
		return convertView;
	}

	static class NodeItemHolder {
		TextView nameText;
		TextView lonText;
		TextView latText;
		TextView timeText;
	}
	
	
}
