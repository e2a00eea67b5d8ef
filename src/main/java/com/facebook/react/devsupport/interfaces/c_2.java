package com.facebook.react.devsupport.interfaces;

/**
 * Listener type that the DevSupportManager takes; nothing calls a member of it.
 */
public interface c_2 {
}
