package com.belnolio.common.util;

import com.belnolio.widget.lock.LockPatternView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

/**
 * Gesture passwords are kept as the SHA-1 of the cells, one byte (row * 3 + column) per cell.
 */
public class PatternUtils {

    public static byte[] patternToHash(List<LockPatternView.PatternCell> pattern) {
        if (pattern == null) {
            return null;
        }
        byte[] bytes = new byte[pattern.size()];
        for (int i = 0; i < pattern.size(); i++) {
            LockPatternView.PatternCell cell = pattern.get(i);
            bytes[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        try {
            return MessageDigest.getInstance("SHA-1").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            return bytes;
        }
    }

    /**
     * True when the pattern is the one whose hash is stored; false for no stored hash.
     */
    public static boolean matchPattern(List<LockPatternView.PatternCell> pattern, byte[] storedHash) {
        if (storedHash == null) {
            return false;
        }
        return Arrays.equals(storedHash, patternToHash(pattern));
    }
}
