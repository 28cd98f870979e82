/*
 * Shows one tappable score cell per sub-item bean. Taps go to an optional OnScoreClickListener
 * along with the cell view, the bean and the row position. Every item must be an
 * InspectSiteEvalue.ValueBean.SubprosBean whatever T is, since each is cast to that type.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belnolio.R;
import com.belnolio.obj.InspectSiteEvalue;
import com.belnolio.view.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreAdapter<T> extends BaseListAdapter<T> {
    private Map<Integer, List<Object>> map = new HashMap<>();
    private List<List<InspectSiteEvalue.ValueBean.SubprosBean>> groups = new ArrayList<>();
    private OnScoreClickListener listener;

    public ScoreAdapter(Context context, List<T> list, OnScoreClickListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ScoreViewHolder viewHolder = null;
        final InspectSiteEvalue.ValueBean.SubprosBean subpros = (InspectSiteEvalue.ValueBean.SubprosBean) items.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.inspust_site_score_item, null);
            viewHolder = new ScoreViewHolder();
            viewHolder.scoreView = (MyTextView) convertView.findViewById(R.id.score_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ScoreViewHolder) convertView.getTag();
        }
        // The cell's own tag holds the bound bean while the row's tag holds the holder, so
        // anything given scoreView can reach the current bean from the view.
        viewHolder.scoreView.setTag(subpros);
        // Appending an empty string turns the old score into text for setText.
        viewHolder.scoreView.setText(subpros.getOldscore() + "");
        // A final copy of the holder lets the anonymous listener reach it; a new listener is set
        // on each bind so position and subpros belong to the current row.
        final ScoreViewHolder clickHolder = viewHolder;
        viewHolder.scoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed and makes taps do nothing.
                if (null != listener) {
                    listener.onScoreClick(clickHolder.scoreView, subpros, position);
                }
            }
        });
        return convertView;
    }

    static class ScoreViewHolder {
        MyTextView scoreView;
    }

    public interface OnScoreClickListener {
        void onScoreClick(MyTextView scoreView, InspectSiteEvalue.ValueBean.SubprosBean subpros, int position);
    }
}
