// Stand-in for react-native-background-timer's package: no native modules.
package com.ocetnik.timer;

public class BackgroundTimerPackage extends com.facebook.react.shell.MainReactPackage {
}
