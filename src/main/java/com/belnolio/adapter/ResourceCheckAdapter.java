/*
 * Lists resources to be checked, each item a ResourceCheckListViewObj.ValueBean. It reuses
 * InspectSiteAdapter3's SiteViewHolder to cache the name text and status icon. A resource whose
 * ispatroled value is exactly "Y" shows the icon and a blue name; any other value, including null,
 * hides the icon and uses dark grey text. Tapping the name calls the constructor's listener with
 * the view, the resource and its position.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolio.obj.ResourceCheckListViewObj;

import java.util.List;

public class ResourceCheckAdapter<T> extends BaseListAdapter<T> {
    // 点击item时回调
    private OnResourceClickListener listener;

    /**
     * The listener may be null; taps are then ignored.
     */
    public ResourceCheckAdapter(Context context, List<T> items, OnResourceClickListener listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InspectSiteAdapter3.SiteViewHolder holder;
        if (convertView == null) {
            //inflate布局
            convertView = inflater.inflate(2131427647, null);
            holder = new InspectSiteAdapter3.SiteViewHolder();

            //巡检站
            holder.nameView = (TextView) convertView.findViewById(2131233124);

            //巡检状态
            holder.statusIcon = (ImageView) convertView.findViewById(2131231593);

            //绑定holder，之后优化ListView
            convertView.setTag(holder);
        } else {
            //拿到holder，之后优化ListView
            holder = (InspectSiteAdapter3.SiteViewHolder) convertView.getTag();
        }

        // The bean is final so the click listener below can capture the resource of this bind; the
        // cast throws for items of any other type.
        final ResourceCheckListViewObj.ValueBean resource = (ResourceCheckListViewObj.ValueBean) items.get(position);

        // Putting the constant first means a null flag cannot throw. Both branches set visibility
        // and colour, so a recycled row never keeps the previous row's state.
        if ("Y".equals(resource.getIspatroled())) {
            //巡检状态，已巡检
            holder.statusIcon.setVisibility(View.VISIBLE);
            //巡检站名称已巡检状态 2498ff
            holder.nameView.setTextColor(Color.parseColor("#2498ff"));
        } else {
            //巡检状态，未巡检
            holder.statusIcon.setVisibility(View.GONE);
            //巡检站名称未巡检状态 333333
            holder.nameView.setTextColor(Color.parseColor("#333333"));
        }

        //点击名称回调
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, not when the row is bound.
                if (listener != null) {
                    listener.onItemClick(v, resource, position);
                }
            }
        });

        //巡检站名称
        holder.nameView.setText(resource.getResname());

        return convertView;
    }

    /**
     * Implemented by the owner of the list; it receives the tapped name view, the bound bean and
     * its position.
     */
    public interface OnResourceClickListener {
        void onItemClick(View v, ResourceCheckListViewObj.ValueBean resource, int position);
    }
}
