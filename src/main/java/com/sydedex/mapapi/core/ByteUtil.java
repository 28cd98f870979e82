package com.sydedex.mapapi.core;

/**
 * Big-endian reads from byte buffers of the tile protocol.
 */
public class ByteUtil {

    public static int readInt(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xff) << 24) | ((bytes[offset + 1] & 0xff) << 16)
                | ((bytes[offset + 2] & 0xff) << 8) | (bytes[offset + 3] & 0xff);
    }

    public static int readShort(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xff) << 8) | (bytes[offset + 1] & 0xff);
    }

    /** Copies length bytes; source and target may overlap. */
    public static void copyBytes(byte[] src, int srcOffset, byte[] dst, int dstOffset, int length) {
        if (length > 0) {
            System.arraycopy(src, srcOffset, dst, dstOffset, length);
        }
    }
}
