package com.belnolio.obj;

import com.belnolio.obj.pic.PicInfo;

public class QualityDifPhotoObj {

    private String id;
    private String type;
    private String url;
    public PicInfo picInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
