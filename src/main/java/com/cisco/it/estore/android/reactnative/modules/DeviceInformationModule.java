/*
 * Bridges device checks, a small key-value store and launches of other apps to JavaScript under
 * the module name "Device". Each bridge method computes its answer at once from Android system
 * services or the RootBeer instance passed in, then resolves its Promise. A private
 * SharedPreferences file, opened in the constructor, is shared by addToStorage, getFromStorage and
 * installSMApp. The launch methods start other apps from the current activity, so they need an
 * activity in the foreground. getDeviceDetails gathers most of the public checks into one map.
 */
package com.cisco.it.estore.android.reactnative.modules;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.UserHandle;
import android.os.UserManager;

import com.cisco.it.estore.android.job.PackageMonitorJobScheduler;
import com.cisco.it.estore.android.setup.R;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.scottyab.rootbeer.RootBeer;

import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

@ReactModule(name = DeviceInformationModule.NAME)
public class DeviceInformationModule extends ReactContextBaseJavaModule {

    private static final String TAG = "DeviceInformationModule";
    /**
     * Matches the string form of a UserHandle whose id is 0 to 79 or exactly 80. A digit from 0 to
     * 7 can be followed by one optional digit, and "80" is the other allowed case. For example,
     * UserHandle{10} matches but UserHandle{150} does not.
     */
    private static final Predicate<String> USER_PROFILE_PREDICATE = Pattern.compile("UserHandle\\{([0-7][0-9]?|80)\\}").asPredicate();

    private final RootBeer rootBeer;
    /**
     * Opened once in the constructor from the file named by preference_file_key, in private mode.
     * Every storage method reads and writes this same instance.
     */
    private SharedPreferences prefs;

    /**
     * getName returns this value, so JavaScript reaches the module under the name "Device".
     */
    static final String NAME = "Device";

