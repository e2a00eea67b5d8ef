package com.cisco.it.estore.android;

import android.app.Application;

import com.cisco.it.estore.android.packages.AppInfoPackage;
import com.cisco.it.estore.android.packages.DeviceInfoPackage;
import com.cisco.it.estore.android.packages.NetworkPackage;
import com.cisco.it.estore.android.packages.SecureStoragePackage;
import com.facebook.soloader.SoLoader;
import com.horcrux.svg.SvgPackage;
import com.ocetnik.timer.a_2;
import com.th3rdwave.safeareacontext.c_2;

import d.c.m.k;
import d.c.m.o;
import d.c.m.p;
import d.c.m.z.b_2;

import java.util.Arrays;
import java.util.List;

import org.devio.rn.splashscreen.d_2;

/**
 * Basic android application for hosting the eStore react-native interface.
 */
public class MainApplication extends Application implements k {
    /**
     * A single host is created with the application and returned by every call to a().
     */
    private final o reactNativeHost = new o(this) {
        @Override
        public boolean l() {
            return false;
        }

        // Each call builds new package instances. The app's own native packages follow the library
        // ones.
        @Override
        protected List<p> h() {
            // Load react packages.
            return Arrays.<p>asList(
                    new b_2(),
                    new c_2(),
                    new a_2(),
                    new d.b.a.a_2(),
                    new d_2(),
                    new d.a.a.c_2(),
                    new com.BV.LinearGradient.a_2(),
                    new com.reactnativecommunity.netinfo.d_2(),
                    new SvgPackage(),
                    // Add our native packages:
                    new AppInfoPackage(),
                    new SecureStoragePackage(),
                    new NetworkPackage(),
                    new DeviceInfoPackage());
        }

        @Override
        protected String f() {
            return "index";
        }
    };

    @Override
    public o a() {
        return reactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // SoLoader is initialised here, before any React Native code runs. false turns off
        // exopackage loading.
        SoLoader.a(this, /* native exopackage */ false);

        // Register the custom tabs activity lifecycle callbacks
        registerActivityLifecycleCallbacks(new saschpe.android.customtabs.a_2());
    }
}
