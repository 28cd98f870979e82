/*
 * Shows score rows with a dimension, a score and a rank badge, on rows that alternate white and
 * light gray. Each bind works out the row's rank by comparing its score with every score in the
 * list. The top three ranks get one badge color and the bottom three another; ranks in between
 * hide the badge. The list must hold CheckCountListObj items.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.obj.CheckCountListObj;

import java.util.List;

public class ScoreRankAdapter<T> extends BaseListAdapter<T> {
    /**
     * Holds the item bound most recently; each getView overwrites it.
     */
    private CheckCountListObj current;

    /**
     * The rank is 1 plus the number of strictly higher scores, so ties share a rank. For scores
     * 90, 85, 85 and 70, the ranks are 1, 2, 2 and 4. Each call scans the whole list, and every
     * score must parse as a double or a NumberFormatException is thrown.
     */
    private int rankOf(List<CheckCountListObj> items, int index) {
        double score = Double.parseDouble(items.get(index).getScore());
        String absScore = "" + score;
        if (CommonUtils.isEmptyObject((Object) absScore))
            score = 0.0;
        int rank = 1;
        for (int i = 0; i < items.size(); i++) {
            if (score < Double.parseDouble(items.get(i).getScore()))
                rank++;
        }
        return rank;
    }

    /**
     * The same list object as the base adapter's items, kept with its element type.
     */
    private List<CheckCountListObj> scores;

    public ScoreRankAdapter(Context context, List<T> items) {
        super(context, items);
        // Unchecked cast: the constructor list must hold CheckCountListObj items. getView reads
        // from scores.
        this.scores = (List<CheckCountListObj>) items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScoreViewHolder scoreViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.scorerank_item, null);
            scoreViewHolder = new ScoreViewHolder();
            scoreViewHolder.rowLayout = (LinearLayout) convertView.findViewById(R.id.row);
            scoreViewHolder.dimensionView = ((TextView) convertView.findViewById(R.id.scoredimension));
            scoreViewHolder.scoreView = ((TextView) convertView.findViewById(R.id.score));
            scoreViewHolder.rankView = ((TextView) convertView.findViewById(R.id.scorerank));
            convertView.setTag(scoreViewHolder);
        } else {
            scoreViewHolder = (ScoreViewHolder) convertView.getTag();
        }

        current = scores.get(position);
        scoreViewHolder.dimensionView.setText(current.getDimension() + "");
        scoreViewHolder.scoreView.setText(current.getScore() + "");
        int rank = rankOf(scores, position);

        // The top-rank checks come first, so in small lists they win. With 4 items, rank 2 also
        // equals size-2 but gets #ee4d4d; with 3 items, rank 3 is also the size and still gets
        // #ee4d4d.
        if (rank == 1) {
            scoreViewHolder.rankView.setVisibility(View.VISIBLE);
            scoreViewHolder.rankView.setBackgroundColor(Color.parseColor("#ee4d4d"));
        } else if (rank == 2) {
            scoreViewHolder.rankView.setVisibility(View.VISIBLE);
            scoreViewHolder.rankView.setBackgroundColor(Color.parseColor("#ee4d4d"));
        } else if (rank == 3) {
            scoreViewHolder.rankView.setVisibility(View.VISIBLE);
            scoreViewHolder.rankView.setBackgroundColor(Color.parseColor("#ee4d4d"));
        } else if (rank == scores.size()) {
            scoreViewHolder.rankView.setVisibility(View.VISIBLE);
            scoreViewHolder.rankView.setBackgroundColor(Color.parseColor("#ff7e00"));
        } else if (rank == scores.size() - 1) {
            scoreViewHolder.rankView.setVisibility(View.VISIBLE);
            scoreViewHolder.rankView.setBackgroundColor(Color.parseColor("#ff7e00"));
        } else if (rank == scores.size() - 2) {
            scoreViewHolder.rankView.setVisibility(View.VISIBLE);
            scoreViewHolder.rankView.setBackgroundColor(Color.parseColor("#ff7e00"));
        } else {
            // INVISIBLE keeps the badge's space, so rows stay aligned.
            scoreViewHolder.rankView.setVisibility(View.INVISIBLE);
        }

        // Alternates by position: even rows are white and odd rows #f6f6f6.
        if (position % 2 == 0) {
            scoreViewHolder.rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            scoreViewHolder.rowLayout.setBackgroundColor(Color.parseColor("#f6f6f6"));
        }

        return convertView;
    }

    /**
     * Holds one row's three TextViews and the row layout that takes the stripe color.
     */
    static class ScoreViewHolder {
        TextView dimensionView;
        TextView scoreView;
        TextView rankView;
        LinearLayout rowLayout;
    }
}
