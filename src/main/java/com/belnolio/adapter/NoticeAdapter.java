/*
 * Lists notices, with each row showing the title, the issuer and the issue date of a Notice.Value.
 * Row views are inflated once and cached in a holder on the row's tag.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.Notice;

import java.util.ArrayList;

public class NoticeAdapter<T> extends BaseListAdapter<T> {


    public NoticeAdapter(Context context, ArrayList<T> list) {
        super(context,list);
        this.context = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder noticeViewHolder;
        // Only a new row inflates the layout; a recycled row gets its holder back from the tag.
        if (convertView == null) {
            noticeViewHolder = new NoticeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.notice_item, null);
            noticeViewHolder.titleView = (TextView) ViewFinder.find(convertView, R.id.text1);
            noticeViewHolder.personView = (TextView) ViewFinder.find(convertView, R.id.username);
            noticeViewHolder.dateView = (TextView) ViewFinder.find(convertView, R.id.text3);
            convertView.setTag(noticeViewHolder);
        } else{
            noticeViewHolder=(NoticeViewHolder) convertView.getTag();
        }

        // Items are cast to Notice.Value, so the list must hold only that type.
        Notice.Value value=(Notice.Value)items.get(position);
        noticeViewHolder.titleView.setText(value.title);
        noticeViewHolder.personView.setText(value.issueperson);
        noticeViewHolder.dateView.setText(value.issuedate);

        return convertView;
    }

    /**
     * Holds the three TextViews of one row.
     */
    class NoticeViewHolder{
        TextView titleView;
        TextView personView;
        TextView dateView;
    }
}
