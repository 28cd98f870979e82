package com.belnolio.common.util;

/**
 * The JsonUtils instance under the name most callers use: InstanceHolder.getInstance().fromJson(...).
 */
public class InstanceHolder extends JsonUtils {
}
