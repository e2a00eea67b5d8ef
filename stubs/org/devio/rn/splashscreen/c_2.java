// Stand-in for react-native-splash-screen's SplashScreen: no splash is drawn here, as no
// JavaScript runs to hide it.
package org.devio.rn.splashscreen;

import android.app.Activity;

public class c_2 {
    /** show */
    public static void b(Activity activity) {
    }
}
