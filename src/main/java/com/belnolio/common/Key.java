/*
 * Loads the native security library when the class loads; each of its five getters returns a
 * string produced there.
 */
package com.belnolio.common;

public class Key {
    static {
        System.loadLibrary("security");
    }

    public native String getPrivateKeyStr();
    public native String getPublicKeyStr();
    public native String getContacts();
    public native String getServStr();
    public native String getQrKeyStr();
}
