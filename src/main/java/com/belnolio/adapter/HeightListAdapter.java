/*
 * Renders each item's string form in a TextView whose height is forced to the matching value from
 * rankings. BaseListAdapter supplies inflater, items and rankings. Rows are inflated once and
 * reused through a HeightListHolder kept in the view tag.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import com.belnolio.R;

public class HeightListAdapter<T> extends BaseListAdapter<T> {

    public HeightListAdapter(Context context, List<T> items, List<Integer> rankings) {
        super(context, items, rankings);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        HeightListHolder holder = null;
        if (convertView == null) {
            // Inflating against parent with attachToRoot false lets the row get layout params for
            // the parent while the list itself adds the view.
            view = inflater.inflate(R.layout.item_height_list, parent, false);
            holder = new HeightListHolder();
            holder.text = (TextView) view.findViewById(R.id.text);
            view.setTag(holder);
        } else {
            holder = (HeightListHolder) convertView.getTag();
            view = convertView;
        }
        // String concatenation turns a null item into the text "null" instead of throwing.
        holder.text.setText(items.get(position) + "");
        // rankings.get(position) becomes row position's exact height in pixels, so rankings needs at least as
        // many entries as items.
        holder.text.setHeight(rankings.get(position));
        return view;
    }

    static class HeightListHolder {
        TextView text;
    }
}
