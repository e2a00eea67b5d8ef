/*
 * Launches the app and gathers into one string the fragment tag in container_main, the started
 * React component, the native module names and the stored sign-in endpoints. It prints that string
 * and compares it whole with the expected text. It then schedules the package monitoring job and
 * destroys the activity to check that no job stays pending.
 */
package com.cisco.it.estore.android;

import static org.junit.Assert.*;

import android.app.job.JobScheduler;
import com.cisco.it.estore.android.auth.AuthStateStore;
import com.cisco.it.estore.android.job.PackageMonitorJobScheduler;
import com.cisco.it.estore.android.setup.R;
import com.facebook.react.bridge.NativeModule;
import net.openid.appauth.AuthorizationServiceConfiguration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The start, as a launcher does it; run alone, it prints what stands. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsTheApp() throws Exception {
        AppRun app = new AppRun();
        // The endpoints come from the AuthState the store holds after start; without a service
        // configuration there, the read below fails with a null pointer.
        AuthorizationServiceConfiguration config =
                AuthStateStore.getInstance(app.activity).getCurrent().getAuthorizationServiceConfiguration();
        String stands = "fragment in container_main: " + app.activity.getSupportFragmentManager().findFragmentById(R.id.container_main).getTag()
                + "\nReact component started: " + ((MainApplication) app.activity.getApplication()).getReactNativeHost().getReactInstanceManager().component
                + "\nnative modules:";
        for (NativeModule module : app.react().getNativeModules()) {
            stands += " " + module.getName();
        }
        stands += "\nsign-in endpoints: " + config.authorizationEndpoint + " " + config.tokenEndpoint
                + " " + config.registrationEndpoint;
        // Printed before the assertion, so a failing run still shows what the app produced.
        System.out.println(stands);
        assertEquals("fragment in container_main: EstoreReactNative\nReact component started: EstoreReactNative"
                + "\nnative modules: EnrollEnvironment Authenticator Browser Device\nsign-in endpoints: "
                + "https://sso.example/as/authorization.oauth2 https://sso.example/as/token.oauth2"
                + " https://sso.example/as/clients.oauth2", stands);

        // onDestroy cancels the app's jobs.
        PackageMonitorJobScheduler.schedule(app.activity);
        // Scheduling just above makes the empty-list check show that destroy cancelled a job, not
        // that none was ever scheduled.
        app.controller.pause().stop().destroy();
        assertTrue(app.activity.getSystemService(JobScheduler.class).getAllPendingJobs().isEmpty());
    }
}
