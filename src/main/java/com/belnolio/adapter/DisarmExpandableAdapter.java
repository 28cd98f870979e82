/*
 * Feeds an expandable list whose groups are title strings and whose children are
 * DisarmAssistantBean records. Index i of the groups list and index i of the children list belong
 * together, so children must have an entry for every group position. Group rows show the title and
 * an arrow that points down when expanded and right when collapsed. Child rows show the bean's
 * confirm, action, time and impact values. updateData swaps in both lists at once and asks the
 * list to redraw.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.DisarmAssistantBean;

import java.util.ArrayList;
import java.util.List;

public class DisarmExpandableAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    private List<String> groups;
    /**
     * Holds one inner list per group. getChildrenCount and getChild index it by group position and
     * throw if it is shorter than groups.
     */
    private ArrayList<List<DisarmAssistantBean>> children;

    public DisarmExpandableAdapter(Context context, ArrayList<String> groups, ArrayList<List<DisarmAssistantBean>> children) {
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.children = children;
    }

    /**
     * Both references are replaced before notifyDataSetChanged, so the redraw never sees a group
     * list paired with the old children.
     */
    public void updateData(ArrayList<String> groups, ArrayList<List<DisarmAssistantBean>> children) {
        this.groups = groups;
        this.children = children;
        notifyDataSetChanged();
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        DisarmChildHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.op_disarmassistant_items, null);
            holder = new DisarmChildHolder();
            holder.actionView = (TextView) convertView.findViewById(R.id.action);
            holder.confirmView = (TextView) convertView.findViewById(R.id.confirm);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.impactView = (TextView) convertView.findViewById(R.id.impact);
            convertView.setTag(holder);
        } else {
            holder = (DisarmChildHolder) convertView.getTag();
        }

        DisarmAssistantBean item = getChild(groupPosition, childPosition);
        holder.confirmView.setText(item.getCONFIRM());
        holder.actionView.setText(item.getACTION());
        // Concatenation turns the time value into a String before it is shown.
        holder.timeView.setText(item.getTIME() + "");
        holder.impactView.setText(item.getIMPACT());


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        DisarmGroupHolder holder;

        // Group rows cache their title and icon views in the tag the same way child rows do, so
        // recycled views skip the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.aw_group, null);
            holder = new DisarmGroupHolder();
            holder.groupTitleView = (TextView) convertView.findViewById(R.id.title);
            // The arrow icon id comes from the support library's R class rather than the app's
            // own.
            holder.groupIconView = (ImageView) convertView.findViewById(android.support.coreui.R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (DisarmGroupHolder) convertView.getTag();
        }

        String item = getGroup(groupPosition);
        holder.groupTitleView.setText(item);
        if (isExpanded) {
            holder.groupIconView.setImageResource(R.drawable.arrow_down);
        } else {
            holder.groupIconView.setImageResource(R.drawable.arrow_right);
        }
        return convertView;
    }

    @Override
    public DisarmAssistantBean getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public String getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * Ids are plain positions, so they change when data is replaced; hasStableIds returning false
     * matches this.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

   static class DisarmGroupHolder {
        public TextView groupTitleView;
        public ImageView groupIconView;

    }

    static class DisarmChildHolder {
        public TextView actionView;
        public TextView confirmView;
        public TextView timeView;
        public TextView impactView;

    }
}
