/*
 * Shows a grid of photos followed by one extra "add" tile, and sends delete and upload taps for
 * one picture type to an AnciTaskView callback. getCount stores the item count in a field, and
 * getView reads that field to find the trailing tile, so getCount has to run before binding, as
 * the list widget does. Deleting asks for confirmation, tells the callback, removes the entry from
 * the shared list and redraws the grid.
 */
package com.belnolio.adapter;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import android.graphics.drawable.Drawable;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.mvp.view.AnciTaskView;
import com.belnolio.obj.pic.PicInfo;

import java.util.List;

public class PicGridAdapter3 extends BaseAdapter {
	private AnciTaskView callback;
	private Context context;
	private List<PicInfo> pics;
	private int pictureType;
	/**
	 * Last value returned by getCount, which is the photo count plus one.
	 */
	private int count;
	
	public class PicGridHolder {
		public ImageView pictureImage;
		public ImageView deleteIcon;
		public TextView uploadTag;
	}
	
	public PicGridAdapter3(AnciTaskView callback, int pictureType, Context context, List<PicInfo> pics) {
		this.callback = callback;
		this.pictureType = pictureType;
		this.context = context;
		this.pics = pics;
	}

	@Override
	public int getCount() {
		// One more than the photos, to make room for the add tile; with 3 photos this returns 4
		// and position 3 is the tile.
		return (this.count = pics.size()+1);
	}

	@Override
	public Object getItem(int position) {
		return pics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PicGridHolder holder;
		if (convertView == null) {
			holder = new PicGridHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_intag_pic_grid, parent, false);
			holder.pictureImage = (ImageView) convertView.findViewById(R.id.item_intag_pic_image);
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.item_intag_pic_del_icon);
			holder.uploadTag = (TextView) convertView.findViewById(R.id.item_state_upload_tag);
			convertView.setTag(holder);
		} else {
			holder = (PicGridHolder) convertView.getTag();
		}
		// Trailing tile: loads the add drawable and hides the delete icon and upload tag, which a
		// recycled photo row may have left visible.
		if(count-1 == position) {
			RequestBuilder<Drawable> rb = Glide.with(context).load(R.drawable.add_pic);
			rb.centerCrop();
			rb.dontAnimate();
			rb.into(holder.pictureImage);
			holder.pictureImage.setVisibility(View.VISIBLE);
			holder.deleteIcon.setVisibility(View.GONE);
			holder.uploadTag.setVisibility(View.GONE);
		} else {
			holder.deleteIcon.setVisibility(View.VISIBLE);
			// Uses the local file path when it is non-empty, otherwise the stored image path.
			RequestBuilder<Drawable> rb = CommonUtils2.glideRequestThumb(context, 
					CommonUtils2.isNullOrEmpty(pics.get(position).localPath) ? pics.get(position).imagePath : pics.get(position).localPath);;
			rb.placeholder(R.drawable.none);
			rb.into(holder.pictureImage);
			// The upload tag shows only when the image path does not contain
			// CommonUtils.imageServletUrl.
			if (!pics.get(position).imagePath.contains(CommonUtils.imageServletUrl)) {
				holder.uploadTag.setVisibility(View.VISIBLE);
			} else {
				holder.uploadTag.setVisibility(View.GONE);
			}
		}
		
		holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtils.showDefaultCancelDialog(context, "是否确定删除此照片？", 5, null, new DialogCallback() {
					@Override
					public void onConfirm() {
						// The callback gets the path before the entry is removed, and
						// notifyDataSetChanged then rebinds every row so each listener captures
						// its new position.
						callback.deletePhoto(pics.get(position).imagePath, pictureType);
						pics.remove(position);
						notifyDataSetChanged();
					}

					@Override
					public void onCancel() {
					}
				});
			}
		});
		// The position is stored on the view at each bind, so the click handler reads the value
		// from the latest bind.
		holder.uploadTag.setTag(R.id.tag_listview_item, position);
		holder.uploadTag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pos = (int) v.getTag(R.id.tag_listview_item);
				callback.uploadPhoto(pics.get(position), pictureType, pos);
			}
		});
		return convertView;
	}
}
