/*
 * Starts MainActivity under Robolectric through the package's launch intent and settles pending
 * work, so tests begin from a fully started app. settle alternates idling the main looper with
 * waiting on the activity's private executor, which is read by reflection. react reaches the
 * current React context through MainApplication. JsPromise records what a native module hands
 * back.
 */
package com.cisco.it.estore.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as a launcher would, and plays JavaScript's side of the native modules.
 */
public class AppRun {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    public AppRun() throws Exception {
        // Clearing the static singleton makes the next getInstance build a new
        // LocalBroadcastManager, so receivers registered by an earlier run in the same JVM are not
        // reached.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance"); // a new process
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class), launch);
        // setup drives the activity through create, start, resume and becoming visible.
        activity = controller.setup().get();
        settle();
    }

    /** Waits for the AppAuth executor's work and what it hands back to the main thread. */
    public void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // get blocks until the empty task has run on the executor. The three rounds let work
            // pass between the main looper and the executor and back again.
            executor().submit(() -> { }).get();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public ExecutorService executor() throws Exception {
        Field field = MainActivity.class.getDeclaredField("executor");
        field.setAccessible(true);
        return (ExecutorService) field.get(activity);
    }

    public ReactContext react() {
        return ((MainApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    /** A JavaScript promise: keeps how it settled. */
    public static class JsPromise implements Promise {
        public Object value;
        public String rejected;
        /**
         * A count rather than a flag, so a test can tell a promise that settled more than once.
         */
        public int settled;

        @Override
        public void resolve(Object value) {
            this.value = value;
            settled++;
        }

        @Override
        public void reject(String code, String message) {
            // Only the code is kept; the message is dropped.
            rejected = code;
            settled++;
        }
    }
}
