/*
 * Backs an image grid whose last cell is an add-photo button and whose earlier cells are
 * thumbnails of the given paths. getCount stores its result in count, and getView reads count to
 * decide which position gets the add icon, so getCount must run before views are bound, as list
 * views do. When a delete dialog is confirmed, the path is removed from the shared list and the
 * grid is refreshed.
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

import java.util.List;

public class ImageListAdapter extends BaseAdapter {
	private Context context;
	private List<String> pathList;
	private int count;

	public ImageListAdapter(Context context, List<String> pathList) {
		this.context = context;
		this.pathList = pathList;
	}

	@Override
	public int getCount() {
		// An empty list still reports one cell so the add button appears; with three paths count
		// is 3, and position 2 becomes the add cell.
		if (pathList.size() < 1) {
			count = 1;
		} else {
			count = pathList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int i) {
		return pathList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_simple_image_item, viewGroup, false);
			holder.imageView = (ImageView) view
					.findViewById(R.id.item_grida_image);
			holder.button = (ImageView) view.findViewById(R.id.closeButton);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// 最后一项显示添加图片按钮
		if (position == (count - 1)) {
			RequestBuilder<Drawable> request = Glide.with(context).load(Integer.valueOf(R.drawable.photo_add));
			request.centerCrop();
			request.dontAnimate();
			request.into(holder.imageView);
			holder.imageView.setVisibility(View.VISIBLE);
			holder.button.setVisibility(View.GONE);
		} else {
			holder.button.setVisibility(View.GONE);
			// The path is loaded with every "tab_local" substring removed, and the checking
			// drawable shows until the thumbnail arrives.
			RequestBuilder<Drawable> request = CommonUtils2.glideRequestThumb(context, pathList.get(position).replace("tab_local",""));
			request.placeholder(R.drawable.checking);
			request.into(holder.imageView);
		}
		holder.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DialogUtils.showDefaultCancelDialog(context, "是否确定删除此照片？", 5, null, new DialogCallback() {

					@Override
					public void onConfirm() {
						// Uses the position captured when this row was bound, and edits the
						// caller's list directly, so that list shrinks too.
						pathList.remove(position);
						notifyDataSetChanged();
					}

					@Override
					public void onCancel() {

					}
				});
			}
		});
		return view;
	}

	public class ViewHolder {
		public ImageView imageView;
		public ImageView button;
	}

}
