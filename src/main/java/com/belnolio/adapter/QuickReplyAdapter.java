/*
 * Lists quick-reply entries, showing each QuickReply.QuickReplyObj's NAME in an
 * AlwaysMarqueeScrollView cached in a holder on the row's tag.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belnolio.R;
import com.belnolio.obj.QuickReply;
import com.belnolio.view.AlwaysMarqueeScrollView;

import java.util.List;

public class QuickReplyAdapter<T> extends BaseListAdapter<T> {


    public QuickReplyAdapter(Context context, List<T> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuickReplyViewHolder quickReplyViewHolder;
        // Inflates and looks up the marquee view only for a new row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.quickreply_item, null);
            quickReplyViewHolder = new QuickReplyViewHolder();
            quickReplyViewHolder.nameView = (AlwaysMarqueeScrollView) convertView.findViewById(R.id.nameView);

            convertView.setTag(quickReplyViewHolder);
        } else {
            quickReplyViewHolder = (QuickReplyViewHolder) convertView.getTag();

        }

        // Items are cast to QuickReply.QuickReplyObj, so the list must hold only that type.
        QuickReply.QuickReplyObj quickReplyObj = (QuickReply.QuickReplyObj) items.get(position);

        quickReplyViewHolder.nameView.setText(quickReplyObj.NAME);
        return convertView;
    }

    /**
     * Holds the single marquee text view of a row.
     */
    static class QuickReplyViewHolder {
        AlwaysMarqueeScrollView nameView;
    }
}
