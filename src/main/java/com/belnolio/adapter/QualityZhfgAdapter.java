/*
 * Shows one row per QualityZHFGObj with its dimension and the getGsm and getTd values, each
 * followed by a percent sign, on alternating backgrounds. The generic items list is cast once to
 * List<QualityZHFGObj>. The cast is unchecked, so items of another type fail only when getView
 * reads them. Rows are inflated once and reused through a QualityZhfgHolder stored in the view
 * tag.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.QualityZHFGObj;

import java.util.List;

public class QualityZhfgAdapter<T> extends BaseListAdapter<T> {

    private List<QualityZHFGObj> qualityList;
    /**
     * Holds only the item being bound and is replaced on each getView call.
     */
    private QualityZHFGObj current;

    public QualityZhfgAdapter(Context context, List<T> items) {
        super(context, items);
        this.qualityList = (List<QualityZHFGObj>) items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QualityZhfgHolder qualityZhfgHolder = null;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.hpc_item_quality_zhfg, null);
            qualityZhfgHolder = new QualityZhfgHolder();
            qualityZhfgHolder.root = (LinearLayout) convertView.findViewById(R.id.quality_root);
            qualityZhfgHolder.dimension = (TextView) convertView.findViewById(R.id.quality_dimension);
            qualityZhfgHolder.gsmRate = (TextView) convertView.findViewById(R.id.gsm_rate);
            qualityZhfgHolder.tdRate = (TextView) convertView.findViewById(R.id.td_rate);
            convertView.setTag(qualityZhfgHolder);
        } else {
            qualityZhfgHolder = (QualityZhfgHolder) convertView.getTag();
        }
        this.current = this.qualityList.get(position);
        qualityZhfgHolder.dimension.setText(this.current.getDimension());
        qualityZhfgHolder.gsmRate.setText(this.current.getGsm() + "%");
        qualityZhfgHolder.tdRate.setText(this.current.getTd() + "%");
        // Even rows are white and odd rows grey, the opposite of InspectCompletAdapter's striping;
        // both branches run because a recycled row keeps its old background.
        if (position % 2 == 0) {
            qualityZhfgHolder.root.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            qualityZhfgHolder.root.setBackgroundColor(Color.parseColor("#f6f6f6"));
        }
        return convertView;
    }

    static class QualityZhfgHolder {
        LinearLayout root;
        TextView dimension;
        TextView gsmRate;
        TextView tdRate;
    }
}
