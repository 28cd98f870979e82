/*
 * Lists the steps of a ticket's flow, showing the person, time, organisation, link name and remark
 * from each TicketFlow element. A vertical divider separates the steps and is hidden on the last
 * row, so no divider follows the final step.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.TicketFlow;

import java.util.List;

public class TicketFlowAdapter<T> extends BaseListAdapter<T> {

	public TicketFlowAdapter(Context context, List<T> data) {
		super(context, data);
	}

	public View getView(int itemPosition, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_flow, null);
			holder = new ViewHolder();
			holder.personView = (TextView) convertView
					.findViewById(R.id.person);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.orgView = (TextView) convertView.findViewById(R.id.org);
			holder.linkView = (TextView) convertView.findViewById(R.id.link);
			holder.remarkView = (TextView) convertView
					.findViewById(R.id.remark);
			holder.divider = convertView
					.findViewById(R.id.bottom_divider_vertical);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Elements that are not TicketFlow are skipped, which leaves the view as inflated or as it
		// was last bound.
		if (items.get(itemPosition) instanceof TicketFlow) {
			TicketFlow rowObj = (TicketFlow) items.get(itemPosition);
			holder.personView.setText(rowObj.getPerson());
			holder.timeView.setText(rowObj.getTime());
			holder.orgView.setText(rowObj.getOrgname());
			holder.linkView.setText(rowObj.getLinkname());
			holder.remarkView.setText(rowObj.getRemark());

			// Both branches set visibility, so a recycled view that was last before does not keep
			// its hidden divider. Example: with 4 items, only position 3 hides it.
			if (itemPosition == items.size() - 1) {
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	static class ViewHolder {

		TextView personView;
		TextView timeView;
		TextView orgView;
		TextView linkView;
		TextView remarkView;
		View divider;
	}
}
