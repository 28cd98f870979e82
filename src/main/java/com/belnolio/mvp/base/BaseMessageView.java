package com.belnolio.mvp.base;

import android.content.Context;

import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;

/**
 * 视图基类：保存上下文(context/mContext/a)，提示信息以加载框显示
 */
public abstract class BaseMessageView implements MessageView {
    public Context context;
    protected Context mContext;
    protected Context a;

    public BaseMessageView(Context context) {
        this.context = context;
        this.mContext = context;
        this.a = context;
    }

    @Override
    public void showMessage(String message) {
        LoadingDialog.showLoadingDialog(context, message);
    }

    public void showLoading(String message) {
        LoadingDialog.showLoadingDialog(context, message);
    }

    public void hideLoading() {
        LoadingDialog.dismissLoading();
    }

    public void showToast3(String message) {
        ToastUtils.showToast(context, message);
    }

    /**
     * 页面销毁时释放资源，子类按需重写
     */
    public void release() {
    }
}
