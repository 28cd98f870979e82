/*
 * Declares one method turning permission names into a PermissionRequest.
 */
package com.yanzhenjie.permission.j.g;

import android.support.annotation.NonNull;

import com.yanzhenjie.permission.runtime.PermissionRequest;

public interface a_2 {
    public PermissionRequest a(@NonNull String... permissions);
}
