// Stand-in for React Native's WritableMap: written through a plain Java map's put.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    Object put(String key, Object value);

    default void putBoolean(String key, boolean value) {
        put(key, value);
    }

    default void putInt(String key, int value) {
        put(key, value);
    }

    default void putString(String key, String value) {
        put(key, value);
    }

    /**
     * Accepts any ReadableMap here, with no type check.
     */
    default void putMap(String key, ReadableMap value) {
        put(key, value);
    }
}
