/*
 * Lists selectable stations for the hazard ledger view. Each row shows the same station icon and
 * the station name in an always-scrolling marquee view. Items are cast to StationSelectObj when
 * bound.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnolio.R;
import com.belnolio.obj.StationSelectObj;
import com.belnolio.view.AlwaysMarqueeScrollView;

import java.util.List;

/**
 * 重点隐患排查-台账查看 站栋号
 */

public class StationSelectAdapter<T> extends BaseListAdapter<T> {

    public StationSelectAdapter(Context context, List<T> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.appmain_item, null);
            viewHolder = new ViewHolder();
            // The icon id comes from the support library's R class rather than the app's, so the
            // row layout must give its icon that id.
            viewHolder.iconView = (ImageView) convertView.findViewById(android.support.coreui.R.id.icon);
            viewHolder.nameView = (AlwaysMarqueeScrollView) convertView.findViewById(R.id.app_title);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The cast assumes each item is a StationSelectObj; any other type throws
        // ClassCastException.
        StationSelectObj data = (StationSelectObj) items.get(position);
        viewHolder.nameView.setText(data.getStationname());
        // Every row gets the same icon, set as the view's background rather than its image source.
        viewHolder.iconView.setBackgroundResource(R.mipmap.appmain_station);
        return convertView;
    }

    static class ViewHolder {
        ImageView iconView;
        AlwaysMarqueeScrollView nameView;
    }

}
