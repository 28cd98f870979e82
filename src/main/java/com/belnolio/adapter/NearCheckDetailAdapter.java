/*
 * Binds check detail rows, each item a NearCheckDetailObj.Value, showing its demand description,
 * score and remark. A nested InScrollGridView gets a new NearCheckMediaAdapter over the item's
 * pictures. A button in each row opens a default cancel dialog titled 扣分标准 through CommonUtils.
 * Views are cached in a NearCheckDetailHolder tag, while the grid adapter is rebuilt on every
 * bind.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.NearCheckDetailObj;
import com.belnolio.widget.InScrollGridView;

import java.util.ArrayList;

public class NearCheckDetailAdapter<T> extends BaseListAdapter<T> {

    public NearCheckDetailAdapter(Context context, ArrayList<T> items, View.OnClickListener listener) {
        super(context, items);
        // Assigns the context to the inherited field again after the base constructor; getView
        // inflates and opens dialogs with it.
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NearCheckDetailHolder holder;
        if (convertView == null) {
            holder = new NearCheckDetailHolder();
            convertView = LayoutInflater.from(context).inflate(2131427716, null);

            //要点描述
            holder.demandDescView = (TextView) ViewFinder.find(convertView, 2131232719);

            //评分
            holder.scoreView = (TextView) ViewFinder.find(convertView, 2131232709);

            //评价
            holder.remarkView = (TextView) ViewFinder.find(convertView, 2131232710);

            //扣分标准
            holder.deductButton = (TextView) ViewFinder.find(convertView, 2131232707);
            holder.pictureGridView = (InScrollGridView) ViewFinder.find(convertView, 2131231399);

            convertView.setTag(holder);
        } else {
            holder = (NearCheckDetailHolder) convertView.getTag();
        }

        // The cast assumes every item is a NearCheckDetailObj.Value; any other type throws
        // ClassCastException.
        NearCheckDetailObj.Value member = (NearCheckDetailObj.Value) items.get(position);

        holder.demandDescView.setText(member.demanddesc);
        holder.scoreView.setText(member.score);
        holder.remarkView.setText(member.remark);

        //扣分标准
        holder.deductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is the same for every row and does not depend on member.
                CommonUtils.showDefaultCancelDialog(context, "", 5, "扣分标准", null);
            }
        });

        // A fresh adapter is built on each bind, so a recycled row's grid shows the current item's
        // pictures, not the previous ones.
        NearCheckMediaAdapter btPlan = new NearCheckMediaAdapter(context, member.pictures);
        holder.pictureGridView.setAdapter(btPlan);

        return convertView;
    }

    class NearCheckDetailHolder {
        //要点描述
        TextView demandDescView;
        //评分
        TextView scoreView;
        //评价
        TextView remarkView;
        //扣分标准
        TextView deductButton;
        InScrollGridView pictureGridView;
    }
}
