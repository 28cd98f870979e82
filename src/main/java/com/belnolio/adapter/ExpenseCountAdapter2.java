/*
 * Fills a ListView with expense table rows built from EpenseCountObj.ValueBean items. Each row
 * shows a dimension, an order value and a cost scaled down by 10000 to two decimals. Rows
 * alternate their shading, and ranking tags "1" to "3" get a coloured rank badge. Rows are
 * recycled through an ExpenseHolder kept in the view tag.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.view.ExpenseCountView2;
import com.belnolio.obj.EpenseCountObj;

import java.util.List;

public class ExpenseCountAdapter2 extends BaseAdapter {
    class ExpenseHolder {
        TextView dimensionView;
        TextView orderView;
        TextView costView;
        TextView rankingView;
        LinearLayout rowLayout;
        LinearLayout extraLayout;
    }

    private Context context;
    private List<EpenseCountObj.ValueBean> items;
    private ExpenseCountView2 listener;

    /**
     * Keeps the caller's list by reference. It must be non-null, because getCount calls size on
     * it.
     */
    public ExpenseCountAdapter2(Context context, List<EpenseCountObj.ValueBean> items, ExpenseCountView2 listener, String stype) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Uses the position as the id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpenseHolder holder = null;
        // With no row to recycle, a new one is inflated without a parent, and its six views are
        // cached in the tag.
        if (null == convertView) {
            holder = new ExpenseHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.expense_table_row, null);
            holder.rowLayout = (LinearLayout) ViewFinder.find(convertView, R.id.expense_row_layout);
            holder.extraLayout = (LinearLayout) ViewFinder.find(convertView, R.id.expense_top_extra);
            holder.dimensionView = (TextView) ViewFinder.find(convertView, R.id.expense_dimension_view);
            holder.orderView = (TextView) ViewFinder.find(convertView, R.id.expense_order_view);
            holder.costView = (TextView) ViewFinder.find(convertView, R.id.expense_form_view);
            holder.rankingView = (TextView) ViewFinder.find(convertView, R.id.expense_top_view);
            convertView.setTag(holder);
        } else {
            holder = (ExpenseHolder) convertView.getTag();
        }
        holder.dimensionView.setText(items.get(position).getDimension());
        // Concatenating with an empty string gives setText text instead of a number. An int passed
        // directly would be read as a string resource id.
        holder.orderView.setText(items.get(position).getOrder() + "");
        // Divides the cost by 10000.0 and keeps two decimals, so 123456 becomes "12.35". The
        // default locale is used, so the decimal separator follows the device setting.
        holder.costView.setText(String.format("%.2f", items.get(position).getCost() / 10000.0));
        // Odd positions get grey F6F6F6 and even positions get white. Both branches set a colour
        // because a recycled row keeps its previous one.
        if (position % 2 == 1)
            holder.rowLayout.setBackgroundColor(0xFFF6F6F6);
        else
            holder.rowLayout.setBackgroundColor(0xFFFFFFFF);
        // Tags "1", "2" and "3" show their digit on red, orange and blue badges. Any other tag,
        // including null, makes the badge INVISIBLE, so it still keeps its space in the layout.
        if (items.get(position).getRankingtag() != null && items.get(position).getRankingtag().equals("1")) {
            holder.rankingView.setVisibility(View.VISIBLE);
            holder.rankingView.setText("1");
            holder.rankingView.setBackgroundColor(0xFFEE4D4D);
        } else if (items.get(position).getRankingtag() != null && items.get(position).getRankingtag().equals("2")) {
            holder.rankingView.setVisibility(View.VISIBLE);
            holder.rankingView.setText("2");
            holder.rankingView.setBackgroundColor(0xFFFF7E00);
        } else if (items.get(position).getRankingtag() != null && items.get(position).getRankingtag().equals("3")) {
            holder.rankingView.setVisibility(View.VISIBLE);
            holder.rankingView.setText("3");
            holder.rankingView.setBackgroundColor(0xFF139FF0);
        }else {
            holder.rankingView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
