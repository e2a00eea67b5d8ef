/*
 * Registers EnvironmentModule, built on the given React application context, as the only native
 * module of this package; List.of makes the returned list unmodifiable.
 */
package com.cisco.it.estore.android.packages;

import com.cisco.it.estore.android.reactnative.modules.EnvironmentModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public class AppInfoPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return List.of(new EnvironmentModule(reactContext));
    }
}
