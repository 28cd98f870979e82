/*
 * Loads a page of notices or a single notice through api. Each reply's "param" field is decrypted
 * and reparsed. A "code" of "0" maps the decrypted JSON to Notice or NoticeInfo for the view,
 * while other codes show the mapped error message in a dialog only if redirectOnAuthError returns
 * true. Transport failures and parse or decrypt errors both show the same generic failure dialog.
 */
package app.presenter;

import android.content.Context;

import app.callback.NoticeView3;
import app.callback.RoutePresenter3;

import com.belnolio.common.DialogUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.AppUtils;
import com.belnolio.obj.Notice;
import com.belnolio.obj.NoticeInfo;

import org.json.JSONObject;

public class NoticePresenter2 extends RoutePresenter3 {
    public NoticePresenter2(Context context) {
        this.context = context;
    }

    @Override
    public void loadNotices(String cmd, String usercode,
                                String collectflag, String title, String page, String pagesize) {
        api.loadNotices(cmd, usercode,
                collectflag, title, page, pagesize, new StringCallback() {

                    @Override
                    public void onSuccess(String value) {
                        // Dismissed before parsing, so the loading dialog closes on every path,
                        // the catch included.
                        LoadingDialog.dismissLoading();
                        try {
                            JSONObject obj = new JSONObject(value);
                            // The outer JSON holds the encrypted "param" string; its decrypted
                            // text is what gets checked and mapped.
                            String result = DesCipher.getInstance().decrypt(obj.getString("param"));
                            obj = new JSONObject(result);
                            // getString throws when "code" is missing, which lands in the catch
                            // below and shows the generic dialog.
                            if ("0".equals(obj.getString("code"))) {
                                // The whole decrypted text is mapped, so Notice is read from the
                                // same object that holds code.
                                Notice param = AppUtils.getInstance().fromJson(result, Notice.class);
                                view.showNotice(param);
                            } else {
                                // When redirectOnAuthError returns false, no dialog is shown here.
                                if (CommonUtils.redirectOnAuthError(context, obj.optString("code"))) {
                                    DialogUtils.showSingleButtonDialog(context, CommonUtils.getErrorMessage(obj.optString("code")), 5, null, null);
                                }
                            }
                        } catch (Exception e) {
                            // The exception is neither logged nor rethrown; the user sees only the
                            // generic message.
                            DialogUtils.showSingleButtonDialog(context, "\u6570\u636e\u8bf7\u6c42\u5931\u8d25", 5, null, null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Dismissed here as well, so a failed request also closes the loading
                        // dialog.
                        LoadingDialog.dismissLoading();
                        DialogUtils.showSingleButtonDialog(context, "\u6570\u636e\u8bf7\u6c42\u5931\u8d25", 5, null, null);
                    }
                });
    }

    @Override
    public void loadNotice(String cmd, String usercode, String id) {
        // Same flow as loadNotices, but it maps to NoticeInfo and passes id back with
        // it.
        api.loadNotice(cmd, usercode, id, new StringCallback() {

            @Override
            public void onSuccess(String value) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject obj = new JSONObject(value);
                    String result = DesCipher.getInstance().decrypt(obj.getString("param"));
                    obj = new JSONObject(result);
                    if ("0".equals(obj.getString("code"))) {
                        NoticeInfo param = AppUtils.getInstance().fromJson(result, NoticeInfo.class);
                        // id is the request argument captured by this callback and handed back
                        // with the result.
                        view.showNoticeInfo(id, param);
                    } else {
                        if (CommonUtils.redirectOnAuthError(context, obj.optString("code"))) {
                            DialogUtils.showSingleButtonDialog(context, CommonUtils.getErrorMessage(obj.optString("code")), 5, null, null);
                        }
                    }
                } catch (Exception e) {
                    DialogUtils.showSingleButtonDialog(context, "\u6570\u636e\u8bf7\u6c42\u5931\u8d25", 5, null, null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                LoadingDialog.dismissLoading();
                DialogUtils.showSingleButtonDialog(context, "\u6570\u636e\u8bf7\u6c42\u5931\u8d25", 5, null, null);
            }
        });
    }
}
