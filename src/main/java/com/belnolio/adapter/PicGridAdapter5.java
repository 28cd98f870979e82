/*
 * Shows picture thumbnails in a grid followed by one extra "add" cell. That cell displays the plus
 * drawable and hides its delete icon. Tapping a picture's delete icon opens a confirmation dialog;
 * confirming calls ResourceTaskView4.deletePhoto with the image path and mode, removes the picture
 * from the shared list and refreshes the grid. getCount stores the cell total in count, and
 * getView compares against it to find the add cell, so count must reflect the current list size.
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
import com.belnolio.common.AppUtils.DialogCallback;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.DialogUtils;
import com.belnolio.mvp.view.ResourceTaskView4;
import com.belnolio.obj.pic.PicInfo;

import java.util.List;

public class PicGridAdapter5 extends BaseAdapter {

    /**
     * Set by getCount and read by getView to find the last cell.
     */
    private int count;

    private ResourceTaskView4 adapter;

    private Context context;
    private List<PicInfo> pictures;

    private int mode;

    public PicGridAdapter5(ResourceTaskView4 adapter, int mode, Context context, List<PicInfo> pictures) {
        this.adapter = adapter;
        this.mode = mode;
        this.context = context;
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        // For example, 3 pictures give 4 cells: positions 0 to 2 are pictures and position 3 is
        // the add button.
        count = pictures.size() + 1;
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Valid only below pictures.size(). The add cell has no backing picture.
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PicGridViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new PicGridViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pictures, parent, false);
            viewHolder.imageView = convertView.findViewById(R.id.iv_pic);
            viewHolder.deleteView = convertView.findViewById(R.id.iv_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PicGridViewHolder) convertView.getTag();
        }
        // 最后一项为添加按钮
        if (position == count - 1) {
            // The plus icon is loaded by resource id through Glide, centre-cropped and without
            // animation.
            RequestBuilder<Drawable> builder = Glide.with(context).load(Integer.valueOf(R.drawable.plus));
            builder.centerCrop();
            builder.dontAnimate();
            builder.into(viewHolder.imageView);
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.deleteView.setVisibility(View.GONE);
        } else {
            // The delete icon is shown again because a recycled view may come from the add cell,
            // where it was hidden. The thumbnail path has every "tab_local" substring removed
            // before loading, while deletePhoto later receives the unmodified path.
            viewHolder.deleteView.setVisibility(View.VISIBLE);
            //显示缩略图
            RequestBuilder<Drawable> builder = CommonUtils2.glideRequestThumb(context, pictures.get(position).imagePath.replace("tab_local", ""));
            builder.placeholder(R.drawable.image_placeholder); //占位图
            builder.into(viewHolder.imageView);
        }

        // The click handler is also attached in the add cell, where the delete icon is hidden and
        // cannot be tapped.
        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showDefaultCancelDialog(context, "是否确定删除此照片？", 5, null, new DialogCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        // deletePhoto must read the path before the entry is removed. remove(int)
                        // then deletes by index, and the refresh rebinds every cell so that later
                        // cells pick up their shifted positions.
                        adapter.deletePhoto(pictures.get(position).imagePath, mode);
                        pictures.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
        });
        return convertView;
    }

    public class PicGridViewHolder {
        public ImageView imageView;
        public ImageView deleteView;
    }
}
