// Stand-in for React Native's ReadableArray: only named as a type here.
package com.facebook.react.bridge;

public interface ReadableArray {
}
