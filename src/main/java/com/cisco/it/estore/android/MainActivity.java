package com.cisco.it.estore.android;

import android.app.job.JobScheduler;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cisco.it.estore.android.auth.AuthConfigStore;
import com.cisco.it.estore.android.auth.AuthStateStore;
import com.cisco.it.estore.android.setup.R;
import com.cisco.it.estore.android.webview2.GoBackListener;
import com.cisco.it.estore.android.webview2.WebViewFragment;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.hudl.oss.react.fragment.ReactFragment;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ClientSecretBasic;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;
import net.openid.appauth.browser.BrowserAllowList;
import net.openid.appauth.browser.BrowserMatcher;
import net.openid.appauth.browser.VersionedBrowserMatcher;

/**
 * <p>
 * This activity is the starting point of the application. It hosts the React Native
 * Estore fragment and coordinates the login flow using AppAuth, managing the
 * AuthStateStore and configuration state.
 * </p>
 */
public class MainActivity extends AppCompatActivity
        implements DefaultHardwareBackBtnHandler {
    private static final String TAG = "MainActivity";
    private static final int AUTH_TAB_REQUEST_CODE = 100;

    /**
     * These hold values written on one thread and read on another. initAppAuth runs on the
     * executor and sets clientId. authRequest is set on the UI thread and read by warm-up and
     * launch tasks on the executor. customTabsIntent is set on the executor.
     */
    private AtomicReference<String> clientId = new AtomicReference<>();
    private AtomicReference<AuthorizationRequest> authRequest = new AtomicReference<>();
    private AtomicReference<CustomTabsIntent> customTabsIntent = new AtomicReference<>();

    private AuthorizationService authService;
    private AuthStateStore authStateStore;
    private AuthConfigStore appConfig;

    // use a lightweight background thread for auth service operations
    private ExecutorService executor;
    // queued auth tasks that onStop kept for onStart
    private List<Runnable> stoppedTasks;


    /**
     * Holds a countdown latch that is released once the browser warmup has
     * finished, so the authorization intent is only launched afterwards.
     */
    private CountDownLatch warmUpLatch = new CountDownLatch(1);

    /**
     * The receivers are kept as fields so onDestroy can unregister the same instances that
     * initializeApp registered.
     */
    private LoginRequestReceiver loginRequestReceiver;
    private InitAppAuthReceiver initAppAuthReceiver;

    /**
     * Launches the authorization flow when a login request is broadcast.
     */
    public class LoginRequestReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            launchAuthAsync();
        }
    }

    /**
     * Re-initializes AppAuth when broadcast.
     */
    public class InitAppAuthReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Initialization is moved off the receiving thread onto the single-thread executor, so
            // it is ordered with the other auth tasks.
            executor.submit(() -> {
                initAppAuth();
            });
        }
    }

    /**
     * Exchanges the authorization code for tokens with the authorization
     * server, storing them if successful.
     */
    private void handleAuthorizationResponse(AuthorizationResponse authResponse) {
        performTokenRequest(authResponse.createTokenExchangeRequest(), this::handleTokenResponse);
    }

    private void performTokenRequest(
            TokenRequest request,
            AuthorizationService.TokenResponseCallback callback) {
        ClientSecretBasic clientSecret;
        // With no client secret, no token request is made and the login fails.
        if (this.appConfig.getClientSecret() == null) {
            Log.w(TAG,
                    "Token request cannot be made, client authentication for the token "
                            + "endpoint could not be constructed. no client secret provided");
            broadcastLoginFailed();
            return;
        }

        clientSecret = new ClientSecretBasic(this.appConfig.getClientSecret());
        this.authService.performTokenRequest(request, clientSecret, callback);
    }

    private void handleTokenResponse(
            TokenResponse tokenResponse,
            AuthorizationException authException) {
        // The store is updated first, so the check below reads the state produced by this token
        // response.
        authStateStore.updateAfterTokenResponse(tokenResponse, authException);
        if (!authStateStore.getCurrent().isAuthorized()) {
            final String message = "Authorization Code exchange failed"
                    + ((authException != null) ? authException.errorDescription : "");
            Log.e(TAG, message);
            broadcastLoginFailed();
        } else {
            Log.d(TAG, "User authenticated");

            // Broadcast that the login succeeded.
            Intent loginSuccessful = new Intent();
            loginSuccessful.setAction("com.cisco.it.estore.android.LOGIN_SUCCESSFUL");
            // Also pass along the access token
            loginSuccessful.putExtra("access_token", authStateStore.getCurrent().getAccessToken());
            LocalBroadcastManager.getInstance(this).sendBroadcast(loginSuccessful);
        }
    }

    /**
     * This reads the configuration that initAppAuth put into the store and the client ID that
     * applyStaticClientId set, so it must run after both.
     */
    private void createAuthorizationRequest() {
        AuthorizationRequest.Builder authRequestBuilder =
                new AuthorizationRequest.Builder(
                        authStateStore.getCurrent().getAuthorizationServiceConfiguration(),
                        clientId.get(),
                        "code",
                        this.appConfig.getRedirectUri());

        authRequestBuilder.setScope(appConfig.getScope());

        authRequest.set(authRequestBuilder.build());
    }

    private AuthorizationService createAuthService() {
        Log.i(TAG, "Creating authorization service");
        AppAuthConfiguration.Builder builder = new AppAuthConfiguration.Builder();

        builder.setBrowserMatcher(new BrowserAllowList(new BrowserMatcher[]{
                VersionedBrowserMatcher.CHROME_CUSTOM_TAB, VersionedBrowserMatcher.SAMSUNG_CUSTOM_TAB}));
        builder.setConnectionBuilder(this.appConfig.getConnectionBuilder());

        AppAuthConfiguration configuration = builder.build();

        return new AuthorizationService(this, configuration);
    }

    /**
     * Kicks off the authorization flow.
     */
    private void launchAuthorizationIntent() {
        // A warm-up not done yet is queued behind this task on the same thread, or never comes:
        // the login fails rather than wait for it.
        CountDownLatch latch = warmUpLatch;
        if (latch.getCount() > 0 || authRequest.get() == null) {
            broadcastLoginFailed();
            return;
        }
        try {
            // ensure we initiate the browser only after it has been warmed up
            latch.await();
        } catch (InterruptedException ie) {
            Log.w(TAG, "Interrupted while waiting for auth intent");
        }

        try {
            startActivityForResult(
                    authService.getAuthorizationRequestIntent(
                            authRequest.get(),
                            customTabsIntent.get()),
                    AUTH_TAB_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No browser for the authorization request", e);
            broadcastLoginFailed();
        }
    }

    private void broadcastLoginFailed() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(
                new Intent("com.cisco.it.estore.android.LOGIN_FAILED"));
    }

    /**
     * Calls {@link GoBackListener#goBack()} on every visible fragment that implements it.
     *
     * @return true if any backable fragments were found
     */
    private boolean dismissBrowserFragments() {
        boolean backed = false;
        // Every visible GoBackListener fragment is told to go back, not just the first one found.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (!fragment.isVisible()) {
                // The fragment is already hidden
            } else if (fragment instanceof GoBackListener) {
                ((GoBackListener) fragment).goBack();
                backed = true;
            }
        }
        return backed;
    }

    /**
     * Initializes AppAuth by resetting the auth service and creating the auth config if needed.
     */
    private void initAppAuth() {
        Log.i(TAG, "Initializing AppAuth");

        // The reset runs first, so a request or tab intent built for the previous service cannot
        // be reused.
        resetAuthService();

        // An existing configuration in the store is kept. A new one is built from appConfig
        // endpoints only when none is present. initializeApp clears the store when the config has
        // changed.
        if (authStateStore.getCurrent().getAuthorizationServiceConfiguration() != null) {
            // configuration is already created, skip to client initialization
            Log.i(TAG, "auth config already established");
        } else {
            Log.i(TAG, "Creating auth config from res/raw/auth_config.json");
            AuthorizationServiceConfiguration authServiceConfig = new AuthorizationServiceConfiguration(
                    this.appConfig.getAuthEndpointUri(),
                    this.appConfig.getTokenEndpointUri(),
                    this.appConfig.getRegistrationEndpointUri());
            authStateStore.replace(new AuthState(authServiceConfig));
        }

        // When appConfig has no client ID, no authorization request is prepared here.
        applyStaticClientId();
    }

    /**
     * Builds the authorization request and warms up the browser for it.
     */
    private void prepareAuthRequest() {
        createAuthorizationRequest();
        warmUpBrowser();
    }

    /**
     * If a client ID is specified in the application configuration, it is used
     * and the authorization request is prepared on the UI thread.
     */
    private void applyStaticClientId() {
        if (appConfig.getClientId() != null) {
            Log.i(TAG, "Using static client ID: " + appConfig.getClientId());
            // use a statically configured client ID
            clientId.set(appConfig.getClientId());
            // The request is built on the UI thread. warmUpBrowser then hands the tab intent work
            // back to the executor.
            runOnUiThread(this::prepareAuthRequest);
            return;
        }
    }

    /**
     * <p>If we have an existing auth service it is discarded, a new one is created and
     * any pending request state is cleared.</p>
     */
    private void resetAuthService() {
        if (authService != null) {
            Log.i(TAG, "Discarding existing AuthService instance");
            authService.dispose();
        }
        authService = createAuthService();
        authRequest.set(null);
        customTabsIntent.set(null);
    }

    /**
     * Initializes the app by loading config and restarting auth state.
     */
    private void initializeApp() {
        authStateStore = AuthStateStore.getInstance(this);
        // A single thread runs submitted auth tasks one at a time, in submission order.
        executor = Executors.newSingleThreadExecutor();
        appConfig = AuthConfigStore.getInstance(this);

        // This matches the setup in createAuthService and keeps authService non-null until
        // initAppAuth replaces it through resetAuthService. Keep the two setups in step.
        AppAuthConfiguration.Builder builder = new AppAuthConfiguration.Builder();

        builder.setBrowserMatcher(new BrowserAllowList(new BrowserMatcher[]{
                VersionedBrowserMatcher.CHROME_CUSTOM_TAB, VersionedBrowserMatcher.SAMSUNG_CUSTOM_TAB}));
        builder.setConnectionBuilder(this.appConfig.getConnectionBuilder());

        AppAuthConfiguration configuration = builder.build();

        authService = new AuthorizationService(this, configuration);

        // The state is wiped before initAppAuth is queued, so it rebuilds the configuration from
        // the new endpoints. acceptConfiguration then stops the same change from being detected
        // again.
        if (appConfig.hasConfigurationChanged()) {
            Log.i(TAG, "Configuration change detected, discarding old state");
            authStateStore.replace(new AuthState());
            appConfig.acceptConfiguration();
        }

        // Done setting up the auth service.

        // Now we need to set up our local broadcast receiver for login requests.
        loginRequestReceiver = new LoginRequestReceiver();
        IntentFilter loginRequestIntentFilter = new IntentFilter("com.cisco.it.estore.android.LOGIN_REQUEST");
        loginRequestIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(this).registerReceiver(loginRequestReceiver, loginRequestIntentFilter);

        // And broadcast receiver to initialize the auth service
        initAppAuthReceiver = new InitAppAuthReceiver();
        IntentFilter initAppAuthIntentFilter = new IntentFilter("com.cisco.it.estore.android.INIT_APP_AUTH");
        initAppAuthIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(this).registerReceiver(initAppAuthReceiver, initAppAuthIntentFilter);

        // This is queued after both receivers are registered, so broadcasts sent during
        // initialization are not missed.
        executor.submit(() -> {
            initAppAuth();
        });
    }

    /**
     * Prepares the custom tab intent for the authorization request on the
     * executor and releases the warm-up latch when done.
     */
    private void warmUpBrowser() {
        // Each request gets a fresh latch, so a launch that starts after this point checks this
        // warm-up rather than an earlier one.
        warmUpLatch = new CountDownLatch(1);
        executor.execute(() -> {
            Log.i(TAG, "Warming up browser instance for auth request");
            CustomTabsIntent.Builder intentBuilder =
                    authService.createCustomTabsIntentBuilder(authRequest.get().toUri());

            intentBuilder.setToolbarColor(getColor(R.color.cisco_theme));

            customTabsIntent.set(intentBuilder.build());
            // The count-down comes after the intent is stored, so a released launch sees the new
            // customTabsIntent.
            warmUpLatch.countDown();
        });
    }

    /**
     * Show a fragment with an eStore Web App page.
     *
     * @param url - The URL of an eStore Web App page to show.
     */
    public void showEstoreFragment(String url) {
        WebViewFragment fragment;

        // Check if there is already a cached estore page
        Fragment cachedEstoreFragment = getSupportFragmentManager().findFragmentByTag("estore-apps");
        // When a cached fragment exists, it is shown again and url is not used.
        if (cachedEstoreFragment != null) {
            // There is a cached fragment so try showing that.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.show(cachedEstoreFragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            transaction.commit();
        } else {
            // No cached page. Show the new one.
            fragment = WebViewFragment.newInstance(url);

            // Finally add it to the view.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // This fragment is added to the back stack under "estore-apps", so a back press can
            // pop it.
            transaction.addToBackStack("estore-apps");
            transaction.add(R.id.container_main, fragment, "estore-apps");
            transaction.commit();
        }
    }

    /**
     * Implement this method so the react-native ReactFragment can call it if it doesn't support back button.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        onBackPressed();
    }

    void launchAuthAsync() {
        executor.submit(() -> {
            launchAuthorizationIntent();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent broadcastIntent = new Intent();

        // A cancelled result skips parsing and goes straight to the LOGIN_FAILED broadcast.
        if (resultCode != RESULT_CANCELED) {
            // Grab the auth result data
            AuthorizationResponse authResponse = AuthorizationResponse.fromIntent(data);
            AuthorizationException authException = AuthorizationException.fromIntent(data);

            if ((authResponse != null) || (authException != null)) {
                authStateStore.updateAfterAuthorization(authResponse, authException);
            }
            // Only a response whose authorizationCode is set goes on to the token exchange. Success or
            // failure is then reported by handleTokenResponse.
            if (authResponse != null && authResponse.authorizationCode != null) {
                handleAuthorizationResponse(authResponse);
                return;
            }
            // With no exception and no usable response, this returns without broadcasting
            // anything.
            if (authException == null) {
                return;
            }
            Log.e(TAG, "Authorization flow failed: " + authException.getMessage());
        }

        // If we get to here there has been a failure of some kind. So we need to
        // pass it on to the front end
        broadcastIntent.setAction("com.cisco.it.estore.android.LOGIN_FAILED");
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
    }


    @Override
    public void onBackPressed() {
        // A back press goes first to browser fragments, then to the React Native fragment, and
        // finally to the default handling.
        if (dismissBrowserFragments()) {
            return;
        }

        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag("EstoreReactNative");
        if (currentFragment instanceof ReactFragment) {
            ((ReactFragment) currentFragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        org.devio.rn.splashscreen.SplashScreen.show(this);

        setContentView(R.layout.activity_main);

        if (savedInstanceState == null) {
            // Create a new RN fragment and add it to the activity:
            ReactFragment fragment = new ReactFragment.Builder("EstoreReactNative").build();

            // Now add the fragment to the activity:
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.add(R.id.container_main, fragment, "EstoreReactNative");
            transaction.commit();
        }

        initializeApp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (authService != null) {
            authService.dispose();
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginRequestReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(initAppAuthReceiver);
        JobScheduler jobScheduler = getSystemService(JobScheduler.class);
        // This cancels every job this app has scheduled with JobScheduler, not only jobs started
        // by this activity.
        jobScheduler.cancelAll();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Get the current fragment.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container_main);

        boolean consumed = false;
        // Pass this on to the current fragment if it is the react fragment.
        if (currentFragment instanceof ReactFragment) {
            if (((ReactFragment) currentFragment).onKeyUp(keyCode, event)) {
                consumed = true;
            }
        }

        // super only sees the key when the React Native fragment did not consume it.
        return consumed || super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop shuts the executor down, so a new one is created when the activity becomes
        // visible again.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
            stoppedTasks.forEach(executor::execute);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // shutdownNow keeps queued auth tasks for onStart and interrupts the running one.
        stoppedTasks = executor.shutdownNow();
    }
}
