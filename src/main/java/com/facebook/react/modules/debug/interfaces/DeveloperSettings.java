package com.facebook.react.modules.debug.interfaces;

/** What DevSupportManager.getDevSettings returns. */
public interface DeveloperSettings {
}
