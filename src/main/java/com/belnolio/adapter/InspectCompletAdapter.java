/*
 * Shows inspection completion rows (dimension, plan, complete, and ratio with a percent sign) on
 * alternating backgrounds, with a badge on the top-ranked and bottom-ranked rows. Rank is
 * recomputed on every bind by comparing the row's ratio with every item in the list, so drawing n
 * rows costs n times n comparisons. The generic items list is cast to List<InspectCompletListObj>,
 * so callers must pass those objects. Items of another type throw a ClassCastException only when a
 * row is read.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.obj.InspectCompletListObj;

import java.util.List;

public class InspectCompletAdapter<T> extends BaseListAdapter<T> {
    private List<InspectCompletListObj> inspectList;
    /**
     * Overwritten at the start of each bind; it holds only the item of the row currently being
     * drawn.
     */
    private InspectCompletListObj current;

    public InspectCompletAdapter(Context context, List<T> items) {
        super(context, items);
        this.inspectList = (List<InspectCompletListObj>) items;
    }

    // Rank 1 is the highest ratio; each item with a greater ratio pushes the rank down by one
    private int computeRank(List<InspectCompletListObj> items, int i) {
        double ratio = items.get(i).getRatio();
        if (CommonUtils.isEmptyObject((Object) ("" + ratio))) {
            ratio = 0.0;
        }
        // Only strictly greater ratios push the rank down, so equal ratios share a rank and leave
        // a gap. For example, ratios 90, 80, 80, 70 give ranks 1, 2, 2, 4.
        int rank = 1;
        for (int j = 0; j < items.size(); j++) {
            if (ratio < items.get(j).getRatio()) {
                rank++;
            }
        }
        return rank;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InspectCompletHolder inspectCompletHolder = null;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.hpc_item_inspect_complet, null);
            inspectCompletHolder = new InspectCompletHolder();
            inspectCompletHolder.root = (LinearLayout) convertView.findViewById(R.id.root);
            inspectCompletHolder.dimension = (TextView) convertView.findViewById(R.id.dimension);
            inspectCompletHolder.plan = (TextView) convertView.findViewById(R.id.plan);
            inspectCompletHolder.complete = (TextView) convertView.findViewById(R.id.complete);
            inspectCompletHolder.ratio = (TextView) convertView.findViewById(R.id.ratio);
            inspectCompletHolder.rankBadge = (TextView) convertView.findViewById(R.id.rank_badge);
            convertView.setTag(inspectCompletHolder);
        } else {
            inspectCompletHolder = (InspectCompletHolder) convertView.getTag();
        }
        this.current = this.inspectList.get(position);
        inspectCompletHolder.dimension.setText(this.current.getDimension() + "");
        inspectCompletHolder.plan.setText(this.current.getPlan() + "");
        inspectCompletHolder.complete.setText(this.current.getComplete() + "");
        inspectCompletHolder.ratio.setText(this.current.getRatio() + "%");
        int rank = computeRank(this.inspectList, position);
        // Ranks 1 to 3 get the first badge color and the last three ranks get the second. The top
        // checks run first, so in a list of 4, rank 3 keeps the first color even though it also
        // equals size minus 1, and only rank 4 gets the second. With ties, no row may reach the
        // bottom ranks at all: ratios 90, 80, 80 give ranks 1, 2, 2.
        if (rank == 1) {
            inspectCompletHolder.rankBadge.setVisibility(View.VISIBLE);
            inspectCompletHolder.rankBadge.setBackgroundColor(Color.parseColor("#ee4d4d"));
        } else if (rank == 2) {
            inspectCompletHolder.rankBadge.setVisibility(View.VISIBLE);
            inspectCompletHolder.rankBadge.setBackgroundColor(Color.parseColor("#ee4d4d"));
        } else if (rank == 3) {
            inspectCompletHolder.rankBadge.setVisibility(View.VISIBLE);
            inspectCompletHolder.rankBadge.setBackgroundColor(Color.parseColor("#ee4d4d"));
        } else if (rank == this.inspectList.size()) {
            inspectCompletHolder.rankBadge.setVisibility(View.VISIBLE);
            inspectCompletHolder.rankBadge.setBackgroundColor(Color.parseColor("#ff7e00"));
        } else if (rank == this.inspectList.size() - 1) {
            inspectCompletHolder.rankBadge.setVisibility(View.VISIBLE);
            inspectCompletHolder.rankBadge.setBackgroundColor(Color.parseColor("#ff7e00"));
        } else if (rank == this.inspectList.size() - 2) {
            inspectCompletHolder.rankBadge.setVisibility(View.VISIBLE);
            inspectCompletHolder.rankBadge.setBackgroundColor(Color.parseColor("#ff7e00"));
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the row layout.
            inspectCompletHolder.rankBadge.setVisibility(View.INVISIBLE);
        }
        // Even positions get the grey shade and odd positions white, the reverse of
        // QualityZhfgAdapter.
        if (position % 2 == 0) {
            inspectCompletHolder.root.setBackgroundColor(Color.parseColor("#f6f6f6"));
        } else {
            inspectCompletHolder.root.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        return convertView;
    }

    static class InspectCompletHolder {
        LinearLayout root;
        TextView dimension;
        TextView plan;
        TextView complete;
        TextView ratio;
        TextView rankBadge;
    }
}
