/*
 * Shows the data list of a HightPressureDangerSourceObj as single-line text rows, one per Value.
 * Each row shows only its point name, and a recycled row reuses the holder stored in its tag.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.HightPressureDangerSourceObj;
import com.belnolio.obj.HightPressureDangerSourceObj.Value;

import java.util.List;

/**
 * 隐患源适配器
 */
public class HazardSourceAdapter extends BaseAdapter {

	private Context context;
	private List<Value> sources;

	/**
	 * Keeps the object's data list itself rather than a copy, so getCount and getItem read
	 * whatever that list holds at the time; obj and its data must not be null.
	 */
	public HazardSourceAdapter(Context context, HightPressureDangerSourceObj obj) {
		this.context = context;
		this.sources = obj.data;
	}

	@Override
	public int getCount() {
		return sources.size();
	}

	@Override
	public Value getItem(int position) {
		return sources.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			// The row is inflated without a parent, and its holder is stored as the tag so that
			// recycled rows skip the findViewById lookup.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_text, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_text);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		Value value = getItem(position);
		holder.nameView.setText(value.pointname);
		return convertView;
	}
	
	static class ViewHolder{
		TextView nameView;//名称
	}
}
