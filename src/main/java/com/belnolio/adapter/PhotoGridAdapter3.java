/*
 * Backs a photo grid whose final cell is an add tile placed after all the photos. getCount reports
 * the list size plus one and stores it in count. getView treats position count - 1 as the add tile
 * and loads the add_image resource there; every earlier position is a photo loaded from its
 * imagePath. Confirming the delete dialog removes that photo and refreshes the grid.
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

public class PhotoGridAdapter3 extends BaseAdapter {

	private Context context;
	private List<PicInfo> photos;
	/**
	 * Updated only in getCount, so getView compares positions against the total from the latest
	 * getCount call. Example: two photos give count 3, so positions 0 and 1 are photos and
	 * position 2 is the add tile.
	 */
	private int count;
	/**
	 * Optional; set by the three-argument constructor and compared in getView against one value
	 * that hides the add tile.
	 */
	public String tag;
	public PhotoGridAdapter3(Context context, List<PicInfo> photos) {
		this.context = context;
		this.photos = photos;
	}

	public PhotoGridAdapter3(Context context, List<PicInfo> photos, String tag) {
		this(context, photos);
		this.tag = tag;
	}

	@Override
	public int getCount() {
		count = photos.size() + 1;
		return count;
	}
	
	public Object getItem(int i) {
		return photos.get(i);
	}
	
	public long getItemId(int i) {
		return i;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_save_item,parent, false);
			holder.imageView = (ImageView) convertView.findViewById(R.id.gridview_image);
			holder.deleteView = (ImageView) convertView.findViewById(R.id.gridview_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (position == count -1) {
			// The add tile loads a drawable resource id through Glide rather than a file path;
			// dontAnimate turns off the load transition.
			RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(Integer.valueOf(R.mipmap.add_image));
			requestBuilder.centerCrop();
			requestBuilder.dontAnimate();
			requestBuilder.into(holder.imageView);
			// Visibility of both views is set here because a recycled cell may previously have
			// been a photo with its delete icon showing.
			holder.imageView.setVisibility(View.VISIBLE);
			holder.deleteView.setVisibility(View.GONE);
			if("QualityDifYesDoFragmentView".equals(tag)){
			    holder.imageView.setVisibility(View.GONE);
            }
		} else {
			if (photos.get(position).imagePath.contains("nbspweb")) {        //判断到图片是web上下载下来的不显示删除图标，图片不能删除
				
				holder.deleteView.setVisibility(View.GONE);
			} else {
			    
				holder.deleteView.setVisibility(View.VISIBLE);
			}

            holder.imageView.setVisibility(View.VISIBLE);
			CommonUtils2.glideRequestOriginal(context,photos.get(position).imagePath).into(holder.imageView);
		}
		holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showDefaultCancelDialog(context, "是否确定删除此照片？", 5,null,new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // The constructor keeps the caller's list without copying, so this removal
                        // also shortens the caller's list. The refresh then calls getCount again,
                        // which recomputes count.
                        photos.remove(position);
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
	
	public class ViewHolder {
		public ImageView imageView;
		public ImageView deleteView;
		
	}

}
