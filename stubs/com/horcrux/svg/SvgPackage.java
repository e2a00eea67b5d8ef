// Stand-in for react-native-svg's package: no native modules.
package com.horcrux.svg;

public class SvgPackage extends com.facebook.react.shell.MainReactPackage {
}
