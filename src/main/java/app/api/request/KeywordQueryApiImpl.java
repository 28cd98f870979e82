/*
 * Implements KeywordRequest with one paged keyword search posted to provinceAssessUrl. The
 * caller's StringCallback receives whatever ApiRequest.postEncrypted delivers.
 */
package app.api.request;

import app.callback.KeywordRequest;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

/**
 * Sends the same body to the same URL as KeywordSearchApiImpl.searchProvinceAssess.
 */
public class KeywordQueryApiImpl implements KeywordRequest {
    @Override
    public void searchKeyword(String cmd, String userCode, String keyword, String page, String pageSize, StringCallback callback) {
        String url = CommonUtils.provinceAssessUrl;
         String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&keyword="+keyword+"&page="+page+"&pagesize="+pageSize;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }

}
