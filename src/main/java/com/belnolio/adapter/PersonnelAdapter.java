/*
 * Lists PersonnelDetailObj.ValueBean records, one row each, showing user name, employee number,
 * org name, mobile phone and person type. Rows are reused through a ViewHolder kept as the row
 * tag. The row id is written into a view that is hidden on every bind, so it goes with the row
 * without being shown.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.PersonnelDetailObj;

import java.util.List;

public class PersonnelAdapter extends BaseAdapter {
    private Context       context;
    /**
     * Held by reference, so changes to the caller's list appear after notifyDataSetChanged.
     */
    private List<PersonnelDetailObj.ValueBean> items;

    public PersonnelAdapter(Context context, List<PersonnelDetailObj.ValueBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            // The layout is inflated with a null parent, so the layout_ attributes on its root
            // view are not applied.
            View layout = LayoutInflater.from(context).inflate(2131427730, null);
            holder.nameView = (TextView) ViewFinder.find(layout, 2131233205);
            holder.employeeNumView = (TextView) ViewFinder.find(layout, 2131232955);
            holder.orgView = (TextView) ViewFinder.find(layout, 2131233055);
            holder.phoneView = (TextView) ViewFinder.find(layout, 2131233013);
            holder.rowIdView = (TextView) ViewFinder.find(layout, 2131232985);
            holder.personTypeView = (TextView) ViewFinder.find(layout, 2131233078);
            layout.setTag(holder);
            convertView = layout;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each field reads items.get(position) again. A null getter result leaves that TextView
        // empty, because setText(null) shows no text.
        holder.nameView.setText(items.get(position).getUSERNAME());
        holder.employeeNumView.setText(items.get(position).getEMPLOYEENUM());
        holder.orgView.setText(items.get(position).getORGNAME());
        holder.phoneView.setText(items.get(position).getMOBILEPHONE());
        holder.personTypeView.setText(items.get(position).getPERSONTYPENAME());
        holder.rowIdView.setText(items.get(position).getROW_ID());
        // The row id view is set to GONE on every bind, not only at inflation, so it stays hidden
        // in recycled rows too.
        holder.rowIdView.setVisibility(View.GONE);
        return convertView;
    }

    class ViewHolder {
        TextView nameView;
        TextView orgView;
        TextView phoneView;
        TextView rowIdView;
        TextView personTypeView;
        TextView employeeNumView;
    }
}
