/*
 * Feeds a photo grid in which the stored photo paths are followed by one extra camera cell.
 * getCount reports one more than the list size and saves that value in count, which getView uses
 * to spot the last position as the camera cell. Photo cells load a thumbnail through
 * CommonUtils2.glideRequestThumb after removing the tab_local marker from the path. Their delete
 * button asks for confirmation before removing that photo from the shared list and refreshing the
 * grid.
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

/**
 * GridView照片
 */

public class PhotoGridAdapter2 extends BaseAdapter {
    private Context context;
    /**
     * Set only as a side effect of getCount, so getView relies on the grid having called getCount
     * first.
     */
    private int count;
    private List<String> photos;

    public PhotoGridAdapter2(Context context, List<String> photos) {
        this.context=context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        // With three photos this returns 4, and position 3 becomes the camera cell.
        return count=photos.size()+1;
    }

    @Override
    public Object getItem(int i) {
        return photos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder=new ViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.appmain_photo_item,viewGroup, false);
            viewHolder.imageView=(ImageView) convertView.findViewById(R.id.add);
            viewHolder.deleteView=(ImageView) convertView.findViewById(R.id.delete);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        if(position==count-1){
            // The camera icon also goes through Glide, so any thumbnail request still pending on
            // this recycled ImageView is replaced rather than landing on the camera cell.
            RequestBuilder<Drawable> glide= Glide.with(context).load(Integer.valueOf(R.mipmap.camera));
            glide.centerCrop();
            glide.dontAnimate();
            glide.into(viewHolder.imageView);
            viewHolder.imageView.setVisibility(View.VISIBLE);
            // The delete button is hidden so the camera cell offers no delete action.
            viewHolder.deleteView.setVisibility(View.GONE);
        }
        else{
            viewHolder.deleteView.setVisibility(View.VISIBLE);
            // The tab_local marker is stripped before loading, so tab_local/x.jpg becomes /x.jpg.
            RequestBuilder<Drawable> glide= CommonUtils2.glideRequestThumb(context, photos.get(position).replace("tab_local",""));
            glide.placeholder(R.mipmap.image_occupy);
            glide.into(viewHolder.imageView);

        }

        viewHolder.deleteView.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                DialogUtils.showDefaultCancelDialog(context, "是否确定删除此照片？", 5, null, new DialogCallback() {
                    public void onCancel() {

                    }
                    public void onConfirm() {
                        // Removes the photo at the captured position from the caller's list, then
                        // redraws so later photos and the camera cell shift up by one.
                        photos.remove(position);
                        PhotoGridAdapter2.this.notifyDataSetChanged();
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
