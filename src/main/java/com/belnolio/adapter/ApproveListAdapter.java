/*
 * Renders each approval entry as a list row showing the person's name, using the view-holder
 * pattern so reused rows skip repeated view lookups. Entries are cast to
 * InspectSiteApprove.ValueBean, so the list must hold only that type, whatever T is declared as.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.InspectSiteApprove;

import java.util.List;

public class ApproveListAdapter<T> extends BaseListAdapter<T> {
	
	public ApproveListAdapter(Context context, List<T> list) {
		super(context, list);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ApproveViewHolder holder = null;
		// A null convertView means there is no row to reuse, so one is inflated and its holder is
		// stored as the tag that the else branch reads back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_approve_list, null);
			holder = new ApproveViewHolder();
			holder.personName = (TextView) convertView.findViewById(R.id.personName);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else {
			holder = (ApproveViewHolder) convertView.getTag();
		}
		
		InspectSiteApprove.ValueBean value = (InspectSiteApprove.ValueBean) items.get(position);
		holder.personName.setText(value.getPersonname());

		return convertView;
	}
	
	static class ApproveViewHolder {
		TextView personName;
		public ImageView icon;
	}

}
