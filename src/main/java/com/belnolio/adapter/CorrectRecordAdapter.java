/*
 * Binds CorrectRecordObj items into rows of four marquee text views: fix person, fix date, old
 * lon:lat and new lon:lat. The inflater and the items come from BaseListAdapter, and rows are
 * reused through a static ViewHolder set as the row tag.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belnolio.obj.CorrectRecordObj;
import com.belnolio.view.AlwaysMarqueeScrollView;

import java.util.List;

public class CorrectRecordAdapter<T> extends BaseListAdapter<T> {
    public CorrectRecordAdapter(Context context, List<T> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(2131427556, null);
            holder = new ViewHolder();
            holder.fixManView = (AlwaysMarqueeScrollView) convertView.findViewById(2131231966);
            holder.fixDateView = (AlwaysMarqueeScrollView) convertView.findViewById(2131231967);
            holder.oldCoordView = (AlwaysMarqueeScrollView) convertView.findViewById(2131231968);
            holder.coordView = (AlwaysMarqueeScrollView) convertView.findViewById(2131231969);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each item is cast to CorrectRecordObj whatever T is, so a list of any other type throws
        // ClassCastException when its row is bound.
        CorrectRecordObj obj = (CorrectRecordObj) items.get(position);
        holder.fixManView.setText(obj.getFixman());
        holder.fixDateView.setText(obj.getFixdate());
        // Longitude comes first and is joined to latitude by a colon: 116.3 and 39.9 give
        // "116.3:39.9".
        holder.oldCoordView.setText(obj.getOldlon() + ":" + obj.getOldlat());
        holder.coordView.setText(obj.getLon() + ":" + obj.getLat());
        return convertView;
    }

    static class ViewHolder {
        AlwaysMarqueeScrollView fixManView;
        AlwaysMarqueeScrollView fixDateView;
        AlwaysMarqueeScrollView oldCoordView;
        AlwaysMarqueeScrollView coordView;
    }
}
