/*
 * Displays a list of strings, one per row, reusing recycled rows through a holder stored as the
 * view tag. The text goes into the worker_list_item_name view of the string_item layout.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.util.ViewFinder;

import java.util.List;

public class StringListAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;

    class StringViewHolder {
        TextView textView;
    }

    /**
     * A raw List is assigned to a List<String> field without a check, so a non-String element
     * throws ClassCastException only when its row is bound.
     */
    public StringListAdapter(Context context, List items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        StringViewHolder holder;
        View rowView;
        // A row is inflated only when none is recycled; the tag set here is what the else branch
        // reads back.
        if (null == convertView){
            holder = new StringViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.string_item, null);
            holder.textView = ViewFinder.find(convertView, R.id.worker_list_item_name);
            convertView.setTag(holder);
            rowView = convertView;
        } else {
            holder = (StringViewHolder)convertView.getTag();
            rowView = convertView;
        }

        // Each bind overwrites the text, so a recycled row never shows its previous string.
        holder.textView.setText(items.get(position));

        return rowView;
    }
}
