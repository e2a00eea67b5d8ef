// Stand-in for React Native's ReactInstanceManager, with no JavaScript: starting a component
// builds the React context with every package's native modules.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.List;

public class ReactInstanceManager {
    private final Application application;
    private final List<ReactPackage> packages;
    public String component;
    private ReactApplicationContext context;
    private DefaultHardwareBackBtnHandler backHandler;

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        this.application = application;
        this.packages = packages;
    }

    public void startReactApplication(String componentName) {
        component = componentName;
        // Built synchronously here, once; the library builds the context on a background thread
        // and runs the bundle.
        if (context == null) {
            context = new ReactApplicationContext(application);
            packages.forEach(p -> p.createNativeModules(context).forEach(context::registerNativeModule));
        }
    }

    public ReactContext getCurrentReactContext() {
        return context;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        backHandler = handler;
        // Before startReactApplication this throws NullPointerException; the library accepts it.
        context.onHostResume(activity);
    }

    public void onHostPause() {
        context.onHostPause();
    }

    public void onHostDestroy() {
        context.onHostDestroy();
    }

    public void onBackPressed() {
        if (context == null) {
            backHandler.invokeDefaultOnBackPressed();
        } else {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("hardwareBackPress", null);
        }
    }
}
