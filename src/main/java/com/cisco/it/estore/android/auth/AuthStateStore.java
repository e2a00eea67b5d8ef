/*
 * Holds one AuthStateStore per application context. It loads the persisted AuthState lazily on the
 * first getCurrent and writes it back whenever replace or an update method runs. The update
 * methods fold an authorization or token response into the current state and persist it through
 * replace, all under the instance lock.
 */
package com.cisco.it.estore.android.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.TokenResponse;

import org.json.JSONException;

/**
 * Keeps the one AuthState of the app, persisted as JSON in SharedPreferences, so MainActivity
 * and the Authenticator module read and write the same state.
 */
public class AuthStateStore {
    private static final String TAG = "AuthStateStore";
    private static final String KEY_STATE = "state";

    private static AuthStateStore instance;

    private final Context context;
    private final SharedPreferences prefs;
    private AuthState current;

    private AuthStateStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("AuthState", Context.MODE_PRIVATE);
    }

    public static synchronized AuthStateStore getInstance(Context context) {
        // A different application context, as when a new Application object is created, replaces
        // the instance and drops its cached state.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AuthStateStore(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized AuthState getCurrent() {
        if (current == null) {
            // The state starts empty, and stays empty when the stored JSON fails to parse; neither
            // case is written back until replace runs.
            current = new AuthState();
            String json = prefs.getString(KEY_STATE, null);
            if (json != null) {
                try {
                    current = AuthState.jsonDeserialize(json);
                } catch (JSONException e) {
                    Log.w(TAG, "Stored auth state could not be read, starting afresh", e);
                }
            }
        }
        return current;
    }

    public synchronized AuthState replace(AuthState state) {
        // commit blocks until the write finishes, so the stored JSON is current when this returns.
        prefs.edit().putString(KEY_STATE, state.jsonSerializeString()).commit();
        current = state;
        return state;
    }

    public synchronized AuthState updateAfterAuthorization(
            AuthorizationResponse response, AuthorizationException exception) {
        AuthState state = getCurrent();
        state.update(response, exception);
        return replace(state);
    }

    public synchronized AuthState updateAfterTokenResponse(
            TokenResponse response, AuthorizationException exception) {
        AuthState state = getCurrent();
        state.update(response, exception);
        return replace(state);
    }
}
