// Stand-in for SoLoader: no native libraries are loaded, as no JavaScript runtime runs here.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    /** init */
    public static void a(Context context, boolean nativeExopackage) {
    }
}
