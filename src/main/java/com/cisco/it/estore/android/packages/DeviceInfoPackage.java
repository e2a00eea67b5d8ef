/*
 * Registers DeviceInformationModule as this package's only native module. It receives the React
 * application context and a RootBeer instance created on that same context; the returned list is
 * unmodifiable.
 */
package com.cisco.it.estore.android.packages;

import com.cisco.it.estore.android.reactnative.modules.DeviceInformationModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.scottyab.rootbeer.RootBeer;

import java.util.List;

public class DeviceInfoPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return List.of(new DeviceInformationModule(reactContext, new RootBeer(reactContext)));
    }
}
