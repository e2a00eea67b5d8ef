// Stand-in for react-native-splash-screen's package: no native modules.
package org.devio.rn.splashscreen;

public class SplashScreenReactPackage extends com.facebook.react.shell.MainReactPackage {
}
