/*
 * Shows a list of strings as audio file names, one text view per row, recycling rows through a
 * tagged holder. Each display name is built from the part of the string after the first "=".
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

public class Mp3ListAdapter extends BaseAdapter{
    private Context context;
    private List<String> items;

    class Mp3ViewHolder {
        TextView titleView;
    }

    public Mp3ListAdapter(Context context, List<String> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Narrows the return type to String, so callers get the raw entry without a cast.
     */
    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Mp3ViewHolder holder;
        View rowView;
        if (null == convertView) {
            holder = new Mp3ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mp3_list_item, null);
            holder.titleView = ViewFinder.find(convertView, R.id.mp3_item_name);
            convertView.setTag(holder);
            rowView = convertView;
        } else {
            holder = (Mp3ViewHolder)convertView.getTag();
            rowView = convertView;
        }
        // 取"="之后的部分，去掉引号，加上.mp3作为显示名
        String item = items.get(position);
        // For an entry like name="clip", the substring after "=" is "clip" in quotes; all double
        // quotes are then removed and ".mp3" is added, giving clip.mp3. If there is no "=",
        // indexOf returns -1, the substring starts at 0, and the whole entry is kept.
        String name = item.substring(item.indexOf("=")+1).replace("\"", "") + ".mp3";
        holder.titleView.setText(name);

        return rowView;
    }
}
