// Stand-in for react-native-svg's SvgPackage, with no native modules here.
package com.horcrux.svg;

public class SvgPackage extends com.facebook.react.shell.MainReactPackage {
}
