/*
 * Lists selectable lines, each row showing the sub-line name in an AlwaysMarqueeScrollView next to
 * a fixed icon.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnolio.R;
import com.belnolio.obj.LineSelect;
import com.belnolio.view.AlwaysMarqueeScrollView;

import java.util.List;

public class LineSelectAdapter<T> extends BaseListAdapter<T> {

    public LineSelectAdapter(Context context, List<T> listData) {
        super(context, listData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LineSelectHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.maintain_lineselect_row, null);
            holder = new LineSelectHolder();
            // The icon view id comes from the support library's R class. The row's views are
            // cached in the tag for recycled rows.
            holder.iconView = (ImageView) convertView.findViewById(android.support.coreui.R.id.icon);
            holder.lineNameView = (AlwaysMarqueeScrollView) convertView.findViewById(R.id.line_name);
            convertView.setTag(holder);
        } else {
            holder = (LineSelectHolder) convertView.getTag();
        }

        // Items are cast to LineSelect.LineSelectObj, so the list must contain only that type. The
        // background icon is set again on every binding.
        LineSelect.LineSelectObj item = (LineSelect.LineSelectObj) items.get(position);
        holder.lineNameView.setText(item.sublinename);
        holder.iconView.setBackgroundResource(R.drawable.check_ic_guanlu);
        return convertView;
    }

    static class LineSelectHolder {
        AlwaysMarqueeScrollView lineNameView;
        ImageView iconView;

    }
}
