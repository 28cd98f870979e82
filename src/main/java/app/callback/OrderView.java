package app.callback;

import com.belnolio.mvp.base.BaseView;

/**
 * showOrderEmpty and showOrderPending carry no payload, and only showOrderError receives a
 * Throwable. No method declares a checked exception.
 */
public interface OrderView extends BaseView {
    void showOrderStatus(String result);
    void showOrderCode(String result);
    void showOrderDetail(String result);
    void showOrderKey(String result);
    void showOrderEmpty();
    void showOrderMessage(String result);
    void showOrderError(Throwable e);
    void showOrderTotal(String result);
    void showOrderPending();
    void showOrderTitle(String result);
}
