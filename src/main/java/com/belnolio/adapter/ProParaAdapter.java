/*
 * Lists antennas as expandable rows, with at most one open at a time. getView fills each row's
 * header name and its twelve parameter values from the antenna at that position. A click on the
 * header toggles the shared selectedPosition and redraws the list. Each bind then shows or hides
 * llHide, flips the arrow icon and shades the header by whether that row is the selected one. The
 * expansion state therefore lives in the adapter, not in the reused row views.
 */
package com.belnolio.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnolio.R;
import com.belnolio.obj.ProParaDetailObj;

import java.util.List;

public class ProParaAdapter extends BaseAdapter {
    private Context context;
    private Activity activity;
    /**
     * Index of the expanded row, or -1 when all rows are collapsed. It is public, so outside code
     * can set it and then redraw.
     */
    public int selectedPosition = -1;
    private List<ProParaDetailObj.ValueBean.AntennaBean> antennas;
    private ListView listView;

    public ProParaAdapter(Context context, Activity activity, List<ProParaDetailObj.ValueBean.AntennaBean> antennas, ListView listView) {
        this.context = context;
        this.activity = activity;
        this.antennas = antennas;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        // Count and items come straight from the antenna list, so a null list fails here and list
        // changes appear only after a redraw.
        return antennas.size();
    }

    @Override
    public Object getItem(int position) {
        return antennas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay attached to an antenna when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pro_para, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(antennas.get(position).getAntenna_name());
        holder.ppLvTvAntennaId.setText(antennas.get(position).getAntenna_id());
        holder.ppLvTvLon.setText(antennas.get(position).getMlongtitude_above());
        holder.ppLvTvLat.setText(antennas.get(position).getMlagtitude_above());
        holder.ppLvTvHigh.setText(antennas.get(position).getMhangheight());
        holder.ppLvTvAzimuth.setText(antennas.get(position).getMazimuth());
        holder.ppLvTvAzimuthLater.setText(antennas.get(position).getTazimuth());
        holder.ppLvTvMachinePitchangle.setText(antennas.get(position).getMfixedtilt());
        holder.ppLvTvMachinePitchangleLater.setText(antennas.get(position).getTfixedtilt());
        holder.ppLvTvElectronicPitchangle.setText(antennas.get(position).getMadjustabletilt());
        holder.ppLvTvPitchangleLater.setText(antennas.get(position).getTadjustabletilt());
        holder.ppLvTvAdjustReason.setText(antennas.get(position).getAdjustmentreason());
        holder.ppLvTvDemandSource.setText(antennas.get(position).getDemandsource());

        // The listener is replaced on each bind, so it always captures this row's final position.
        holder.llListviewitemTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the open row closes it (back to -1), and tapping another row moves the
                // selection. For example, with row 2 open, a tap on row 5 sets 5, and row 2
                // collapses on the redraw.
                if (position == selectedPosition) {
                    selectedPosition = -1;
                } else {
                    selectedPosition = position;
                }
                // notifyDataSetChanged makes the list call getView again for visible rows, and
                // that is where the new selection is applied.
                notifyDataSetChanged();
            }
        });
        // Both branches set visibility, icon and color, since a recycled view may still carry
        // another row's expanded look.
        if (selectedPosition == position) {
            holder.llHide.setVisibility(View.VISIBLE);
            holder.ivDropdownarrow.setImageResource(R.drawable.arrow_up);
            holder.llListviewitemTop.setBackgroundColor(Color.parseColor("#f5f5f5"));

        } else {
            holder.llHide.setVisibility(View.GONE);
            holder.ivDropdownarrow.setImageResource(R.drawable.arrow_down);
            holder.llListviewitemTop.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        return convertView;
    }

    class ViewHolder{
        @BindView(R.id.ll_listviewitem_top)
        LinearLayout llListviewitemTop;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.ppLvTvAntennaId)
        TextView ppLvTvAntennaId;
        @BindView(R.id.ppLvTvLon)
        TextView ppLvTvLon;
        @BindView(R.id.ppLvTvLat)
        TextView ppLvTvLat;
        @BindView(R.id.ppLvTvHigh)
        TextView ppLvTvHigh;
        @BindView(R.id.ppLvTvAzimuth)
        TextView ppLvTvAzimuth;
        @BindView(R.id.ppLvTvAzimuthLater)
        TextView ppLvTvAzimuthLater;
        @BindView(R.id.ppLvTvMachinePitchangle)
        TextView ppLvTvMachinePitchangle;
        @BindView(R.id.ppLvTvMachinePitchangleLater)
        TextView ppLvTvMachinePitchangleLater;
        @BindView(R.id.ppLvTvElectronicPitchangle)
        TextView ppLvTvElectronicPitchangle;
        @BindView(R.id.ppLvTvPitchangleLater)
        TextView ppLvTvPitchangleLater;
        @BindView(R.id.ppLvTvAdjustReason)
        TextView ppLvTvAdjustReason;
        @BindView(R.id.ppLvTvDemandSource)
        TextView ppLvTvDemandSource;
        @BindView(R.id.iv_dropdownarrow)
        ImageView ivDropdownarrow;
        @BindView(R.id.ll_hide)
        LinearLayout llHide;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
