package app.callback;

import com.belnolio.mvp.base.BaseView;

/**
 * onLocationReportFailed and onEnterStationFailed carry no payload. No method here declares a
 * checked exception.
 */
public interface SettingsView3 extends BaseView {
    void onRequestFailed(Object error);
    void showArriveOrLeave(String result);
    void onLocationReportFailed();
    void onEnterStationFailed();
    void onLocationReported(String result);
    void showDeviceListError(String code);
    void showDeviceList(String result);
}
