// Stand-in for the native vector map engine (a native library, not available here): it keeps the
// tile data frames it is given, each under the key registered for its file name right after it.
package com.sydedex.minimap.map.vmap;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class NativeMapEngine {
    private final Map<Integer, byte[]> frames = new HashMap<>();
    private final Map<String, Integer> names = new HashMap<>();
    private byte[] pending;

    /** Takes one frame (header included). */
    public synchronized void putData(byte[] data, int offset, int length) {
        pending = Arrays.copyOfRange(data, offset, offset + length);
    }

    /** Names the frame put last: its file name and key. */
    public synchronized void registerName(String fileName, int key) {
        names.put(fileName, key);
        if (pending != null) {
            frames.put(key, pending);
            pending = null;
        }
    }
}
