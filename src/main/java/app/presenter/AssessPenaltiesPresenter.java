/*
 * Queries the penalty details for one bzId and type and delivers an AssessmentDetailsPenaltiesObj
 * to the view. The body is decrypted as a whole and parsed with JsonUtils, and only a code of "0"
 * passes the object on. Unlike the other presenters here, a non-zero code gets no auth-redirect
 * check.
 */
package app.presenter;

import android.content.Context;

import app.callback.AssessmentPenaltiesView;
import app.callback.SafetyReportDetailPresenter;

import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.obj.AssessmentDetailsPenaltiesObj;

/**
 * Presenter for the assessment penalties screen. Every outcome ends in onDetailsLoaded, and null
 * there means failure.
 */
public class AssessPenaltiesPresenter extends SafetyReportDetailPresenter {

    public AssessPenaltiesPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void loadDetail(String usercode, String bzId, String type) {
        api.queryBzType(usercode, bzId, type, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                LoadingDialog.dismissLoading();
                AssessPenaltiesPresenter.this.view.onDetailsLoaded(null);
            }

            @Override
            public void onSuccess(String body) {
                String result = DesCipher.getInstance().decrypt(body);
                // The loading dialog closes only after the body has been decrypted.
                LoadingDialog.dismissLoading();
                // Declared outside the try block but only read inside it.
                AssessmentDetailsPenaltiesObj obj;
                try {
                    obj = JsonUtils.getInstance().fromJson(result, AssessmentDetailsPenaltiesObj.class);
                    if ("0".equals(obj.code)) {
                        AssessPenaltiesPresenter.this.view.onDetailsLoaded(obj);
                    } else {
                        // Every code other than "0", including auth errors, ends here without any
                        // redirect.
                        AssessPenaltiesPresenter.this.view.onDetailsLoaded(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception thrown while parsing or while reading obj.code is printed and
                    // also answered with null.
                    AssessPenaltiesPresenter.this.view.onDetailsLoaded(null);
                }
            }
        });
    }
}
