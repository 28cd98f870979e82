package com.belnolio.widget;

import android.content.Context;
import android.os.Bundle;

import com.belnolio.obj.InspectSiteBean;

/**
 * The info window for a site on the inspection map: the site's name over its type, from the
 * InspectSiteBean.ValueBean kept under "bean".
 */
public class MarkerAnCiFire extends MarkerFire {

    public MarkerAnCiFire(Context context, Bundle bundleInfo) {
        super(context, toExtraInfo((InspectSiteBean.ValueBean) bundleInfo.getSerializable("bean")));
    }

    private static Bundle toExtraInfo(InspectSiteBean.ValueBean bean) {
        Bundle extraInfo = new Bundle();
        extraInfo.putString("name", bean.getResname());
        extraInfo.putString("desc", bean.getTypename());
        return extraInfo;
    }
}
