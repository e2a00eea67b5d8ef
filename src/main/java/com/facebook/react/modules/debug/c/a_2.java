package com.facebook.react.modules.debug.c;

/**
 * Type that the DevSupportManager b_2 returns; nothing calls a member of it.
 */
public interface a_2 {
}
