/*
 * Renders inspection sites, each row showing a name, a distance in metres, a patrol icon, a map
 * icon and a patrolled status icon. Row colors depend on whether the site has been patrolled and
 * whether the distance is within the site's valid radius. getView writes the parsed integer
 * distance and radius back onto the bean. Taps on the name, the patrol icon and the map icon are
 * forwarded to a SiteActionListener.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.InspectSiteBean;

import java.util.List;

/**
 * T is generic, but getView casts every item to InspectSiteBean.ValueBean, so the list must hold
 * only those.
 */
public class InspectSiteAdapter3<T> extends BaseListAdapter<T> {
    /**
     * May be null; every click handler checks it before calling.
     */
    private SiteActionListener listener;

    public InspectSiteAdapter3(Context context, List<T> list, SiteActionListener listener) {
        super(context, list);
        this.listener = listener;
    }

    public interface SiteActionListener {
        void onPatrolClick(View view, InspectSiteBean.ValueBean valueBean);
        void onNameClick(View view, InspectSiteBean.ValueBean valueBean, int position);
        void onMapClick(View view, InspectSiteBean.ValueBean valueBean);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SiteViewHolder siteViewHolder;
        // The row views are looked up only when a row is first inflated, then reused through the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.site_item, null);
            siteViewHolder = new SiteViewHolder();
            siteViewHolder.nameView = (TextView) convertView.findViewById(R.id.site_name);
            siteViewHolder.patrolIcon = (ImageView) convertView.findViewById(R.id.blueicon);
            siteViewHolder.distanceView = (TextView) convertView.findViewById(R.id.site_distance);
            siteViewHolder.mapIcon = (ImageView) convertView.findViewById(R.id.site_map);
            siteViewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.status);

            convertView.setTag(siteViewHolder);
        } else {
            siteViewHolder = (SiteViewHolder) convertView.getTag();
        }

        final InspectSiteBean.ValueBean valueBean = (InspectSiteBean.ValueBean) items.get(position);
        String ispatrolled = valueBean.getIspatroled();
        String validradius = valueBean.getValidradius();

        // Only the exact string "Y" counts as patrolled; anything else, including null, shows the
        // status icon as GONE.
        if ("Y".equals(ispatrolled)) {
            siteViewHolder.statusIcon.setVisibility(View.VISIBLE);
            siteViewHolder.nameView.setTextColor(Color.parseColor("#2498ff"));
            siteViewHolder.distanceView.setTextColor(Color.parseColor("#2498ff"));

        } else {
            siteViewHolder.statusIcon.setVisibility(View.GONE);
            siteViewHolder.nameView.setTextColor(Color.parseColor("#333333"));
            siteViewHolder.distanceView.setTextColor(Color.parseColor("#333333"));
        }
        siteViewHolder.patrolIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onPatrolClick(v, valueBean);
            }
        });

        // indexOf is called on the distance, so getDistance must not return null.
        String distance = valueBean.getDistance();

        // Truncates rather than rounds: "123.7" becomes "123".
        if (distance.indexOf(".") != -1) {
            distance = distance.substring(0, distance.indexOf("."));
        }
        // A null or non-numeric radius becomes 0 through the catch.
        int validradius_f = 0;
        try {
            validradius_f = Integer.valueOf(validradius);
        } catch (Exception e) {
            validradius_f = 0;
        }

        // A non-numeric distance, for example an empty string, becomes 0 the same way.
        int distance_f = 0;
        try {
            distance_f = Integer.valueOf(distance);
        } catch (Exception e) {
            distance_f = 0;
        }

        // Stored on the bean so the listeners receive the parsed numbers along with it.
        valueBean.standardresult1 = distance_f;
        valueBean.limitInteger = validradius_f;

        // This replaces the name color chosen from the patrol flag; only the distance text keeps
        // that color. Equality counts as inside: distance 100 with radius 100 is dark, while 120
        // with radius 100 is red.
        if (distance_f <= validradius_f) {
            siteViewHolder.nameView.setTextColor(Color.parseColor("#333333"));
        } else {
            siteViewHolder.nameView.setTextColor(Color.parseColor("#D12525"));

        }

        siteViewHolder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured per bind; the listener is replaced each time the row is
                // recycled.
                if (listener != null)
                    listener.onNameClick(v, valueBean, position);
            }
        });

        siteViewHolder.mapIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onMapClick(v, valueBean);
            }
        });

        siteViewHolder.nameView.setText(valueBean.getResname());
        // Shows the truncated distance with a "米" suffix, for example "123米".
        siteViewHolder.distanceView.setText(distance + "米");

        return convertView;
    }

    /**
     * Static holder for the five row views, stored on the row's tag.
     */
    static class SiteViewHolder {
        public TextView nameView;
        public TextView distanceView;
        public ImageView patrolIcon;
        public ImageView mapIcon;
        public ImageView statusIcon;
    }
}
