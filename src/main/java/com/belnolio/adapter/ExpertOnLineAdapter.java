/*
 * Lists the second-level groups of one expert category, each row holding a grid of its third-level
 * items, and keeps a single selection across all those grids. Every bind creates a fresh
 * ThirdNetAdapter for the row. selectedAdapter and selectedTownet remember the grid and group
 * clicked last. When the selected row is rebound, that state is moved onto the row's new adapter.
 * The host reads the choice back through getSelectedThirdnet and the twonet getters.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.ExpertOnLineItem;
import com.belnolio.widget.InScrollGridView;

import java.util.List;

public class ExpertOnLineAdapter extends BaseAdapter {

    private Context context;

    private String oneNetClassId;
    private String oneNetClassName;
    private List<ExpertOnLineItem.Townet> townets;
    private ThirdNetAdapter selectedAdapter;
    /**
     * Null until the first grid item is clicked.
     */
    private ExpertOnLineItem.Townet selectedTownet;

    public ExpertOnLineAdapter(Context context, ExpertOnLineItem expertOnLineItem) {
        this.context = context;
        townets = expertOnLineItem.townetlist;
        oneNetClassId = expertOnLineItem.onenetclassid;
        oneNetClassName = expertOnLineItem.onenetclassname;
        String columnType = expertOnLineItem.columntype;
    }

    public String getOneNetClassId() {
        return oneNetClassId;
    }

    public String getOneNetClassName() {
        return oneNetClassName;
    }

    /**
     * Returns null when nothing has been clicked, or when the selected grid reports -1, which this
     * code treats as no selection.
     */
    public ExpertOnLineItem.Thirdnet getSelectedThirdnet() {
        if (selectedAdapter != null) {
            int pos = selectedAdapter.getSelectedPosition();
            if (pos == -1) {
                return null;
            } else {
                return selectedAdapter.getItem(pos);
            }
        }
        return null;
    }

    /**
     * Needs a prior grid click; before one, selectedTownet is null and this throws
     * NullPointerException, as does getTwonetClassName.
     */
    public String getTwonetClassId() {
        return selectedTownet.twonetclassid;
    }

    public String getTwonetClassName() {
        return selectedTownet.twonetclassname;
    }

    @Override
    public int getCount() {
        return townets.size();
    }

    @Override
    public ExpertOnLineItem.Townet getItem(int position) {
        return townets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TownetViewHolder holder;
        if (convertView == null) {
            holder = new TownetViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_expert_townet, null);
            holder.titleView = ViewFinder.findView(convertView, R.id.adapter_expert_town_title);
            holder.hiddenView = ViewFinder.findView(convertView, R.id.adapter_expert_town_hidden);
            holder.gridView = ViewFinder.findView(convertView, R.id.adapter_expert_gv);
            convertView.setTag(holder);
        } else {
            holder = (TownetViewHolder) convertView.getTag();
        }

        final ExpertOnLineItem.Townet townet = townets.get(position);

        holder.titleView.setText(townet.twonetclassname);
        holder.hiddenView.setVisibility(View.GONE);
        // A new child adapter is built on every bind, so any existing selection has to be copied
        // onto it below.
        final ThirdNetAdapter adapter = new ThirdNetAdapter(context, townets.get(position).thirdnetlist);
        // Rebinding the selected group copies the old adapter's position into the new one and
        // makes the new one current. Later clicks then clear the grid actually on screen.
        if (selectedAdapter != null && townet == selectedTownet) {
            int selectedPos = selectedAdapter.getSelectedPosition();
            if (selectedPos != -1) {
                adapter.toggleSelection(selectedPos);
            }
            selectedAdapter = adapter;
        }
        holder.gridView.setAdapter(adapter);
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing the previous grid with -1 keeps at most one item selected across all
                // rows.
                if (selectedAdapter != null && !selectedAdapter.equals(adapter)) {
                    selectedAdapter.toggleSelection(-1);
                    selectedAdapter.notifyDataSetChanged();
                }
                adapter.toggleSelection(position);
                adapter.notifyDataSetChanged();
                // Both fields are set together, so the getters read the group and item from the
                // same click.
                selectedAdapter = adapter;
                selectedTownet = townet;
            }
        });

        return convertView;
    }

    class TownetViewHolder {
        TextView titleView;
        TextView hiddenView;
        InScrollGridView gridView;
    }
}
