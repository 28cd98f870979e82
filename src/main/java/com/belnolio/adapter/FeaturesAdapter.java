/*
 * Binds map-feature records to rows showing name and type. Taps on the thumbnail, name and action
 * icon go to a FeaturesClickListener along with the row's feature. Items are cast to Features
 * whatever T is, so the list must hold Features objects. Every bind resets colours, visibility and
 * listeners, so a recycled row keeps nothing from its previous item.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils2;
import com.belnolio.obj.Features;

import java.util.List;

public class FeaturesAdapter<T> extends BaseListAdapter<T> {

    /**
     * May be null; each click handler checks it before calling.
     */
    private FeaturesClickListener listener;

    public FeaturesAdapter(Context context, List<T> list, FeaturesClickListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FeaturesViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_features, null);

            holder = new FeaturesViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.adapter_inspect_site_dev_name);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.adapter_feature_thumb);
            holder.typeView = (TextView) convertView.findViewById(R.id.adapter_feature_type);
            holder.actionView = (ImageView) convertView.findViewById(R.id.adapter_feature_action_iv);
            holder.hiddenView = (ImageView) convertView.findViewById(R.id.adapter_feature_hidden_iv);

            convertView.setTag(holder);
        } else {
            holder = (FeaturesViewHolder) convertView.getTag();
        }

        // The cast throws ClassCastException if the list holds any other type.
        final Features features = (Features) items.get(position);
        holder.hiddenView.setVisibility(View.GONE);
        holder.nameView.setTextColor(Color.parseColor("#333333"));
        holder.typeView.setTextColor(Color.parseColor("#333333"));

        holder.thumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onThumbClick(v, features);
                }
            }
        });

        holder.nameView.setTextColor(Color.parseColor("#333333"));
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only the name click also passes the row position.
                    listener.onNameClick(v, features, position);
                }
            }
        });

        // INVISIBLE keeps the icon's space in the row. Its listener is still attached on every
        // bind.
        holder.actionView.setVisibility(View.INVISIBLE);
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActionClick(v, features);
                }
            }
        });

        // The properties object must be non-null; only its name and type strings go through
        // nullToEmpty.
        holder.nameView.setText(CommonUtils2.nullToEmpty(features.properties.name));
        holder.typeView.setText(CommonUtils2.nullToEmpty(features.properties.type));

        return convertView;
    }

    /**
     * The callbacks are invoked from the row's view click listeners, so they run on the UI thread.
     */
    public interface FeaturesClickListener {

        public void onThumbClick(View v, Features features);

        public void onNameClick(View v, Features features, int index);

        public void onActionClick(View v, Features features);
    }

    static class FeaturesViewHolder {
        public TextView nameView;
        public ImageView thumbView;
        public TextView typeView;
        public ImageView actionView;

        public ImageView hiddenView;
    }
}
