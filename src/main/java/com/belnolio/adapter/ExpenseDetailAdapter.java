/*
 * Shows expense entries as collapsible rows. Tapping a row's container expands its fee breakdown,
 * and a detail button opens ExpenseFormActivity for that entry. At most one row is expanded,
 * tracked by selectedPosition, and each tap calls notifyDataSetChanged so every visible row
 * re-reads it. The record, task, report date, handler, org name and code given to the constructor
 * are the same for all rows. They are forwarded as Intent extras together with the entry's own
 * business type and name.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.activity.ExpenseFormActivity;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.ExpenseDatailObj;

import java.util.List;

public class ExpenseDetailAdapter extends BaseAdapter {
    private Context context;
    private List<ExpenseDatailObj.ValueBean> list;
    private String reportDate;
    private String orgName;
    private String taskId;
    private String recordId;
    private String currentHandler;
    private String code;
    /**
     * Index of the single expanded row, or -1 when every row is collapsed. It is public, so
     * callers can set it, but they must call notifyDataSetChanged for the change to show.
     */
    public int selectedPosition = -1;

    /**
     * The parameter order is recordId, taskId, reportDate, currentHandler, orgName, code, which
     * differs from the order the fields are declared in; callers passing strings positionally must
     * follow this order.
     */
    public ExpenseDetailAdapter(Context context, List<ExpenseDatailObj.ValueBean> list,
                                String recordId, String taskId, String reportDate, String currentHandler
            , String orgName, String code) {
        this.context = context;
        this.list = list;
        this.recordId = recordId;
        this.taskId = taskId;
        this.reportDate = reportDate;
        this.currentHandler = currentHandler;
        this.orgName = orgName;
        this.code = code;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ExpenseDetailHolder holder = null;
        if (view == null) {
            holder = new ExpenseDetailHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_expense_detail, null);
            holder.container = (LinearLayout) ViewFinder.find(view, R.id.container);
            holder.businessName = (TextView) ViewFinder.find(view, R.id.business_name);
            holder.arrow = (ImageView) ViewFinder.find(view, R.id.arrow);
            holder.detailLayout = (LinearLayout) ViewFinder.find(view, R.id.detail_layout);
            holder.baseFee = (TextView) ViewFinder.find(view, R.id.basefee);
            holder.peerFee = (TextView) ViewFinder.find(view, R.id.peerfee);
            holder.feeTotal = (TextView) ViewFinder.find(view, R.id.feetotal);
            holder.amerceFee = (TextView) ViewFinder.find(view, R.id.amercefee);
            holder.afterMaybeFee = (TextView) ViewFinder.find(view, R.id.aftermaybefee);
            holder.receiptFee = (TextView) ViewFinder.find(view, R.id.receiptfee);
            holder.detailButton = (TextView) ViewFinder.find(view, R.id.detail_button);
            view.setTag(holder);
        } else {
            holder = (ExpenseDetailHolder) view.getTag();
        }
        holder.businessName.setText(list.get(position).getBusinessName());
        holder.baseFee.setText(list.get(position).getBasefee());
        holder.peerFee.setText(list.get(position).getPeerfee());
        holder.feeTotal.setText(list.get(position).getFeeTotal());
        holder.amerceFee.setText(list.get(position).getAmercefee());
        holder.afterMaybeFee.setText(list.get(position).getAftermaybefee());
        holder.receiptFee.setText(list.get(position).getReceiptfee());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row that is already open closes it; tapping any other row moves the
                // expansion there. For example, with selectedPosition 2, a tap on row 2 sets it to
                // -1 and a tap on row 5 sets it to 5.
                if (position == selectedPosition) {
                    selectedPosition = -1;
                } else {
                    selectedPosition = position;
                }
                // Redrawing all rows is what collapses the previously open row, since its view
                // changes only when getView runs for it again.
                notifyDataSetChanged();
            }
        });
        // Visibility and arrow are set on both branches because a recycled view may arrive still
        // expanded from another position.
        if (selectedPosition == position) {
            holder.detailLayout.setVisibility(View.VISIBLE);
            holder.arrow.setImageResource(R.drawable.up_arrow);
        } else {
            holder.detailLayout.setVisibility(View.GONE);
            holder.arrow.setImageResource(R.drawable.down_arrow);
        }
        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is read from list when the button is tapped, not when the row is
                // bound, so the Intent carries the entry's business type and name as they are at
                // that moment.
                Intent intent = new Intent(context, ExpenseFormActivity.class);
                intent.putExtra("id", recordId);
                intent.putExtra("taskid", taskId);
                intent.putExtra("businessType", list.get(position).getBusinesstype());
                intent.putExtra("businessName", list.get(position).getBusinessName());
                intent.putExtra("reportdate", reportDate);
                intent.putExtra("currentHandler", currentHandler);
                intent.putExtra("orgname", orgName);
                intent.putExtra("code", code);
                context.startActivity(intent);
            }
        });
        return view;
    }

    class ExpenseDetailHolder {
        LinearLayout container;
        TextView businessName;
        ImageView arrow;
        LinearLayout detailLayout;
        TextView baseFee;
        TextView peerFee;
        TextView feeTotal;
        TextView amerceFee;
        TextView afterMaybeFee;
        TextView receiptFee;
        TextView detailButton;
    }
}
