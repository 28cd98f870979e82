/*
 * Fills a dialog's list with one text row per DialogItem, using the item's text field. Item ids
 * are simply positions. Row views are reused through a holder stored as the view tag.
 */
package com.belnolio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.AppUtils.ViewFinder;
import com.belnolio.obj.DialogItem;

import java.util.List;

public class DialogItemAdapter extends BaseAdapter {
    private Context context;
    private List<DialogItem> items;


    public DialogItemAdapter(Context context, List<DialogItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The item list must be non-null, because its size is the row count.
        return items.size();
    }

    @Override
    public DialogItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Lint's view-holder warning is suppressed here, even though convertView is reused below.
     */
    @Override
    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup parent) {
        DialogItemViewHolder holder ;
        if (convertView == null) {
            holder = new DialogItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_string, null);
            // ViewFinder.findView returns a view that must be cast, because tv_name is expected to
            // be a TextView.
            holder.textView = (TextView) ViewFinder.findView(convertView, R.id.tv_name);
            convertView.setTag(holder);
        }else {
            holder =(DialogItemViewHolder)convertView.getTag();
        }
        // Sets the text on every call so that a recycled row never shows a previous item.
        holder.textView.setText(items.get(position).text);
        return convertView;
    }


    class DialogItemViewHolder{
        TextView textView;
    }
}
