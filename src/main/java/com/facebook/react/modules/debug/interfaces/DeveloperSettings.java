package com.facebook.react.modules.debug.interfaces;

/**
 * Type that the DevSupportManager returns; nothing calls a member of it.
 */
public interface DeveloperSettings {
}
