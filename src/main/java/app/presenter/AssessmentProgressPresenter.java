/*
 * Fetches the assessment progress list through the inherited api, decrypts the reply and parses it
 * into an AssessmentProgressObj, then reports to the inherited view through showProgress. A
 * transport failure, a non-"0" code and a parse exception each dismiss the loading dialog and end
 * in one showProgress call with null. initLoad is passed through unchanged, so the view can tell a
 * first load from a later page.
 */
package app.presenter;

import android.content.Context;

import app.callback.AssessmentView;
import app.callback.FilterPresenter2;

import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.AppUtils;
import com.belnolio.obj.AssessmentProgressObj;

public class AssessmentProgressPresenter extends FilterPresenter2 {

    public AssessmentProgressPresenter(Context context) {
        super.context = context;
    }

    @Override
    public void loadAssessProcessList(String usercode, String status, String page, String month, String pageSize, boolean initLoad) {
        api.loadAssessProcessList(usercode, status, page, month, pageSize, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                LoadingDialog.dismissLoading();
                view.showProgress(null, initLoad);
            }

            @Override
            public void onSuccess(String json) {
                String str = DesCipher.getInstance().decrypt(json);
                LoadingDialog.dismissLoading();
                try {
                    AssessmentProgressObj obj = AppUtils.getInstance().fromJson(str, AssessmentProgressObj.class);
                    // Only the code "0" passes the parsed object; any other code is reported the
                    // same way as a failure, with null.
                    if ("0".equals(obj.code)) {
                        view.showProgress(obj, initLoad);
                    } else {
                        view.showProgress(null, initLoad);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showProgress(null, initLoad);
                }
            }
        });
    }

}
