// Stand-in for React Native's WritableNativeMap: a plain Java map.
package com.facebook.react.bridge;

import java.util.HashMap;

public class WritableNativeMap extends HashMap<String, Object> implements WritableMap {
}
