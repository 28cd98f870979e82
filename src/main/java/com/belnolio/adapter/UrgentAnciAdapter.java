/*
 * Shows each urgent repair item as eight labelled text lines: name, item number, work sub-item,
 * unit, scene, cost benchmark, estimated workload and amount. Rows have no click handling. getView
 * reuses rows through a holder stored as the view tag and reads every value from repairItems by
 * position.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.UrgentAnciObj;

import java.util.List;

/**
 * 应急抢修专业票详情
 */
public class UrgentAnciAdapter extends BaseListAdapter {
    /**
     * Read-only detail list of repair items. The count and items come from repairItems, not from the
     * base class.
     */
    private List<UrgentAnciObj.ValueBean> repairItems;

    /**
     * The list is raw. Its elements must be UrgentAnciObj.ValueBean, or the cast hidden in
     * repairItems.get(i) throws ClassCastException when the row is bound.
     */
    public UrgentAnciAdapter(Context context, List items) {
        super(context, items);
        // repairItems refers to the caller's list itself, so later changes to it show up on the next
        // rebind.
        this.repairItems = items;
    }


    @Override
    public int getCount() {
        return repairItems.size();
    }

    @Override
    public Object getItem(int i) {
        return repairItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        UrgentViewHolder viewHolder;
        // Only a freshly inflated row looks up its eight text views; recycled rows take them from
        // the holder tag.
        if (convertView == null) {
            viewHolder = new UrgentViewHolder();
            // Uses the context field inherited from BaseListAdapter, which the super constructor
            // sets.
            convertView = LayoutInflater.from(this.context).inflate(2131427837, null);
            viewHolder.itemName = (TextView) ViewFinder.findView(convertView, 2131232846);
            viewHolder.itemNo = (TextView) ViewFinder.findView(convertView, 2131232843);
            viewHolder.workType = (TextView) ViewFinder.findView(convertView, 2131232842);
            viewHolder.unit = (TextView) ViewFinder.findView(convertView, 2131232849);
            viewHolder.scene = (TextView) ViewFinder.findView(convertView, 2131232847);
            viewHolder.price = (TextView) ViewFinder.findView(convertView, 2131232844);
            viewHolder.estimatedWorkNum = (TextView) ViewFinder.findView(convertView, 2131232850);
            viewHolder.money = (TextView) ViewFinder.findView(convertView, 2131232845);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UrgentViewHolder) convertView.getTag();
        }

        // Each line is a label, four spaces, then the value; because this is string concatenation,
        // a null value displays as "null".
        viewHolder.itemName.setText("名称：    " + repairItems.get(i).getItemname());
        viewHolder.itemNo.setText("项目编号：    " + repairItems.get(i).getNum());
        viewHolder.workType.setText("工作子项：    " + repairItems.get(i).getWorktype());
        viewHolder.unit.setText("计量单位：    " + repairItems.get(i).getUnit());
        viewHolder.scene.setText("场景：    " + repairItems.get(i).getScene());
        viewHolder.price.setText("成本标杆：    " + repairItems.get(i).getPrice());
        viewHolder.estimatedWorkNum.setText("估算工作量：    " + repairItems.get(i).getWorknum());
        viewHolder.money.setText("金额：    " + repairItems.get(i).getMoney());

        return convertView;
    }

    /**
     * The fields are private, but the enclosing adapter can still read them because this is a
     * nested class.
     */
    class UrgentViewHolder {
        private TextView itemName;
        private TextView itemNo;
        private TextView workType;
        private TextView unit;
        private TextView scene;
        private TextView price;
        private TextView estimatedWorkNum;
        private TextView money;
    }
}
