package com.belnolio.common;

/**
 * @Description: 对权限请求状态的回调
 */
public abstract class PermissionCallback {
    /**
     * <p>
     *     已授权
     * </p>
     */
    public abstract void onAllowed();

    /**
     * <p>
     *     拒绝授权
     * </p>
     */
    public abstract void onRejected();

    /**
     * <p>
     *     发生错误，权限请求失败
     * </p>
     */
    public abstract void onError();
}
