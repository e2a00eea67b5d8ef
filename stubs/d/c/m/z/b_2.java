// Stand-in for React Native's MainReactPackage: its core modules serve JavaScript only.
package d.c.m.z;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import d.c.m.p;

import java.util.List;

public class b_2 implements p {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return List.of();
    }
}
