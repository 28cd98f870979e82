/*
 * Renders UnitByRowObj items as a five-column table: region, unit price, ration work, all work and
 * total fee. Each value passes through CommonUtils2.nullToEmpty. Row 0 is drawn in a faint
 * translucent black and every later row in grey, which sets the first item apart from the rest.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.common.CommonUtils2;
import com.belnolio.obj.UnitByRowObj;

import java.util.List;

public class UnitPriceAdapter<T> extends BaseListAdapter<T> {
    public UnitPriceAdapter(Context context, List<T> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(2131427834, null);
            holder = new ViewHolder();
            holder.regionView = (TextView) convertView.findViewById(2131232898);
            holder.unitPriceView = (TextView) convertView.findViewById(2131232899);
            holder.rationWorkView = (TextView) convertView.findViewById(2131232900);
            holder.allWorkView = (TextView) convertView.findViewById(2131232901);
            holder.totalFeeView = (TextView) convertView.findViewById(2131232902);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every item is cast to UnitByRowObj whatever T is, so a list of another type throws
        // ClassCastException on bind.
        UnitByRowObj obj = (UnitByRowObj) items.get(position);
        // Both branches set all five colors, so a view that showed row 0 is recolored when it is
        // reused for another row. The text calls are the same in both branches.
        if (position == 0) {
            // The color is ARGB: alpha 0x33, which is 51 of 255 or about 20% opacity, over black.
            int color = Color.parseColor("#33000000");
            holder.regionView.setTextColor(color);
            holder.unitPriceView.setTextColor(color);
            holder.rationWorkView.setTextColor(color);
            holder.allWorkView.setTextColor(color);
            holder.totalFeeView.setTextColor(color);
            holder.unitPriceView.setText(CommonUtils2.nullToEmpty(obj.unitprice));
            holder.rationWorkView.setText(CommonUtils2.nullToEmpty(obj.rationworknum));
            holder.allWorkView.setText(CommonUtils2.nullToEmpty(obj.allworknum));
            holder.totalFeeView.setText(CommonUtils2.nullToEmpty(obj.rallfee));
        } else {
            // An opaque mid grey, RGB 102, 102, 102.
            int color = Color.parseColor("#666666");
            holder.regionView.setTextColor(color);
            holder.unitPriceView.setTextColor(color);
            holder.rationWorkView.setTextColor(color);
            holder.allWorkView.setTextColor(color);
            holder.totalFeeView.setTextColor(color);
            holder.unitPriceView.setText(CommonUtils2.nullToEmpty(obj.unitprice));
            holder.rationWorkView.setText(CommonUtils2.nullToEmpty(obj.rationworknum));
            holder.allWorkView.setText(CommonUtils2.nullToEmpty(obj.allworknum));
            holder.totalFeeView.setText(CommonUtils2.nullToEmpty(obj.rallfee));
        }
        // The region is set after the branch, once for every row whatever its position.
        holder.regionView.setText(CommonUtils2.nullToEmpty(obj.regionname));

        return convertView;
    }

    static class ViewHolder {
        TextView regionView;
        TextView unitPriceView;
        TextView rationWorkView;
        TextView allWorkView;
        TextView totalFeeView;
    }
}
