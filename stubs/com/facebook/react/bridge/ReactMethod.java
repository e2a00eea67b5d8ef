// Stand-in for React Native's ReactMethod.
package com.facebook.react.bridge;

/**
 * Not runtime-retained here, unlike React Native's, so reflection cannot see it.
 */
public @interface ReactMethod {
}
