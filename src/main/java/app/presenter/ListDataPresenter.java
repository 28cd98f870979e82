/*
 * Runs two requests, an event query and an event report submission. Each one shows a progress
 * message on the view before calling the api. A failure in either request goes to the same
 * onCallbackError, so that callback alone does not say which request failed.
 */
package app.presenter;

import android.content.Context;

import app.callback.AccountPresenter;
import app.callback.CheckCallback2;

import com.belnolio.common.http.StringCallback;

/**
 * Both requests pass the raw response to the CheckCallback2 view. No decryption or code check
 * happens here.
 */
public class ListDataPresenter extends AccountPresenter {

    public ListDataPresenter(Context context) {
        this.context = context;
    }

    /**
     * Record replies go to onExtraFieldsLoaded and detail replies to onSubmitResult, so the view can
     * tell the two apart.
     */
    public void queryEvents(String cmd, String usercode) {
        view.showMessage("数据获取...");


        // Only cmd and usercode are sent, with no paging.
        api.queryEvents(cmd, usercode, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onCallbackError(e);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // An exception thrown by the view is printed and swallowed, and
                    // onCallbackError is not called for it.
                    view.onExtraFieldsLoaded(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Fifteen strings are passed positionally to api.submitEventReport in this exact order. A
     * swapped pair still compiles.
     */
    public void submitEventReport(String cmd, String usercode, String eventname, String eventtype,
                            String actiontime, String endtime, String supportedid, String supportedname, String supportaddrid,
                            String supportaddrname, String describe, String tableid, String fields,
                            String supportinfo, String suggest) {
        view.showMessage("数据获取中...");
        api.submitEventReport(cmd, usercode, eventname, eventtype, actiontime, endtime, supportedid,
                supportedname, supportaddrid, supportaddrname, describe, tableid, fields, supportinfo, suggest, new StringCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        view.onCallbackError(e);
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            // As with queryEvents, an exception thrown by the view here is only
                            // printed.
                            view.onSubmitResult(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
