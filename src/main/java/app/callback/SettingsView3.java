package app.callback;

import com.belnolio.mvp.base.BaseView;

/**
 * showEmpty and hideLoading4 carry no payload. No method here declares a checked exception.
 */
public interface SettingsView3 extends BaseView {
    void showObjectResult(Object result);
    void showKey(String result);
    void showEmpty();
    void hideLoading4();
    void showCode(String result);
    void showTitle(String result);
    void showMessage11(String result);
}
