// Stand-in for React Native's NativeModuleCallExceptionHandler.
package com.facebook.react.bridge;

/**
 * No handleException method, unlike React Native's interface.
 */
public interface NativeModuleCallExceptionHandler {
}
