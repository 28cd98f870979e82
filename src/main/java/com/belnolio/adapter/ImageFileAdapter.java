/*
 * Shows one thumbnail per file entry, loaded through Glide from CommonUtils.imageServletUrl
 * followed by the entry's file id. Tapping a thumbnail opens PictureShowActivity with that same
 * address. The context passed in also serves as the activity that starts the viewer.
 */
package com.belnolio.adapter;

import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belnolio.activity.PictureShowActivity;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.obj.ProParaDetailObj;

import java.util.List;
import com.belnolio.R;

public class ImageFileAdapter extends BaseAdapter {
    private Context context;
    private Activity activity;
    private List<ProParaDetailObj.ValueBean.AntennaBean.FilesBean> files;

    public ImageFileAdapter(Context context, List<ProParaDetailObj.ValueBean.AntennaBean.FilesBean> files) {
        this.context = context;
        // The cast requires the context to be an Activity; any other Context fails here with a
        // ClassCastException.
        this.activity = (Activity) context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ImageHolder {
        public ImageView image;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageHolder holder;
        if (convertView == null) {
            holder = new ImageHolder();
            // Passing parent with attachToRoot false gives the row the parent's layout parameters
            // without adding it to the parent.
            convertView = LayoutInflater.from(context).inflate(2131427626, parent, false);
            holder.image = (ImageView) convertView.findViewById(2131231516);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }
        // The address is a plain concatenation, so a file id "42" becomes imageServletUrl + "42".
        // into() also replaces any load still pending on a recycled ImageView, so a slow request
        // cannot paint an older image into this row.
        RequestBuilder<Drawable> requestBuilder = CommonUtils2.glideRequestThumb(context, CommonUtils.imageServletUrl + files.get(position).getFileid());
        // The placeholder is set before into(), which starts the request and shows the placeholder
        // until the image arrives.
        requestBuilder.placeholder(R.drawable.discover_danger_img_none);
        requestBuilder.into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PictureShowActivity.class);
                // The viewer gets the same address as the thumbnail, under the extra key
                // "pictureUri".
                intent.putExtra("pictureUri", CommonUtils.imageServletUrl + files.get(position).getFileid());
                activity.startActivity(intent);
            }
        });

        return convertView;
    }
}
