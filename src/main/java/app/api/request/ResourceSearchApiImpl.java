/*
 * Implements ImageRemote with three requests to flyCheckUrl: a paged, filtered resource search and
 * two bare requests that send only cmd and usercode. loadResource and loadResourceInfo build
 * identical bodies, so the cmd value the caller passes is the only thing that tells them apart.
 */
package app.api.request;

import app.callback.ImageRemote;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class ResourceSearchApiImpl implements ImageRemote {
    @Override
    public void searchResources(String cmd, String userCode, String keyword, String resType,
                                String regionId, String orderFrequency, String pageSize,
                                String page, StringCallback callback) {
        String url = CommonUtils.flyCheckUrl;
         // keyWord, resType, regionId and orderFrequency keep camel-case keys, while pagesize and
         // page are lowercase. The keys follow the parameter order.
         String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&keyWord="+keyword+"&resType="+resType+"&regionId="+regionId
                 +"&orderFrequency="+orderFrequency+"&pagesize="+pageSize+"&page="+page;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }

    @Override
    public void loadResource(String cmd, String userCode, StringCallback callback) {
        String url = CommonUtils.flyCheckUrl;
        String goalDetail = "cmd="+cmd+"&usercode="+userCode;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }

    @Override
    public void loadResourceInfo(String cmd, String userCode, StringCallback callback) {
        String url = CommonUtils.flyCheckUrl;
        String goalDetail = "cmd="+cmd+"&usercode="+userCode;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }
}
