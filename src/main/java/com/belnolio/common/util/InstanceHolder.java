package com.belnolio.common.util;

/**
 * The JsonUtils instance under the name most callers use: InstanceHolder.getInstance().fromJson(...).
 */
public class InstanceHolder extends JsonUtils {
    private static InstanceHolder instance;

    public static synchronized InstanceHolder getInstance() {
        if (instance == null) {
            instance = new InstanceHolder();
        }
        return instance;
    }
}
