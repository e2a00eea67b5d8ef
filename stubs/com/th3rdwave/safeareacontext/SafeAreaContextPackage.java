// Stand-in for react-native-safe-area-context's package: no native modules.
package com.th3rdwave.safeareacontext;

public class SafeAreaContextPackage extends com.facebook.react.shell.MainReactPackage {
}
