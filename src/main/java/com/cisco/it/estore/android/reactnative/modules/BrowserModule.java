package com.cisco.it.estore.android.reactnative.modules;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsIntent;

import b.i.a.i;
import b.i.a.n;

import com.cisco.it.estore.android.MainActivity;
import com.cisco.it.estore.android.setup.R;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import d.c.m.x.a.a_2;

import saschpe.android.customtabs.b_2;
import saschpe.android.customtabs.e_2;

@a_2(name = BrowserModule.NAME)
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
        i fragmentManager = ((MainActivity) getCurrentActivity()).e();
        if ( fragmentManager.a("estore-apps") != null ) {
            n transaction = fragmentManager.a();
            transaction.a( fragmentManager.a("estore-apps") );
            transaction.a();
        }
    }


    @ReactMethod
    public void openBrowserWindow(String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor( getReactApplicationContext().getColor(R.color.cisco_theme));
        builder.setShowTitle( true );
        CustomTabsIntent customTabsIntent = builder.build();
        b_2.a(getCurrentActivity(), customTabsIntent.intent);
        b_2.a(getCurrentActivity(), customTabsIntent, Uri.parse(url), new e_2());
    }

    @ReactMethod
    public void openEstoreApps(String url) {
        if ( getCurrentActivity() != null ) {
            ((MainActivity) getCurrentActivity()).showEstoreFragment(url);
        } else {
            Log.w(TAG, "Unable to load eStore Apps catalog");
        }
    }
}
