/*
 * Loads expert scores for a task and submits a single expert score. Each response's "param" field
 * is decrypted and the method branches on the decrypted "code", and both callbacks dismiss the
 * loading dialog first. Loading turns the "value" array into Score objects. An empty list, an
 * exception or a network failure shows a single-button dialog whose confirm calls showEmpty, while
 * cancel does nothing. Submitting reports back through next, showEmpty or showMessageDialog
 * instead of dialogs built here.
 */
package app.presenter;

import android.content.Context;

import app.callback.ScorePresenter3;
import app.callback.ScoreView2;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.CipherHolder;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.obj.Score;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScorePresenter2 extends ScorePresenter3 {

    public ScorePresenter2(Context context) {
        this.context = context;
    }

    public void loadScores(String cmd, String taskNumber, String userCode) {
        api.searchExpertScores(cmd, taskNumber, userCode, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject object = new JSONObject(response);
                    String result = CipherHolder.getInstance().decrypt(object.getString("param"));
                    JSONObject jsonObject = new JSONObject(result);
                    // optString does not throw on a missing code, so that case goes to
                    // redirectOnAuthError instead of the catch.
                    String code = jsonObject.optString("code");
                    if ("0".equals(code)) {
                        // optJSONArray returns null when "value" is absent or not an array.
                        // array.length() then throws, and the catch shows the failure dialog.
                        JSONArray array = jsonObject.optJSONArray("value");
                        List<Score> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            // Each element is serialized back with toString and parsed into a
                            // Score. A single bad element aborts the whole list through the catch.
                            Score score = InstanceHolder.getInstance().fromJson(array.get(i).toString(), Score.class);
                            list.add(score);
                        }
                        // A "0" code with no elements counts as a failure. It shows the same fixed
                        // text as network errors, so showScores is never called with an empty
                        // list.
                        if (list.size() == 0) {
                            // showEmpty runs only after the user confirms. Cancelling leaves the
                            // view as it is.
                            DialogUtils.showSingleButtonDialog(context, "数据请求失败", 5, null, new DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    view.showEmpty();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        } else {
                            view.showScores(list);
                        }
                    } else {
                        // Unlike the other failure paths in the load, this dialog appears only
                        // when redirectOnAuthError returns true, and its text comes from
                        // getErrorMessage for the code.
                        if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))) {
                            DialogUtils.showSingleButtonDialog(context, CommonUtils.getErrorMessage(jsonObject.optString("code")), 5, null, new DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    view.showEmpty();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtils.showSingleButtonDialog(context, "数据请求失败", 5, null, new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            view.showEmpty();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A network failure shows the same confirm-to-showEmpty dialog as the parse-error
                // and empty-list paths.
                LoadingDialog.dismissLoading();
                DialogUtils.showSingleButtonDialog(context, "数据请求失败", 5, null, new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        view.showEmpty();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    /**
     * nextStep decides what success means: "1" calls next, and any other value, including null,
     * calls showEmpty.
     */
    public void submitScores(String cmd, String taskNumber, String dwNumber, String expertNumber, String expertScore, String isResolved, String userCode, final String nextStep) {
        api.submitExpertScore(cmd, taskNumber, dwNumber, expertNumber, expertScore, isResolved, userCode, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                // The dialog is dismissed before parsing, so it is cleared even when parsing
                // throws.
                LoadingDialog.dismissLoading();
                try {
                    JSONObject object = new JSONObject(response);
                    String result = CipherHolder.getInstance().decrypt(object.getString("param"));
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("code");
                    if ("0".equals(code)) {
                        if ("1".equals(nextStep)) {
                            view.next();
                        } else {
                            view.showEmpty();
                        }
                    } else {
                        // A non-"0" code reaches showMessageDialog only when redirectOnAuthError
                        // returns true.
                        if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))) {
                            view.showMessageDialog(CommonUtils.getErrorMessage(jsonObject.optString("code")));
                        }
                    }
                } catch (Exception e) {
                    // Exceptions and network failures both show the same fixed failure text
                    // through showMessageDialog.
                    e.printStackTrace();
                    view.showMessageDialog("数据请求失败");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                LoadingDialog.dismissLoading();
                view.showMessageDialog("数据请求失败");
            }
        });
    }
}
