/*
 * Lists named values with a completion label and styles each row by its completion status. Rows
 * reuse inflated views through a holder kept in the view's tag. Because of that, each bind sets
 * the text, colour and paint flags for both states, so no styling carries over from a recycled
 * row.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.AnciResourceObj.ValueBean;

import java.util.List;

public class ValueListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Caller's list, read on every call; the adapter never changes it.
	 */
	private List<ValueBean> values;

	public ValueListAdapter(Context context, List<ValueBean> values) {
		this.context = context;
		this.values = values;
	}


	@Override
	public int getCount() {
		return values.size();
	}


	@Override
	public Object getItem(int position) {
		return values.get(position);
	}


	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ValueItemHolder holder = null;
		if (convertView == null) {
			holder = new ValueItemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_task_value, null);
			holder.nameText = ViewFinder.findView(convertView, R.id.item_task_value_name);
			holder.statusText = ViewFinder.findView(convertView, R.id.item_task_value_status_text);
			convertView.setTag(holder);
		} else {
			holder = (ValueItemHolder) convertView.getTag();
		}
						
		// The status must be non-null; exactly "0" counts as incomplete, and any other value is
		// shown as complete.
		if (values.get(position).getCompleteStatus().equals("0")) {
			holder.nameText.setText(values.get(position).getName());
			holder.nameText.setTextColor(Color.parseColor("#0b8eec"));
			// Sets the paint flags to underline only, which replaces any other flags on the paint.
			holder.nameText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			holder.statusText.setText("未完成");
			holder.statusText.setTextColor(Color.parseColor("#999999"));
		} else {
			holder.nameText.setText(values.get(position).getName());
			holder.nameText.setTextColor(Color.parseColor("#333333"));
			// Clearing the flags removes an underline that a recycled row may still carry from an
			// incomplete item.
			holder.nameText.getPaint().setFlags(0);
			holder.statusText.setText("已完成");
			holder.statusText.setTextColor(Color.parseColor("#333333"));
		}
		return convertView;
	}
	
	class ValueItemHolder {
		TextView nameText;
		TextView statusText;
	}
}
