/*
 * Shows a grid of thumbnails for a nearby-check record's media. Each item's ANNEX_URL is loaded
 * through CommonUtils2.glideRequestThumb into the row's image. The overlay view is hidden on every
 * row.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.NearCheckDetailObj;

import java.util.List;

public class NearCheckMediaAdapter extends BaseAdapter {

    private Context context;
    private List<NearCheckDetailObj.Media> media;
    /**
     * A shared field reassigned on every getView call; each row's own holder is kept in its view
     * tag.
     */
    private MediaViewHolder holder;

    public NearCheckMediaAdapter(Context context, List<NearCheckDetailObj.Media> media) {
        this.context = context;
        this.media = media;
    }

    @Override
    public int getCount() {
        return media.size();
    }

    @Override
    public NearCheckDetailObj.Media getItem(int i) {
        return media.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        NearCheckDetailObj.Media item = getItem(i);
        if (view == null) {
            holder = new MediaViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_rwxq_media, null);
            holder.thumbView = ViewFinder.findView(view, R.id.adapter_rwxq_media_thumb);
            holder.overlayView = ViewFinder.findView(view, R.id.adapter_rwxq_media_overlay);

            view.setTag(holder);
        } else {
            holder = (MediaViewHolder) view.getTag();
        }

        CommonUtils2.glideRequestThumb(context, item.ANNEX_URL.replace("\\u003d", "=")).into(holder.thumbView);
        holder.overlayView.setVisibility(View.GONE);
        return view;
    }

    class MediaViewHolder {
        ImageView thumbView;
        ImageView overlayView;
    }
}
