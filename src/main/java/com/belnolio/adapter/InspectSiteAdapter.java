/*
 * Renders one row per inspection site. getView reuses the row view through SiteViewHolder and
 * reads the bean at that position from the inherited items list. It shows the patrol icon only
 * when the patrolled flag is "Y", and it picks one of two text colors from the checked value.
 * Every item must be an InspectSiteTransListBean.ValueBean whatever T is, since each row is cast
 * to that type.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.InspectSiteTransListBean;

import java.util.List;

/**
 * 巡检站点列表
 */
public class InspectSiteAdapter<T> extends BaseListAdapter<T> {

    public InspectSiteAdapter(Context context, List<T> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SiteViewHolder viewHolder;
        // A null convertView means a new row: it is inflated and its two child views are cached in
        // the tag, so reused rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.inspust_site_item, null);
            viewHolder = new SiteViewHolder();
            viewHolder.pointNameView = (TextView) convertView.findViewById(R.id.item_point_name);
            viewHolder.patrolIcon = (ImageView) convertView.findViewById(R.id.patrol_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SiteViewHolder) convertView.getTag();
        }

        InspectSiteTransListBean.ValueBean bean = (InspectSiteTransListBean.ValueBean) items.get(position);
        // The constant is compared against the flag, so a null flag or any value other than
        // exactly "Y" hides the icon.
        if ("Y".equals(bean.getIspatroled())) {
            viewHolder.patrolIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.patrolIcon.setVisibility(View.GONE);
        }
        String pointName = bean.getPointname();
        // Appending an empty string turns the name into text for setText; a null name would show
        // as the text null.
        viewHolder.pointNameView.setText(pointName + "");
        // Only a haschecked value of exactly 0 gets the first color; any other value, negative
        // ones included, gets the second.
        if (bean.getHaschecked() == 0) {
            viewHolder.pointNameView.setTextColor(Color.parseColor("#2498ff"));
        } else {
            viewHolder.pointNameView.setTextColor(Color.parseColor("#333333"));
        }

        return convertView;
    }

    static class SiteViewHolder {
        public TextView pointNameView;// 站点名字
        public ImageView patrolIcon;// 巡检标记，已巡检时显示
    }
}
