package com.yanzhenjie.permission.j.g;

import android.support.annotation.NonNull;

import com.yanzhenjie.permission.j.e_2;

public interface a_2 {
    /**
     * Permissions arrive as varargs, so callers may pass any number of names, including none.
     */
    public e_2 a(@NonNull String... permissions);
}
