/*
 * Exposes authentication to React Native JavaScript as the "Authenticator" module. Token and
 * login-status queries read the shared AuthStateStore and AuthConfigStore. init and login do no
 * work here: they send local broadcasts for other components to handle. login keeps its promise
 * until a LOGIN_SUCCESSFUL or LOGIN_FAILED broadcast reaches LoginResultReceiver. That receiver is
 * created in initialize, registered on each host resume and unregistered on host destroy, so
 * results arrive only while it is registered.
 */
package com.cisco.it.estore.android.reactnative.modules;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cisco.it.estore.android.auth.AuthConfigStore;
import com.cisco.it.estore.android.auth.AuthStateStore;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import net.openid.appauth.AuthState;

@ReactModule(name = AuthenticatorModule.NAME)
public class AuthenticatorModule extends ReactContextBaseJavaModule implements LifecycleEventListener {
    static final String NAME = "Authenticator";
    private static final String TAG = "AuthenticatorModule";
    /**
     * One instance is registered for both result actions.
     */
    private LoginResultReceiver mLoginCompleteReceiver;
    /**
     * Holds the promise of the pending login call, or null when none is pending. A second login
     * before a result replaces it.
     */
    private Promise mLogInCompletionPromise;

    public AuthenticatorModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void getToken(Promise promise) {
        AuthStateStore authState = AuthStateStore.getInstance(getReactApplicationContext());
        // Resolves only with a token that exists and is not marked for refresh. A state that was
        // never authorized has no token, so it is rejected as expired too.
        if (authState.getCurrent().getAccessToken() != null && !authState.getCurrent().getNeedsTokenRefresh()) {
            promise.resolve(authState.getCurrent().getAccessToken());
        } else {
            promise.reject("access_token_expired", "Access token has expired");
        }
    }

    @ReactMethod
    public void init() {
        Intent initAuth = new Intent();
        initAuth.setAction( "com.cisco.it.estore.android.INIT_APP_AUTH" );
        LocalBroadcastManager.getInstance( getReactApplicationContext() ).sendBroadcast( initAuth );
    }

    @Override
    public void initialize() {
        mLoginCompleteReceiver = new LoginResultReceiver();
        // Registering as a lifecycle listener is what makes onHostResume and onHostDestroy run for
        // this module.
        getReactApplicationContext().addLifecycleEventListener(this);

    }

    @ReactMethod
    public void isUserLoggedIn(Promise promise) {
        AuthStateStore authState = AuthStateStore.getInstance(getReactApplicationContext());
        AuthConfigStore authConfig = AuthConfigStore.getInstance(getReactApplicationContext());
        // True only when the state is authorized, not due for refresh, and the auth configuration
        // has not changed; if any one of these fails, the user is reported as logged out.
        promise.resolve(authState.getCurrent().isAuthorized() && !authState.getCurrent().getNeedsTokenRefresh() && !authConfig.hasConfigurationChanged());
    }


    @ReactMethod
    public void login(Promise promise) {
        Intent loginRequestIntent = new Intent();
        loginRequestIntent.setAction("com.cisco.it.estore.android.LOGIN_REQUEST");
        LocalBroadcastManager.getInstance( getReactApplicationContext() ).sendBroadcast( loginRequestIntent );
        // The promise is kept until the receiver settles it on a success or failure broadcast.
        mLogInCompletionPromise = promise;
    }

    @ReactMethod
    public void logout(Promise promise) {
        // A fresh AuthState holds no token and is not authorized, so afterwards getToken rejects
        // and isUserLoggedIn resolves false.
        AuthStateStore.getInstance(getReactApplicationContext()).replace(new AuthState());
        promise.resolve(true);
    }

    @Override
    public void onHostDestroy() {
        LocalBroadcastManager.getInstance(getReactApplicationContext()).unregisterReceiver(mLoginCompleteReceiver);
    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostResume() {
        // Unregistering first removes any earlier registration, so repeated resumes never leave
        // the receiver registered twice and a result is not delivered twice.
        LocalBroadcastManager.getInstance(getReactApplicationContext()).unregisterReceiver(mLoginCompleteReceiver);
        IntentFilter intentFilter = new IntentFilter("com.cisco.it.estore.android.LOGIN_SUCCESSFUL");
        intentFilter.addCategory( Intent.CATEGORY_DEFAULT );
        LocalBroadcastManager.getInstance( getReactApplicationContext() ).registerReceiver(mLoginCompleteReceiver, intentFilter);

        // The same receiver gets a second filter; onReceive tells the two actions apart.
        intentFilter = new IntentFilter( "com.cisco.it.estore.android.LOGIN_FAILED" );
        intentFilter.addCategory( Intent.CATEGORY_DEFAULT );
        LocalBroadcastManager.getInstance( getReactApplicationContext() ).registerReceiver( mLoginCompleteReceiver, intentFilter);
    }

    public class LoginResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive( Context context, Intent intent ) {
            // A broadcast that arrives with no pending promise is ignored.
            if (mLogInCompletionPromise != null && "com.cisco.it.estore.android.LOGIN_SUCCESSFUL".equals( intent.getAction() ) ) {
                mLogInCompletionPromise.resolve(intent.getStringExtra("access_token"));
            } else if (mLogInCompletionPromise != null && "com.cisco.it.estore.android.LOGIN_FAILED".equals( intent.getAction() ) ) {
                mLogInCompletionPromise.reject("cancelled", "Login Cancelled");
            }

            // Cleared after any delivery, so each login promise is settled at most once.
            mLogInCompletionPromise = null;
        }
    }
}
