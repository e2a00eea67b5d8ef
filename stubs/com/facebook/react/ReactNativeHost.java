// Stand-in for React Native's ReactNativeHost.
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application application;
    private ReactInstanceManager instanceManager;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    protected abstract String getJSMainModuleName();

    public ReactInstanceManager getReactInstanceManager() {
        if (instanceManager == null) {
            // Ignores developer support and the main module name, which the library's builder
            // uses.
            instanceManager = new ReactInstanceManager(application, getPackages());
        }
        return instanceManager;
    }
}
