/*
 * Lists the materials of a delivery, marks each row by whether it has been scanned, and opens the
 * scan screen for an unscanned row. getView reuses rows through a tagged holder and fills code,
 * model, type and quantity. It also attaches a click handler to the photo icon. That handler
 * records the row index in a static field of DeliverDetailView, sets MipcaActivityCapture into
 * material mode, and then starts it for a result with request code 100 from the activity given as
 * context.
 */
package com.belnolio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnolio.R;
import com.belnolio.mvp.view.DeliverDetailView;
import com.belnolio.obj.DeliverDetailListObj;
import com.belnolio.qr_codescan.MipcaActivityCapture;

import java.util.List;

public class DeliverDetailAdapter extends BaseListAdapter {

    /**
     * The constructor casts the context to Activity, so passing any non-activity context throws
     * ClassCastException.
     */
    Activity activity;
    public DeliverDetailAdapter(Context context, List list) {
        super(context, list);
        activity= (Activity) context;

    }

    /**
     * Swaps the list reference only. No change notification is sent from here.
     */
    public void setList(List list) {
        this.items = list;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_deliver_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (items.get(position) instanceof DeliverDetailListObj.DataBean.ListBean) {
            final DeliverDetailListObj.DataBean.ListBean obj = (DeliverDetailListObj.DataBean.ListBean) items.get(position);
            holder.ddiCodeContent.setText(obj.getCode());
            holder.ddiModel.setText(obj.getModel());
            holder.ddiType.setText(obj.getType());
            holder.ddiNumContent.setText(obj.getNum() + obj.getUnit());
            // Both branches set the background so that a recycled row does not keep the previous
            // row's scanned (yellow) look.
            if (obj.getPut()){
                holder.ddiLayout.setBackgroundResource(R.drawable.single_yellow_circular);//扫码完成
            }else {
                holder.ddiLayout.setBackgroundResource(R.drawable.single_circular);//未扫码
            }

            // A fresh listener is set on every bind, so the captured obj and position always match
            // the row now shown.
            holder.ddiPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows already marked put ignore the tap, so a finished item cannot be scanned
                    // again.
                    if (obj.getPut()){
                        //已完成拍摄暂不允许再次拍摄
                        return;
                    }
                    // These statics are set before the launch so that they hold this row's index
                    // and material mode when the scan screen starts.
                    DeliverDetailView.selectedIndex = position;
                    MipcaActivityCapture.materialMode = true;
                    Intent intent = new Intent();
                    intent.setClass(context, MipcaActivityCapture.class);
                    intent.putExtra("title","物料出库");
                    intent.putExtra("mtsId",obj.getMtsId());
                    // The quantity is sent as a string by appending an empty string.
                    intent.putExtra("num",obj.getNum()+"");
                    intent.putExtra("listBean",obj);
                    activity.startActivityForResult(intent,100);
                }
            });
        }

        return convertView;
    }



    class ViewHolder {
        @BindView(R.id.ddi_code_name)
        TextView ddiCodeName;
        @BindView(R.id.ddi_code_content)
        TextView ddiCodeContent;
        @BindView(R.id.ddi_model)
        TextView ddiModel;
        @BindView(R.id.ddi_type)
        TextView ddiType;
        @BindView(R.id.ddi_num_name)
        TextView ddiNumName;
        @BindView(R.id.ddi_num_content)
        TextView ddiNumContent;
        @BindView(R.id.ddi_photo)
        ImageView ddiPhoto;
        @BindView(R.id.ddi_layout)
        RelativeLayout ddiLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
