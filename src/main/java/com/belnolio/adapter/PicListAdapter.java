/*
 * Shows a photo grid with one extra trailing "add" tile. It has no callback and no upload tag:
 * thumbnails load from the stored paths, and deleting only edits the list passed in. The add tile
 * is found by comparing the position with the count cached by getCount.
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

import com.belnolio.R;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.obj.pic.PicInfo;

import java.util.List;

public class PicListAdapter extends BaseAdapter {

	private Context context;
	private List<PicInfo> pics;
	/**
	 * Photos plus one, as last returned by getCount; getView uses it to find the add tile.
	 */
	private int count;

	public PicListAdapter(Context context, List<PicInfo> pics) {
		this.context = context;
		this.pics = pics;
	}

	@Override
	public int getCount() {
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
		PicListHolder holder;
		if (convertView == null) {
			holder = new PicListHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_intag_pic_grid, parent, false);
			holder.pictureImage = (ImageView) convertView.findViewById(R.id.item_intag_pic_image);
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.item_intag_pic_del_icon);
			convertView.setTag(holder);
		} else {
			holder = (PicListHolder) convertView.getTag();
		}
		// With 2 photos the count is 3, so position 2 is the add tile; the delete icon is hidden
		// because a recycled view may have shown it.
		if(count-1 == position) {
			RequestBuilder<Drawable> rb = Glide.with(context).load(R.drawable.add_pic);
			rb.centerCrop();
			rb.dontAnimate();
			rb.into(holder.pictureImage);
			holder.pictureImage.setVisibility(View.VISIBLE);
			holder.deleteIcon.setVisibility(View.GONE);
		} else {
			holder.deleteIcon.setVisibility(View.VISIBLE);
			// Removes every "tab_local" substring from the path before loading the thumbnail.
			RequestBuilder<Drawable> rb = CommonUtils2.glideRequestThumb(context, pics.get(position).imagePath.replace("tab_local", ""));
			rb.placeholder(R.drawable.none);
			rb.into(holder.pictureImage);
		}
		
		holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtils.showDefaultCancelDialog(context, "是否确定删除此照片？", 5, null, new DialogCallback() {
					@Override
					public void onConfirm() {
						// Removes the entry from the caller's own list, so its owner sees the
						// deletion as well, then redraws the grid.
						pics.remove(position);
						notifyDataSetChanged();
					}

					@Override
					public void onCancel() {
					}
				});
			}
		});
		return convertView;
	}
	
	public class PicListHolder {
		public ImageView pictureImage;
		public ImageView deleteIcon;
	}
}
