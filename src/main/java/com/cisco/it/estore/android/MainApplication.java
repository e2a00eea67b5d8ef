/*
 * Sets up the Android application that hosts the React Native interface. A single ReactNativeHost,
 * built along with the application, supplies the package list, the JavaScript entry module and a
 * fixed developer-support setting to every caller of getReactNativeHost. onCreate loads the native
 * libraries and registers the custom tabs activity lifecycle callbacks.
 */
package com.cisco.it.estore.android;

import android.app.Application;

import com.cisco.it.estore.android.packages.AppInfoPackage;
import com.cisco.it.estore.android.packages.DeviceInfoPackage;
import com.cisco.it.estore.android.packages.NetworkPackage;
import com.cisco.it.estore.android.packages.SecureStoragePackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.horcrux.svg.SvgPackage;
import com.ocetnik.timer.BackgroundTimerPackage;
import com.th3rdwave.safeareacontext.SafeAreaContextPackage;

import java.util.Arrays;
import java.util.List;

import org.devio.rn.splashscreen.SplashScreenReactPackage;

/**
 * Basic android application for hosting the eStore react-native interface.
 */
public class MainApplication extends Application implements ReactApplication {
    /**
     * A single host is created with the application and returned by every call to getReactNativeHost().
     */
    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // Developer support is always off for this host, whatever the build type.
            return false;
        }

        // A new list with new package instances is built on each call. Third-party packages come
        // first and the app's own native packages are appended last.
        @Override
        protected List<ReactPackage> getPackages() {
            // Load react packages.
            return Arrays.asList(
                    new MainReactPackage(),
                    new SafeAreaContextPackage(),
                    new BackgroundTimerPackage(),
                    new d.b.a.a_2(),
                    new SplashScreenReactPackage(),
                    new d.a.a.c_2(),
                    new com.BV.LinearGradient.LinearGradientPackage(),
                    new com.reactnativecommunity.netinfo.NetInfoPackage(),
                    new SvgPackage(),
                    // Add our native packages:
                    new AppInfoPackage(),
                    new SecureStoragePackage(),
                    new NetworkPackage(),
                    new DeviceInfoPackage());
        }

        @Override
        protected String getJSMainModuleName() {
            // Names the JavaScript entry module the host loads from the bundle.
            return "index";
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // SoLoader must be initialized before any React Native code loads native libraries.
        // Passing false means no native exopackage is used.
        SoLoader.init(this, /* native exopackage */ false);

        // Register the custom tabs activity lifecycle callbacks
        registerActivityLifecycleCallbacks(new saschpe.android.customtabs.CustomTabsActivityLifecycleCallbacks());
    }
}
