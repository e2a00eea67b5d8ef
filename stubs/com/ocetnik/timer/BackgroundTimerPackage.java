// Stand-in for react-native-background-timer's package, with no native modules here.
package com.ocetnik.timer;

public class BackgroundTimerPackage extends com.facebook.react.shell.MainReactPackage {
}
