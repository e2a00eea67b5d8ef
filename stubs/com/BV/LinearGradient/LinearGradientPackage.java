// Stand-in for react-native-linear-gradient's package, with no native modules here.
package com.BV.LinearGradient;

public class LinearGradientPackage extends com.facebook.react.shell.MainReactPackage {
}
