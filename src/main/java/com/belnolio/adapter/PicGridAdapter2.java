/*
 * Fills a picture grid with one cell per picked image, followed by one trailing cell that shows an
 * add-picture icon. getCount reports one more cell than there are pictures and saves that total in
 * itemCount. getView uses that saved total to decide which position is the add cell, so it depends
 * on getCount having run for the current list size. Thumbnails and the add icon are loaded with
 * Glide, and the delete icon is hidden in every cell.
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
import com.belnolio.obj.pic.PicInfo;


import java.util.List;

public class PicGridAdapter2 extends BaseAdapter {
    public class PicGridViewHolder{
        public ImageView picView;
        public ImageView removeView;
    }

    private Context context;
    private List<PicInfo> pics;
    /**
     * Total cell count saved by the latest getCount call. It is read in getView to identify the
     * last position as the add cell.
     */
    private int itemCount;

    public PicGridAdapter2(Context context, List<PicInfo> paths){
        this.context = context;
        this.pics = paths;
    }

    @Override
    public int getCount() {
        // For example, with 3 pictures this returns 4: positions 0 to 2 are pictures and position
        // 3 is the add cell. An empty list gives a single add cell.
        itemCount = pics.size()+1;
        return itemCount;
    }

    @Override
    public Object getItem(int position) {
        // Only valid for picture positions, because the trailing add cell has no entry in pics.
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PicGridViewHolder holder;
        View rowView;
        if (null == convertView) {
            holder = new PicGridViewHolder();
            // Inflating against the parent with attachToRoot false applies the grid's layout
            // parameters without adding the view twice.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pic_gallery, parent, false);
            holder.picView = convertView.findViewById(R.id.item_gallery_iv);
            holder.removeView = convertView.findViewById(R.id.item_gallery_icon_delete);
            convertView.setTag(holder);
            rowView = convertView;
        } else {
            holder = (PicGridViewHolder)convertView.getTag();
            rowView = convertView;
        }

        // The last position is the add cell. Its icon is loaded through Glide, center-cropped and
        // without animation.
        if (position == itemCount - 1){
            //添加按钮
            RequestBuilder<Drawable> builder = Glide.with(context).load(Integer.valueOf(R.drawable.add_pic_icon));
            builder.centerCrop();
            builder.dontAnimate();
            builder.into(holder.picView);
            holder.picView.setVisibility(View.VISIBLE);
            holder.removeView.setVisibility(View.GONE);
        } else {
            // The delete icon is hidden for picture cells too, so no cell ever shows it.
            holder.removeView.setVisibility(View.GONE);
            String path = pics.get(position).imagePath;
            RequestBuilder<Drawable> requestBuilder = CommonUtils2.glideRequestThumb(context, path);
            // The placeholder drawable is shown in the cell until the thumbnail request finishes.
            requestBuilder.placeholder(R.drawable.lookpic_error_one);

            requestBuilder.into(holder.picView);
        }

        holder.removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return rowView;
    }
}
