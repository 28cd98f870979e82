package com.belnolio.common.util;

/**
 * JsonUtils under another name.
 */
public class JsonHelper extends JsonUtils {
}
