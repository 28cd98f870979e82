package app.callback;

import com.belnolio.common.http.StringCallback;

public interface HazardRemote {
    /**
     * mediaType is an int here, unlike HazardRemoteV2, where it is a String.
     */
    void queryPlanList(String yhLsh, String yzdindex, String map_longitude, String map_latitude, String dlmc, String file, int mediaType, StringCallback stringCallback);
}
