// Stand-in for React Native's ReactPackage: a set of native modules.
package d.c.m;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public interface p {
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
}
