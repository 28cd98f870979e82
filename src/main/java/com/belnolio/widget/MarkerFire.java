package com.belnolio.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The map's info window for a marker: the marker's "name" over its "desc", on a white bubble.
 */
public class MarkerFire extends LinearLayout {

    public MarkerFire(Context context, Bundle extraInfo) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(Color.WHITE);
        bubble.setCornerRadius(padding);
        bubble.setStroke(1, Color.parseColor("#dddddd"));
        setBackground(bubble);
        TextView nameView = new TextView(context);
        nameView.setTextColor(Color.parseColor("#333333"));
        nameView.setTextSize(15f);
        nameView.setText(extraInfo.getString("name"));
        addView(nameView);
        TextView descView = new TextView(context);
        descView.setTextColor(Color.parseColor("#666666"));
        descView.setTextSize(13f);
        descView.setText(extraInfo.getString("desc"));
        addView(descView);
    }
}
