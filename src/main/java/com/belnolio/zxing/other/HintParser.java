package com.belnolio.zxing.other;

import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads decode hints from a scan intent's extras, each under the name of its DecodeHintType; a
 * hint that takes no value counts as set when its extra is there.
 */
public final class HintParser {

    private HintParser() {
    }

    public static Map<DecodeHintType, ?> parse(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null || extras.isEmpty()) {
            return null;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        for (DecodeHintType hintType : DecodeHintType.values()) {
            if (hintType == DecodeHintType.CHARACTER_SET || hintType == DecodeHintType.NEED_RESULT_POINT_CALLBACK
                    || hintType == DecodeHintType.POSSIBLE_FORMATS) {
                continue; // This hint is specified in another way
            }
            String hintName = hintType.name();
            if (!extras.containsKey(hintName)) {
                continue;
            }
            if (hintType.getValueType().equals(Void.class)) {
                hints.put(hintType, Boolean.TRUE);
            } else {
                Object hintData = extras.get(hintName);
                if (hintType.getValueType().isInstance(hintData)) {
                    hints.put(hintType, hintData);
                }
            }
        }
        return hints;
    }
}
