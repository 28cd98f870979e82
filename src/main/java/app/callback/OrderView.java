package app.callback;

import com.belnolio.mvp.base.BaseView;

/**
 * onLocationReportFailed and showOrderPending carry no payload, and only showOrderError receives a
 * Throwable. No method declares a checked exception.
 */
public interface OrderView extends BaseView {
    void showOrderStatus(String result);
    void onLocationReported(String result);
    void onArrivalError(String code);
    void showArrival(String result);
    void onLocationReportFailed();
    void showCheckItems(String result);
    void showOrderError(Throwable e);
    void showLeave(String result);
    void showOrderPending();
    void onCheckItemsError(String code);
}
