package com.cisco.it.estore.android.reactnative.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.cisco.it.estore.android.AppRun;
import com.cisco.it.estore.android.MainActivity;
import com.cisco.it.estore.android.setup.R;
import com.cisco.it.estore.android.webview2.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class BrowserModuleTest {
    @Test
    public void opensTheUrlInACustomTabWhereABrowserHasThemElseInTheFallback() throws Exception {
        AppRun app = new AppRun();
        BrowserModule browser = app.react().getNativeModule(BrowserModule.class);

        browser.openBrowserWindow("https://www.example.com/help");
        Intent fallback = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, fallback.getAction());
        assertEquals(Uri.parse("https://www.example.com/help"), fallback.getData());

        ShadowPackageManager pm = shadowOf(app.activity.getPackageManager());
        ComponentName tabs = new ComponentName("com.android.chrome", "Main");
        pm.addActivityIfNotPresent(tabs);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("http");
        pm.addIntentFilterForActivity(tabs, view);
        pm.addServiceIfNotPresent(tabs);
        pm.addIntentFilterForService(tabs, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
        browser.openBrowserWindow("https://www.example.com/help");
        Intent tab = shadowOf(app.activity).getNextStartedActivity();
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals(Uri.parse("https://www.example.com/help"), tab.getData());
        assertEquals(app.activity.getColor(R.color.cisco_theme), tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
    }

    @Test
    public void opensReusesAndClosesTheCatalogThenReturnsFromTheTab() throws Exception {
        AppRun app = new AppRun();
        BrowserModule browser = app.react().getNativeModule(BrowserModule.class);

        browser.openEstoreApps("https://apps-api.example/catalog");
        shadowOf(Looper.getMainLooper()).idle();
        WebViewFragment catalog = (WebViewFragment) app.activity.e().a("estore-apps");
        assertSame(catalog, app.activity.e().a(R.id.container_main));
        assertEquals("https://apps-api.example/catalog", shadowOf((WebView) catalog.getView()).getLastLoadedUrl());
        browser.openEstoreApps("https://apps-api.example/other");
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(catalog, app.activity.e().a("estore-apps"));

        browser.closeEstoreApps();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(catalog.isAdded());

        browser.closeBrowserWindow();
        Intent back = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
