/*
 * Exercises DeviceInformationModule and EnvironmentModule through the React context that AppRun
 * builds. Each module method takes a Promise, and call() hands it an AppRun.JsPromise and reads
 * back the value it settled with. The first test reads the device checks and details before and
 * after faking restrictions, keyguard, encryption, a work profile, a disabled SM app and
 * test-keys. The second runs storage, the app launches, the SM install and exit, then reads the
 * started activities in order.
 */
package com.cisco.it.estore.android.reactnative.modules;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.admin.DevicePolicyManager;
import android.content.*;
import android.content.pm.PackageManager;
import android.os.*;
import com.cisco.it.estore.android.AppRun;
import com.facebook.react.bridge.*;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class DeviceModulesTest {
    AppRun app = new AppRun();
    ReactContext r = app.react();
    DeviceInformationModule m = r.getNativeModule(DeviceInformationModule.class);

    public DeviceModulesTest() throws Exception {}

    /**
     * Reads the value right after the call returns, so this only works for methods that settle the
     * promise synchronously.
     */
    Object call(Consumer<Promise> f) {
        var p = new AppRun.JsPromise();
        f.accept(p);
        return p.value;
    }

    String checks() {
        return call(m::isSMAppDisabled) + " " + call(m::isWorkProfilePresent) + " ";
    }

    @Test
    public void detailsAndChecks() {
        // With nothing set up, the SM app disabled check and the work profile check both give
        // false.
        var all = checks();
        var b = new Bundle();
        b.putString("merakiID", "M-7");
        shadowOf(r.getSystemService(RestrictionsManager.class)).setApplicationRestrictions(b);
        shadowOf(r.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        shadowOf(r.getSystemService(DevicePolicyManager.class)).setStorageEncryptionStatus(DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE);
        shadowOf(r.getSystemService(UserManager.class)).addProfile(0, 10, "work", 0);
        shadowOf(r.getPackageManager()).addPackage("com.meraki.sm");
        // Installed but disabled, so both checks now give true and isSMAppInstalled stays true.
        r.getPackageManager().setApplicationEnabledSetting("com.meraki.sm", PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        // test-keys in the build tags is what turns isCompromised to true in the expected details.
        org.robolectric.shadows.ShadowBuild.setTags("test-keys");
        all += checks();
        var d = (ReadableMap) call(m::getDeviceDetails);
        for (var k : "appID appVersion merakiID deviceType osVersion isCompromised isEncrypted isPinSet isSMAppInstalled isManagementPresent".split(" ")) {
            all += (k.startsWith("is") ? d.getBoolean(k) : d.getString(k)) + " ";
        }
        // The values in order are: two checks before setup, two after, then appID, appVersion,
        // merakiID from the restrictions, deviceType, osVersion and the five flags.
        assertEquals("false false true true com.example.estore.android.setup 1.3.1 M-7 Robolectric 15 true true true true true ", all);
    }

    @Test
    public void storageLaunchesAndInstall() {
        call(p -> m.addToStorage("k", "v", p));
        call(m::launchNineMailApp);
        call(m::launchOutlookApp);
        call(p -> m.launchSMApp("AB12", p));
        call(p -> m.installSMApp("AB12", p));
        m.exitApp();
        var seen = "";
        // "k" gives the stored "v", an unknown key resolves to null, and the SM calls have stored
        // AB12 under sm-enrollment-code.
        for (var k : "k unknown sm-enrollment-code".split(" ")) {
            seen += call(p -> m.getFromStorage(k, p)) + " ";
        }
        // Started activities come back newest first, so prepending each one rebuilds the order in
        // which they were launched.
        for (Intent i; (i = shadowOf(app.activity).getNextStartedActivity()) != null; ) { // newest first
            seen = (i.getComponent() == null ? i.getPackage() : i.getComponent().getClassName()) + " " + i.getData() + "\n" + seen;
        }
        // Launches target a component, and the install goes to the Play Store package with the
        // app's details URL; the SM launch opens the enroll URL with the code in both id and
        // pcc_enrollment_code.
        assertEquals("com.ninefolders.hd3.activity.NineActivity null\ncom.microsoft.office.outlook.MainActivity null\n"
                + "com.meraki.sm.activity.LaunchActivity https://m.meraki.com/enroll/?android_from_store=true&id=AB12"
                + "&pcc_enrollment_code=AB12\ncom.android.vending https://play.google.com/store/apps/details?id=com.meraki.sm\n"
                + "v null AB12 ", seen);
        // One of these calls leaves a job with id 0 pending in the scheduler.
        assertNotNull(r.getSystemService(android.app.job.JobScheduler.class).getPendingJob(0));
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void enrollEnvironment() {
        var e = r.getNativeModule(EnvironmentModule.class);
        assertEquals("https://estore-enroll-api.example/api/enrollment https://estore-api-gateway.example/api/maintenance/27111/status",
                call(e::getEnrollURL) + " " + call(e::getEnrollMaintenanceURL));
    }
}
