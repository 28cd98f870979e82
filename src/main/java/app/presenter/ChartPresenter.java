/*
 * Requests one page of meter orders for an organisation, showing a message on the view first. The
 * raw reply goes to showRecords and a failure goes to onRecordError. No loading dialog is
 * dismissed here.
 */
package app.presenter;

import android.content.Context;

import app.callback.RecordListPresenter;
import app.callback.RecordListView;

import com.belnolio.common.http.StringCallback;

/**
 * Chart data goes unparsed to the RecordListView.
 */
public class ChartPresenter extends RecordListPresenter {

    public ChartPresenter(Context context) {
        this.context = context;
    }

    /**
     * page and pagesize are strings and are forwarded unchanged with no range check.
     */
    public void loadMeterOrdersByOrg(String cmd, String usercode, String businessType, String orgId, String page, String pagesize) {
        view.showMessage("数据加载中....");
        api.loadMeterOrdersByOrg(cmd, usercode, businessType, orgId, page, pagesize, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onRecordError(e);
            }

            @Override
            public void onSuccess(String response) {
                // An exception thrown by showRecords is only printed, so the view gets no error
                // call for it.
                try {
                    view.showRecords(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
