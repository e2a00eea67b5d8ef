/*
 * Loads the store's catalog web page the way MainActivity.showEstoreFragment does and feeds the
 * page's WebViewClient one URL per kind of link. Each click reads back what the activity did: the
 * WebView's last loaded URL, the started intents, finishing, or events emitted to React. The back
 * test shows that back press goes to the page while the catalog is visible and to React Native
 * once it is hidden.
 */
package com.cisco.it.estore.android.webview2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.*;
import android.webkit.WebView;
import com.cisco.it.estore.android.AppRun;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The catalog page, as MainActivity.showEstoreFragment puts it up. */
@RunWith(RobolectricTestRunner.class)
public class CatalogPageTest {
    AppRun app = new AppRun();
    WebView webView;

    /**
     * The fragment commit is run by idling the main looper before its view, the WebView itself, is
     * read.
     */
    public CatalogPageTest() throws Exception {
        app.activity.showEstoreFragment("https://apps-api.example/catalog");
        shadowOf(Looper.getMainLooper()).idle();
        webView = (WebView) app.activity.getSupportFragmentManager().findFragmentByTag("estore-apps").getView();
        assertEquals("https://apps-api.example/catalog", shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * Calls the client directly, as the WebView would for a link, then idles so any work the
     * client posted has run.
     */
    boolean click(String url) {
        boolean overridden = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
        return overridden;
    }

    @Test
    public void handlesEachKindOfLink() {
        Bundle restrictions = new Bundle();
        restrictions.putString("merakiID", "M-42");
        shadowOf(app.activity.getSystemService(RestrictionsManager.class)).setApplicationRestrictions(restrictions);
        // A normal https link is not overridden, so the WebView loads it itself.
        assertFalse(click("https://sso.example/login"));

        // sendenv: is answered by loading a javascript: URL that hands the environment to the
        // page; merakiId comes from the merakiID restriction set above.
        click("sendenv:");
        String script = shadowOf(webView).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript: CES.PubSub.trigger(\"environment:set\", {"));
        assertTrue(script, script.contains("\"merakiId\":\"M-42\"") && script.contains("\"platform\":\"ANDROID\""));

        click("mailto:help@example.com?subject=Hi&foo=bar");
        Intent chooser = shadowOf(app.activity).getNextStartedActivity();
        // The chooser wraps a mailto intent rebuilt by MailtoUrl, so the unknown foo field is
        // gone.
        assertEquals(Intent.ACTION_CHOOSER + " mailto:help@example.com?subject=Hi&", chooser.getAction() + " "
                + chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getData());

        click("https://sso.example.com/elsewhere");
        // This link is overridden and opened outside the WebView, unlike the sso.example link
        // above.
        assertEquals("https://sso.example.com/elsewhere", shadowOf(app.activity).getNextStartedActivity().getDataString());

        click("exitapp:");
        assertTrue(app.activity.isFinishing());

        click("estore-managed://core-services/vpn");
        // Index 0 holds because none of the earlier links emitted an event to React.
        assertArrayEquals(new Object[]{"openCoreServices", "vpn"}, app.react().emittedEvents.get(0));
        assertFalse(app.activity.getSupportFragmentManager().findFragmentByTag("estore-apps").isAdded());
    }

    @Test
    public void backGoesToTheVisibleCatalogElseToReactNative() {
        app.activity.onBackPressed();
        assertEquals("javascript: CES.PubSub.trigger(\"goBack\");", shadowOf(webView).getLastLoadedUrl());
        assertTrue(app.react().emittedEvents.isEmpty());

        // commitNow hides the fragment synchronously, so the next back press sees it hidden.
        app.activity.getFragmentManager().beginTransaction()
                .hide(app.activity.getFragmentManager().findFragmentByTag("estore-apps")).commitNow();
        app.activity.onBackPressed();
        // With the catalog hidden, back press reaches React Native as a hardwareBackPress event
        // with no data.
        assertArrayEquals(new Object[]{"hardwareBackPress", null}, app.react().emittedEvents.get(0));
    }
}
