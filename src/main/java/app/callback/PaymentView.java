package app.callback;

import com.belnolio.mvp.base.BaseView;

/**
 * The three e.c0 methods throw Exception, so callers must catch the broadest checked type.
 */
public interface PaymentView extends BaseView {
    void showStatement(e.c0 result) throws Exception;
    void showReceipt(e.c0 result) throws Exception;
    void showPaymentDetail(e.c0 result) throws Exception;
    void showUploadError(Throwable e);
    void showRefundError(Throwable e);
    void showVerifyError(Throwable e);
}
