/*
 * Shows short toasts through one shared Toast that is reused, so a new message replaces the
 * current text instead of queuing another toast. showErrorToast first closes the loading dialog,
 * then picks a message from the cause of a request error.
 */
package com.belnolio.common;

import android.content.Context;
import android.widget.Toast;

import com.belnolio.application.YddwApplication;

import java.net.ConnectException;

import org.apache.http.conn.ConnectTimeoutException;

public class ToastUtils {

    /**
     * Shared across calls and created from the application context, so it does not hold an
     * Activity.
     */
    static Toast toast;

    public static void showToast(Context context, String message) {
        // A null context or a null message both switch the context to the application instance;
        // the message itself is still passed on unchanged.
        if (context == null || message == null) {
            context = YddwApplication.getInstance();
        }
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(),
                    message, Toast.LENGTH_SHORT);
        } else {
            try {
                // Touches the view only as a test: if getView() returns null or the call throws
                // for another reason, a new Toast replaces the old one.
                toast.getView().isShown();
                toast.setText(message);
            } catch (Exception e) {
                toast = Toast.makeText(context.getApplicationContext(),
                        message, Toast.LENGTH_SHORT);
            }
        }
        toast.show();
    }

    public static void showErrorToast(Context context, Throwable throwable) {
        LoadingDialog.dismissLoading();
        try {
            // Only the cause is checked, so an error that is itself a timeout or connection
            // exception with no cause gets the general message. A null throwable throws inside the
            // try, so no toast is shown.
            if (throwable.getCause() instanceof ConnectTimeoutException) {
                showToast(context, "请求超时！");
            } else if (throwable.getCause() instanceof ConnectException) {
                showToast(context, "网络连接失败");
            } else {
                showToast(context, "数据请求失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
