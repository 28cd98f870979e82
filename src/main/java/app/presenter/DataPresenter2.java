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

    public DataPresenter2(Context context) {
        this.context = context;
    }

    /**
     * Credentials come after mainType and userType here, unlike the other loaders. They are
     * forwarded in this same order.
     */
    public void loadDataWithParams(String mainType,String userType,String userLoginUser,String userLoginPwd,String callTime,String typeName) {

        view.showMessage("加载数据...");
        api.queryBalance(mainType, userType, userLoginUser, userLoginPwd, callTime, typeName, new StringCallback() {
            @Override
            public void onSuccess(String getResult) {
                // When parsing or decryption fails, the exception is only printed. In that case
                // the view receives none of the three callbacks.
                try {
                    JSONObject getResultObject = new JSONObject(getResult);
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

    public void loadDataByType(String userLogin,String loginPass,String imie,String type,String startDate){
        view.showMessage("数据加载中...");

        api.withdrawBalance(userLogin, loginPass, imie, type, startDate, new StringCallback() {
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

    public void loadDataByCode(String userLogin,String loginPass,String imie,String deptCode,String emplName){
        view.showMessage("加载数据...");
        api.freezeBalance(userLogin, loginPass, imie, deptCode, emplName, new StringCallback() {
            @Override
            public void onSuccess(String getResult) {

                try {
                    JSONObject getResultObject = new JSONObject(getResult);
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
     * Arguments run userLogin, imie, loginPass, which differs from the other loaders.
     * api.loadData receives them in this same order.
     */
    public void loadData(String userLogin,String imie,String loginPass,String mylon,String mylat){
        view.showMessage("加载数据...");
        api.queryBalance(userLogin, imie, loginPass, mylon, mylat, new StringCallback() {
            @Override
            public void onSuccess(String getResult) {

                try {
                    JSONObject getResultObject = new JSONObject(getResult);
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
}
