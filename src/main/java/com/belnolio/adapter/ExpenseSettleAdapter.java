/*
 * Shows expense settlement rows from a raw List whose elements are ExpenseUnDoObj.ValueBean or
 * ExpenseYesDoObj.ValueBean. getView inflates a row once and caches its views in an
 * ExpenseSettleHolder stored as the tag. It then fills ten text views with labelled values read
 * from whichever bean type the item is. The two branches write the same views in the same order;
 * only some getter names differ between the bean types.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolio.obj.ExpenseUnDoObj;
import com.belnolio.obj.ExpenseYesDoObj;

import java.util.List;

/**
 * 费用结算  Adapter
 */
public class ExpenseSettleAdapter extends BaseListAdapter {
    /**
     * The raw BaseListAdapter type lets the list mix both bean types; getView tells them apart
     * item by item.
     */
    public ExpenseSettleAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // findViewById runs only when a new row is inflated; recycled rows get their views back
        // from the tag.
        ExpenseSettleHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(2131427595, null);
            holder = new ExpenseSettleHolder();

            //结算单号
            holder.codeView = (TextView) convertView.findViewById(2131233038);
            //结算主题
            holder.titleView = (TextView) convertView.findViewById(2131233183);
            //当前环节
            holder.stepView = (TextView) convertView.findViewById(2131233165);
            //结算时间
            holder.settleTimeView = (TextView) convertView.findViewById(2131233178);
            //结算单位
            holder.unitView = (TextView) convertView.findViewById(2131232907);
            //结算专业
            holder.specialtyView = (TextView) convertView.findViewById(2131233005);
            //费用合计
            holder.feeTotalView = (TextView) convertView.findViewById(2131233185);
            //年度尾款
            holder.yearEndPaymentView = (TextView) convertView.findViewById(2131233131);
            //考核扣款
            holder.checkDeductionView = (TextView) convertView.findViewById(2131232933);
            //应支付
            holder.payableView = (TextView) convertView.findViewById(2131233071);

            //图片
            holder.imageView = (ImageView) convertView.findViewById(2131232557);
            //状态
            holder.statusView = (TextView) convertView.findViewById(2131232556);


            convertView.setTag(holder);
        } else {
            holder = (ExpenseSettleHolder) convertView.getTag();
        }


        // This instanceof check picks the bean type. Any item that is not an
        // ExpenseUnDoObj.ValueBean is cast to ExpenseYesDoObj.ValueBean, so an item of a third
        // type throws ClassCastException.
        if (items.get(position) instanceof ExpenseUnDoObj.ValueBean) {
            // Each value is shown after a fixed label through string concatenation, so a null
            // value appears as the text null; only the title has no label.
            ExpenseUnDoObj.ValueBean bean = (ExpenseUnDoObj.ValueBean) items.get(position);

            //结算单号
            holder.codeView.setText("结算单号: " + bean.getCode());
            //结算主题
            holder.titleView.setText(bean.getTitle());
            //当前环节
            holder.stepView.setText("当前环节: " + bean.getTaskName());
            //结算时间
            holder.settleTimeView.setText("结算时间: " + bean.getReportDate());
            //结算单位
            holder.unitView.setText("结算单位: " + bean.getOrgName());
            //结算专业
            holder.specialtyView.setText("结算专业: " + bean.getBusinessName());
            //费用合计
            holder.feeTotalView.setText("费用合计: " + bean.getTaxFeeTotal());
            //年度尾款
            holder.yearEndPaymentView.setText("年度尾款: " + bean.getTaxOpenaccount());
            //考核扣款
            holder.checkDeductionView.setText("考核扣款: " + bean.getTaxAmercefee());
            //应支付
            holder.payableView.setText("应支付: " + bean.getTaxAftermaybefee());

        } else {
            // This branch uses the same labels as the first, but this bean's step and unit getters
            // are named getTaskname and getOrgname.
            ExpenseYesDoObj.ValueBean bean = (ExpenseYesDoObj.ValueBean) items.get(position);

            //结算单号
            holder.codeView.setText("结算单号: " + bean.getCode());
            //结算主题
            holder.titleView.setText(bean.getTitle());
            //当前环节
            holder.stepView.setText("当前环节: " + bean.getTaskname());
            //结算时间
            holder.settleTimeView.setText("结算时间: " + bean.getReportDate());
            //结算单位
            holder.unitView.setText("结算单位: " + bean.getOrgname());
            //结算专业
            holder.specialtyView.setText("结算专业: " + bean.getBusinessName());
            //费用合计
            holder.feeTotalView.setText("费用合计: " + bean.getTaxFeeTotal());
            //年度尾款
            holder.yearEndPaymentView.setText("年度尾款: " + bean.getTaxOpenaccount());
            //考核扣款
            holder.checkDeductionView.setText("考核扣款: " + bean.getTaxAmercefee());
            //应支付
            holder.payableView.setText("应支付: " + bean.getTaxAftermaybefee());
        }

        return convertView;
    }

    /**
     * One instance per inflated row, created once and reused through the view tag.
     */
    static class ExpenseSettleHolder {
        //结算单号
        TextView codeView;
        //结算主题
        TextView titleView;
        //当前环节
        TextView stepView;
        //结算时间
        TextView settleTimeView;
        //结算单位
        TextView unitView;
        //结算专业
        TextView specialtyView;
        //费用合计
        TextView feeTotalView;
        //年度尾款
        TextView yearEndPaymentView;
        //考核扣款
        TextView checkDeductionView;
        //应支付
        TextView payableView;

        //图片
        ImageView imageView;
        //状态
        TextView statusView;
    }
}
