package com.cisco.it.estore.android.webview2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cisco.it.estore.android.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The catalog page, as MainActivity.showEstoreFragment puts it up. */
@RunWith(RobolectricTestRunner.class)
public class CatalogPageTest {
    private AppRun app;
    private WebView webView;

    private WebViewClient open() throws Exception {
        app = new AppRun();
        app.activity.showEstoreFragment("https://apps-api.example/catalog");
        shadowOf(Looper.getMainLooper()).idle();
        webView = (WebView) app.activity.e().a("estore-apps").getView();
        assertEquals("https://apps-api.example/catalog", shadowOf(webView).getLastLoadedUrl());
        return shadowOf(webView).getWebViewClient();
    }

    private void click(String url) {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void handlesEachKindOfLink() throws Exception {
        Bundle restrictions = new Bundle();
        restrictions.putString("merakiID", "M-42");
        WebViewClient client = open();
        shadowOf((RestrictionsManager) app.activity.getSystemService(Context.RESTRICTIONS_SERVICE))
                .setApplicationRestrictions(restrictions);

        assertFalse(client.shouldOverrideUrlLoading(webView, "https://sso.example/login"));

        click("sendenv:");
        String script = shadowOf(webView).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript: CES.PubSub.trigger(\"environment:set\", {"));
        assertTrue(script, script.contains("\"merakiId\":\"M-42\"") && script.contains("\"platform\":\"ANDROID\""));

        click("mailto:help@example.com?subject=Hi%20there&foo=bar&body=A%26amp%3BB");
        Intent chooser = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Uri.parse("mailto:help@example.com?body=A%26B&subject=Hi%20there&"),
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getData());

        click("https://www.example.com/elsewhere");
        assertEquals(Uri.parse("https://www.example.com/elsewhere"), shadowOf(app.activity).getNextStartedActivity().getData());

        click("exitapp:");
        assertTrue(app.activity.isFinishing());

        click("estore-managed://core-services/vpn");
        assertArrayEquals(new Object[]{"openCoreServices", "vpn"}, app.react().emittedEvents.get(0));
        assertFalse(app.activity.e().a("estore-apps").isAdded());
    }

    @Test
    public void backGoesToTheVisibleCatalogElseToReactNative() throws Exception {
        open();
        app.activity.onBackPressed();
        assertEquals("javascript: CES.PubSub.trigger(\"goBack\");", shadowOf(webView).getLastLoadedUrl());
        assertTrue(app.react().emittedEvents.isEmpty());

        app.activity.getFragmentManager().beginTransaction().hide(app.activity.getFragmentManager().findFragmentByTag("estore-apps")).commitNow();
        app.activity.onBackPressed();
        assertArrayEquals(new Object[]{"hardwareBackPress", null}, app.react().emittedEvents.get(0));
    }
}
