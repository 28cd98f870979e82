/*
 * Lists nearby check items, each row showing the item name, its distance and a shared label; rows
 * already checked are grayed out. A single click listener serves every row. getView stores the
 * row's position in the row layout's tag, and the listener reads that tag to find the item.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.NearCheckListObj;

import java.util.ArrayList;

public class NearCheckListAdapter<T> extends BaseListAdapter<T> {

    /**
     * Shared by all rows; it tells rows apart by the Integer position in the clicked view's tag.
     */
    private View.OnClickListener clickListener;
    /**
     * The same label text on every row.
     */
    private String label;

    public NearCheckListAdapter(Context context, ArrayList<T> list, View.OnClickListener clickListener, String label) {
        super(context, list);
        this.context = context;
        this.clickListener = clickListener;
        this.label=label;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NearCheckListAdapter.NearCheckViewHolder nearCheckViewHolder;
        // Inflates and caches the row views once; later binds reuse them from the tag.
        if (convertView == null) {
            nearCheckViewHolder = new NearCheckListAdapter.NearCheckViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.nearcheck_list_item, null);
            nearCheckViewHolder.labelView = (TextView) ViewFinder.find(convertView, R.id.text4);
            nearCheckViewHolder.itemNameView = (TextView) ViewFinder.find(convertView, R.id.offer);
            nearCheckViewHolder.iconView = (ImageView) ViewFinder.find(convertView, R.id.imageView);
            nearCheckViewHolder.rowLayout = (RelativeLayout) ViewFinder.find(convertView, R.id.layout);
            nearCheckViewHolder.distanceView = (TextView) ViewFinder.find(convertView, R.id.distance);
            convertView.setTag(nearCheckViewHolder);
        } else {
            nearCheckViewHolder = (NearCheckListAdapter.NearCheckViewHolder) convertView.getTag();
        }
        // Items are cast to NearCheckListObj.Value, so the list must hold only that type.
        NearCheckListObj.Value value=(NearCheckListObj.Value) items.get(position);
        nearCheckViewHolder.itemNameView.setText(value.itemname);
        // Set on every bind because a recycled row layout moves to a new position; a stale tag
        // would point the click at the wrong item.
        nearCheckViewHolder.rowLayout.setTag(position);
        nearCheckViewHolder.labelView.setText(label);
        nearCheckViewHolder.rowLayout.setOnClickListener(clickListener);

        nearCheckViewHolder.distanceView.setText(CommonUtils2.nullToEmpty(value.distance));
        // Only the exact value "是" marks an item as checked, giving gray 0xff999999 text; anything
        // else gets 0xff333333. Both colors are set every time so recycled rows reset.
        if ("是".equals(value.ischeck)) {
            nearCheckViewHolder.itemNameView.setTextColor(0xff999999);
            nearCheckViewHolder.distanceView.setTextColor(0xff999999);
        } else {
            nearCheckViewHolder.itemNameView.setTextColor(0xff333333);
            nearCheckViewHolder.distanceView.setTextColor(0xff333333);
        }

        return convertView;
    }


    /**
     * Holds one row's views, including the icon and the clickable row layout.
     */
    class NearCheckViewHolder{
        TextView labelView;
        TextView itemNameView;
        TextView distanceView;
        ImageView iconView;
        RelativeLayout rowLayout;
    }
}
