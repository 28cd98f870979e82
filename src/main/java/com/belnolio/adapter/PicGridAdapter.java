/*
 * Shows photo thumbnails in a grid followed by one extra add cell. getCount stores pictures.size()
 * + 1 in itemCount, and getView uses that value to recognise the last cell, which gets the add
 * icon and no delete icon. A photo cell shows a delete icon when hideAdd is false and the photo's
 * completeLon is set. A delete is passed to the owning ProParaReplyAdapter when one was given, and
 * otherwise removes the photo from this adapter's own list. hideAdd also hides the add cell.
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

import com.belnolio.common.CommonUtils2;
import com.belnolio.obj.pic.PicInfo;

import java.util.ArrayList;
import java.util.List;
import com.belnolio.R;


/**
 * 照片网格adapter
 */
public class PicGridAdapter extends BaseAdapter {

    private Context context;
    private List<PicInfo> pictures;
    /**
     * Set by getCount and read by getView, so it only matches the list after getCount has run; the
     * list view calls getCount before it binds rows.
     */
    private int itemCount;
    /**
     * When true, the add cell is hidden and no delete icons are shown.
     */
    private boolean hideAdd = false; //判断是否显示 添加按钮
    //回复对象
    private ProParaReplyAdapter replyAdapter;
    /**
     * Index of the reply this grid belongs to inside replyAdapter; it is passed back unchanged on
     * delete.
     */
    private int replyPosition;
    /**
     * Passed through to replyAdapter.removePhoto and not read anywhere else here.
     */
    private boolean replyFlag;

    /**
     * With this constructor replyAdapter is null, so deletes remove photos from the local list.
     */
    public PicGridAdapter(Context context, List<PicInfo> pictures, boolean hideAdd) {
        this.context = context;
        this.pictures = pictures;
        this.hideAdd = hideAdd;
    }

    /**
     * With this constructor, deletes are sent to replyAdapter together with replyFlag, the photo
     * position and replyPosition, and the local list is left alone.
     */
    public PicGridAdapter(Context context, boolean replyFlag, List<PicInfo> pictures, boolean hideAdd, int position, ProParaReplyAdapter replyAdapter) {
        this.context = context;
        this.pictures = pictures;
        this.hideAdd = hideAdd;
        this.replyPosition = position;
        this.replyAdapter = replyAdapter;
        this.replyFlag = replyFlag;
    }

    @Override
    public int getCount() {
        //照片数量加一个添加按钮
        if (pictures == null) {
            // A null list is replaced by a new empty list, so the grid shows only the add cell.
            // This new list is not the one the caller passed in.
            pictures = new ArrayList<>();
        }
        // For example, 3 photos give 4 cells: indices 0 to 2 are photos and index 3 is the add
        // cell.
        itemCount = pictures.size() + 1;
        return itemCount;
    }

    @Override
    public Object getItem(int position) {
        // Valid only for photo positions; the add cell at itemCount - 1 has no picture behind it.
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PicViewHolder picViewHolder;
        if (convertView == null) {
            picViewHolder = new PicViewHolder();
            // Inflating against the parent without attaching to it applies the grid's layout
            // params to the cell.
            convertView = LayoutInflater.from(this.context).inflate(2131427625, parent, false);
            picViewHolder.image = (ImageView) convertView
                    .findViewById(2131231516);
            picViewHolder.checkIcon = (ImageView) convertView
                    .findViewById(2131231165);
            convertView.setTag(picViewHolder);
        } else {
            picViewHolder = (PicViewHolder) convertView.getTag();
        }


        //如果是最后一个位置，则使用加号图标
        if (position == itemCount - 1) {
            //加载加号图标
            RequestBuilder<Drawable> builder = Glide.with(context).load(Integer.valueOf(R.drawable.id_photo));
            builder.centerCrop();
            builder.dontAnimate();
            builder.into(picViewHolder.image);
            //图标可显示
            picViewHolder.image.setVisibility(View.VISIBLE);
            //不显示删除图标
            picViewHolder.checkIcon.setVisibility(View.GONE);
        } else {
            // The delete icon needs both conditions: the add button is shown, and the photo has a
            // completeLon value.
            if (!hideAdd && (pictures.get(position).completeLon != null)) {
                picViewHolder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                picViewHolder.checkIcon.setVisibility(View.GONE);
            }
            //加载照片缩略图
            RequestBuilder<Drawable> glideRequest = CommonUtils2.glideRequestThumb(context, pictures.get(position).imagePath);
            glideRequest.placeholder(R.drawable.discover_danger_img_none);
            //设置控件的ImageView
            glideRequest.into(picViewHolder.image);
        }
        /**
         * 删除图片
         */
        picViewHolder.checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reply grid passes the delete to the reply adapter, which owns that list.
                if (replyAdapter != null) {
                    replyAdapter.removePhoto(replyFlag, position, replyPosition);
                }else {
                    // After a local delete, notifyDataSetChanged makes getCount run again, so
                    // itemCount shrinks by one.
                    pictures.remove(position);
                    notifyDataSetChanged();
                }

            }
        });
        //隐藏添加按钮
        if (hideAdd) {
            // The add cell still counts in getCount; only its view is set to GONE.
            if (position == itemCount - 1) {
                convertView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Switches the grid to the hidden-add mode, which also hides the delete icons, and binds all
     * cells again.
     */
    public void hideAddButton() {
        hideAdd = true;
        notifyDataSetChanged();
    }

    /**
     * 照片条目视图
     */
    public class PicViewHolder {
        public ImageView image;
        public ImageView checkIcon;
    }
}
