/*
 * Drives BrowserModule through the React context that AppRun builds. It checks that links open as
 * a Custom Tab, tinted with the app's theme colour, only when some browser offers the Custom Tabs
 * service, and as a plain view intent otherwise. It also checks that the catalog fragment is added
 * once, reused, taken off the screen, and that leaving the tab restarts MainActivity.
 */
package com.cisco.it.estore.android.reactnative.modules;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;
import com.cisco.it.estore.android.AppRun;
import com.cisco.it.estore.android.setup.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class BrowserModuleTest {
    AppRun app = new AppRun();
    BrowserModule browser = app.react().getNativeModule(BrowserModule.class);

    /**
     * The field initializers can throw checked exceptions, so Java requires every constructor to
     * declare them.
     */
    public BrowserModuleTest() throws Exception {}

    /**
     * Pops the newest started activity and summarizes it; a missing toolbar colour extra reads as
     * 0.
     */
    String opened() {
        Intent intent = shadowOf(app.activity).getNextStartedActivity();
        return intent.getAction() + " " + intent.getData() + " " + intent.getPackage() + " "
                + intent.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0);
    }

    @Test
    public void opensACustomTabWhereABrowserHasThemElseTheFallback() {
        browser.openBrowserWindow("https://www.example.com/help");
        // With no Custom Tabs provider the intent has no target package and no colour.
        assertEquals("android.intent.action.VIEW https://www.example.com/help null 0", opened());

        // Registers a package whose activity handles http VIEW intents and whose service answers
        // the CustomTabsService action; both are needed before the module treats it as a Custom
        // Tabs browser.
        ShadowPackageManager pm = shadowOf(app.activity.getPackageManager());
        ComponentName tabs = new ComponentName("com.android.chrome", "Main");
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("http");
        pm.addActivityIfNotPresent(tabs);
        pm.addIntentFilterForActivity(tabs, view);
        pm.addServiceIfNotPresent(tabs);
        pm.addIntentFilterForService(tabs, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
        browser.openBrowserWindow("https://www.example.com/help");
        assertEquals("android.intent.action.VIEW https://www.example.com/help com.android.chrome "
                + app.activity.getColor(R.color.cisco_theme), opened());
    }

    @Test
    public void opensReusesAndClosesTheCatalogThenReturnsFromTheTab() {
        browser.openEstoreApps("https://apps-api.example/catalog");
        // Fragment commits run later on the main looper, so each step idles it before looking.
        shadowOf(Looper.getMainLooper()).idle();
        Object catalog = app.activity.getSupportFragmentManager().findFragmentById(R.id.container_main);
        browser.openEstoreApps("https://apps-api.example/other");
        shadowOf(Looper.getMainLooper()).idle();
        // A second open must reuse the fragment found under the container id, reached again
        // through the "estore-apps" tag.
        assertSame(catalog, app.activity.getSupportFragmentManager().findFragmentByTag("estore-apps"));

        browser.closeEstoreApps();
        shadowOf(Looper.getMainLooper()).idle();
        // After closing, the fragment is still known to the manager under its tag but is no longer
        // added.
        assertFalse(app.activity.getSupportFragmentManager().findFragmentByTag("estore-apps").isAdded());

        browser.closeBrowserWindow();
        Intent back = shadowOf(app.activity).getNextStartedActivity();
        // Only the CLEAR_TOP bit is masked in, so other flags on the intent don't affect the
        // check.
        assertEquals("com.cisco.it.estore.android.MainActivity " + Intent.FLAG_ACTIVITY_CLEAR_TOP,
                back.getComponent().getClassName() + " " + (back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
