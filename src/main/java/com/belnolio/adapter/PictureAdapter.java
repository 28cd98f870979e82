/*
 * Backs a view of picture tiles and chooses each row's layout from its PicInfo type. Type 0 is a
 * local image with a delete button and a voice badge; type 1 is an add tile whose click goes to
 * the listener the caller passes in. The adapter keeps its own ArrayList copy of the incoming
 * list, so deletions and insertions here leave the caller's list untouched. insertPicture and
 * addPictures place new items before the last element, which keeps a trailing add tile last. None
 * of the add methods calls notifyDataSetChanged.
 */
package com.belnolio.adapter;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belnolio.activity.PictureShowActivity;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.pic.PicInfo;

import java.util.ArrayList;
import java.util.List;
import com.belnolio.R;

public class PictureAdapter extends BaseAdapter {
	private Context context;
	private List<PicInfo> pictures;
	private OnClickListener clickListener;
	/**
	 * Only meaningful during a getView call, because every bind overwrites it. The click listeners
	 * capture picInfo rather than this field.
	 */
	private ViewHolder holder;
	/**
	 * Only the value 2 changes behavior: it makes the add tile carry the adapter and the extras as
	 * tags.
	 */
	private int mode;
	private String extraOne, extraTwo, extraThree;
	
	public PictureAdapter(Context context, OnClickListener clickListener) {
		this.context = context;
		this.clickListener = clickListener;
		pictures = new ArrayList<PicInfo>();
	}
	
	/**
	 * A null pictures argument leaves the copy empty instead of failing.
	 */
	public PictureAdapter(Context context, OnClickListener clickListener, int mode, String extraOne, String extraTwo, String extraThree, List<PicInfo> pictures) {
		this.context = context;
		this.clickListener = clickListener;
		this.mode = mode;
		this.extraOne = extraOne;
		this.extraTwo = extraTwo;
		this.extraThree = extraThree;
		this.pictures = new ArrayList<PicInfo>();
		if (pictures != null) {
			this.pictures.addAll(pictures);
		}
	}
	
	@Override
	public int getCount() {
		return pictures.size();
	}

	/**
	 * Two view types keep type 0 and type 1 rows in separate recycling pools, so a convertView
	 * always has the layout of the type being bound. Every item type must therefore be 0 or 1.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		return getItem(position).type;
	}

	@Override
	public PicInfo getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PicInfo picInfo = getItem(position);
		int type = picInfo.type;
		// A type other than 0 or 1 matches neither branch, and convertView is returned unchanged,
		// which is null when nothing was recycled.
		if (0 == type) {
			if (convertView == null) {
				holder = new ViewHolder();
				View layout = LayoutInflater.from(context).inflate(2131427518, null);
				holder.thumbView = (ImageView) ViewFinder.find(layout, 2131231495);
				holder.deleteView = (ImageView) ViewFinder.find(layout, 2131231488);
				holder.voiceView = (ImageView) ViewFinder.find(layout, 2131231508);
				layout.setTag(holder);
				convertView = layout;
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Glide.with(context).load("file://" + picInfo.imagePath).into(holder.thumbView);
			List<String> voices = picInfo.voice;
			// A null or empty voice list hides the badge; any entry at all shows it.
			if(voices == null || voices.size() == 0){
				holder.voiceView.setVisibility(View.GONE);
			}else{
				holder.voiceView.setVisibility(View.VISIBLE);
			}
			holder.deleteView.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					// Removes the item by equals from this adapter's copy and then redraws; the
					// caller's original list still holds the item.
					pictures.remove(picInfo);
					notifyDataSetChanged();
				}
			});
			
			holder.thumbView.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PictureShowActivity.class);
					// The same file URI string is passed under the pictureUri extra to the
					// full-screen activity.
					intent.putExtra("pictureUri", "file://"+picInfo.imagePath);
					context.startActivity(intent);
				}
			});
			
		} else if (1 == type) {
			if (convertView == null) {
				holder = new ViewHolder();
				View layout = LayoutInflater.from(context).inflate(2131427517, null);
				holder.container = (RelativeLayout) ViewFinder.find(layout, R.id.add_item_imageView);
				layout.setTag(holder);
				convertView = layout;
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// in mode 2 the container carries the adapter and the extras as tags
			if (mode == 2) {
				// The shared clickListener can read these tags from the clicked view to reach this
				// adapter and the three extras.
				holder.container.setTag(R.id.adapter_tag, this);
				holder.container.setTag(R.id.item_id_tag, extraOne);
				holder.container.setTag(2131232599, extraThree);
				holder.container.setTag(2131232600, extraTwo);
			}
			holder.container.setOnClickListener(clickListener);
		}
		return convertView;
	}

	/**
	 * Appends at the very end, after any add tile. The caller must call notifyDataSetChanged.
	 */
	public void addPicture(PicInfo info){
		pictures.add(info);
	}
	
	// inserts before the last item
	public void insertPicture(PicInfo info){
		// With an empty list there is no last item, so the picture goes at index 0. Otherwise it
		// goes at size-1: with [a, b, add] it lands between b and add.
		if(pictures.size() == 0){
			pictures.add(info);
		}else{
			pictures.add(pictures.size()-1, info);
		}
	}
	
	// inserts before the last item
	public void addPictures(List<PicInfo> bussPicInfos){
		// bussPicInfos must not be null, because addAll throws NullPointerException on a null
		// collection.
		if(pictures.size() == 0){	
			pictures.addAll(bussPicInfos);
		}else{
			pictures.addAll(pictures.size()-1, bussPicInfos);
		}
	}
	
	/**
	 * One holder class serves both types: type 0 fills the thumb, delete and voice views, and type
	 * 1 fills only the container.
	 */
	class ViewHolder {
		RelativeLayout container;
		ImageView thumbView;
		ImageView deleteView;
		ImageView voiceView;
	}

}
