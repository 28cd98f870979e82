/*
 * Loads the native Bsdiff library when the class loads; applyPatchToOldApk runs in that library.
 */
package com.belnolio.common;

public class AppManager {
    static {
        System.loadLibrary("Bsdiff");
    }

    public native int applyPatchToOldApk(String oldApkPath, String newApkPath, String patchPath);
}
