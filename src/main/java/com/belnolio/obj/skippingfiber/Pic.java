/*
 * Serializable photo reference with server and local markers, before/after and upload flags, and
 * an optional PicInfo.
 */
package com.belnolio.obj.skippingfiber;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.belnolio.obj.pic.PicInfo;

import java.io.Serializable;
import java.util.Objects;

public class Pic implements Serializable {

    public String url;
    public String fileName;
    public String fileId;

    public boolean isUrl;//是否为服务器上的

    public boolean isbefore;//当前图片是否为前数

    public boolean isupload;

    public PicInfo picInfo;

    /**
     * Equal when fileName, url and fileId all match, null matching only null; flags and picInfo
     * are ignored, so list lookups such as contains match on those three alone.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || obj.getClass() != Pic.class) return false;
        Pic pic = (Pic) obj;
        if (fileName == null ? pic.fileName != null : !fileName.equals(pic.fileName)) return false;
        if (url == null ? pic.url != null : !url.equals(pic.url)) return false;
        return fileId == null ? pic.fileId == null : fileId.equals(pic.fileId);
    }

    /**
     * Hashes exactly the fields equals compares; Objects.hash needs API level 19.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public int hashCode() {
        return Objects.hash(fileName, url, fileId);
    }

}
