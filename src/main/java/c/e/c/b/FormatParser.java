package c.e.c.b;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Reads the barcode formats a scan intent asks for: the comma list SCAN_FORMATS, else the
 * SCAN_MODE; null when it names neither, so every format is tried.
 */
public final class FormatParser {
    private static final Pattern COMMA_PATTERN = Pattern.compile(",");

    static final Set<BarcodeFormat> PRODUCT_FORMATS = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
            BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED);
    static final Set<BarcodeFormat> INDUSTRIAL_FORMATS = EnumSet.of(BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);

    private FormatParser() {
    }

    public static Set<BarcodeFormat> parse(Intent intent) {
        Collection<String> scanFormats = null;
        String formats = intent.getStringExtra("SCAN_FORMATS");
        if (formats != null) {
            scanFormats = Arrays.asList(COMMA_PATTERN.split(formats));
        }
        String mode = intent.getStringExtra("SCAN_MODE");
        if (scanFormats != null) {
            Set<BarcodeFormat> result = EnumSet.noneOf(BarcodeFormat.class);
            try {
                for (String format : scanFormats) {
                    result.add(BarcodeFormat.valueOf(format.trim()));
                }
                return result;
            } catch (IllegalArgumentException iae) {
                // ignore it then
            }
        }
        if (mode != null) {
            if ("PRODUCT_MODE".equals(mode)) {
                return EnumSet.copyOf(PRODUCT_FORMATS);
            }
            if ("ONE_D_MODE".equals(mode)) {
                Set<BarcodeFormat> oneD = EnumSet.copyOf(PRODUCT_FORMATS);
                oneD.addAll(INDUSTRIAL_FORMATS);
                return oneD;
            }
            if ("QR_CODE_MODE".equals(mode)) {
                return EnumSet.of(BarcodeFormat.QR_CODE);
            }
            if ("DATA_MATRIX_MODE".equals(mode)) {
                return EnumSet.of(BarcodeFormat.DATA_MATRIX);
            }
            if ("AZTEC_MODE".equals(mode)) {
                return EnumSet.of(BarcodeFormat.AZTEC);
            }
            if ("PDF417_MODE".equals(mode)) {
                return EnumSet.of(BarcodeFormat.PDF_417);
            }
        }
        return null;
    }
}
