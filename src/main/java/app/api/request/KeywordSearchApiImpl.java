/*
 * Implements CardApi with a paged keyword search. The five string arguments are joined into a
 * key=value body and posted to provinceAssessUrl, and the response goes to the supplied
 * StringCallback.
 */
package app.api.request;

import app.callback.CardApi;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

/**
 * Same endpoint and body as KeywordQueryApiImpl, exposed as CardApi's searchProvinceAssess.
 */
public class KeywordSearchApiImpl implements CardApi {
    @Override
    public void searchProvinceAssess(String cmd, String userCode, String keyword, String page, String pageSize, StringCallback callback) {
        String url = CommonUtils.provinceAssessUrl;
         String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&keyword="+keyword+"&page="+page+"&pagesize="+pageSize;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }
}
