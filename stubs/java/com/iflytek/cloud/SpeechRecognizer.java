// Stand-in for the iFlytek speech recogniser (not served here). What is "spoken" is the text of a
// UTF-8 file named by a setting: SharedPreferences file "speech_input", key "file" (a path).
// startListening begins a session; stopListening ends it and delivers the file's text as one final
// result in the SDK's JSON dictation format, or an error when no readable file is set.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    public static final String PREFS = "speech_input";
    /** The SDK's code for "no speech was heard". */
    private static final int ERROR_NO_MATCH = 10118;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerListener listener;

    private SpeechRecognizer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer(context);
        if (listener != null) {
            listener.onInit(0);
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        this.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
            }
        });
        return 0;
    }

    public void stopListening() {
        final RecognizerListener current = listener;
        listener = null;
        if (current == null) {
            return;
        }
        String text = readSpeech();
        final Object outcome;
        if (text == null || text.trim().isEmpty()) {
            outcome = new SpeechError(ERROR_NO_MATCH, "no speech input");
        } else {
            outcome = new RecognizerResult(toResultJson(text.trim()));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                current.onEndOfSpeech();
                if (outcome instanceof RecognizerResult) {
                    current.onResult((RecognizerResult) outcome, true);
                } else {
                    current.onError((SpeechError) outcome);
                }
            }
        });
    }

    private String readSpeech() {
        String path = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("file", null);
        if (path == null) {
            return null;
        }
        File file = new File(path);
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private static String toResultJson(String text) {
        try {
            JSONObject word = new JSONObject().put("sc", 0).put("w", text);
            JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
