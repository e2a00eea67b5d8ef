package com.facebook.react.devsupport.g;

/**
 * Listener type that the DevSupportManager b_2 takes; nothing calls a member of it.
 */
public interface c_2 {
}
