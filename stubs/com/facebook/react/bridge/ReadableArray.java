// Stand-in for React Native's ReadableArray.
package com.facebook.react.bridge;

/**
 * No accessors in this stub, unlike React Native's.
 */
public interface ReadableArray {
}
