package com.belnolio.common.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Text files in the app's private files directory.
 */
public class FileUtils {

    public static void writeFile(String text, Context context, String fileName, int mode) {
        FileOutputStream out = null;
        try {
            out = context.openFileOutput(fileName, mode);
            out.write(text.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * The file's text, or "" when it does not exist or can't be read.
     */
    public static String readFile(Context context, String fileName) {
        FileInputStream in = null;
        try {
            in = context.openFileInput(fileName);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            return "";
        } finally {
            IoUtils.closeQuietly(in);
        }
    }
}
