// Stand-in for React Native's Callback: a JavaScript function native code may call once.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
