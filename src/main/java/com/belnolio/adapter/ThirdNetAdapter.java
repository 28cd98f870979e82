/*
 * Lists Thirdnet categories and highlights at most one selected row. toggleSelection either
 * selects a position or clears the current selection; it does not redraw, so the caller must
 * notify the adapter afterwards. getSelectedPosition returns -1 when nothing is selected. Each
 * bind restyles the row background, the indicator and the name to match the selection.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.ExpertOnLineItem;

import java.util.List;

public class ThirdNetAdapter extends BaseAdapter {

    private List<ExpertOnLineItem.Thirdnet> items;
    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;
    private Context context;

    public ThirdNetAdapter(Context context, List<ExpertOnLineItem.Thirdnet> items) {
        this.context = context;
        this.items = items;

    }

    /**
     * Toggling the selected row clears the selection, and toggling any other row moves it. With 2
     * selected, toggleSelection(2) gives -1, and toggleSelection(5) gives 5.
     */
    public void toggleSelection(int position) {
        if (selectedPosition == position) {
            selectedPosition = -1;
        } else {
            selectedPosition = position;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ExpertOnLineItem.Thirdnet getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThirdNetViewHolder thirdNetViewHolder;
        // Inflates and caches the row views once; recycled rows read them from the tag.
        if (convertView == null) {
            thirdNetViewHolder = new ThirdNetViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.thirdnet_item, null);
            thirdNetViewHolder.rowLayout = (RelativeLayout) ViewFinder.find(convertView, R.id.thirdlayout);
            thirdNetViewHolder.nameView = (TextView) ViewFinder.find(convertView, R.id.thirdnetname);
            thirdNetViewHolder.indicatorView = (ImageView) ViewFinder.find(convertView, R.id.thirdflag);

            convertView.setTag(thirdNetViewHolder);
        } else {
            thirdNetViewHolder = (ThirdNetViewHolder) convertView.getTag();

        }

        // Both branches set the background, indicator visibility, text color and text background,
        // so a recycled row never keeps an old highlight.
        if (selectedPosition == position) {
            thirdNetViewHolder.rowLayout.setBackgroundResource(R.drawable.item_thirdnet_selected);
            thirdNetViewHolder.indicatorView.setVisibility(View.VISIBLE);
            thirdNetViewHolder.nameView.setTextColor(Color.parseColor("#0b8eec"));
            thirdNetViewHolder.nameView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            thirdNetViewHolder.rowLayout.setBackgroundResource(R.drawable.item_thirdnet);
            thirdNetViewHolder.indicatorView.setVisibility(View.INVISIBLE);
            thirdNetViewHolder.nameView.setTextColor(Color.parseColor("#333333"));
            thirdNetViewHolder.nameView.setBackgroundColor(Color.parseColor("#F0F0F5"));

        }
        // The displayed name comes from the item's thirdnetclassname field.
        thirdNetViewHolder.nameView.setText(items.get(position).thirdnetclassname);


        return convertView;
    }

    /**
     * Holds one row's layout, name view and selection indicator.
     */
    class ThirdNetViewHolder {

        RelativeLayout rowLayout;
        TextView nameView;
        ImageView indicatorView;

    }

}
