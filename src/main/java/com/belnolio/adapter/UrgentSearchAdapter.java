/*
 * Lists urgent-search results, filling each row with the title, task code, creator, business type
 * name, send time, deadline, total money and task name of a UrgentSearchObj.ValueBean. An
 * underlined detail link passes the result's id and task id to the UrgentSearchView listener's
 * dispatchOrder. The list passed in is kept both by the superclass and as results, and every
 * count, item lookup and bind here reads results.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.common.AppUtils;
import com.belnolio.mvp.view.UrgentSearchView;
import com.belnolio.obj.UrgentSearchObj;

import java.util.List;

public class UrgentSearchAdapter extends BaseListAdapter {
    private UrgentSearchView listener;
    private List<UrgentSearchObj.ValueBean> results;

    /**
     * The raw List is assigned to a typed field without a check, so it must hold only
     * UrgentSearchObj.ValueBean entries. A wrong type fails with a ClassCastException once a row
     * is bound.
     */
    public UrgentSearchAdapter(Context context, List items, UrgentSearchView listener) {
        super(context, items);
        results = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Count and items come from results, the same list reference that was passed to the
        // superclass.
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UrgentSearchHolder holder;
        View view;
        if (convertView == null) {
            holder = new UrgentSearchHolder();
            view = LayoutInflater.from(context).inflate(2131427838, null);
            holder.titleView = (TextView) AppUtils.ViewFinder.findView(view, 2131233183);
            holder.taskCodeView = (TextView) AppUtils.ViewFinder.findView(view, 2131233037);
            holder.creatorView = (TextView) AppUtils.ViewFinder.findView(view, 2131233072);
            holder.typeView = (TextView) AppUtils.ViewFinder.findView(view, 2131233193);
            holder.sendTimeView = (TextView) AppUtils.ViewFinder.findView(view, 2131233145);
            holder.deadlineView = (TextView) AppUtils.ViewFinder.findView(view, 2131232994);
            holder.moneyView = (TextView) AppUtils.ViewFinder.findView(view, 2131233014);
            holder.taskNameView = (TextView) AppUtils.ViewFinder.findView(view, 2131233165);
            holder.detailView = (TextView) AppUtils.ViewFinder.findView(view, 2131232886);
            view.setTag(holder);
        } else {
            holder = (UrgentSearchHolder) convertView.getTag();
            view = convertView;
        }
        holder.titleView.setText(results.get(position).getTitle());
        holder.taskCodeView.setText(results.get(position).getTaskcode());
        holder.creatorView.setText(results.get(position).getCreator());
        holder.typeView.setText(results.get(position).getBusinesstypename());
        holder.sendTimeView.setText(results.get(position).getSendtime());
        holder.deadlineView.setText(results.get(position).getDeadline());
        holder.moneyView.setText(results.get(position).getTotalmoney());
        holder.taskNameView.setText(results.get(position).getTaskname());
        // The underline is applied on each bind, and setFlags replaces the paint's whole flag set.
        holder.detailView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The listener captures the bound position and looks the entry up when tapped, then
        // dispatches that entry's id and task id.
        holder.detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.dispatchOrder(results.get(position).getId(), results.get(position).getTaskid());
            }
        });
        return view;
    }

    /**
     * Caches the nine text views of one result row and is stored in that row's tag.
     */
    class UrgentSearchHolder {
        TextView titleView;
        TextView taskCodeView;
        TextView creatorView;
        TextView typeView;
        TextView sendTimeView;
        TextView deadlineView;
        TextView moneyView;
        TextView taskNameView;
        TextView detailView;
    }
}
