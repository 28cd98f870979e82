/*
 * Wraps two requests: an accident list filtered by a report-time range, business type and page,
 * and a meter order lookup by user. Both show a loading message and hand the raw reply to the view
 * without decrypting it. They report transport failures separately: the list through onListError
 * and the meter order through onTypesError.
 */
package app.presenter;

import android.content.Context;

import app.callback.RoutePresenter;
import app.callback.SubmitResultView;

import com.belnolio.common.http.StringCallback;

public class DataQueryPresenter extends RoutePresenter {

    public DataQueryPresenter(Context context) {
        super.context = context;
    }

    /**
     * All seven values are passed unchanged; an empty page or time string is sent as is.
     */
    public void queryList(String cmd, String usercode, String reportTimeStart, String reportTimeEnd, String businessType, String page, String pageSize) {
        view.showMessage("数据加载中....");
        api.queryAccidentsByReportTime(cmd, usercode, reportTimeStart, reportTimeEnd, businessType, page, pageSize, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onListError(e);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    view.onListLoaded(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Meter order query for a user; it reports through the detail callbacks, so a detail error
     * never reaches onListError.
     */
    public void queryMeterOrder(String cmd, String usercode) {
        view.showMessage("数据加载中....");
        api.queryMeterOrder(cmd, usercode, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onTypesError(e);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    // Exceptions thrown by onTypesLoaded are printed and not forwarded to
                    // onTypesError.
                    view.onTypesLoaded(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
