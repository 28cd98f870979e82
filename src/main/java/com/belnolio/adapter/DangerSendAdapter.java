/*
 * Binds a list of DangerSendListObj.ValueBean records to list rows, each showing six labelled text
 * fields. getView inflates a row layout only for a fresh view, caches its six TextViews in a
 * ViewHolder stored as the view's tag, and on every call rewrites all six texts from the record at
 * that position. Because of that full rewrite, a recycled row never shows text left over from an
 * earlier record.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.support.coreui.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.DangerSendListObj;

import java.util.List;

public class DangerSendAdapter extends BaseListAdapter {

    private List<DangerSendListObj.ValueBean> dangerItems;
    private Context context;

    /**
     * The raw list is stored as the typed list without a check. Its elements must be ValueBean
     * instances, or getView throws ClassCastException when it calls a getter.
     */
    public DangerSendAdapter(Context context, List items) {
        super(context,items);
        this.context = context;
        this.dangerItems = items;
    }

    @Override
    public int getCount() {
        return dangerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return dangerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids move whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Views are looked up only when a row is newly inflated; recycled rows get their holder
        // back from the tag instead.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(2131427564,null);
            holder.taskCodeView = (TextView) ViewFinder.find(convertView,2131232083);
            holder.titleView = (TextView) ViewFinder.find(convertView,R.id.title);
            holder.regionView = (TextView) ViewFinder.find(convertView,2131233109);
            holder.resNameView = (TextView) ViewFinder.find(convertView,2131233124);
            holder.sendTimeView = (TextView) ViewFinder.find(convertView,2131233145);
            holder.businessView = (TextView) ViewFinder.find(convertView,2131233193);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Each text is a fixed label prefix followed by the getter's value; string concatenation
        // turns a null value into the text "null".
        holder.taskCodeView.setText("工单编号: " + dangerItems.get(position).getTaskCode());
        holder.titleView.setText("工单标题: " + dangerItems.get(position).getTitle());
        holder.regionView.setText("区域: " + dangerItems.get(position).getRegionname());
        holder.resNameView.setText("隐患资源: " + dangerItems.get(position).getResName());
        holder.sendTimeView.setText("上报时间: " + dangerItems.get(position).getSendtime());
        holder.businessView.setText("专业: " + dangerItems.get(position).getBusinesstype());
        return  convertView;
    }

    class ViewHolder{
        TextView taskCodeView, titleView, regionView, resNameView, sendTimeView, businessView;
    }

}
