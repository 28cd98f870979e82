/*
 * Shows an accordion of regional statistics, where each row shows a region name and, when
 * expanded, five category counts with amounts. Tapping any of the five opens
 * YiganMajorTicketActivity for that category. At most one row is expanded at a time, tracked by
 * selectedPosition. Row clicks toggle selectedPosition and then call notifyDataSetChanged, so
 * every visible row re-renders its expanded or collapsed state. All click listeners are rebuilt on
 * each getView call so that each captures the row's current position.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.activity.YiganMajorTicketActivity;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.AnciBatchObj;

import java.io.Serializable;
import java.util.List;

/**
 * 区域统计适配器
 */
public class RegionStatsAdapter extends BaseAdapter {

    /**
     * Used both to inflate rows and to start the detail activity.
     */
    private Context context;
    private List<AnciBatchObj.ValueBean> regions;
    /**
     * Index of the expanded row, or -1 when none is expanded. It is public, so code outside the
     * adapter can also preset or clear it.
     */
    public int selectedPosition = -1;

    public RegionStatsAdapter(Context context, List<AnciBatchObj.ValueBean> regions) {
        this.context = context;
        this.regions = regions;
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
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RegionViewHolder holder;
        if (convertView == null) {

            holder = new RegionViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.region_node, null);

            holder.container = ViewFinder.find(convertView, R.id.container);
            holder.regionName = ViewFinder.find(convertView, R.id.region_name);
            holder.icon = ViewFinder.find(convertView, R.id.icon);
            holder.expandPanel = ViewFinder.find(convertView, R.id.expand_panel);
            holder.csText = ViewFinder.find(convertView, R.id.cs_text);
            holder.jzText = ViewFinder.find(convertView, R.id.jz_text);
            holder.jikText = ViewFinder.find(convertView, R.id.jik_text);
            holder.jkText = ViewFinder.find(convertView, R.id.jk_text);
            holder.zhfgText = ViewFinder.find(convertView, R.id.zhfg_text);
            convertView.setTag(holder);
        } else {
            holder = (RegionViewHolder) convertView.getTag();
        }

        holder.regionName.setText(regions.get(position).getRegionName());
        // Each category text joins count and amount as "count / ￥amount"; for example, 3 and 120.5
        // give "3 / ￥120.5".
        holder.csText.setText(regions.get(position).getCsnumber() + " / ￥" + regions.get(position).getCsmoney());
        holder.jzText.setText(regions.get(position).getJznumber() + " / ￥" + regions.get(position).getJzmoney());
        holder.jikText.setText(regions.get(position).getJiknumber() + " / ￥" + regions.get(position).getJikmoney());
        holder.jkText.setText(regions.get(position).getJknumber() + " / ￥" + regions.get(position).getJkmoney());
        holder.zhfgText.setText(regions.get(position).getZhfgnumber() + " / ￥" + regions.get(position).getZhfgmoney());

        // The listener is set again on each bind because a recycled row view may now stand for a
        // different position.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the expanded row collapses it by setting selectedPosition back to -1.
                // Clicking any other row moves the selection: with row 2 open, tapping row 4 sets
                // 4, and the redraw collapses row 2.
                if (position == selectedPosition){
                    selectedPosition = -1;
                } else {
                    selectedPosition = position;
                }
                notifyDataSetChanged();
            }
        });
        // Both branches set the panel, the arrow and the background, since a recycled view may
        // still show another row's expanded state.
        if (selectedPosition == position) {
            holder.expandPanel.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(R.drawable.down);
            holder.container.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            holder.expandPanel.setVisibility(View.GONE);
            holder.icon.setImageResource(R.drawable.right);
            holder.container.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        holder.csText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each category passes a type key (cs, jz, jiak, jk, zhfg) and the whole region
                // bean. The cast to Serializable throws ClassCastException unless ValueBean
                // implements it.
                Intent intent = new Intent(context, YiganMajorTicketActivity.class);
                intent.putExtra("type", "cs");
                intent.putExtra("valuebean", (Serializable) regions.get(position));
                context.startActivity(intent);
            }
        });
        holder.jzText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, YiganMajorTicketActivity.class);
                intent.putExtra("type", "jz");
                intent.putExtra("valuebean", (Serializable) regions.get(position));
                context.startActivity(intent);
            }
        });
        holder.jikText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, YiganMajorTicketActivity.class);
                intent.putExtra("type", "jiak");
                intent.putExtra("valuebean", (Serializable) regions.get(position));
                context.startActivity(intent);
            }
        });
        holder.jkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, YiganMajorTicketActivity.class);
                intent.putExtra("type", "jk");
                intent.putExtra("valuebean", (Serializable) regions.get(position));
                context.startActivity(intent);
            }
        });
        holder.zhfgText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, YiganMajorTicketActivity.class);
                intent.putExtra("type", "zhfg");
                intent.putExtra("valuebean", (Serializable) regions.get(position));
                context.startActivity(intent);
            }
        });


        return convertView;
    }

    /**
     * Non-static inner holder for the row views. expandPanel and the five texts inside it are
     * shown only while the row is selected.
     */
    class RegionViewHolder {
        LinearLayout container;
        TextView regionName;
        ImageView icon;

        // 展开区域
        LinearLayout expandPanel;
        TextView csText;
        TextView jzText;
        TextView jikText;
        TextView jkText;
        TextView zhfgText;
    }

}
