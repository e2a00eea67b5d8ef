/*
 * Registers AuthenticatorModule, constructed with the React application context, as this package's
 * only native module; the returned list is unmodifiable.
 */
package com.cisco.it.estore.android.packages;

import com.cisco.it.estore.android.reactnative.modules.AuthenticatorModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public class SecureStoragePackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return List.of(new AuthenticatorModule(reactContext));
    }
}
