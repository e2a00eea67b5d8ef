// Stand-in for react-native-netinfo's package: no native modules.
package com.reactnativecommunity.netinfo;

public class NetInfoPackage extends com.facebook.react.shell.MainReactPackage {
}
