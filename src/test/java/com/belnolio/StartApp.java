package com.belnolio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Backend;

/**
 * The start: launches the app under Robolectric as Android does (the Application from the manifest, then the
 * launcher activity) and lets a user drive it with steps, from -Dsteps="step; step" or -DstepsFile=FILE (a step a line):
 * {@code type ID TEXT}, {@code click ID-or-TEXT}, {@code back}, {@code start CLASS}, {@code server URL}, {@code wait}.
 * After each step it prints the current activity and the texts on the screen and writes target/screens/NN.png.
 * The back-end stand-in (stubs/server) listens on 127.0.0.1 at -DbackendPort (8003) while it runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {
    private final Deque<Activity> stack = new ArrayDeque<>();
    private Application app;
    private int shot;

    @Test
    public void run() throws Exception {
        Backend backend = Backend.start(Integer.getInteger("backendPort", 8003));
        System.out.println("back-end stand-in: http://127.0.0.1:" + backend.port() + "/");
        try {
            app = RuntimeEnvironment.getApplication();
            // The app starts out pointed at the stand-in on this machine; `server` or SetPortActivity may change that.
            perform(new String[] {"server", "http://127.0.0.1:" + backend.port() + "/"});
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            show("launch");
            for (String step : steps()) {
                perform(step.trim().split("\\s+", 3));
                show(step.trim());
            }
        } finally {
            backend.stop();
        }
    }

    private List<String> steps() throws Exception {
        String file = System.getProperty("stepsFile");
        List<String> steps = new ArrayList<>(file != null ? Files.readAllLines(Paths.get(file))
                : Arrays.asList(System.getProperty("steps", "wait").split(";")));
        steps.removeIf(s -> s.trim().isEmpty() || s.trim().startsWith("#"));
        return steps;
    }

    private void perform(String[] s) throws Exception {
        switch (s[0]) {
            case "type":
                ((EditText) find(s[1])).setText(s.length > 2 ? s[2] : "");
                break;
            case "click":
                find(s.length > 2 ? s[1] + " " + s[2] : s[1]).performClick();
                break;
            case "back":
                Dialog dialog = dialog();
                if (dialog != null) dialog.onBackPressed(); else stack.peek().onBackPressed();
                break;
            case "start":
                open(new Intent(app, Class.forName(s[1])).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case "server":
                EncryptedPreferences.getInstance(app).putString(CommonUtils.serverPortKey, s[1]);
                CommonUtils.setBaseUrl(s[1]);
                break;
            case "wait":
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + s[0]);
        }
        settle();
    }

    /** Runs the main looper (delayed tasks too) and gives background requests time to answer, then follows started activities. */
    private void settle() throws InterruptedException {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) open(next); else System.out.println("started outside the app: " + next);
            }
            while (stack.size() > 1 && stack.peek().isFinishing()) stack.pop();
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.push(Robolectric.buildActivity(c, intent).setup().get());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (dialog() != null) roots.add(dialog().getWindow().getDecorView());
        roots.add(stack.peek().getWindow().getDecorView());
        return roots;
    }

    private View find(String key) {
        int id = app.getResources().getIdentifier(key, "id", app.getPackageName());
        for (View root : roots()) {
            View v = id != 0 ? root.findViewById(id) : null;
            if (v == null) v = byText(root, key);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view with id or text: " + key);
    }

    private View byText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void show(String step) throws Exception {
        System.out.println("== " + step + "\nactivity: " + stack.peek().getClass().getName()
                + (dialog() != null ? " (dialog showing)" : ""));
        List<View> roots = roots();
        for (View root : roots) texts(root);
        View screen = roots.get(roots.size() - 1);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        if (roots.size() > 1) {
            View top = roots.get(0);
            canvas.drawColor(0x66000000);
            canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        File out = new File("target/screens", String.format("%02d.png", shot++));
        out.getParentFile().mkdirs();
        try (FileOutputStream f = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        System.out.println("screenshot: " + out);
    }

    private void texts(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (text != null && text.length() > 0) {
                String name = v.getId() > 0 ? app.getResources().getResourceEntryName(v.getId()) + ": " : "";
                System.out.println("  " + name + text);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i));
        }
    }
}
