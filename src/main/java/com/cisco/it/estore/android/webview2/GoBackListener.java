/*
 * Callback for passing a back request on to whatever handles it.
 */
package com.cisco.it.estore.android.webview2;

public interface GoBackListener {
    void goBack();
}
