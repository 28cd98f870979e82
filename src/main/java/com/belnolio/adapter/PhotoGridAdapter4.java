/*
 * Shows picked photo paths as a grid with one extra add-photo cell at the end. Each photo can be
 * removed after a confirmation dialog. getCount stores the cell total in cachedCount, and getView
 * uses it to recognise the last cell, so getView relies on getCount having run since the list last
 * changed. A confirmed delete removes the path from the shared list and redraws.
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
import com.belnolio.mvp.view.UploadView;

import java.util.List;

public class PhotoGridAdapter4 extends BaseAdapter {

    private Context context;
    private List<String> paths;
    /**
     * Set to paths.size() + 1 on the latest getCount call; with 3 paths it is 4, and position 3 is
     * the add cell.
     */
    private int cachedCount;

    public PhotoGridAdapter4(UploadView viewForLoading, Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return cachedCount = paths.size() + 1;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        if (convertView == null) {
            holder = new PhotoViewHolder();
            // Passing parent with false applies the grid's layout params without attaching the
            // view.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_photo_grid_ex, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.adapter_photo_grid_ex_thumb);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.adapter_photo_grid_ex_delete);

            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        // the last cell is the "add photo" entry
        if (position == cachedCount - 1) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(Integer.valueOf(R.drawable.photo_add_photo));
            requestBuilder.centerCrop();
            requestBuilder.dontAnimate();
            requestBuilder.into(holder.imageView);
            holder.imageView.setVisibility(View.VISIBLE);
            // The add cell hides its delete icon, so the delete listener below can only be used on
            // photo cells.
            holder.deleteView.setVisibility(View.GONE);
        } else {
            // Photo cells show the delete icon again, since a recycled view may last have been the
            // add cell.
            holder.deleteView.setVisibility(View.VISIBLE);
            // "tab_local" is removed from the stored path before loading.
            RequestBuilder<Drawable> requestBuilder = CommonUtils2.glideRequestThumb(context, paths.get(position).replace("tab_local", ""));
            requestBuilder.placeholder(R.drawable.mis4_m000_img_loading);
            requestBuilder.into(holder.imageView);
        }

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showDefaultCancelDialog(context, "是否确定删除此照片？", 5, null, new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // Uses the position captured at bind time. The list shrinks by one, and
                        // the redraw recomputes cachedCount.
                        paths.remove(position);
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

    public class PhotoViewHolder {
        public ImageView imageView;
        public ImageView deleteView;
    }
}
