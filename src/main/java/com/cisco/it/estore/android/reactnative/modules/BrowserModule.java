/*
 * Lets React Native JavaScript, through the "Browser" module, open URLs in a Custom Tab, return to
 * MainActivity, and show or remove the apps catalog fragment held by MainActivity. Every method
 * acts on the current activity, and the fragment methods expect that activity to be a
 * MainActivity.
 */
package com.cisco.it.estore.android.reactnative.modules;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cisco.it.estore.android.MainActivity;
import com.cisco.it.estore.android.setup.R;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import saschpe.android.customtabs.CustomTabsHelper;
import saschpe.android.customtabs.WebViewFallback;

@ReactModule(name = BrowserModule.NAME)
public class BrowserModule extends ReactContextBaseJavaModule {
    static final String NAME = "Browser";
    private static final String TAG = "BrowserModule";

    public BrowserModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void closeBrowserWindow() {
        // The custom tab runs in the app's task: bringing MainActivity back clears what stands above it.
        Intent intent = new Intent(getCurrentActivity(), MainActivity.class);
        getCurrentActivity().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @ReactMethod
    public void closeEstoreApps() {
        // Expects the current activity to be a MainActivity.
        FragmentManager fragmentManager = ((MainActivity) getCurrentActivity()).getSupportFragmentManager();
        // Removing only when the tag is found makes the call a no-op when the catalog is not
        // shown.
        if ( fragmentManager.findFragmentByTag("estore-apps") != null ) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove( fragmentManager.findFragmentByTag("estore-apps") );
            transaction.commit();
        }
    }


    @ReactMethod
    public void openBrowserWindow(String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        // The toolbar takes the app theme colour, and setShowTitle shows the page title in it.
        builder.setToolbarColor( getReactApplicationContext().getColor(R.color.cisco_theme));
        builder.setShowTitle( true );
        CustomTabsIntent customTabsIntent = builder.build();
        // The helper's keep-alive extra is added to the tab intent before launch.
        CustomTabsHelper.addKeepAliveExtra(getCurrentActivity(), customTabsIntent.intent);
        // WebViewFallback opens the URL when no Custom Tabs provider is available on the device.
        CustomTabsHelper.openCustomTab(getCurrentActivity(), customTabsIntent, Uri.parse(url), new WebViewFallback());
    }

    @ReactMethod
    public void openEstoreApps(String url) {
        // With no current activity, the request is logged and dropped.
        if ( getCurrentActivity() != null ) {
            ((MainActivity) getCurrentActivity()).showEstoreFragment(url);
        } else {
            Log.w(TAG, "Unable to load eStore Apps catalog");
        }
    }
}
