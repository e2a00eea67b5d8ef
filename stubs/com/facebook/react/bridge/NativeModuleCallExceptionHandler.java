// Stand-in for React Native's NativeModuleCallExceptionHandler: only named as a type here.
package com.facebook.react.bridge;

public interface NativeModuleCallExceptionHandler {
    void handleException(Exception e);
}
