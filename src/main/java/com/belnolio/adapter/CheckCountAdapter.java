/*
 * Binds a list of CheckCountListObj rows, showing each item's dimension text and a
 * MyRectangleForCheckView. That view receives the row position, the shared
 * AssessmentFragment.averageScore and the whole list. Views are reused through a CheckCountHolder
 * stored as the tag. The last row's rating view gets setOutlined, and every other row gets reset
 * instead.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolio.mvp.view.AssessmentFragment;
import com.belnolio.obj.CheckCountListObj;
import com.belnolio.widget.MyRectangleForCheckView;

import java.util.List;

/**
 * Every item must be a CheckCountListObj, because the list is read through checkCounts.
 */
public class CheckCountAdapter<T> extends BaseListAdapter<T> {
    private List<CheckCountListObj> checkCounts;
    /**
     * Holds the item of the row being bound; each getView call replaces it.
     */
    private CheckCountListObj currentItem;

    public CheckCountAdapter(Context context, List<T> items) {
        super(context, items);
        // checkCounts is the constructor's list argument, cast without a check. A wrong element type
        // fails only when an element is read.
        checkCounts = (List<CheckCountListObj>) items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CheckCountHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(2131427547, null);

            holder = new CheckCountHolder();
            holder.containerView = (LinearLayout) convertView.findViewById(2131230975);
            holder.dimensionView = (TextView) convertView.findViewById(2131230977);
            holder.ratingView = (MyRectangleForCheckView) convertView.findViewById(2131230976);
            convertView.setTag(holder);
        } else {
            holder = (CheckCountHolder) convertView.getTag();
        }

        currentItem = checkCounts.get(position);
        // Concatenating with "" converts the dimension to text, so a null object shows as the word
        // null.
        holder.dimensionView.setText("" + currentItem.getDimension());
        holder.ratingView.setPosition(position);
        holder.ratingView.setAverage(AssessmentFragment.averageScore);
        // With 5 items only position 4 takes the outlined branch. The check runs on every bind
        // because a recycled view may have been the last row before.
        if (position == checkCounts.size() - 1) {
            holder.ratingView.setOutlined();
        } else {
            holder.ratingView.reset();
        }
        // The rating view receives the full list, not just this row's item.
        holder.ratingView.setDatas(checkCounts);
        return convertView;
    }

    static class CheckCountHolder {
        LinearLayout containerView;
        MyRectangleForCheckView ratingView;
        TextView dimensionView;
    }
}
