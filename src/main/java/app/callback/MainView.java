package app.callback;

import com.belnolio.mvp.base.MessageView;

/**
 * Every implementer must provide all of these methods, even ones it has no use for.
 */
public interface MainView extends MessageView {
    void showBanner(String text);

    void onLoadFailed(Throwable t);

    void onCountFailed(Throwable t);

    void showQuery(String hint);

    /**
     * bindObject, showData, bindResult and bindValue take Object, so the compiler checks no
     * payload type.
     */
    void bindObject(Object target);

    void showCount(String count);

    void showNotice(String prompt);

    void hideLoading2();

    void showPath(String hint);

    void reset();

    void showTime(String note);

    void showTitle(String prompt);

    void showBody(String alert);

    void showAddress(String status);

    void showMessage6(String message);

    void showData(Object data);

    void clearForm();

    void showWarning(String message);

    void onSubmitError(Throwable t);

    void showEmpty(String message);

    void bindResult(Object result);

    void showTip(String message);

    void bindValue(Object value);

    void onSaveFailed(Throwable t);

    void showStatus(String message);

    void showPrompt(String hint);

    void onStart();
}
