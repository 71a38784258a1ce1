package com.zalvolio.tv;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvolio.domain.preference.UserPrefs;
import com.zalvolio.entity.User;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric as an Android TV would: the API server replacement on loopback, the
 * app's signing certificate registered, storage permission granted, the launcher activity started
 * and every activity it starts followed. Its users load the application lazily
 * (@LazyApplication), so that the device is set up before the app starts.
 */
public class AppHost {
    public static final Path DATA = Paths.get("stubs/data");
    public final ApiServer server;
    public final Application app;
    public Activity front;
    /** Intents the app sent to other apps (such as the system installer). */
    public final List<Intent> outside = new ArrayList<>();

    public AppHost() throws Exception {
        server = ApiServer.start(DATA);
        System.setProperty("api.base.url", server.baseUrl());
        System.setProperty("youtubejextractor.host", server.baseUrl());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(java.net.URI.create(server.baseUrl()).getPort()));
        // External storage is mounted on a TV; the application (lazily loaded) starts after this.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        // An Android TV reports the television UI mode, as the device's configuration says.
        if ((app.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION)
            shadowOf((UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5c1e2a9f0b7d4e31");
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(Files.readAllBytes(DATA.resolve("app-cert.der")))};
        // A TV has no touch screen: focus moves with the remote.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void stop() {
        server.stop();
    }

    /** Starts the manifest's launcher activity and follows the app until it settles. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Logs in from the launcher through the login screen, as a user would. */
    public Activity signIn(String name, String password) {
        launch();
        return login(name, password);
    }

    /** Fills and sends the login screen that is in front. */
    public Activity login(String name, String password) {
        ((EditText) front.findViewById(R.id.etName)).setText(name);
        ((EditText) front.findViewById(R.id.etPassword)).setText(password);
        front.findViewById(R.id.btnOk).performClick();
        return settle();
    }

    /** Stores a user as an earlier login would have left it. */
    public void storeUser(String name, String password) {
        UserPrefs prefs = new UserPrefs(app);
        User user = prefs.getUser();
        user.setName(name);
        user.setPassword(password);
        prefs.setUser(user);
        prefs.save();
    }

    public Activity start(Intent intent) {
        try {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            front = controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        return settle();
    }

    /** Runs the main looper and background work, starting each activity the app asks for, until nothing new happens for a while. */
    public Activity settle() {
        // Counted in rounds of 100 ms of the looper's clock: at most 200, ending after 40 quiet ones.
        for (int round = 0, quiet = 0; round < 200 && quiet < 40; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            quiet++;
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null && front != null)
                next = shadowOf(front).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                outside.add(next);
                quiet = 0;
            } else if (next != null) {
                start(next);
                return front;
            }
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                runService(service);
                quiet = 0;
            }
            sleep(50);
            if (busy())
                quiet = 0;
        }
        return front;
    }

    /** Creates and starts a service the app asked for, as Android would. */
    private void runService(Intent intent) {
        try {
            Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent)
                    .create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** A remote key, through the front window as Android delivers it (the window has the focus). */
    public void key(int keyCode) {
        ViewRootImpl root = frontView().getViewRootImpl();
        root.windowFocusChanged(true);
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private boolean busy() {
        return !shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** The view of the front window: the showing dialog if any, else the front activity. */
    public View frontView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
            return dialog.getWindow().getDecorView();
        return front.getWindow().getDecorView();
    }

    public List<String> texts() {
        List<String> out = new ArrayList<>();
        if (front != null)
            collect(front.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
            collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0)
                out.add(text.toString());
            else if (hint != null && hint.length() > 0)
                out.add("[" + hint + "]");
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }

    public void screenshot(String file) throws Exception {
        View view = frontView();
        int w = Math.max(view.getWidth(), 1), h = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Runs the main looper for the given time of its clock (a playing player keeps it busy). */
    public static void run(long ms) {
        for (long round = 0; round < ms / 100; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(50);
        }
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
