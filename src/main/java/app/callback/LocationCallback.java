package app.callback;

import com.belnolio.common.http.StringCallback;

public interface LocationCallback {
    void loadBusinessTypes(String usercode, StringCallback callback);

    /**
     * Adds regionId, personType and businessType between usercode and callback, all as Strings.
     */
    void loadPersonAnalysis(String usercode, String regionId, String personType, String businessType, StringCallback callback);

    void loadRegionInfo(String usercode, StringCallback callback);
}
