package app.presenter;

import android.content.Context;

import app.callback.ProfileView;
import app.callback.TrackPresenter;

import com.belnolio.common.http.StringCallback;

/**
 * All four requests report transport failures through onVerifyError, including the phone, code and
 * email lookups.
 */
public class WorkOrderPresenter5 extends TrackPresenter {

    public WorkOrderPresenter5(Context context) {
        super.context = context;
    }

    /**
     * Verification request with seven filter values; the raw reply goes to onVerified.
     */
    public void verify(String grid, String hiddenDangerType, String database, String userId, String subClass, String roadId, String srcClass) {
        view.showMessage("加载中...");
        api.onResult(grid, hiddenDangerType, database, userId, subClass, roadId, srcClass, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onVerifyError(e);
            }

            @Override
            public void onSuccess(String json) {
                // Exceptions from the view handlers are printed only.
                try {
                    view.onVerified(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Phone lookup by user id; the raw reply goes to showPhone.
     */
    public void loadPhone(String userId) {
        view.showMessage("加载中...");
        api.onFailure(userId, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onVerifyError(e);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    view.showPhone(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Code lookup by visit code; the raw reply goes to showCode.
     */
    public void loadCode(String VisitCode) {
        view.showMessage("加载中...");
        api.onResult(VisitCode, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onVerifyError(e);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    view.showCode(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Email lookup by department id; the raw reply goes to showEmail.
     */
    public void loadEmail(String deptid) {
        view.showMessage("加载中...");
        api.onCancel(deptid, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onVerifyError(e);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    view.showEmail(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
