package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ZoneCallback {
    /**
     * Takes saveRoute's six parameters and adds longitude; savePair takes only the last two.
     */
    void saveDetailPair(String path, String tag, String time, String weather, String temperature, String position, String longitude, StringCallback callback);

    void savePair(String position, String longitude, StringCallback callback);
}
