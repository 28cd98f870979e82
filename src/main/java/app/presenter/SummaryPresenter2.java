/*
 * Loads paged to-do and done lists for an order code. Both methods show the same message and
 * report to the same showShareResult and showShareError. The view therefore cannot tell from the
 * callback which list a reply belongs to. Replies are passed on raw, and no loading dialog is
 * dismissed.
 */
package app.presenter;

import android.content.Context;

import app.callback.SharePresenter;
import app.callback.ShareView3;

import com.belnolio.common.http.StringCallback;

public class SummaryPresenter2 extends SharePresenter {


    public SummaryPresenter2(Context context) {
        this.context = context;
    }

    /**
     * page and pagesize are strings forwarded without checks, and no cmd is sent.
     */
    public void loadTodoList(String usercode, String orderCode, String page, String pagesize) {
        view.showMessage("数据加载中...");

        // Failures go to showShareError, the same callback loadDoneList uses.
        api.loadTodoList(usercode, orderCode, page, pagesize, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.showShareError(e);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // An exception thrown by the view is only printed.
                    view.showShareResult(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Differs from loadTodoList only in the service call: the done list instead of the to-do
     * list.
     */
    public void loadDoneList(String usercode, String orderCode, String page, String pagesize) {
        view.showMessage("数据加载中...");

        api.loadDoneList(usercode, orderCode, page, pagesize, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.showShareError(e);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // As in loadTodoList, an exception thrown by the view is only printed.
                    view.showShareResult(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
