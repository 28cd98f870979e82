/*
 * Shows thumbnails for one hazard record's pictures, as used in DangerListAdapter2's picture grid.
 * Each item is cast to DangerListObj.ValueBean.PicturesBean, and its thumbnail URL is loaded into
 * the cell through CommonUtils2.glideRequestThumb. A placeholder image shows while the thumbnail
 * loads.
 */
package com.belnolio.adapter;

import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils2;
import com.belnolio.obj.DangerListObj;

import java.util.List;

/**
 * 图片缩略图Adapter
 */
public class PictureThumbAdapter<T> extends BaseListAdapter<T> {

    public PictureThumbAdapter(Context context, List<T> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.appmain_danger_photo,null);
            vHolder=new ViewHolder();
            vHolder.imageView=(ImageView)convertView.findViewById(R.id.thumb);
            convertView.setTag(vHolder);
        }
        else{
            vHolder=(ViewHolder) convertView.getTag();
        }
        // The cast assumes the list holds PicturesBean items; any other type throws
        // ClassCastException.
        DangerListObj.ValueBean.PicturesBean data=(DangerListObj.ValueBean.PicturesBean)items.get(position);

        // Loading into the recycled ImageView through Glide replaces the request left on it, so a
        // cell does not end up showing an earlier picture.
        RequestBuilder<Drawable> glide= CommonUtils2.glideRequestThumb(context, data.getAnnexthumburl());
        glide.placeholder(R.mipmap.image_occupy);
        glide.into(vHolder.imageView);

        return convertView;
    }

    static class ViewHolder{
        ImageView imageView;
    }
}
