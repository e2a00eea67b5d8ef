// Stand-in for react-native-netinfo's package, with no native modules here.
package com.reactnativecommunity.netinfo;

public class NetInfoPackage extends com.facebook.react.shell.MainReactPackage {
}
