/*
 * Backs a photo grid that shows one thumbnail per stored path plus a final camera cell. The grid
 * reports one more cell than there are paths. The last position draws the camera image, and the
 * rest load thumbnails through CommonUtils2. In editable mode each photo shows a delete control
 * that removes its path from the shared list and redraws. In read-only mode the delete controls
 * and the camera cell are hidden.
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

import java.util.List;

/**
 * 拍照
 */
public class PhotoGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> paths;
    private int count;
    private boolean readOnly = false;


    public PhotoGridAdapter(Context context, List<String> paths, boolean readOnly) {
        this.context = context;
        this.paths = paths;
        this.readOnly = readOnly;
    }

    @Override
    public int getCount() {
        // count is cached here so getView can tell which position is the camera cell. With 3
        // paths, count is 4: positions 0 to 2 are photos and 3 is the camera.
        return count = paths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        PhotoHolder holder;

        if (view == null) {
            holder = new PhotoHolder();
            view = LayoutInflater.from(context).inflate(R.layout.performance_photo_item, parent, false);
            holder.imageView = (ImageView) view.findViewById(R.id.photo_image);
            holder.deleteView = (ImageView) view.findViewById(R.id.photo_delete);
            view.setTag(holder);
        } else {
            holder = (PhotoHolder) view.getTag();
        }

        // 最后一格为拍照按钮
        if (position == count - 1) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(Integer.valueOf(R.drawable.camera_normal));
            requestBuilder.centerCrop();
            requestBuilder.dontAnimate();
            requestBuilder.into(holder.imageView);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.deleteView.setVisibility(View.GONE);

        } else {
            if (readOnly) {
                holder.deleteView.setVisibility(View.GONE);
            } else {
                holder.deleteView.setVisibility(View.VISIBLE);
            }
            RequestBuilder<Drawable> requestBuilder = CommonUtils2.glideRequestThumb(context, paths.get(position));
            requestBuilder.placeholder(R.drawable.default_pic_small);
            requestBuilder.into(holder.imageView);

        }

        // Removal edits the caller's list directly, and notifyDataSetChanged makes the grid ask
        // for a new count, so every later cell shifts down one position.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paths.remove(position);
                notifyDataSetChanged();
            }
        });

        // Visibility is reset first because a recycled cell may have been hidden when it last held
        // the camera position.
        view.setVisibility(View.VISIBLE);
        if (readOnly) {
            if (position == count - 1) {
                view.setVisibility(View.GONE);
            }
        }

        return view;
    }


    public class PhotoHolder {
        public ImageView imageView;
        public ImageView deleteView;
    }
}
