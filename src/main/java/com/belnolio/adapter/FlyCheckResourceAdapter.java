/*
 * Shows each resource entry as a row whose scrolling name view displays the entry's resource name.
 * Rows are reused through a holder kept in the view tag.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.support.coreui.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.obj.FlyCheckResourceObj;
import com.belnolio.view.AlwaysMarqueeScrollView;

import java.util.List;

public class FlyCheckResourceAdapter<T> extends BaseListAdapter<T> {
    public FlyCheckResourceAdapter(Context context, List<T> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResourceHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(2131427605, null);
            holder = new ResourceHolder();
            holder.iconView = (TextView) convertView.findViewById(R.id.icon);
            holder.nameView = (AlwaysMarqueeScrollView) convertView.findViewById(2131231965);
            convertView.setTag(holder);
        } else {
            holder = (ResourceHolder) convertView.getTag();
        }
        // The adapter is generic but casts every item to FlyCheckResourceObj, so the list given to
        // the constructor must hold only that type. The inflater and items fields come from
        // BaseListAdapter.
        FlyCheckResourceObj obj = (FlyCheckResourceObj) items.get(position);
        holder.nameView.setText(obj.getResname());
        return convertView;
    }

    static class ResourceHolder {
        TextView iconView;
        AlwaysMarqueeScrollView nameView;
    }
}
