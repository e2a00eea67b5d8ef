/*
 * Loads res/raw/auth_config.json once per instance and keeps both the parsed JSON and a hex hash
 * of the raw text; the getters serve sign-in settings from the parsed object. The hash is compared
 * with the one acceptConfiguration saved in the AuthConfig preferences. A caller can therefore
 * check hasConfigurationChanged at start and accept once it has acted on a new file. getInstance
 * builds a fresh instance on every call, so each call rereads and reparses the file.
 */
package com.cisco.it.estore.android.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.cisco.it.estore.android.setup.R;

import net.openid.appauth.connectivity.ConnectionBuilder;
import net.openid.appauth.connectivity.DefaultConnectionBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the sign-in configuration from res/raw/auth_config.json, and tells by a stored hash of
 * that file whether it changed since the app last accepted it.
 */
public class AuthConfigStore {
    private static final String KEY_LAST_HASH = "lastHash";

    private final SharedPreferences prefs;
    private final String configHash;
    private final JSONObject config;

    private AuthConfigStore(Context context) {
        prefs = context.getSharedPreferences("AuthConfig", Context.MODE_PRIVATE);
        try (InputStream in = context.getResources().openRawResource(R.raw.auth_config)) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The hash covers the raw text before parsing, so a change in whitespace alone also
            // counts as a changed configuration.
            configHash = Integer.toHexString(json.hashCode());
            config = new JSONObject(json);
        } catch (IOException | JSONException e) {
            // A read failure or malformed JSON surfaces as this unchecked exception, so every
            // instance that exists holds a parsed config.
            throw new IllegalStateException("res/raw/auth_config.json could not be read", e);
        }
    }

    public static AuthConfigStore getInstance(Context context) {
        return new AuthConfigStore(context.getApplicationContext());
    }

    public boolean hasConfigurationChanged() {
        // With nothing stored yet the saved value is null, which never equals the hash, so a first
        // run reports a change.
        return !configHash.equals(prefs.getString(KEY_LAST_HASH, null));
    }

    public void acceptConfiguration() {
        // apply writes to storage asynchronously, but the in-memory preferences hold the new hash
        // at once.
        prefs.edit().putString(KEY_LAST_HASH, configHash).apply();
    }

    public String getClientId() {
        // A key absent from the file yields null rather than an empty string.
        return config.optString("client_id", null);
    }

    public String getClientSecret() {
        return config.optString("client_secret", null);
    }

    public String getScope() {
        return config.optString("authorization_scope", null);
    }

    public Uri getRedirectUri() {
        return uri("redirect_uri");
    }

    public Uri getAuthEndpointUri() {
        return uri("authorization_endpoint_uri");
    }

    public Uri getTokenEndpointUri() {
        return uri("token_endpoint_uri");
    }

    public Uri getRegistrationEndpointUri() {
        return uri("registration_endpoint_uri");
    }

    /** Only https connections when https_required is set, otherwise any. */
    public ConnectionBuilder getConnectionBuilder() {
        // A file without https_required is treated as requiring https.
        if (config.optBoolean("https_required", true)) {
            return DefaultConnectionBuilder.INSTANCE;
        }
        return uri -> (HttpURLConnection) new URL(uri.toString()).openConnection();
    }

    private Uri uri(String key) {
        String value = config.optString(key, null);
        return value == null ? null : Uri.parse(value);
    }
}
