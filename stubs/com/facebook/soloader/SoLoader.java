// Stand-in for SoLoader: React Native's native libraries are not loaded here, as no JavaScript
// runtime runs (the real init needs a native library folder).
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    /** init */
    public static void a(Context context, boolean nativeExopackage) {
    }
}
