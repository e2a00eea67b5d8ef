// Stand-in for React Native's ReactContext, with no JavaScript: events sent to JavaScript are
// kept in emittedEvents.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactContext extends ContextWrapper {
    public final List<Object[]> emittedEvents = new ArrayList<>();
    private final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();
    private final List<LifecycleEventListener> listeners = new ArrayList<>();
    private Activity currentActivity;
    private boolean resumed;

    public ReactContext(Context base) {
        super(base);
    }

    public void registerNativeModule(NativeModule module) {
        nativeModules.put(module.getName(), module);
        module.initialize();
    }

    public Collection<NativeModule> getNativeModules() {
        return nativeModules.values();
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        return nativeModules.values().stream().filter(moduleInterface::isInstance)
                .map(moduleInterface::cast).findFirst().orElse(null);
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter =
                (eventName, data) -> emittedEvents.add(new Object[]{eventName, data});
        // Any interface except RCTDeviceEventEmitter fails this cast; the library proxies each
        // JavaScript module through the bridge.
        return jsInterface.cast(emitter);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        listeners.add(listener);
        if (resumed) {
            listener.onHostResume();
        }
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
        resumed = true;
        listeners.forEach(LifecycleEventListener::onHostResume);
    }

    public void onHostPause() {
        resumed = false;
        listeners.forEach(LifecycleEventListener::onHostPause);
    }

    public void onHostDestroy() {
        currentActivity = null;
        listeners.forEach(LifecycleEventListener::onHostDestroy);
    }
}
