package com.belnolio.common;

/**
 * The keys and menu codes of CommonUtils, for the screens that read them as Constants.
 */
public class Constants extends CommonUtils {
}
