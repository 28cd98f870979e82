/*
 * Fills list rows from QualityJiKeObj records, showing a dimension label and two values on a
 * background that alternates white and light gray by position. The constructor casts the generic
 * list to QualityJiKeObj, so getView works only when T is QualityJiKeObj.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.QualityJiKeObj;

import java.util.List;

public class QualityJiKeAdapter<T> extends BaseListAdapter<T> {

    private List<QualityJiKeObj> jiKeItems;
    /**
     * Holds just the record of the row bound last; each getView overwrites it.
     */
    private QualityJiKeObj current;

    public QualityJiKeAdapter(Context context, List<T> list) {
        super(context,list);
        // An unchecked cast that doesn't copy, so this field and the base class share one list.
        this.jiKeItems = (List<QualityJiKeObj>) list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowViewHolder rowViewHolder = null;
        // A new row inflates its layout and stores its view lookups in the tag; a recycled row
        // reads them back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_jike, null);
            rowViewHolder = new RowViewHolder();
            rowViewHolder.container = convertView.findViewById(R.id.row_container);
            rowViewHolder.dimensionView = convertView.findViewById(R.id.dimension);
            rowViewHolder.byzacsView = (TextView)convertView.findViewById(R.id.byzacs);
            rowViewHolder.zalView = (TextView)convertView.findViewById(R.id.zal);
            convertView.setTag(rowViewHolder);
        } else {
            rowViewHolder = (RowViewHolder) convertView.getTag();
        }
        current = jiKeItems.get(position);
        rowViewHolder.dimensionView.setText(current.getDimension());
        // Concatenating with "" turns the values into text, which also makes a null show as
        // "null".
        rowViewHolder.byzacsView.setText(""+current.getByzacs());
        rowViewHolder.zalView.setText("" + current.getZal());
        // The background is set on every bind because rows are recycled: position 0 gets white, 1
        // gets #f6f6f6, 2 gets white again.
        if (position % 2 == 0) {
            rowViewHolder.container.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            rowViewHolder.container.setBackgroundColor(Color.parseColor("#f6f6f6"));
        }
        return convertView;
    }

    static class RowViewHolder {
        LinearLayout container;
        TextView dimensionView;
        TextView byzacsView;
        TextView zalView;

    }
}
