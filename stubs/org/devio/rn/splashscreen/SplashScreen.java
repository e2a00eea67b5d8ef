// Stand-in for react-native-splash-screen's SplashScreen: none is drawn.
package org.devio.rn.splashscreen;

import android.app.Activity;

public class SplashScreen {
    public static void show(Activity activity) {
    }
}
