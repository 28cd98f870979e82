package com.belnolio.mvp.base;

/**
 * 所有MVP视图的根接口：presenter通过它显示提示信息
 */
public interface BaseView {
    void showMessage(String message);
}