    public DeviceInformationModule(ReactApplicationContext reactContext, RootBeer rootBeer) {
        super(reactContext);
        this.rootBeer = rootBeer;
        prefs = reactContext.getSharedPreferences(reactContext.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
    }

    /**
     * Because apply() writes to disk in the background, the promise resolves true before the write
     * finishes. The new value is still visible at once to getFromStorage.
     */
    @ReactMethod
    public void addToStorage(String key, String value, Promise promise) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value).apply();
        promise.resolve(true);
    }

    /**
     * Needs a current activity. finish() closes only that activity, not the whole process.
     */
    @ReactMethod
    public void exitApp(){
        getCurrentActivity().finish();
    }

    /**
     * appID and appVersion are fixed strings, not values read from the package. The boolean
     * entries call the same helpers that the individual bridge methods use, so the two paths
     * always agree.
     */
    @ReactMethod
    public void getDeviceDetails(Promise promise) {
        ReactApplicationContext context = getReactApplicationContext();
        WritableMap deviceMap = new WritableNativeMap();
        deviceMap.putString("appID", "com.example.estore.android.setup");
        deviceMap.putString("appVersion", "1.3.1");
        deviceMap.putString("merakiID", getMerakiId());
        deviceMap.putString("deviceType", com.jaredrummler.android.device.DeviceName.getDeviceName());
        deviceMap.putString("osVersion", Build.VERSION.RELEASE);
        deviceMap.putBoolean("isCompromised", isRooted());
        deviceMap.putBoolean("isEncrypted", isEncrypted(context));
        deviceMap.putBoolean("isPinSet", isPassOrPinSet(context));
        deviceMap.putBoolean("isSMAppInstalled", isAppPresent("com.meraki.sm"));
        deviceMap.putBoolean("isManagementPresent", isWorkProfilePresent());
        promise.resolve(deviceMap);
    }

    @ReactMethod
    public void getFromStorage(String key, Promise promise) {
        // Resolves null when the key has never been stored.
        promise.resolve(prefs.getString(key, null));
    }

    /**
     * Reads the merakiID entry from the app restrictions pushed by the device manager. The result
     * is null when there are no restrictions or the key is absent.
     */
    public String getMerakiId() {
        ReactApplicationContext reactContext = getReactApplicationContext();
        RestrictionsManager restrictionsManager =
                (RestrictionsManager) reactContext.getSystemService(Context.RESTRICTIONS_SERVICE);
        Bundle merakiMap = restrictionsManager.getApplicationRestrictions();
        if(merakiMap != null && merakiMap.containsKey("merakiID")) {
            return merakiMap.getString("merakiID");
        }
        return null;
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Opens the Play Store listing of com.meraki.sm, limited to the store app by setPackage. It
     * then saves the enrollment code under "sm-enrollment-code" and schedules the package monitor
     * job. If startActivity throws, the code is not stored and no job is scheduled.
     */
    @ReactMethod
    public void installSMApp(String code, Promise promise) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.meraki.sm"));
        browserIntent.setPackage("com.android.vending");
        getCurrentActivity().startActivity(browserIntent);
        prefs.edit().putString("sm-enrollment-code", code).apply();
        PackageMonitorJobScheduler.schedule(getReactApplicationContext());
        promise.resolve(null);

    }

    @ReactMethod
    public void isAnyconnectAppPresent(Promise promise) {
        promise.resolve(isAppPresent("com.cisco.anyconnect.vpn.android.avf"));
    }

    /**
     * An app that is not installed counts as not disabled, so this returns false in that case. Use
     * isAppPresent to tell "missing" apart from "enabled".
     */
    public boolean isAppDisabled(String packageName) {
        PackageManager packageManager = getReactApplicationContext().getPackageManager();
        try {
            return !packageManager.getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            // App is removed and so it's not disabled.
            return false;
        }
    }

    /**
     * Any NameNotFoundException means the package is not installed, so this returns false.
     */
    public boolean isAppPresent(String packageName) {
        PackageManager packageManager = getReactApplicationContext().getPackageManager();
        try {
            return packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES) != null;
        }catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @ReactMethod
    public void isChromeAppPresent(Promise promise) {
        promise.resolve(isAppPresent("com.android.chrome"));
    }

    /**
     * Treats ENCRYPTION_STATUS_ACTIVE and every higher status as encrypted, which includes the
     * default-key and per-user statuses. Inactive, activating and unsupported statuses all return
     * false.
     */
    public boolean isEncrypted(Context context) {
        DevicePolicyManager devicePolicyManager =
                (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);

        return devicePolicyManager.getStorageEncryptionStatus() >=
                DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE;
    }

    @ReactMethod
    public void isNineMailAppPresent(Promise promise) {
            promise.resolve(isAppPresent("com.ninefolders.hd3.work"));
    }

    @ReactMethod
    public void isOutlookAppPresent(Promise promise) {
        promise.resolve(isAppPresent("com.microsoft.office.outlook"));
    }

    /**
     * isKeyguardSecure is true for a PIN, pattern or password, so a swipe-only lock returns false.
     */
    public boolean isPassOrPinSet(Context context) {
        KeyguardManager keyguardManager =
                (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.isKeyguardSecure();
    }

    public boolean isRooted() {
        return rootBeer.isRooted();
    }

    /**
     * Resolves false both when the app is disabled-free and when it is not installed at all.
     */
    @ReactMethod
    public void isSMAppDisabled(Promise promise) {
        promise.resolve(isAppDisabled("com.meraki.sm"));
    }

    @ReactMethod
    public void isSMAppPresent(Promise promise) {
        promise.resolve(isAppPresent("com.meraki.sm"));
    }

    @ReactMethod
    public void isWorkProfilePresent(Promise promise) {
        promise.resolve(isWorkProfilePresent());
    }

    /**
     * Counts the profiles of this user whose handle string matches USER_PROFILE_PREDICATE. At
     * least two matches means a second profile sits beside the main one. For example,
     * UserHandle{0} and UserHandle{10} give a count of 2, which returns true.
     */
    public boolean isWorkProfilePresent() {
        UserManager userManager = (UserManager) getReactApplicationContext().
                getSystemService(Context.USER_SERVICE);

        return userManager.getUserProfiles()
                .stream()
                .map(UserHandle::toString)
                .filter(USER_PROFILE_PREDICATE)
                .collect(Collectors.toList()).size() >= 2;
    }

    @ReactMethod
    public void launchNineMailApp(Promise promise) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        ComponentName componentName = new ComponentName("com.ninefolders.hd3.work", "com.ninefolders.hd3.activity.NineActivity");
        intent.setComponent(componentName);
        // NEW_TASK together with CLEAR_TASK starts the target app in its own task and clears any
        // activities already in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getCurrentActivity().startActivity(intent);
        promise.resolve(null);
    }

    @ReactMethod
    public void launchOutlookApp(Promise promise) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        ComponentName componentName = new ComponentName("com.microsoft.office.outlook", "com.microsoft.office.outlook.MainActivity");
        intent.setComponent(componentName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getCurrentActivity().startActivity(intent);
        promise.resolve(null);
    }

    @ReactMethod
    public void launchSMApp(String enrollmentCode, Promise promise) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.addCategory(Intent.CATEGORY_BROWSABLE);

        // Specify exact class name and package needed to open the url in SM.
        ComponentName cn = new ComponentName("com.meraki.sm",
                "com.meraki.sm.activity.LaunchActivity");
        intent.setComponent(cn);
        // The %1$s specifier fills both query parameters with the same code. For example, "ABC"
        // gives id=ABC&pcc_enrollment_code=ABC.
        intent.setData(Uri.parse(String.format("https://m.meraki.com/enroll/?android_from_store=true&id=%1$s&pcc_enrollment_code=%1$s", enrollmentCode)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getCurrentActivity().startActivity(intent);
        promise.resolve(null);
    }
}
