package app.presenter;

import android.content.Context;

import app.callback.ProfileView4;
import app.callback.RemarkPresenter;

import com.belnolio.common.http.StringCallback;

public class SubmitRecordPresenter extends RemarkPresenter {

    public SubmitRecordPresenter(Context context) {
        this.context = context;
    }

    /**
     * Passes all eleven values unchanged. The raw string goes to showText and failures go to
     * showError.
     */
    public void submitDetailRecord(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11){
        view.showMessage("数据提交中.....");
        api.submitAudit(str, str2, str3, str4, str5, str6, str7, str8, str9, str10, str11, new StringCallback() {
            @Override
            public void onFailure(Throwable th) {
                view.showError(th);
            }

            @Override
            public void onSuccess(String response) {
                // An exception thrown by showText is only printed and not passed to showError.
                try{
                    view.showText(response);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }
}
