/*
 * Lists expense rows with dimension, order, cost and a top-three rank badge, and turns taps on
 * city rows into a drill-down. A tap writes the chosen row's id and dimension into static fields
 * of FeeStatisticsView. It then asks the ExpenseCountView to load data for that row, or it
 * switches FeeStatisticsView to its second tab instead when a selection already exists or the
 * shared selectedId is one of six listed codes. The hasSelection flag lives in that shared static
 * state and this adapter never clears it, so the first qualifying tap loads data and later taps
 * switch tabs.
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
import com.belnolio.mvp.view.ExpenseCountView;
import com.belnolio.mvp.view.FeeStatisticsView;
import com.belnolio.obj.EpenseCountObj;

import java.util.List;

public class ExpenseCountAdapter extends BaseAdapter {

    private Context context;
    private List<EpenseCountObj.ValueBean> expenseItems;
    private ExpenseCountView clickListener;

    /**
     * Only the value "city" makes rows react to taps; any other value, including null, leaves taps
     * without effect.
     */
    private String countType;

    public ExpenseCountAdapter(Context context, List<EpenseCountObj.ValueBean> expenseItems, ExpenseCountView clickListener,String countType) {
        this.context = context;
        this.expenseItems = expenseItems;
        this.clickListener = clickListener;
        this.countType = countType;
    }

    @Override
    public int getCount() {
        return expenseItems.size();
    }

    @Override
    public Object getItem(int i) {
        return expenseItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ExpenseViewHolder holder;
        if (convertView == null) {
            holder = new ExpenseViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.expense_item, null);
            holder.rowLayout = (LinearLayout) ViewFinder.findView(convertView, R.id.rowLayout);
            holder.clickLayout = (LinearLayout) ViewFinder.findView(convertView, R.id.clickLayout);
            holder.dimensionText = (TextView) ViewFinder.findView(convertView, R.id.dimensionText);
            holder.orderText = (TextView) ViewFinder.findView(convertView, R.id.orderText);
            holder.costText = (TextView) ViewFinder.findView(convertView, R.id.costText);
            holder.rankBadge = (TextView) ViewFinder.findView(convertView, R.id.rankBadge);
            convertView.setTag(holder);
        } else {
            holder = (ExpenseViewHolder) convertView.getTag();
        }

        holder.dimensionText.setText(expenseItems.get(position).getDimension());
        // Concatenating with an empty string makes setText receive text even when the order is a
        // number.
        holder.orderText.setText("" + expenseItems.get(position).getOrder());
        // The cost is divided by 10000 and shown with two decimals in the default locale; for
        // example, 123456 becomes 12.35.
        holder.costText.setText(String.format("%.2f", expenseItems.get(position).getCost() / 10000d));

        // Odd positions get a grey stripe and even ones white. The colour is set on every bind, so
        // recycled rows follow their new position.
        if (position % 2 == 1) {
            holder.rowLayout.setBackgroundColor(0xfff6f6f6);
        } else {
            holder.rowLayout.setBackgroundColor(0xffffffff);
        }

        // Rank tags "1", "2" and "3" each show the badge with that digit and its own background. A
        // null or other tag hides the badge with INVISIBLE, which keeps its space so the columns
        // stay aligned.
        if (expenseItems.get(position).getRankingtag() != null && expenseItems.get(position).getRankingtag().equals("1")) {
            holder.rankBadge.setVisibility(View.VISIBLE);
            holder.rankBadge.setText("1");
            holder.rankBadge.setBackgroundColor(0xffee4d4d);
        } else if (expenseItems.get(position).getRankingtag() != null && expenseItems.get(position).getRankingtag().equals("2")) {
            holder.rankBadge.setVisibility(View.VISIBLE);
            holder.rankBadge.setText("2");
            holder.rankBadge.setBackgroundColor(0xffff7e00);
        } else if (expenseItems.get(position).getRankingtag() != null && expenseItems.get(position).getRankingtag().equals("3")) {
            holder.rankBadge.setVisibility(View.VISIBLE);
            holder.rankBadge.setText("3");
            holder.rankBadge.setBackgroundColor(0xff139ff0);
        } else {
            holder.rankBadge.setVisibility(View.INVISIBLE);
        }

        // The listener is rebuilt on every bind because it captures position.
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if("city".equals(countType)) {
                    // The row whose dimension is "合计", the total row, cannot be selected.
                    if(!"合计".equals(expenseItems.get(position).getDimension())) {
                        // Key and label are stored before the branch, so the tab switch and the
                        // load both see the new selection.
                        FeeStatisticsView.selectedKey = expenseItems.get(position).getId();
                        FeeStatisticsView.selectedLabel = expenseItems.get(position).getDimension();
                        if(FeeStatisticsView.hasSelection || "MM005".equals(FeeStatisticsView.selectedId) || "MM006".equals(FeeStatisticsView.selectedId) || "MM007".equals(FeeStatisticsView.selectedId) || "MM008".equals(FeeStatisticsView.selectedId) || "MM0012".equals(FeeStatisticsView.selectedId) || "MM0013".equals(FeeStatisticsView.selectedId)){
                            FeeStatisticsView.selectSecondTab();
                        }else {
                            // On the first selection this loads data for the tapped row and sets
                            // hasSelection, so the next qualifying tap takes the tab-switch
                            // branch.
                            clickListener.loadData(FeeStatisticsView.selectedKey, expenseItems.get(position).getDimension());
                            FeeStatisticsView.hasSelection = true;
                        }
                    }
                }
            }
        });

        return convertView;
    }

    class ExpenseViewHolder {
        LinearLayout rowLayout;
        LinearLayout clickLayout;
        TextView dimensionText;
        TextView orderText;
        TextView costText;
        TextView rankBadge;
    }
}
