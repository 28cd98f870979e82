package com.belnolio.mvp.base;

/**
 * 能显示提示信息的视图
 */
public interface MessageView extends BaseView {
}
