/*
 * Lists past nearby-check records from NearCheckHistoryObj.Value items. Each row shows the label
 * given to the constructor, the major code translated to a display name, the person who checked,
 * and the check date. Row views are cached in a holder on the row's tag.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.NearCheckHistoryObj;

import java.util.ArrayList;

public class NearCheckHistoryAdapter<T> extends BaseListAdapter<T> {

    /**
     * The same label text appears on every row.
     */
    private String label;

    public NearCheckHistoryAdapter(Context context, ArrayList<T> list, String label) {
        super(context, list);
        this.context = context;
        this.label=label;
    }

    /**
     * Maps codes C30 to C34 and C37 to fixed display names. Because equals is called on the
     * literal, a null code is safe, and any unknown code gives an empty string: "C35" yields "".
     */
    private String translateMajor(String param){
        if ("C30".equals(param))
            return "传输";
        else if ("C31".equals(param))
            return "基站";
        else if ("C32".equals(param))
            return "综合覆盖";
        else if ("C33".equals(param))
            return "铁塔";
        else if ("C34".equals(param))
            return "集客";
        else if ("C37".equals(param))
            return "家客";
        else
            return "";
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder historyViewHolder;
        // A new row inflates the layout and caches its four TextViews; recycled rows read them
        // from the tag.
        if (convertView == null) {
            historyViewHolder = new HistoryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.nearcheck_history_item, null);
            historyViewHolder.labelView = (TextView) ViewFinder.find(convertView, R.id.text1);
            historyViewHolder.majorView = (TextView) ViewFinder.find(convertView, R.id.text4);
            historyViewHolder.checkmanView = (TextView) ViewFinder.find(convertView, R.id.username);
            historyViewHolder.checkdateView = (TextView) ViewFinder.find(convertView, R.id.text3);
            convertView.setTag(historyViewHolder);
        } else{
            historyViewHolder=(HistoryViewHolder) convertView.getTag();
        }

        // Items are cast to NearCheckHistoryObj.Value, so the list must hold only that type.
        NearCheckHistoryObj.Value value=(NearCheckHistoryObj.Value)items.get(position);
        historyViewHolder.labelView.setText(label);
        historyViewHolder.majorView.setText(translateMajor(value.major));
        historyViewHolder.checkmanView.setText(value.checkman);
        historyViewHolder.checkdateView.setText(value.checkdate);

        return convertView;
    }

    /**
     * Holds the four TextViews of one row.
     */
    class HistoryViewHolder{
        TextView labelView;
        TextView majorView;
        TextView checkmanView;
        TextView checkdateView;
    }
}
