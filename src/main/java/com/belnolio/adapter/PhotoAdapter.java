/*
 * Shows photos, loading each one from the server through an encrypted query built for each row. On
 * every bind it joins the user code, file id, a millisecond timestamp, the app version and a
 * random value into one parameter string. That string is encrypted with CipherHolder and appended
 * to the photo's server path. The address is handed to CommonUtils2's image loader, which fills
 * the row's image view.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belnolio.application.YddwApplication;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.CipherHolder;
import com.belnolio.obj.PhotosList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PhotoAdapter extends BaseAdapter
{
  private Context context;
  private List<PhotosList> photos;
  private int count;

  public PhotoAdapter(Context context, List<PhotosList> photos)
  {
    this.context = context;
    this.photos = photos;
  }

  public int getCount()
  {
    // The size is also stored in count, refreshed on each call.
    this.count = this.photos.size();
    return this.count;
  }

  public Object getItem(int position)
  {
    return this.photos.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View view, ViewGroup parent)
  {
    PhotoViewHolder holder;
    if (view == null)
    {
      holder = new PhotoViewHolder();
      view = LayoutInflater.from(this.context).inflate(2131427625, parent, false);
      holder.photoView = (ImageView)view.findViewById(2131231516);
      holder.statusIcon = (ImageView)view.findViewById(2131231165);
      view.setTag(holder);
    }
    else
    {
      holder = (PhotoViewHolder)view.getTag();
    }
    holder.statusIcon.setVisibility(View.VISIBLE);
    // Built fresh on every bind, so the timestamp and random value differ for each request, even
    // when the same row is drawn again.
    String query = "cmd=getFile&usercode=" + new EncryptedPreferences(YddwApplication.getInstance()).getString(CommonUtils.phoneNumberKey) +
            "&imageId=" + this.photos.get(position).fileId;
    String request = query + "&timestamp=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date()) +
            "&versioncode=" + CommonUtils.getVersionName(YddwApplication.getAppContext()) +
            "&requestrandom=" + ApiRequest.generateRequestRandom();
    String path = photos.get(position).url;
    // The leading slash is dropped because "nbspweb/" already ends with one. For example,
    // "/img/a.jpg" becomes "nbspweb/img/a.jpg" rather than "nbspweb//img/a.jpg".
    if ((path != null) && (path.startsWith("/")))
      path = path.substring(1);
    // Plus signs in the encrypted text are escaped to %2B so they are not read back as spaces when
    // the query parameter is decoded.
    request = CommonUtils.baseUrl + "nbspweb/" + path + "?param=" + CipherHolder.getInstance().encrypt(request).replace("+", "%2B");
    CommonUtils2.glideRequestOriginal(this.context, request).into(holder.photoView);
    return view;
  }

  public class PhotoViewHolder
  {
    public ImageView photoView;
    public ImageView statusIcon;

    public PhotoViewHolder()
    {
    }
  }
}
