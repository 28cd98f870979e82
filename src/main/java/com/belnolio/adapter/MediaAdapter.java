/*
 * Shows each MediaObj as a thumbnail cell loaded from its annexUrl, with a badge image that is
 * always hidden.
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
import com.belnolio.obj.MediaObj;

import java.util.List;

/**
 * 多媒体适配器
 */
public class MediaAdapter extends BaseAdapter {

	private Context context;
	private List<MediaObj> mediaList;
	/**
	 * Kept as a field rather than a local, so it points to the holder of whichever row getView
	 * handled last.
	 */
	private ViewHolder holder;

	public MediaAdapter(Context context, List<MediaObj> mediaList) {
		this.context = context;
		this.mediaList = mediaList;
	}

	@Override
	public int getCount() {
		return mediaList.size();
	}

	@Override
	public MediaObj getItem(int position) {
		return mediaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MediaObj item = getItem(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_media, null);
			holder.thumbView = com.belnolio.common.util.ViewFinder.find(convertView,
					R.id.iv_thumb);
			holder.badgeView = com.belnolio.common.util.ViewFinder.find(convertView,
					R.id.iv_badge);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The escaped equals-sign text in the URL is turned into "=" before the request, and the
		// thumbnail is reloaded on every bind so that a recycled cell shows the current item.
		CommonUtils2.glideRequestThumb(context, item.annexUrl.replace("\\u003d","=")).into(holder.thumbView);
        // The badge is hidden on each bind, including for recycled cells.
        holder.badgeView.setVisibility(View.GONE);
		return convertView;
	}
	
	class ViewHolder {
		ImageView thumbView;
		ImageView badgeView;
	}
}
