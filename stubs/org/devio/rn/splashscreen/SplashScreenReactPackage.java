// Stand-in for react-native-splash-screen's package, with no native modules here.
package org.devio.rn.splashscreen;

public class SplashScreenReactPackage extends com.facebook.react.shell.MainReactPackage {
}
