/*
 * Shows any list as single text rows, turning each item into a string.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belnolio.R;
import com.belnolio.view.MyTextView;

import java.util.List;

public class TextListAdapter<T> extends BaseListAdapter<T> {

    public TextListAdapter(Context context, List<T> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_text, null);

            holder = new TextViewHolder();
            holder.textView = (MyTextView) convertView.findViewById(R.id.adapter_text);
            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder) convertView.getTag();
        }

        // Concatenating with "" converts the item with toString, and a null item shows as the text
        // "null".
        holder.textView.setText(items.get(position) + "");

        return convertView;
    }

    static class TextViewHolder {
        MyTextView textView;
    }
}
