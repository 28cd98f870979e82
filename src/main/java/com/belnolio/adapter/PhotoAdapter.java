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

  public PhotoAdapter(Context paramContext, List<PhotosList> paramList)
  {
    this.context = paramContext;
    this.photos = paramList;
  }

  public int getCount()
  {
    this.count = this.photos.size();
    return this.count;
  }

  public Object getItem(int paramInt)
  {
    return this.photos.get(paramInt);
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    PhotoViewHolder localPhotoViewHolder;
    if (paramView == null)
    {
      localPhotoViewHolder = new PhotoViewHolder();
      paramView = LayoutInflater.from(this.context).inflate(2131427625, paramViewGroup, false);
      localPhotoViewHolder.photoView = (ImageView)paramView.findViewById(2131231516);
      localPhotoViewHolder.statusIcon = (ImageView)paramView.findViewById(2131231165);
      paramView.setTag(localPhotoViewHolder);
    }
    else
    {
      localPhotoViewHolder = (PhotoViewHolder)paramView.getTag();
    }
    localPhotoViewHolder.statusIcon.setVisibility(View.VISIBLE);
    // The plain-text query is built in full here and then encrypted as a single value into
    // "param", so every field, including the user code, travels inside the ciphertext.
    String str1 = "cmd=getFile&usercode=" + new EncryptedPreferences(YddwApplication.getInstance()).getString(CommonUtils.USER_CODE_KEY) +
            "&imageId=" + this.photos.get(paramInt).fileId;
    String str2 = str1 + "&timestamp=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date()) +
            "&versioncode=" + CommonUtils.getVersionName(YddwApplication.getAppContext()) +
            "&requestrandom=" + ApiRequest.generateRequestRandom();
    String str3 = photos.get(paramInt).url;
    // Drop one leading slash so "/img/a.jpg" becomes "nbspweb/img/a.jpg" rather than
    // "nbspweb//img/a.jpg".
    if ((str3 != null) && (str3.startsWith("/")))
      str3 = str3.substring(1);
    // '+' in the encrypted text becomes %2B because form decoding would read a bare '+' in the
    // query as a space.
    str2 = CommonUtils.baseUrl + "nbspweb/" + str3 + "?param=" + CipherHolder.getInstance().encrypt(str2).replace("+", "%2B");
    CommonUtils2.glideRequestOriginal(this.context, str2).into(localPhotoViewHolder.photoView);
    return paramView;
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
