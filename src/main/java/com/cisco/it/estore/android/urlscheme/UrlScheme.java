/*
 * Prefixes that intercepted WebView URLs are matched against with startsWith, in declaration
 * order, where the first match wins. The "http" prefix of HTTP also covers https URLs.
 */
package com.cisco.it.estore.android.urlscheme;

public enum UrlScheme {
    HTTP("http"),

    SENDENV("sendenv:"),
    HIDESPLASH("hidesplash:"),
    CHECK_APP_INSTALLED("check-app-installed:"),
    DETECT_UNKNOWN_SOURCES("detect-unknown-sources:"),
    CORE_SERVICES("estore-managed://core-services"),
    MAILTO("mailto:"),
    LOGOUT("logout:"),
    EXIT("exitapp:");


    public final String prefix;

    UrlScheme(String prefix) {
        this.prefix = prefix;
    }
}
