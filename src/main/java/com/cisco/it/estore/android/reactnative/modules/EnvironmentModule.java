/*
 * Gives JavaScript, under the name "EnrollEnvironment", the enrollment and maintenance endpoint
 * URLs as fixed strings. Each method resolves its Promise at once.
 */
package com.cisco.it.estore.android.reactnative.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = EnvironmentModule.NAME)
public class EnvironmentModule extends ReactContextBaseJavaModule {

    private static final String TAG = "EnrollEnvironmentModule";

    static final String NAME = "EnrollEnvironment";

    public EnvironmentModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Resolves the same constant URL on every call. Nothing is read from build settings or
     * preferences.
     */
    @ReactMethod
    public void getEnrollMaintenanceURL(Promise promise) {
        promise.resolve("https://estore-api-gateway.example/api/maintenance/27111/status");
    }

    /**
     * Resolves the enrollment endpoint, a constant just like the maintenance URL.
     */
    @ReactMethod
    public void getEnrollURL(Promise promise) {
        promise.resolve("https://estore-enroll-api.example/api/enrollment");
    }

    @Override
    public String getName() {
        return NAME;
    }


}
