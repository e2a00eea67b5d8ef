// Stand-in for React Native's ReactNativeHost: holds the application's one ReactInstanceManager.
package d.c.m;

import android.app.Application;

import java.util.List;

public abstract class o {
    private final Application application;
    private l instanceManager;

    protected o(Application application) {
        this.application = application;
    }

    /** getUseDeveloperSupport */
    public abstract boolean l();

    /** getPackages */
    protected abstract List<p> h();

    /** getJSMainModuleName: no JavaScript bundle is loaded here. */
    protected abstract String f();

    /** getReactInstanceManager */
    public l i() {
        if (instanceManager == null) {
            instanceManager = new l(application, h());
        }
        return instanceManager;
    }
}
