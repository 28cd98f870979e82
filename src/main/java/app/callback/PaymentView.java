package app.callback;

import com.belnolio.mvp.base.BaseView;

/**
 * The three okhttp3.Response methods throw Exception, so callers must catch the broadest checked type.
 */
public interface PaymentView extends BaseView {
    void showStatement(okhttp3.Response result) throws Exception;
    void showReceipt(okhttp3.Response result) throws Exception;
    void showPaymentDetail(okhttp3.Response result) throws Exception;
    void showUploadError(Throwable e);
    void showRefundError(Throwable e);
    void showVerifyError(Throwable e);
}
