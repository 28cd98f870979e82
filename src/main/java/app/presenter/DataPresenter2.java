/*
 * Each search shows a progress message and sends its arguments in the order received. On a reply
 * it parses the outer JSON, decrypts the "param" string with the DesCipher singleton, and parses
 * the result again. The envelope handling is copied into each onSuccess, so a change to the reply
 * format must be made in all four. Exceptions from parsing, decryption, a missing "code" key or
 * the view itself are printed, and no view callback follows them.
 */
package app.presenter;

import android.content.Context;

import app.callback.BalancePresenter;
import app.callback.BalanceView;

import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONObject;

/**
 * All four loaders follow one pattern. They decrypt "param", then call showTodoList with the
 * decrypted JSON when "code" is "0". Any other code goes to showTodoListEmpty, and a transport
 * failure goes to showTodoListError.
 */
public class DataPresenter2 extends BalancePresenter {

    /**
     * Only the context is assigned; view and api are inherited.
     */
    public DataPresenter2(Context context) {
        this.context = context;
    }

    /**
     * Meter orders by keyword and business type; the values are forwarded in this same
     * order.
     */
    public void searchMeterOrders(String cmd,String usercode,String keyword,String businessType,String page,String pagesize) {

        view.showMessage("加载数据...");
        api.searchMeterOrders(cmd, usercode, keyword, businessType, page, pagesize, new StringCallback() {
            @Override
            public void onSuccess(String getResult) {
                try {
                    JSONObject getResultObject = new JSONObject(getResult);
                    // getString throws when "param" is absent, which jumps to the catch with no
                    // view callback.
                    String json = DesCipher.getInstance().decrypt(getResultObject.getString("param"));
                    // The decrypted text must itself be a JSON object, because the same string is
                    // passed on unchanged to showTodoList.
                    JSONObject allResultsJsonObject = new JSONObject(json);

                    // With the literal first, the comparison itself cannot throw, while a missing
                    // "code" key throws in getString. Example: {"code":"0"} shows the list and
                    // {"code":"1"} shows the empty state.
                    if ("0".equals(allResultsJsonObject.getString("code"))) {

                        view.showTodoList(json);
                    }else
                        view.showTodoListEmpty();

                } catch (Exception e) {
                    // On this path none of showTodoList, showTodoListEmpty or showTodoListError
                    // runs.
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Throwable exception) {
                // Only transport failures arrive here; a reply that arrives but fails to parse is
                // handled by the catch above.
                view.showTodoListError(exception);
            }
        });
    }

    public void searchFeeBalance(String cmd,String usercode,String keyword,String page,String pagesize){
        view.showMessage("数据加载中...");

        // Same envelope path as searchMeterOrders, without businessType in the request.
        api.searchFeeBalance(cmd, usercode, keyword, page, pagesize, new StringCallback() {
            @Override
            public void onSuccess(String getResult) {

                try {
                    JSONObject getResultObject = new JSONObject(getResult);
                    String json = DesCipher.getInstance().decrypt(getResultObject.getString("param"));
                    JSONObject allResultsJsonObject = new JSONObject(json);

                    // Only a code of exactly "0" counts as success. An empty or any other code
                    // routes to showTodoListEmpty.
                    if ("0".equals(allResultsJsonObject.getString("code"))) {

                        view.showTodoList(json);
                    }else
                        view.showTodoListEmpty();

                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override

            public void onFailure(Throwable exception) {
                view.showTodoListError(exception);
            }
        });
    }

    public void searchResourceChanges(String cmd,String usercode,String keyword,String page,String pagesize){
        view.showMessage("加载数据...");
        // This takes the same five arguments as searchFeeBalance and calls the same view methods,
        // so the view cannot tell from the callback which search produced the list.
        api.searchResourceChanges(cmd, usercode, keyword, page, pagesize, new StringCallback() {
            @Override
            public void onSuccess(String getResult) {

                try {
                    JSONObject getResultObject = new JSONObject(getResult);
                    // A missing "param" throws here and skips every view callback.
                    String json = DesCipher.getInstance().decrypt(getResultObject.getString("param"));
                    JSONObject allResultsJsonObject = new JSONObject(json);

                    if ("0".equals(allResultsJsonObject.getString("code"))) {

                        view.showTodoList(json);
                    }else
                        view.showTodoListEmpty();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable exception) {
                view.showTodoListError(exception);
            }
        });

    }

    /**
     * Province assessment list by keyword; the values are forwarded in this same
     * order.
     */
    public void loadData(String cmd,String usercode,String keyword,String page,String pagesize){
        view.showMessage("加载数据...");
        // Despite the generic name, this calls api.searchProvinceAssess with the values in the
        // order received.
        api.searchProvinceAssess(cmd, usercode, keyword, page, pagesize, new StringCallback() {
            @Override
            public void onSuccess(String getResult) {

                try {
                    JSONObject getResultObject = new JSONObject(getResult);
                    String json = DesCipher.getInstance().decrypt(getResultObject.getString("param"));
                    JSONObject allResultsJsonObject = new JSONObject(json);

                    if ("0".equals(allResultsJsonObject.getString("code"))) {

                        // The decrypted string is passed on, not the parsed object, so the view
                        // parses it again.
                        view.showTodoList(json);
                    }else
                        view.showTodoListEmpty();

                } catch (Exception e) {
                    // Printed only; the view hears nothing for a reply that fails to parse.
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Throwable exception) {
                view.showTodoListError(exception);
            }
        });


    }
}
