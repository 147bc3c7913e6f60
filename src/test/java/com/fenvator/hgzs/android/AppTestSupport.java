package com.fenvator.hgzs.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenvator.hgzs.android.application.CustomApplication;
import com.fenvator.hgzs.android.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps: each test is a fresh phone install; the back-end stand-in answers over the network. */
public abstract class AppTestSupport {

    @Before
    public void freshProcess() {
        // a new app process: the app's own statics start empty
        CustomApplication.setMainActivity(null);
        CustomApplication.setCurrentActivity(null);
        try {
            java.lang.reflect.Field bright = com.fenvator.hgzs.android.view.impl.ReaderActivity.class.getDeclaredField("storeScreenBright");
            bright.setAccessible(true);
            bright.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // the phone creates Picasso's provider with the app
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        stubSetting(null, null);
    }

    /** Overrides a setting of the back-end stand-in (null: back to its data file). */
    public static void stubSetting(String key, String value) {
        try {
            Path file = Paths.get(System.getProperty("basedir", "."), "target/stub/settings.properties");
            if (key == null) {
                Files.deleteIfExists(file);
            } else {
                Files.write(file, (key + "=" + value + "\n").getBytes(StandardCharsets.UTF_8), java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The process ends with the test: AppCompat forgets its activities, else a night-mode switch in
     * a later test would recreate them, and they would run against that test's app.
     */
    @After
    public void processEnds() throws Exception {
        java.lang.reflect.Field delegates = androidx.appcompat.app.AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((java.util.Collection<?>) delegates.get(null)).clear();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out waiting for " + what + " (toasts: " + org.robolectric.shadows.ShadowToast.shownToastCount() + ")", condition.getAsBoolean());
    }

    /** Lines the back-end stand-in wrote under target/stub. */
    public static String stubLog(String name) {
        try {
            Path path = Paths.get(System.getProperty("basedir", "."), "target/stub", name + ".log");
            return Files.exists(path) ? new String(Files.readAllBytes(path), StandardCharsets.UTF_8) : "";
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** This phone's log batches that reached the stand-in at that path: their list items, or the whole request. */
    public static java.util.List<com.alibaba.fastjson.JSONObject> logged(String path) {
        java.util.List<com.alibaba.fastjson.JSONObject> items = new java.util.ArrayList<>();
        for (String line : stubLog("log").split("\n")) {
            if (line.startsWith(path + " ")) {
                com.alibaba.fastjson.JSONObject request = com.alibaba.fastjson.JSON.parseObject(line.substring(path.length() + 1));
                if (!SharedPreferencesUtil.get("UDID").equals(request.getString("udid"))) {
                    continue;
                }
                if (request.containsKey("list")) {
                    items.addAll(request.getJSONArray("list").toJavaList(com.alibaba.fastjson.JSONObject.class));
                } else {
                    items.add(request);
                }
            }
        }
        return items;
    }

    /** A user who agreed once and got a token from start-up, as the first launch leaves it. */
    public static void startedUp() {
        SharedPreferencesUtil.set("AGREED_TO_USE", "1");
        ActivityController<com.fenvator.hgzs.android.view.impl.SplashActivity> splash =
                Robolectric.buildActivity(com.fenvator.hgzs.android.view.impl.SplashActivity.class).setup();
        await("start-up", () -> SharedPreferencesUtil.get("USER_ID") != null && shadowOf(splash.get()).peekNextStartedActivity() != null);
        shadowOf(splash.get()).getNextStartedActivity();
        splash.destroy();
    }

    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no " + type.getSimpleName() + " started", intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
