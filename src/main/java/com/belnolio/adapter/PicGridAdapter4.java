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
import com.belnolio.mvp.view.ResourceTaskView2;
import com.belnolio.obj.pic.PicInfo;

import java.util.List;

/**
 * Grid of photos for one category plus a trailing add-photo cell. Deletions are reported to the
 * listener together with the category.
 */
public class PicGridAdapter4 extends BaseAdapter {

    private Context context;
    private List<PicInfo> pics;
    private int category;

    /**
     * Set by getCount to pics.size() + 1 and read by getView to find the add cell. For example, 3
     * photos give count 4, so position 3 is the add cell.
     */
    private int count;

    private ResourceTaskView2 listener;

    public PicGridAdapter4(ResourceTaskView2 listener, int category, Context context, List<PicInfo> pics){
        this.listener = listener;
        this.category = category;
        this.context = context;
        this.pics  = pics;
    }



    @Override
    public int getCount() {
        count = pics.size() + 1;
        return count;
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

        ViewHolder holder = null;

        if (convertView == null){
            holder = new ViewHolder();
            // Inflated with the parent and without attaching, so the grid item's layout params
            // apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_add_photo,parent,false);
            holder.picView = (ImageView) convertView.findViewById(R.id.picture);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // the last cell is the "add photo" button
        if(position == count - 1){
            // The add cell loads a fixed drawable and hides the delete icon.
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(Integer.valueOf(R.drawable.img_19));
            requestBuilder.centerCrop();
            requestBuilder.dontAnimate();
            requestBuilder.into(holder.picView);
            holder.picView.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);

        }else {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            // The "tab_local" marker is stripped only for loading. The stored imagePath keeps it,
            // and that is what deletePhoto receives.
            RequestBuilder<Drawable> requestBuilder = CommonUtils2.glideRequestThumb(context,pics.get(position).imagePath.replace("tab_local", ""));
            requestBuilder.placeholder(R.drawable.photo_default);
            requestBuilder.into(holder.picView);

        }

        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showDefaultCancelDialog(context, "是否确定删除此照片？", 5, null, new DialogCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        // The listener gets the path before removal because both read pics by the
                        // captured position. The refresh then recomputes count.
                        listener.deletePhoto(pics.get(position).imagePath,category);
                        pics.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
        });
        return convertView;
    }

    public  class ViewHolder{
        public ImageView picView;
        public ImageView deleteIcon;
    }
}
