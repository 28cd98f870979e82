package com.belnolio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.view.PickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.Backend;

/**
 * The start: launches the app under Robolectric as Android does (the Application from the manifest, then the
 * launcher activity) and lets a user drive it with steps, from -Dsteps="step; step" or -DstepsFile=FILE (a step a line):
 * {@code type ID-or-TEXT TEXT}, {@code click ID-or-TEXT}, {@code hold ID-or-TEXT}, {@code pick ID TEXT}, {@code tap ID X Y},
 * {@code draw ID X,Y X,Y ...}, {@code allow}, {@code deny}, {@code photo FILE}, {@code pref FILE KEY VALUE},
 * {@code shake}, {@code back}, {@code start CLASS KEY=VALUE ...}, {@code server URL}, {@code wait}.
 * A text matches with spaces and line breaks not counting, a field without text by its hint; NAME#N is the N-th such view.
 * It stands in for the phone around the app: a screen opened over another pauses and stops it (pauses it only, under
 * a see-through one); a finished screen hands its result to the screen that started it, which restarts and resumes
 * on top again, and is destroyed; a recreated screen goes on as its new instance, the
 * camera and gallery answer with a file, a picture read through the media store is decoded (ShadowImagesMedia),
 * permission requests are answered, a preview surface becomes ready.
 * After each step it prints the current activity, the texts on the screen and the toasts shown, and writes
 * target/screens/NN.png. The back-end stand-in (stubs/server) listens on 127.0.0.1 at -DbackendPort (8003) while it runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi", shadows = ShadowImagesMedia.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {
    /** The screens, top first; a controller follows its activity when the app recreates it, as Android does. */
    private final Deque<ActivityController<?>> stack = new ArrayDeque<>();
    /** The request that started each screen, to hand its result back when it finishes. */
    private final Map<ActivityController<?>, IntentForResult> requests = new HashMap<>();
    /** The screens under the top one: paused, and stopped (true) once a screen that is not see-through hides them. */
    private final Map<ActivityController<?>, Boolean> covered = new HashMap<>();
    private final Set<SurfaceHolder.Callback> surfaces = new HashSet<>();
    /** The running services the app started, by class name, and the id of the last start command handed to one. */
    private final Map<String, ServiceController<?>> services = new HashMap<>();
    private int startId;
    /** The phone's media store: content://media/external/images/media/N is the N-th picture the gallery gave. */
    private final List<String> gallery = new ArrayList<>();
    private IntentForResult outside;
    private PermissionsRequest answered;
    private Application app;
    private int shot;
    private int toasts;

    @Test
    public void run() throws Exception {
        Backend backend = Backend.start(Integer.getInteger("backendPort", 8003));
        System.out.println("back-end stand-in: http://127.0.0.1:" + backend.port() + "/");
        try {
            // The phone has an accelerometer before the app starts listening to it; its media player plays any sound.
            new ShadowSensorManager().addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
            // A spinner selects as Android's does: laid out with the item's view, then its listener is told.
            System.setProperty("robolectric.useRealSpinnerSelection", "true");
            app = RuntimeEnvironment.getApplication();
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreProvider());
            // The app starts out pointed at the stand-in on this machine; `server` or SetPortActivity may change that.
            perform(new String[] {"server", "http://127.0.0.1:" + backend.port() + "/"});
            open(new IntentForResult(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1));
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
        String rest = s.length > 2 ? s[1] + " " + s[2] : s.length > 1 ? s[1] : "";
        switch (s[0]) {
            case "type":
                View field = find(s[1]);
                if (field == null) break;
                if (field instanceof SearchView) ((SearchView) field).setQuery(s.length > 2 ? s[2] : "", true);
                else ((EditText) field).setText(s.length > 2 ? s[2] : "");
                break;
            case "click":
                View clicked = find(rest);
                if (clicked != null) click(clicked);
                break;
            case "hold":
                View held = find(rest);
                if (held == null) break;
                long down = touch(held, 0, MotionEvent.ACTION_DOWN, held.getWidth() / 2f, held.getHeight() / 2f);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                touch(held, down, MotionEvent.ACTION_UP, held.getWidth() / 2f, held.getHeight() / 2f);
                break;
            case "pick":
                View picked = find(s[1]);
                if (picked != null) pick(picked, s[2]);
                break;
            case "tap":
            case "draw":
                View surface = find(s[1]);
                if (surface == null) break;
                String[] points = s[2].split("\\s+");
                if (s[0].equals("tap")) points = new String[] {points[0] + "," + points[1]};
                long start = 0;
                for (int i = 0; i < points.length; i++) {
                    String[] xy = points[i].split(",");
                    float x = Float.parseFloat(xy[0]), y = Float.parseFloat(xy[1]);
                    start = touch(surface, start, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
                    if (i == points.length - 1) touch(surface, start, MotionEvent.ACTION_UP, x, y);
                }
                break;
            case "allow":
            case "deny":
                PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
                if (request == null || request == answered) {
                    System.out.println("no permission request");
                    break;
                }
                answered = request;
                boolean allow = s[0].equals("allow");
                if (allow) shadowOf(app).grantPermissions(request.requestedPermissions);
                else shadowOf(app).denyPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                break;
            case "photo":
                photo(Paths.get(s[1]).toAbsolutePath().toString());
                break;
            case "pref":
                String[] keyValue = s[2].split("\\s+", 2);
                SharedPreferences prefs = s[1].equals("default") ? PreferenceManager.getDefaultSharedPreferences(app)
                        : app.getSharedPreferences(s[1], Context.MODE_PRIVATE);
                prefs.edit().putString(keyValue[0], keyValue.length > 1 ? keyValue[1] : "").commit();
                break;
            case "shake":
                SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
                Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                        .setSensor(accelerometer).setValues(new float[] {30f, 0f, 9.8f}).build());
                break;
            case "back":
                PopupWindow popup = shadowOf(app).getLatestPopupWindow();
                Dialog dialog = dialog();
                if (popup != null && popup.isShowing()) popup.dismiss();
                // the back key goes to the window on top, the dialog's or the screen's, as on the phone
                else for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                    if (dialog != null) dialog.dispatchKeyEvent(key); else top().dispatchKeyEvent(key);
                }
                break;
            case "start":
                // KEY=VALUE after the class puts string extras, as `am start --es KEY VALUE` does
                Intent intent = new Intent(app, Class.forName(s[1])).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                for (String extra : s.length > 2 ? s[2].split("\\s+") : new String[0]) {
                    intent.putExtra(extra.split("=", 2)[0], extra.split("=", 2)[1]);
                }
                open(new IntentForResult(intent, -1));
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

    /**
     * Runs the main looper (delayed tasks too) and gives background requests time to answer, then runs started
     * services, follows started activities, hands the result of a finished one to the one below, and readies
     * preview surfaces.
     */
    private void settle() throws InterruptedException {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
            services();
            if (stack.isEmpty()) continue;
            IntentForResult next;
            while ((next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null) open(next);
                else if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                    // a permission request is answered by `allow` or `deny`, a camera or gallery request by `photo`
                    System.out.println("started outside the app: " + next.intent);
                    if (next.requestCode >= 0) outside = next;
                }
            }
            // a finished screen pauses; the screen below it, on top again, restarts if it was stopped, gets the result
            // and resumes; then the finished one stops and is destroyed
            List<ActivityController<?>> screens = new ArrayList<>(stack);
            for (int i = 0; i < screens.size() && stack.size() > 1; i++) {
                ActivityController<?> done = screens.get(i);
                if (!done.get().isFinishing()) continue;
                stack.remove(done);
                Boolean hidden = covered.remove(done);
                if (hidden == null) done.pause();
                ActivityController<?> below = i + 1 < screens.size() ? screens.get(i + 1) : null;
                boolean back = below == stack.peek() && !below.get().isFinishing();
                if (back) turn(below.get().getIntent());
                if (back && Boolean.TRUE.equals(covered.remove(below))) below.restart();
                IntentForResult request = requests.remove(done);
                if (request.requestCode >= 0 && below != null) {
                    shadowOf(below.get()).receiveResult(request.intent, shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                }
                if (back) below.resume();
                if (!Boolean.TRUE.equals(hidden)) done.stop();
                done.destroy();
            }
            for (View v : views(top().getWindow().getDecorView(), new ArrayList<>())) {
                if (!(v instanceof SurfaceView)) continue;
                SurfaceHolder holder = ((SurfaceView) v).getHolder();
                for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) v).getFakeSurfaceHolder().getCallbacks()) {
                    if (!surfaces.add(callback)) continue;
                    callback.surfaceCreated(holder);
                    callback.surfaceChanged(holder, PixelFormat.RGBA_8888, v.getWidth(), v.getHeight());
                }
            }
        }
    }

    /**
     * As Android does: a started service is created at its first start and handed each start's intent; stopService
     * and stopSelf destroy it.
     */
    @SuppressWarnings("unchecked")
    private void services() {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            String name = started.getComponent().getClassName();
            try {
                if (!services.containsKey(name)) {
                    services.put(name, Robolectric.buildService((Class<? extends Service>) Class.forName(name), started).create());
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            services.get(name).withIntent(started).startCommand(0, ++startId);
        }
        Intent stopped;
        while ((stopped = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<?> service = services.remove(stopped.getComponent().getClassName());
            if (service != null) service.destroy();
        }
        for (String name : new ArrayList<>(services.keySet())) {
            if (shadowOf(services.get(name).get()).isStoppedBySelf()) services.remove(name).destroy();
        }
    }

    @SuppressWarnings("unchecked")
    private void open(IntentForResult request) {
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(request.intent.getComponent().getClassName());
            // the screen below pauses, the new one comes up, then what it hides stops (not under a see-through window)
            if (!stack.isEmpty()) covered.put(stack.peek().pause(), false);
            turn(request.intent);
            stack.push(Robolectric.buildActivity(c, request.intent).setup());
            requests.put(stack.peek(), request);
            TypedArray theme = top().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
            boolean opaque = !theme.getBoolean(0, false);
            theme.recycle();
            for (ActivityController<?> below : stack) {
                if (opaque && Boolean.FALSE.equals(covered.get(below))) covered.put(below.stop(), true);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The phone turns to landscape (640x360) for a screen whose manifest entry asks for it, and to portrait for any other. */
    private void turn(Intent screen) {
        ActivityInfo info = screen.resolveActivityInfo(app.getPackageManager(), 0);
        boolean landscape = info != null && ActivityInfo.isFixedOrientationLandscape(info.screenOrientation);
        if (landscape != (app.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
        }
    }

    private Activity top() {
        return stack.peek().get();
    }

    /** Answers the pending camera or gallery request with the picture, as the phone's camera or gallery app does. */
    private void photo(String file) throws Exception {
        if (outside == null) {
            System.out.println("no camera or gallery request");
            return;
        }
        Intent data = null;
        Uri output = outside.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
                Files.copy(Paths.get(file), out);
            }
        } else {
            gallery.add(file);
            data = new Intent().setData(Uri.parse("content://media/external/images/media/" + (gallery.size() - 1)));
        }
        shadowOf(top()).receiveResult(outside.intent, Activity.RESULT_OK, data);
        outside = null;
    }

    /** A tap goes to the nearest clickable view that holds the target, or to the list or grid row it is in, or else to the view under it. */
    private void click(View v) {
        for (View u = v; u != null; u = u.getParent() instanceof View ? (View) u.getParent() : null) {
            if (!u.isClickable() && !(u.getParent() instanceof AdapterView)) continue;
            if (!u.isEnabled()) {
                System.out.println("disabled: " + describe(u));
            } else if (u.isClickable()) {
                u.performClick();
            } else {
                AdapterView<?> list = (AdapterView<?>) u.getParent();
                int position = list.getPositionForView(u);
                list.performItemClick(u, position, list.getItemIdAtPosition(position));
            }
            return;
        }
        // No view holding it listens (a word drawn over an image button): the finger's tap goes to what lies under it.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        touch(v.getRootView(), touch(v.getRootView(), 0, MotionEvent.ACTION_DOWN, x, y), MotionEvent.ACTION_UP, x, y);
    }

    private void pick(View v, String text) {
        if (v instanceof TabLayout) {
            TabLayout tabs = (TabLayout) v;
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if (text.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                    tabs.getTabAt(i).select();
                    return;
                }
            }
        } else if (v instanceof PickerView) {
            // the wheel turns to the text and is let go, which tells its listener, as a drag across it does
            if (ReflectionHelpers.<List<String>>getField(v, "data").contains(text)) {
                ((PickerView) v).setSelected(text);
                touch(v, touch(v, 0, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f), MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f);
                return;
            }
        } else {
            AdapterView<?> list = (AdapterView<?>) v;
            for (int i = 0; i < list.getCount(); i++) {
                if (views(list.getAdapter().getView(i, null, list), new ArrayList<>()).stream().anyMatch(t -> shows(t, text))) {
                    list.setSelection(i);
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no item " + text + " in " + describe(v));
    }

    private long touch(View v, long down, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(down == 0 ? now : down, now, action, x, y, 0);
        v.dispatchTouchEvent(event);
        event.recycle();
        return down == 0 ? now : down;
    }

    /** The newest dialog still showing over the current screen: an older one is on top again once the newer ones close. */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (shown.get(i).isShowing() && (c == top() || !(c instanceof Activity))) return shown.get(i);
        }
        return null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) roots.add(popup.getContentView().getRootView());
        if (dialog() != null) roots.add(dialog().getWindow().getDecorView());
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    /**
     * Finds the view in the window on top (a showing popup's or dialog's, else the screen's) and scrolls it into view;
     * lists whose rows past the screen, below or above, are not built yet are scrolled to find it. A view behind the
     * window on top, not shown, or scrolled to and still with no part in the window is not reached, as by a finger:
     * that is printed and null returned.
     */
    private View find(String key) {
        List<View> roots = roots();
        View v = lookup(key, roots.get(0));
        for (View list : views(roots.get(0), new ArrayList<>())) {
            boolean scrolls = list instanceof AbsListView || list instanceof RecyclerView;
            for (int direction : new int[] {1, -1}) {
                for (int page = 0; page < 100 && v == null && scrolls && list.isShown() && list.canScrollVertically(direction); page++) {
                    if (list instanceof AbsListView) ((AbsListView) list).scrollListBy(direction * list.getHeight() / 2);
                    else list.scrollBy(0, direction * list.getHeight() / 2);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    v = lookup(key, roots.get(0));
                }
            }
        }
        for (int i = 1; v == null && i < roots.size(); i++) {
            if (lookup(key, roots.get(i)) != null) {
                System.out.println("behind the dialog or popup showing, not reached: " + key);
                return null;
            }
        }
        if (v == null) throw new IllegalArgumentException("no view with id or text: " + key);
        if (!v.isShown()) {
            System.out.println("not shown: " + key);
            return null;
        }
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        if (!v.getGlobalVisibleRect(new Rect())) {
            System.out.println("outside the window: " + key);
            return null;
        }
        return v;
    }

    /**
     * The view in that window with that id, or else the shown view with that text, the shown ones first and of them
     * those on the screen (not on a page beside it); KEY#N names the N-th of the views with that id or text.
     */
    private View lookup(String key, View root) {
        Matcher nth = Pattern.compile("(.+)#(\\d+)").matcher(key);
        int n = nth.matches() ? Integer.parseInt(nth.group(2)) : 1;
        String name = nth.matches() ? nth.group(1) : key;
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<View> found = new ArrayList<>();
        for (View t : views(root, new ArrayList<>())) if (id != 0 && t.getId() == id) found.add(t);
        if (found.isEmpty()) {
            for (View t : views(root, new ArrayList<>())) if (t.isShown() && shows(t, name)) found.add(t);
        }
        found.sort(Comparator.comparing((View t) -> !t.isShown()).thenComparing(t -> !t.getGlobalVisibleRect(new Rect())));
        return found.size() >= n ? found.get(n - 1) : null;
    }

    /** A view shows its text, or its hint while it has none; spaces and line breaks do not count. */
    private boolean shows(View v, String text) {
        if (!(v instanceof TextView)) return false;
        CharSequence shown = ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() : ((TextView) v).getHint();
        return shown != null && shown.toString().replaceAll("\\s+", "").equals(text.replaceAll("\\s+", ""));
    }

    private List<View> views(View v, List<View> all) {
        all.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), all);
        }
        return all;
    }

    private String describe(View v) {
        return v.getId() > 0 ? app.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
    }

    private void show(String step) throws Exception {
        System.out.println("== " + step + "\nactivity: " + top().getClass().getName()
                + (dialog() != null ? " (dialog showing)" : ""));
        List<View> roots = roots();
        for (View root : roots) texts(root);
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            System.out.println("  toast: " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
        }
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
                String name = v.getId() > 0 ? describe(v) + ": " : "";
                System.out.println("  " + name + text);
            }
        }
        if (v instanceof PickerView) {
            // an option wheel draws its texts: the one in its middle, then all it offers
            List<String> items = ReflectionHelpers.getField(v, "data");
            if (!items.isEmpty()) System.out.println("  " + describe(v) + ": " + items.get(ReflectionHelpers.<Integer>getField(v, "selected")) + " (" + String.join(" ", items) + ")");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i));
        }
    }

    /** The phone's media store, for the gallery's answers: the DATA column of a picture it gave is the file's path. */
    private class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[] {gallery.get(Integer.parseInt(uri.getLastPathSegment()))});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/*";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
