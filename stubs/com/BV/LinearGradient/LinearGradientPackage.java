// Stand-in for react-native-linear-gradient's package: no native modules.
package com.BV.LinearGradient;

public class LinearGradientPackage extends com.facebook.react.shell.MainReactPackage {
}
