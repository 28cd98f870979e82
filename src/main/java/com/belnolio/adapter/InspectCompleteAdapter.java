/*
 * Draws one row per InspectCompletListObj: its dimension as text, plus a MyRectangleView. The
 * rectangle receives the row position, the shared average ratio from InspectCompletView.summary
 * and the whole item list. The last row's rectangle is outlined and the others are reset.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.mvp.view.InspectCompletView;
import com.belnolio.obj.InspectCompletListObj;
import com.belnolio.widget.MyRectangleView;

import java.util.List;

public class InspectCompleteAdapter<T> extends BaseListAdapter<T> {
    private List<InspectCompletListObj> completeItems;
    private InspectCompletListObj currentItem;

    public InspectCompleteAdapter(Context context, List<T> items) {
        super(context, items);
        // Unchecked cast of the same list the base class holds. Nothing is checked here, so a
        // wrong element type fails later in getView.
        this.completeItems = (List<InspectCompletListObj>) items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InspectHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_inspect_complete, null);
            holder = new InspectHolder();
            holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.inspect_row_layout);
            holder.dimensionView = (TextView) convertView.findViewById(R.id.inspect_dimension_view);
            holder.rectangleView = (MyRectangleView) convertView.findViewById(R.id.inspect_dimension_desc);
            convertView.setTag(holder);
        } else {
            holder = (InspectHolder) convertView.getTag();
        }
        // Overwritten on every getView, so the field holds only the most recently bound item.
        currentItem = completeItems.get(position);
        holder.dimensionView.setText(currentItem.getDimension() + "");
        // 设置 rectangle 与 position 相关，position相同，与其它views相关的 average 应当相同。
        holder.rectangleView.setPosition(position);
        // Reads the static summary each time a row is bound. It must be set before the list draws,
        // or getRatio throws NullPointerException.
        holder.rectangleView.setAverage(InspectCompletView.summary.getRatio());
        // Both branches change the rectangle, because a recycled last row would otherwise stay
        // outlined at a new position.
        if (position == completeItems.size() - 1)
            holder.rectangleView.setOutlined();
        else
            holder.rectangleView.reset();
        // Passes the whole list rather than a single item.
        holder.rectangleView.setDatas(completeItems);
        return convertView;
    }

    static class InspectHolder {
        LinearLayout rowLayout;
        TextView dimensionView;
        MyRectangleView rectangleView;
    }
}
