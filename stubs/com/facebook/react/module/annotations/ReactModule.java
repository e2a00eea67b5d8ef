// Stand-in for React Native's ReactModule.
package com.facebook.react.module.annotations;

public @interface ReactModule {
    String name();
}
