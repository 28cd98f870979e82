package app.presenter;

import android.content.Context;

import app.callback.ReportView4;

import com.belnolio.common.http.StringCallback;

/**
 * Submits one fuel record and hands the raw reply to ReportView4.
 */
public class ReportPresenter4 extends app.callback.ReportPresenter4 {

    public ReportPresenter4(Context context) {
        this.context = context;
    }

    public void submit(String cmd, String usercode, String oid, String oilname, String optionTime, String oilcarNo, String optionNum, String price, String money, String fileid) {
        api.submitOilRecord(cmd, usercode, oid, oilname, optionTime, oilcarNo, optionNum, price, money, fileid, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                view.onResult(response);
            }
        });
    }
}
