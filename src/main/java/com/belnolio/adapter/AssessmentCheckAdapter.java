/*
 * Binds a list of rectification-check records to ListView rows, one row per
 * AssesmentCheckObj.ValueBean, showing content name, old and new value, creation time, region,
 * organisation and an attached file name. Rows reuse their inflated views through a ViewHolder
 * kept in the view's tag. Tapping the underlined file name passes the work to the
 * AssessmentCheckView callback. If the record has no local file path, it asks for a download by
 * position, file name and file id. Otherwise it asks for the stored path to be opened.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.view.AssessmentCheckView;
import com.belnolio.obj.AssesmentCheckObj;

import java.util.List;

/**
 * 考核通知单查看整改详情Adapter
 */

public class AssessmentCheckAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stored by reference, so getCount and getView read the caller's current list; changes to it
     * show after the list is redrawn.
     */
    private List<AssesmentCheckObj.ValueBean> items;
    /**
     * Receives the download and open requests raised by taps on a row's file name.
     */
    private AssessmentCheckView callback;

    public AssessmentCheckAdapter(Context context, List<AssesmentCheckObj.ValueBean> items,AssessmentCheckView callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a fresh row is inflated and has its child views looked up; a recycled row already
        // carries its ViewHolder in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_assessment_check_item, null);
            viewHolder.contentNameView = (TextView) ViewFinder.findView(convertView, R.id.layout_content_name);
            viewHolder.oldValueView = (TextView) ViewFinder.findView(convertView, R.id.layout_pre_question);
            viewHolder.newValueView = (TextView) ViewFinder.findView(convertView, R.id.layout_rectified_value);
            viewHolder.createTimeView = (TextView) ViewFinder.findView(convertView, R.id.layout_create_time);
            viewHolder.regionNameView= (TextView) ViewFinder.findView(convertView, R.id.layout_region_name);
            viewHolder.orgNameView   = (TextView) ViewFinder.findView(convertView, R.id.layout_orgname);
            viewHolder.originalNameView= (TextView) ViewFinder.findView(convertView, R.id.layout_original_name);
            // The underline is applied once at inflation, so recycled rows keep it without setting
            // it again.
            viewHolder.originalNameView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.contentNameView.setText(items.get(position).getContentname());
        viewHolder.oldValueView.setText(items.get(position).getOldvalue());
        viewHolder.newValueView.setText(items.get(position).getNewvalue());
        viewHolder.createTimeView.setText(items.get(position).getCreatetime());
        viewHolder.regionNameView.setText(items.get(position).getRegionname());
        viewHolder.orgNameView.setText(items.get(position).getOrgname());
        viewHolder.originalNameView.setText(items.get(position).getOriginalname());
        // A new listener is attached on every bind so the captured position matches the record
        // this recycled row now shows.
        viewHolder.originalNameView.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // TextUtils.isEmpty treats both null and empty as no local file, so such records
                // are downloaded by position, original name and file id; any other path is opened
                // directly.
                if(TextUtils.isEmpty(items.get(position).getFilepath())){
                    callback.downloadFile(position, items.get(position).getOriginalname(), items.get(position).getFileid());
                }
                else {
                    callback.openFile(items.get(position).getFilepath());
                }
            }
        });

        return convertView;
    }


    /**
     * Caches the seven child views of one row so getView skips repeated lookups.
     */
    class ViewHolder {
        TextView contentNameView;
        TextView oldValueView;
        TextView newValueView;
        TextView createTimeView;
        TextView regionNameView;
        TextView orgNameView;
        TextView originalNameView;
    }

}
