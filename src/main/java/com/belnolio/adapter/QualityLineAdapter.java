/*
 * Renders QualityLineObj rows with a dimension and the two values glzasc and glzacs converted to
 * text, on alternating white and light grey backgrounds. Rows are recycled through a QualityHolder
 * kept in the tag.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.QualityLineObj;

import java.util.List;

public class QualityLineAdapter<T> extends BaseListAdapter<T> {
    private QualityLineObj currentItem;
    private List<QualityLineObj> lineItems;

    public QualityLineAdapter(Context context, List<T> items) {
        super(context, items);
        // Unchecked cast of the base list. An element of any other type fails only when its row is
        // bound.
        this.lineItems = (List<QualityLineObj>) items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QualityHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_quality_line, null);
            holder = new QualityHolder();
            holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.quality_row_layout);
            holder.dimensionView = (TextView) convertView.findViewById(R.id.quality_dimension_view);
            holder.glzascView = (TextView) convertView.findViewById(R.id.quality_glzasc_view);
            holder.glzacsView = (TextView) convertView.findViewById(R.id.quality_glzacs_view);
            convertView.setTag(holder);
        } else {
            holder = (QualityHolder) convertView.getTag();
        }
        // Overwritten on every bind, so the field holds only the last bound item.
        currentItem = lineItems.get(position);
        holder.dimensionView.setText(currentItem.getDimension());
        // Prefixing with an empty string turns each value into text, so setText never receives a
        // number it could treat as a resource id.
        holder.glzascView.setText("" + currentItem.getGlzasc());
        holder.glzacsView.setText("" + currentItem.getGlzacs());
        // Even positions are white and odd positions are f6f6f6. Both are set because rows are
        // recycled, and parseColor parses the hex string on every bind.
        if (position % 2 == 0) {
            holder.rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.rowLayout.setBackgroundColor(Color.parseColor("#f6f6f6"));
        }
        return convertView;
    }

    static class QualityHolder {
        LinearLayout rowLayout;
        TextView dimensionView;
        TextView glzascView;
        TextView glzacsView;
    }
}
