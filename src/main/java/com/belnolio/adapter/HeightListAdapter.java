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
    public View getView(int p, View convertView, ViewGroup parent) {
        View view = null;
        HeightListHolder nearHolder = null;
        if (convertView == null) {
            // Inflating against the parent without attaching keeps the layout params declared in
            // the row layout.
            view = inflater.inflate(R.layout.item_height_list, parent, false);
            nearHolder = new HeightListHolder();
            nearHolder.text = (TextView) view.findViewById(R.id.text);
            view.setTag(nearHolder);
        } else {
            nearHolder = (HeightListHolder) convertView.getTag();
            view = convertView;
        }
        nearHolder.text.setText(items.get(p) + "");
        // rankings.get(p) becomes row p's exact height in pixels, so rankings needs at least as
        // many entries as items.
        nearHolder.text.setHeight(rankings.get(p));
        return view;
    }

    static class HeightListHolder {
        TextView text;
    }
}
