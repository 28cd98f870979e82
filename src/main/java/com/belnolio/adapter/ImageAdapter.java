/*
 * Shows image paths from a list as grid cells, loading each path as a thumbnail through Glide with
 * a placeholder while it loads. The holder pattern keeps the ImageView lookup to one call per
 * inflated cell.
 */
package com.belnolio.adapter;

import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils2;

import java.util.List;

public class ImageAdapter extends BaseListAdapter {

    private List<String> paths;
    private Context context;
    public ImageAdapter(Context context, List paths) {
        super(context, paths);
        this.context = context;
        this.paths = paths;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            // Passing the parent with attachToRoot false applies the item root's layout params
            // without adding the view to the grid here.
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_image_item, parent, false);
            holder.imageView = convertView.findViewById(R.id.gridview_image);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The placeholder is set on the builder before into(), because into() starts the request
        // using the options configured up to that point.
        RequestBuilder<Drawable> requestBuilder = CommonUtils2.glideRequestThumb(context,paths.get(position));
        requestBuilder.placeholder(R.mipmap.default_thumbnail);
        requestBuilder.into(holder.imageView);
        return  convertView;
    }

    public class ViewHolder {
        public ImageView imageView;
    }
}
