package com.cisco.it.estore.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.job.JobScheduler;

import com.cisco.it.estore.android.auth.AuthConfigStore;
import com.cisco.it.estore.android.auth.AuthStateStore;
import com.cisco.it.estore.android.reactnative.modules.AuthenticatorModule;
import com.cisco.it.estore.android.reactnative.modules.BrowserModule;
import com.cisco.it.estore.android.reactnative.modules.DeviceInformationModule;
import com.cisco.it.estore.android.reactnative.modules.EnvironmentModule;
import com.cisco.it.estore.android.setup.R;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;

import net.openid.appauth.AuthorizationServiceConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the launcher's activity comes up with the React fragment, the native modules and
 * the sign-in configuration. Run alone, it prints what stands.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsTheApp() throws Exception {
        AppRun app = new AppRun();
        ReactContext react = app.react();
        AuthorizationServiceConfiguration config =
                AuthStateStore.getInstance(app.activity).getCurrent().getAuthorizationServiceConfiguration();

        System.out.println("fragments in container_main: "
                + app.activity.getFragmentManager().findFragmentById(R.id.container_main).getTag());
        System.out.println("React component started: "
                + ((MainApplication) app.activity.getApplication()).a().i().component);
        for (NativeModule module : react.getNativeModules()) {
            System.out.println("native module: " + module.getName());
        }
        System.out.println("authorization endpoint: " + config.authorizationEndpoint);
        System.out.println("token endpoint: " + config.tokenEndpoint);
        System.out.println("registration endpoint: " + config.registrationEndpoint);

        assertTrue(app.activity.e().a(R.id.container_main) instanceof d.e.a.a.a.a_2);
        assertNotNull(react.getNativeModule(AuthenticatorModule.class));
        assertNotNull(react.getNativeModule(BrowserModule.class));
        assertNotNull(react.getNativeModule(DeviceInformationModule.class));
        assertNotNull(react.getNativeModule(EnvironmentModule.class));
        AuthConfigStore file = AuthConfigStore.getInstance(app.activity);
        assertEquals(file.getAuthEndpointUri(), config.authorizationEndpoint);
        assertEquals(file.getTokenEndpointUri(), config.tokenEndpoint);
        assertEquals(file.getRegistrationEndpointUri(), config.registrationEndpoint);

        // onDestroy cancels the app's jobs.
        com.cisco.it.estore.android.job.PackageMonitorJobScheduler.schedule2(app.activity);
        app.controller.pause().stop().destroy();
        assertTrue(app.activity.getSystemService(JobScheduler.class).getAllPendingJobs().isEmpty());
    }
}
