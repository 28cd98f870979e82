/*
 * Shows each region bean as a row with its region name, organisation name, label and total work
 * number. Tapping the region name in any row calls openScaleChange on the ScaleFilterPage. That
 * call carries no position, so every row triggers the same action. Rows are reused through a
 * holder stored as the view tag.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.view.ScaleFilterPage;
import com.belnolio.obj.ScaleObj;

import java.util.List;

/**
 * 选择区域
 */
public class RegionListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; the count and the rows read it when called.
     */
    private List<ScaleObj.ValueBean> regions;
    /**
     * Must be non-null by the time a region name is tapped, since the click handler calls it
     * without a check.
     */
    private ScaleFilterPage listener;

    public RegionListAdapter(Context context, List<ScaleObj.ValueBean> regionList, ScaleFilterPage listener) {
        this.context = context;
        this.regions = regionList;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return regions.size();
    }

    @Override
    public Object getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RegionViewHolder regionViewHolder;
        if (convertView == null) {
            regionViewHolder = new RegionViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(2131427778, null);
            regionViewHolder.regionName = (TextView) ViewFinder.findView(convertView, 2131233109);
            regionViewHolder.orgName = (TextView) ViewFinder.findView(convertView, 2131233055);
            regionViewHolder.label = (TextView) ViewFinder.findView(convertView, 2131232989);
            regionViewHolder.workNum = (TextView) ViewFinder.findView(convertView, 2131232840);
            convertView.setTag(regionViewHolder);
        } else {
            // Recycled row: all four texts and the listener are set again below, so nothing is
            // left over from the previous region.
            regionViewHolder = (RegionViewHolder) convertView.getTag();
        }
        regionViewHolder.regionName.setText(regions.get(position).getRegionname());
        regionViewHolder.orgName.setText(regions.get(position).getOrgname());
        regionViewHolder.label.setText(regions.get(position).getLable());
        regionViewHolder.workNum.setText(regions.get(position).getAllworknum());
        // Only the region name text is clickable; tapping the other fields does nothing.
        regionViewHolder.regionName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's position is not passed, so the page has to work out for itself what
                // should change.
                listener.openScaleChange();
            }
        });

        return convertView;
    }

    /**
     * 区域筛选项属性
     */
    class RegionViewHolder {
        TextView regionName;
        TextView orgName;
        TextView label;
        TextView workNum;
    }
}
