// Stand-in for React Native's ReadableMap: read through a plain Java map's get.
package com.facebook.react.bridge;

public interface ReadableMap {
    Object get(Object name);

    boolean containsKey(Object name);

    default boolean hasKey(String name) {
        return containsKey(name);
    }

    /**
     * Missing or mistyped keys throw plain Java exceptions here, not React Native's own.
     */
    default boolean getBoolean(String name) {
        return (Boolean) get(name);
    }

    default double getDouble(String name) {
        return ((Number) get(name)).doubleValue();
    }

    default int getInt(String name) {
        return ((Number) get(name)).intValue();
    }

    default String getString(String name) {
        return (String) get(name);
    }

    default ReadableMap getMap(String name) {
        return (ReadableMap) get(name);
    }
}
