/*
 * Overrides loadData to call api.searchAntennaOrders after a progress message, passing the raw
 * reply to onData and a transport failure to onError.
 */
package app.presenter;

import app.callback.SearchPresenter;
import app.callback.TokenView;

import com.belnolio.common.http.StringCallback;

public class SimpleDataPresenter2 extends SearchPresenter {
    @Override
    public void loadData(String cmd,String usercode,String page,String pagesize,String key) {

        view.showMessage("数据加载中...");

        api.searchAntennaOrders(cmd, usercode, page, pagesize, key, new StringCallback() {
            @Override
            public void onSuccess(String getResult) {

                try {
                    // The reply is not decrypted or code-checked here; an exception from onData is
                    // only printed.
                    view.onData(getResult);

                }catch(Exception e){
                    e.printStackTrace();
                }

            }

            @Override

            public void onFailure(Throwable exception) {
                view.onError(exception);
            }
        });

    }


}
