/*
 * Drives sign-in through AuthenticatorModule against a local SignInService over TLS, with the test
 * acting as browser and redirect activity. signInAndOut covers logins refused before setup, a
 * cancelled browser, a full code exchange with token and logout, a restart while busy, and replay
 * of a spent code. configChangeAtStart checks that a changed config file replaces the stored
 * endpoints at launch.
 */
package com.cisco.it.estore.android.auth;

import static android.app.Activity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import com.cisco.it.estore.android.AppRun;
import com.cisco.it.estore.android.AppRun.JsPromise;
import com.cisco.it.estore.android.reactnative.modules.AuthenticatorModule;
import java.net.URL;
import java.security.KeyStore;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;
import javax.net.ssl.*;
import net.openid.appauth.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import signin.SignInService;

/** Sign-in through the app, with the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    AuthStateStore store = AuthStateStore.getInstance(RuntimeEnvironment.getApplication());
    AuthConfigStore file = AuthConfigStore.getInstance(RuntimeEnvironment.getApplication());
    AppRun app;
    AuthenticatorModule module;

    void start() throws Exception {
        app = new AppRun();
        module = app.react().getNativeModule(AuthenticatorModule.class);
    }

    AuthorizationServiceConfiguration config() { return store.getCurrent().getAuthorizationServiceConfiguration(); }

    /**
     * Hands a fresh promise to the module method and returns it, whether the method settles it at
     * once or later.
     */
    static JsPromise call(Consumer<JsPromise> method) { var p = new JsPromise(); method.accept(p); return p; }

    // The launch waits while the test plays the browser; token answers come on the main looper.
    JsPromise login(int result, Intent data) throws Exception {
        var browser = new CountDownLatch(1);
        // This task blocks the executor until the latch opens, so work queued behind it cannot run
        // while the result is delivered.
        app.executor().submit(() -> { browser.await(); return null; });
        var promise = call(module::login);
        app.activity.onActivityResult(100, result, data);
        // Polls for up to 500 rounds of 20 ms, about ten seconds, idling the main looper each time
        // so callbacks posted there run.
        for (int i = 0; i < 500 && promise.settled == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        var settled = promise.settled > 0 ? promise : null; // before the launch fails
        browser.countDown();
        // Once the latch opens, settle lets the blocked executor work and its main-thread
        // follow-ups finish.
        app.settle();
        return settled;
    }

    @Test
    public void signInAndOut() throws Exception {
        var pass = "changeit".toCharArray();
        // One PKCS12 store supplies both this side's keys and the trusted certificates, and the
        // same TLS context goes to the server.
        var keys = KeyStore.getInstance("PKCS12");
        keys.load(getClass().getResourceAsStream("/signin.p12"), pass);
        var km = KeyManagerFactory.getInstance("PKIX");
        km.init(keys, pass);
        var tm = TrustManagerFactory.getInstance("PKIX");
        tm.init(keys);
        var tls = SSLContext.getInstance("TLS");
        tls.init(km.getKeyManagers(), tm.getTrustManagers(), null);
        // This sets the process-wide default, so every HttpsURLConnection opened later in the JVM,
        // the app's included, uses this context.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        var server = new SignInService(file.getClientId(), file.getClientSecret(), tls);
        start();
        // The first login runs before init and the second after it, both before the store holds
        // the server's endpoints; both are expected to reject with cancelled.
        var noBrowser = call(module::login);
        app.settle();
        module.init();
        var early = call(module::login);
        app.settle();
        assertEquals("cancelled cancelled", noBrowser.rejected + " " + early.rejected);
        // Pointing the stored configuration at the server makes the module's requests go there.
        store.replace(new AuthState(new AuthorizationServiceConfiguration(
                Uri.parse(server.baseUrl() + "/authorize"), Uri.parse(server.baseUrl() + "/token"))));
        assertEquals("cancelled", login(RESULT_CANCELED, null).rejected);

        // The browser, then AppAuth's redirect activity:
        var request = new AuthorizationRequest.Builder(config(), file.getClientId(), "code", file.getRedirectUri())
                .setScope(file.getScope()).build();
        var c = (HttpsURLConnection) new URL(request.toUri().toString()).openConnection();
        // Without following redirects, the authorization code stays in the Location header, which
        // is then wrapped as the intent a redirect would deliver.
        c.setInstanceFollowRedirects(false);
        var redirect = new AuthorizationResponse.Builder(request).fromUri(Uri.parse(c.getHeaderField("Location")))
                .build().toIntent();
        var login = login(RESULT_OK, redirect);
        // The promise resolves with the first token the server issued, and getToken then returns
        // that same value.
        assertEquals(server.issuedTokens.get(0), login.value);
        assertEquals(login.value, call(module::getToken).value);
        assertEquals(true, call(module::isUserLoggedIn).value);
        call(module::logout);
        assertEquals(false, call(module::isUserLoggedIn).value);
        assertEquals("access_token_expired", call(module::getToken).rejected);
        app.executor().submit(() -> { Thread.sleep(60000); return null; }); // busy when the app stops
        module.init();
        shadowOf(Looper.getMainLooper()).idle();
        // The lifecycle runs pause, stop, restart and resume while the executor is still occupied;
        // afterwards the stored token endpoint is the one from the config file.
        app.controller.pause().stop().restart().resume();
        app.settle();
        assertEquals(file.getTokenEndpointUri(), config().tokenEndpoint);

        assertEquals("cancelled", login(RESULT_OK, redirect).rejected); // the used code: refused
        // The refused exchange leaves its exception in the stored state, with error invalid_grant.
        assertEquals("invalid_grant", store.getCurrent().getAuthorizationException().error);
        assertEquals(false, call(module::isUserLoggedIn).value);
        server.stop();
    }

    @Test
    public void configChangeAtStart() throws Exception {
        store.replace(new AuthState(new AuthorizationServiceConfiguration(Uri.EMPTY, Uri.EMPTY)));
        // No hex hash can equal old, since o and l are not hex digits, so hasConfigurationChanged
        // is true when the app starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("AuthConfig", 0).edit().putString("lastHash", "old").commit();
        start();
        assertEquals(file.getAuthEndpointUri(), config().authorizationEndpoint);
    }
}
