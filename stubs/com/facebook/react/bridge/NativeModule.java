// Stand-in for React Native's NativeModule: a native object JavaScript reaches by its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    void initialize();
}
